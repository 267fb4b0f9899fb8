/* Stand-in for libplaysdk-jni, the player SDK behind com.raltania.meidaplayer.BaseMediaPlayer. It decodes
 * and renders nothing: it opens the udp:// source it is given (udp://@:port listens on every address),
 * reads its datagrams on a thread of its own, reports OPENING, PLAYING on the first data, PAUSED and
 * STOPED through onMediaStateChange(event, "state=N"), writes the received stream to the record file
 * while recording and a plain grey PNG on snap. */
#include <jni.h>
#include <netinet/in.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

enum { EVENT_STATE = 1 };
enum { OPENING = 0x1, STOPED = 0x4, PAUSED = 0x5, PLAYING = 0xb, RECORD = 0x08000000 };
enum { ERR_NORESOURCE = -1000, ERR_OPENFILE = -1001, ERR_WRITEFILE = -1004, ERR_SNAP = -1006,
	ERR_INVALIDPAR = -1102 };
#define MAX_PLAYERS 16
#define SNAP_W 64
#define SNAP_H 36

typedef struct {
	int used, port, sock;
	jobject listener;
	volatile int running, state;
	long received;
	FILE *record;
	pthread_t thread;
	pthread_mutex_t lock;
} player_t;

static JavaVM *jvm;
static player_t players[MAX_PLAYERS];

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	jvm = vm;
	return JNI_VERSION_1_6;
}

static player_t *get(jint id)
{
	return id >= 0 && id < MAX_PLAYERS && players[id].used ? &players[id] : NULL;
}

/* Sets the state (low byte, plus the record flag) and tells the Java player. */
static void set_state(JNIEnv *env, player_t *p, int state)
{
	char desc[32];
	p->state = state;
	snprintf(desc, sizeof desc, "state=%d", state);
	if (p->listener == NULL)
		return;
	jclass cls = (*env)->GetObjectClass(env, p->listener);
	jmethodID m = (*env)->GetMethodID(env, cls, "onMediaStateChange", "(ILjava/lang/String;)V");
	jstring text = (*env)->NewStringUTF(env, desc);
	(*env)->CallVoidMethod(env, p->listener, m, EVENT_STATE, text);
	(*env)->DeleteLocalRef(env, text);
}

static void *reader(void *arg)
{
	player_t *p = arg;
	JNIEnv *env;
	char buf[65536];
	(*jvm)->AttachCurrentThreadAsDaemon(jvm, (void **) &env, NULL);
	while (p->running) {
		ssize_t n = recv(p->sock, buf, sizeof buf, 0);
		if (n <= 0)
			continue; /* 200 ms timeout: look at running again */
		pthread_mutex_lock(&p->lock);
		if (p->record != NULL)
			fwrite(buf, 1, n, p->record);
		pthread_mutex_unlock(&p->lock);
		if (p->received++ == 0)
			set_state(env, p, (p->state & RECORD) | PLAYING);
	}
	(*jvm)->DetachCurrentThread(jvm);
	return NULL;
}

static void halt(player_t *p)
{
	if (p->running) {
		p->running = 0;
		pthread_join(p->thread, NULL);
		close(p->sock);
	}
	pthread_mutex_lock(&p->lock);
	if (p->record != NULL)
		fclose(p->record);
	p->record = NULL;
	pthread_mutex_unlock(&p->lock);
}

#define PLAYER(name) JNICALL Java_com_raltania_meidaplayer_BaseMediaPlayer_nativePlayer_1##name
/* A method on player id; FIND answers ERR_INVALIDPAR for an unknown id or when cond holds. */
#define METHOD(name, ...) JNIEXPORT jint PLAYER(name)(JNIEnv *env, jobject self, jint id, ##__VA_ARGS__)
#define FIND(cond) player_t *p = get(id); if (p == NULL || (cond)) return ERR_INVALIDPAR

METHOD(setCfg, jstring cfg) { FIND(0); return 0; }
METHOD(setVol, jint volume) { FIND(0); return 0; }
METHOD(reSetSurface, jobject surface) { FIND(0); return 0; }
METHOD(lockSurface) { FIND(0); return 0; }
METHOD(getState) { FIND(0); return p->state; }

JNIEXPORT jint PLAYER(newPlayer)(JNIEnv *env, jobject self)
{
	for (int i = 0; i < MAX_PLAYERS; i++) {
		if (!players[i].used) {
			memset(&players[i], 0, sizeof players[i]);
			players[i].used = 1;
			pthread_mutex_init(&players[i].lock, NULL);
			return i;
		}
	}
	return ERR_NORESOURCE;
}

METHOD(setEventObj, jobject obj)
{
	FIND(0);
	p->listener = (*env)->NewGlobalRef(env, obj);
	return 0;
}

METHOD(newSource, jstring url, jobject surface)
{
	FIND(url == NULL);
	const char *u = (*env)->GetStringUTFChars(env, url, NULL);
	const char *colon = strrchr(u, ':');
	p->port = strncmp(u, "udp://", 6) == 0 && colon != NULL ? atoi(colon + 1) : 0;
	(*env)->ReleaseStringUTFChars(env, url, u);
	return p->port > 0 && p->port < 65536 ? 0 : ERR_OPENFILE;
}

METHOD(start)
{
	FIND(p->port == 0);
	if (p->running)
		return 0;
	struct sockaddr_in at = { .sin_family = AF_INET, .sin_port = htons(p->port) };
	struct timeval wait = { 0, 200000 };
	int one = 1;
	p->sock = socket(AF_INET, SOCK_DGRAM, 0);
	setsockopt(p->sock, SOL_SOCKET, SO_REUSEADDR, &one, sizeof one);
	setsockopt(p->sock, SOL_SOCKET, SO_RCVTIMEO, &wait, sizeof wait);
	if (p->sock < 0 || bind(p->sock, (struct sockaddr *) &at, sizeof at) != 0) {
		close(p->sock);
		return ERR_OPENFILE;
	}
	p->received = 0;
	p->running = 1;
	set_state(env, p, OPENING);
	pthread_create(&p->thread, NULL, reader, p);
	return 0;
}

METHOD(play)
{
	FIND(!p->running);
	set_state(env, p, (p->state & RECORD) | (p->received ? PLAYING : OPENING));
	return 0;
}

METHOD(pause)
{
	FIND(!p->running);
	set_state(env, p, (p->state & RECORD) | PAUSED);
	return 0;
}

METHOD(stop)
{
	FIND(0);
	halt(p);
	set_state(env, p, STOPED);
	return 0;
}

METHOD(destroy)
{
	FIND(0);
	halt(p);
	if (p->listener != NULL)
		(*env)->DeleteGlobalRef(env, p->listener);
	pthread_mutex_destroy(&p->lock);
	p->used = 0;
	return 0;
}

METHOD(startRecord, jstring path)
{
	FIND(path == NULL);
	const char *file = (*env)->GetStringUTFChars(env, path, NULL);
	pthread_mutex_lock(&p->lock);
	if (p->record == NULL)
		p->record = fopen(file, "wb");
	FILE *record = p->record;
	pthread_mutex_unlock(&p->lock);
	(*env)->ReleaseStringUTFChars(env, path, file);
	if (record == NULL)
		return ERR_WRITEFILE;
	set_state(env, p, p->state | RECORD);
	return 0;
}

METHOD(stopRecord)
{
	FIND(0);
	pthread_mutex_lock(&p->lock);
	if (p->record != NULL)
		fclose(p->record);
	p->record = NULL;
	pthread_mutex_unlock(&p->lock);
	set_state(env, p, p->state & ~RECORD);
	return 0;
}

static unsigned long crc(unsigned long c, const unsigned char *b, size_t n)
{
	c ^= 0xffffffffUL;
	while (n--) {
		c ^= *b++;
		for (int k = 0; k < 8; k++)
			c = c & 1 ? 0xedb88320UL ^ (c >> 1) : c >> 1;
	}
	return c ^ 0xffffffffUL;
}

static void put32(unsigned char *b, unsigned long v)
{
	b[0] = v >> 24; b[1] = v >> 16; b[2] = v >> 8; b[3] = v;
}

static void chunk(FILE *f, const char *type, const unsigned char *data, size_t n)
{
	unsigned char head[8], tail[4];
	put32(head, n);
	memcpy(head + 4, type, 4);
	fwrite(head, 1, 8, f);
	fwrite(data, 1, n, f);
	put32(tail, crc(crc(0, (const unsigned char *) type, 4), data, n));
	fwrite(tail, 1, 4, f);
}

/* A SNAP_W x SNAP_H grey PNG: 8-bit greyscale rows in one stored (uncompressed) deflate block. */
METHOD(snap, jstring path)
{
	enum { RAW = SNAP_H * (SNAP_W + 1) };
	static const unsigned char sig[8] = { 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' };
	unsigned char ihdr[13] = { 0 }, idat[2 + 5 + RAW + 4];
	unsigned long a = 1, b = 0;
	FIND(path == NULL);
	if (p->received == 0)
		return ERR_SNAP;
	put32(ihdr, SNAP_W);
	put32(ihdr + 4, SNAP_H);
	ihdr[8] = 8; /* bit depth; colour type 0 = greyscale */
	unsigned char *raw = idat + 7;
	for (int i = 0; i < RAW; i++)
		raw[i] = i % (SNAP_W + 1) == 0 ? 0 : 0x80;
	for (int i = 0; i < RAW; i++) {
		a = (a + raw[i]) % 65521;
		b = (b + a) % 65521;
	}
	unsigned char head[7] = { 0x78, 0x01, 0x01, RAW & 0xff, RAW >> 8, ~RAW & 0xff, (~RAW >> 8) & 0xff };
	memcpy(idat, head, 7);
	put32(idat + 7 + RAW, b << 16 | a);
	const char *file = (*env)->GetStringUTFChars(env, path, NULL);
	FILE *f = fopen(file, "wb");
	(*env)->ReleaseStringUTFChars(env, path, file);
	if (f == NULL)
		return ERR_WRITEFILE;
	fwrite(sig, 1, 8, f);
	chunk(f, "IHDR", ihdr, sizeof ihdr);
	chunk(f, "IDAT", idat, sizeof idat);
	chunk(f, "IEND", NULL, 0);
	return fclose(f) == 0 ? 0 : ERR_WRITEFILE;
}

JNIEXPORT jstring PLAYER(getVersion)(JNIEnv *env, jobject self)
{
	return (*env)->NewStringUTF(env, "playsdk stand-in 1.0");
}
