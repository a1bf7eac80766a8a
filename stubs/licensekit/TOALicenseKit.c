/*
 * Stand-in for the licence kit's native library (the maker's, which cannot be had here).
 * It never grants a licence: every product check answers TOALicenseFalse and the expiry is a past
 * date. The verifier digest is computed from the serial handed to init, so each machine shows its
 * own id. Built by the normal build into the classpath root under the name that
 * JniGenSharedLibraryLoader loads.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define TOA_LICENSE_NO_ERR 0
#define TOA_LICENSE_FALSE 2

static char verifierDigest[17] = "0000000000000000";

/* FNV-1a over the serial, written as 16 hex digits. */
static void computeDigest(const char *serial)
{
    unsigned long long hash = 1469598103934665603ULL;
    for (const unsigned char *p = (const unsigned char *) serial; *p; p++) {
        hash ^= *p;
        hash *= 1099511628211ULL;
    }
    snprintf(verifierDigest, sizeof verifierDigest, "%016llx", hash);
}

JNIEXPORT void JNICALL Java_com_fensabex_license_TOALicenseKit_setDate(JNIEnv *env, jobject self, jint year, jint month, jint day)
{
}

JNIEXPORT jint JNICALL Java_com_fensabex_license_TOALicenseKit_init(JNIEnv *env, jobject self, jstring serial)
{
    const char *chars = serial == NULL ? NULL : (*env)->GetStringUTFChars(env, serial, NULL);
    computeDigest(chars == NULL ? "" : chars);
    if (chars != NULL) {
        (*env)->ReleaseStringUTFChars(env, serial, chars);
    }
    return TOA_LICENSE_NO_ERR;
}

JNIEXPORT jint JNICALL Java_com_fensabex_license_TOALicenseKit_initLicense(JNIEnv *env, jobject self, jstring license)
{
    return TOA_LICENSE_NO_ERR;
}

JNIEXPORT jint JNICALL Java_com_fensabex_license_TOALicenseKit_isRegisteredProduct__II(JNIEnv *env, jobject self, jint product, jint feature)
{
    return TOA_LICENSE_FALSE;
}

JNIEXPORT jint JNICALL Java_com_fensabex_license_TOALicenseKit_isRegisteredProduct__III(JNIEnv *env, jobject self, jint product, jint major, jint minor)
{
    return TOA_LICENSE_FALSE;
}

JNIEXPORT jint JNICALL Java_com_fensabex_license_TOALicenseKit_getExpireYear(JNIEnv *env, jobject self)
{
    return 2000;
}

JNIEXPORT jint JNICALL Java_com_fensabex_license_TOALicenseKit_getExpireMonth(JNIEnv *env, jobject self)
{
    return 1;
}

JNIEXPORT jint JNICALL Java_com_fensabex_license_TOALicenseKit_getExpireDay(JNIEnv *env, jobject self)
{
    return 1;
}

JNIEXPORT jstring JNICALL Java_com_fensabex_license_TOALicenseKit_getVerifierDigest(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, verifierDigest);
}

JNIEXPORT jint JNICALL Java_com_fensabex_license_TOALicenseKit_getFeatureCount(JNIEnv *env, jobject self)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_fensabex_license_TOALicenseKit_getFeature(JNIEnv *env, jobject self, jint number)
{
    return 0;
}

JNIEXPORT jint JNICALL Java_com_fensabex_license_TOALicenseKit_getLicenseCount(JNIEnv *env, jobject self)
{
    return 0;
}
