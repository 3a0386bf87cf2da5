/* Stand-in JNI libraries (the real engines can't be had): each C file here names the native
   methods of one app class in METHODS; JNI_OnLoad registers them, and each forwards its arguments
   to the static method of the same name and signature on a Java stand-in class in
   stubs/java/mellerel/doc/reader/standin. */
#include <jni.h>

static jclass standin;

#define UNWRAP(...) __VA_ARGS__
#define MID(name, sig) (*e)->GetStaticMethodID(e, standin, name, sig)
/* F(function, "name", "signature", JNI type word, C return type, (parameters), arguments...) */
#define FORWARD(fn, name, sig, T, R, params, ...) \
  static R fn(JNIEnv *e, jobject self, UNWRAP params) { \
    return (*e)->CallStatic##T##Method(e, standin, MID(name, sig), __VA_ARGS__); }
/* V(function, "name", "signature", (parameters), arguments...) for void methods */
#define VFORWARD(fn, name, sig, params, ...) \
  static void fn(JNIEnv *e, jobject self, UNWRAP params) { \
    (*e)->CallStaticVoidMethod(e, standin, MID(name, sig), __VA_ARGS__); }
#define ENTRY(fn, name, sig, ...) {name, sig, (void *)fn},

/* JNI_OnLoad for app class `cls` and stand-in class `to`; `...` adds table entries by hand. The
   load fails (NoSuchMethodError) when the stand-in lacks a method. */
#define REGISTER(cls, to, ...) \
  METHODS(FORWARD, VFORWARD) \
  JNIEXPORT jint JNI_OnLoad(JavaVM *vm, void *reserved) { \
    JNIEnv *e; \
    JNINativeMethod m[] = {METHODS(ENTRY, ENTRY) __VA_ARGS__}; \
    if ((*vm)->GetEnv(vm, (void **)&e, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR; \
    jclass c = (*e)->FindClass(e, cls), s = c ? (*e)->FindClass(e, to) : NULL; \
    if (!s) return JNI_ERR; \
    for (size_t k = 0; k < sizeof m / sizeof m[0]; k++) /* each stand-in method is there */ \
      if (!(*e)->GetStaticMethodID(e, s, m[k].name, m[k].signature)) return JNI_ERR; \
    standin = (*e)->NewGlobalRef(e, s); \
    return (*e)->RegisterNatives(e, c, m, sizeof m / sizeof m[0]) == 0 ? JNI_VERSION_1_6 : JNI_ERR; \
  }
