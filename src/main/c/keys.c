/* JNI library "keys": returns the content server addresses, Base64-encoded. */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#ifndef CONTENT_SERVER
#define CONTENT_SERVER "http://localhost:8765/"
#endif

static const char B64[] =
    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

/* Standard Base64 with padding, no line breaks. */
static jstring encode(JNIEnv *env, const char *text)
{
    size_t len = strlen(text);
    const unsigned char *in = (const unsigned char *) text;
    char *out = malloc(4 * ((len + 2) / 3) + 1);
    size_t i, o = 0;
    jstring result;

    if (out == NULL)
        return NULL;
    for (i = 0; i < len; i += 3) {
        unsigned int n = in[i] << 16;
        if (i + 1 < len) n |= in[i + 1] << 8;
        if (i + 2 < len) n |= in[i + 2];
        out[o++] = B64[(n >> 18) & 63];
        out[o++] = B64[(n >> 12) & 63];
        out[o++] = i + 1 < len ? B64[(n >> 6) & 63] : '=';
        out[o++] = i + 2 < len ? B64[n & 63] : '=';
    }
    out[o] = '\0';
    result = (*env)->NewStringUTF(env, out);
    free(out);
    return result;
}

JNIEXPORT jstring JNICALL
Java_com_auto_background_changer_photo_editor_eraser_library_autobgAppUtils_1RQ_pngdata(JNIEnv *env, jclass cls)
{
    return encode(env, CONTENT_SERVER "backgrounds/");
}

JNIEXPORT jstring JNICALL
Java_com_auto_background_changer_photo_editor_eraser_library_autobgAppUtils_1RQ_appAddata(JNIEnv *env, jclass cls)
{
    return encode(env, CONTENT_SERVER "categories.json");
}

JNIEXPORT jstring JNICALL
Java_com_auto_background_changer_photo_editor_eraser_library_autobgAppUtils_1RQ_statusdata(JNIEnv *env, jclass cls)
{
    return encode(env, CONTENT_SERVER "apps.json");
}

JNIEXPORT jstring JNICALL
Java_com_auto_background_changer_photo_editor_eraser_library_autobgAppUtils_1RQ_unuseddata(JNIEnv *env, jclass cls)
{
    return encode(env, CONTENT_SERVER);
}
