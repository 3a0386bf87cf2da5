/* Stand-in for the typejudgmentengine library behind mellerel.doc.reader.NativeTypeJudgmentEngine:
   forwards to mellerel.doc.reader.standin.TypeJudgmentStandIn (see forward.h). */
#include "forward.h"

#define METHODS(F, V) \
  F(startBCR, "startBCR", "([J[B[BI)I", Int, jint, (jlongArray a, jbyteArray b, jbyteArray c, jint d), a, b, c, d) \
  F(closeBCR, "closeBCR", "([J)I", Int, jint, (jlongArray a), a) \
  F(loadImageMem, "loadImageMem", "(JJIII)J", Long, jlong, (jlong a, jlong b, jint c, jint d, jint f), a, b, c, d, f) \
  F(doImageBCR, "doImageBCR", "(JJ[J)I", Int, jint, (jlong a, jlong b, jlongArray c), a, b, c) \
  F(getCardType, "getCardType", "(J)I", Int, jint, (jlong a), a)

REGISTER("mellerel/doc/reader/NativeTypeJudgmentEngine", "mellerel/doc/reader/standin/TypeJudgmentStandIn")
