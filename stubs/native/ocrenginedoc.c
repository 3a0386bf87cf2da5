/* Stand-in for the ocrenginedoc library behind mellerel.doc.reader.NativeOcr: forwards the native
   methods the app calls to mellerel.doc.reader.standin.OcrStandIn (see forward.h). */
#include "forward.h"

#define J jlong
#define I jint
#define JA jlongArray
#define IA jintArray
#define BA jbyteArray
#define METHODS(F, V) \
  F(startOCR, "startOCR", "([JII)I", Int, I, (JA a, I b, I c), a, b, c) \
  F(closeOCR, "closeOCR", "([J)I", Int, I, (JA a), a) \
  F(clearEngine, "clearEngine", "(J)I", Int, I, (J a), a) \
  F(loadImageMem, "loadImageMem", "(JJIII)J", Long, J, (J a, J b, I c, I d, I f), a, b, c, d, f) \
  F(freeImage, "freeImage", "(J[J)I", Int, I, (J a, JA b), a, b) \
  F(DupImage, "DupImage", "(J)J", Long, J, (J a), a) \
  F(GetRgbImage, "GetRgbImage", "(J)J", Long, J, (J a), a) \
  F(imageChecking, "imageChecking", "(JJI)I", Int, I, (J a, J b, I c), a, b, c) \
  F(GetBorderInfo, "GetBorderInfo", "(JJ[II)I", Int, I, (J a, J b, IA c, I d), a, b, c, d) \
  F(GetRectImage, "GetRectImage", "(JJ[II)I", Int, I, (J a, J b, IA c, I d), a, b, c, d) \
  F(GetDocPerspectiveImg, "GetDocPerspectiveImg", "(JJ[II)I", Int, I, (J a, J b, IA c, I d), a, b, c, d) \
  F(ImageG2B, "ImageG2B", "(JJ)I", Int, I, (J a, J b), a, b) \
  F(CorrectSlantImage, "CorrectSlantImage", "(JJ)I", Int, I, (J a, J b), a, b) \
  F(AutoImageFlip90, "AutoImageFlip90", "(JJ)I", Int, I, (J a, J b), a, b) \
  F(ImgRotateImage3, "ImgRotateImage", "(JJI)I", Int, I, (J a, J b, I c), a, b, c) \
  F(ImgRotateImage2, "ImgRotateImage", "(JI)I", Int, I, (J a, I b), a, b) \
  F(imageAutomaticContrast, "imageAutomaticContrast", "(J)I", Int, I, (J a), a) \
  F(imageRgbToGray, "imageRgbToGray", "(J)I", Int, I, (J a), a) \
  F(imageToG2B, "imageToG2B", "(J)I", Int, I, (J a), a) \
  F(CompressionJpg, "CompressionJpg", "(JI[B)I", Int, I, (J a, I b, BA c), a, b, c) \
  F(SaveImage, "SaveImage", "(JJ[BI)J", Long, J, (J a, J b, BA c, I d), a, b, c, d) \
  F(doImageCrop, "doImageCrop", "(J[J[I)I", Int, I, (J a, JA b, IA c), a, b, c) \
  F(DoImageOCR, "DoImageOCR", "(JJ[J[J)I", Int, I, (J a, J b, JA c, JA d), a, b, c, d) \
  F(batchDocPage, "batchDoc", "(JJ[J[JI)I", Int, I, (J a, J b, JA c, JA d, I f), a, b, c, d, f) \
  F(batchDocImage, "batchDoc", "(JJ[J[J[J)I", Int, I, (J a, J b, JA c, JA d, JA f), a, b, c, d, f) \
  F(getFieldText, "getFieldText", "(J[BI)I", Int, I, (J a, BA b, I c), a, b, c) \
  F(getFieldRect, "getFieldRect", "(J[I)I", Int, I, (J a, IA b), a, b) \
  F(GetCandidateItemInfo, "GetCandidateItemInfo", "(J[BI)I", Int, I, (J a, BA b, I c), a, b, c) \
  F(getNextField, "getNextField", "(J)J", Long, J, (J a), a) \
  V(freeBField, "freeBField", "(JI)V", (J a, I b), a, b) \
  V(freeDocBField, "freeDocBField", "(J)V", (J a), a) \
  F(getDocText, "getDocText", "(JJ[B)I", Int, I, (J a, J b, BA c), a, b, c) \
  F(codeConvert, "codeConvert", "(J[BI)I", Int, I, (J a, BA b, I c), a, b, c) \
  F(SavePdf, "SavePdf", "([Ljava/lang/String;[B[B[B[BI)I", Int, I, \
    (jobjectArray a, BA b, BA c, BA d, BA f, I g), a, b, c, d, f, g) \
  F(StartPdfs, "StartPdfs", "([J[B)I", Int, I, (JA a, BA b), a, b) \
  F(SavePdfs, "SavePdfs", "(J[Ljava/lang/String;[B[B[BI)I", Int, I, \
    (J a, jobjectArray b, BA c, BA d, BA f, I g), a, b, c, d, f, g) \
  F(ClosePdfs, "ClosePdfs", "(J)I", Int, I, (J a), a) \
  F(SaveRtfNew, "SaveRtfNew", "([B[B[B)I", Int, I, (BA a, BA b, BA c), a, b, c) \
  F(CheckWrongWord, "CheckWrongWord", "(J[B[II)I", Int, I, (J a, BA b, IA c, I d), a, b, c, d) \
  F(wordAssociation, "wordAssociation", "(JI[B[B[B[BI)I", Int, I, \
    (J a, I b, BA c, BA d, BA f, BA g, I h), a, b, c, d, f, g, h) \
  F(enWordAssociation, "enWordAssociation", "(I[B[B)I", Int, I, (I a, BA b, BA c), a, b, c)

REGISTER("mellerel/doc/reader/NativeOcr", "mellerel/doc/reader/standin/OcrStandIn")
