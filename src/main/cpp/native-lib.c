/*
 * native-lib: the settings App reads through JNI. Each value is read at run time from a Java
 * system property (aot.key.name, aot.key.value, aot.base.url) set by whoever starts the app, so
 * no key, secret or address is stored here; an unset property reads as "".
 */
#include <jni.h>

static jstring setting(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, ""));
}

JNIEXPORT jstring JNICALL Java_com_callelix_aot_App_getSecretKeyName(JNIEnv *env, jobject app) {
    (void) app;
    return setting(env, "aot.key.name");
}

JNIEXPORT jstring JNICALL Java_com_callelix_aot_App_getSecretKeyValue(JNIEnv *env, jobject app) {
    (void) app;
    return setting(env, "aot.key.value");
}

JNIEXPORT jstring JNICALL Java_com_callelix_aot_App_getBaseUrl(JNIEnv *env, jobject app) {
    (void) app;
    return setting(env, "aot.base.url");
}
