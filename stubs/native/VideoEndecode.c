/* Stand-in for libVideoEndecode, the camera stream decrypter behind com.raltania.decode.EndeCryptHelper:
 * it decrypts nothing and hands each buffer through unchanged to the callback's decode(byte[], int). */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_raltania_decode_EndeCryptHelper_endecSetParam(JNIEnv *env, jobject self,
		jobject param)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_raltania_decode_EndeCryptHelper_endecUPdate(JNIEnv *env, jobject self,
		jbyteArray in, jint length, jobject out, jobject mode)
{
	if (in == NULL || out == NULL || length < 0 || length > (*env)->GetArrayLength(env, in))
		return -1;
	jmethodID decode = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "decode", "([BI)V");
	if (decode == NULL)
		return -1;
	jbyteArray plain = (*env)->NewByteArray(env, length);
	jbyte *data = (*env)->GetByteArrayElements(env, in, NULL);
	(*env)->SetByteArrayRegion(env, plain, 0, length, data);
	(*env)->ReleaseByteArrayElements(env, in, data, JNI_ABORT);
	(*env)->CallVoidMethod(env, out, decode, plain, length);
	(*env)->DeleteLocalRef(env, plain);
	return 0;
}
