/* Stand-in for the imageengine library behind mellerel.doc.reader.NativeImage: forwards to
   mellerel.doc.reader.standin.ImageStandIn (see forward.h). */
#include "forward.h"

static jlong createEngine(JNIEnv *e, jobject self) {
  return (*e)->CallStaticLongMethod(e, standin, MID("createEngine", "()J"));
}

#define METHODS(F, V) \
  F(loadImage, "loadImage", "(J[BI)I", Int, jint, (jlong a, jbyteArray b, jint c), a, b, c) \
  F(getImageWidth, "getImageWidth", "(J)I", Int, jint, (jlong a), a) \
  F(getImageHeight, "getImageHeight", "(J)I", Int, jint, (jlong a), a) \
  F(getImageComponent, "getImageComponent", "(J)I", Int, jint, (jlong a), a) \
  F(getImageDataEx, "getImageDataEx", "(J)J", Long, jlong, (jlong a), a) \
  F(freeImage, "freeImage", "(J)I", Int, jint, (jlong a), a) \
  F(closeEngine, "closeEngine", "(J)I", Int, jint, (jlong a), a)

REGISTER("mellerel/doc/reader/NativeImage", "mellerel/doc/reader/standin/ImageStandIn",
         {"createEngine", "()J", (void *)createEngine})
