/* Stand-in for librtmp, which BaseMediaPlayer loads before the player library; the stand-in player
 * reads only udp:// sources, so nothing here is called. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	return JNI_VERSION_1_6;
}
