/*
 * Stand-in for the push vendor's native library PushLink, which can't be had (README).
 * It keeps no connection and delivers nothing: every native of com.soltenor.PushBindService
 * answers 0, and isPushConnected answers 0 (not connected).
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_soltenor_PushBindService_createPushEnv(JNIEnv *env, jclass cls, jstring email) { return 0; }
JNIEXPORT jint JNICALL Java_com_soltenor_PushBindService_disposePushEnv(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL Java_com_soltenor_PushBindService_receivePushMsg(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL Java_com_soltenor_PushBindService_setIpAndPortAndClientid(JNIEnv *env, jclass cls, jstring ip, jint port, jstring clientId) { return 0; }
JNIEXPORT jint JNICALL Java_com_soltenor_PushBindService_onForeground(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL Java_com_soltenor_PushBindService_onBackground(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL Java_com_soltenor_PushBindService_onLeave(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL Java_com_soltenor_PushBindService_isPushConnected(JNIEnv *env, jclass cls) { return 0; }
