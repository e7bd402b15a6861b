/*
 * xframework.c - native side of com.X.android.framework.ConnectChannel (libxframework.so).
 *
 * Each channel owns at most one TCP link to the PC receiver. A reader thread connects, then turns
 * the receiver's '\n'-terminated lines into events delivered through the static Java method
 * ConnectChannel.postEventFromNative(channel, what, arg1, arg2, null). The Java object keeps only a
 * slot index (+1) into a static table in its int field mNativeContext, never a pointer.
 */
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <netdb.h>
#include <netinet/in.h>
#include <netinet/tcp.h>
#include <poll.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <time.h>
#include <unistd.h>

#define MIN_SERVER_VERSION 2 /* oldest receiver version this app accepts */
#define CONNECT_ERROR (-36)
#define SERVER_VERSION_LOW (-50)

#define EV_CONNECTED 1
#define EV_CONNECT_FAILED 2
#define EV_DISCONNECTED 3
#define EV_LOGIN 4
#define EV_QUERY_ACK 5
#define EV_SERVER_VERSION_CHECK 6

#define MAX_CHANNELS 64
#define CONNECT_TIMEOUT_MS 3000
#define POLL_SLICE_MS 100 /* how often a pending connect looks for a stop request */
#define LINE_MAX_LEN 4096

#define STOP_NONE 0
#define STOP_ASKED 1 /* disconnect(): post DISCONNECTED with 0 */
#define STOP_QUIET 2 /* reconnect or release: the old link ends without posting anything */

#ifdef __ANDROID__
typedef JNIEnv **AttachEnvPtr;
#else
typedef void **AttachEnvPtr;
#endif

typedef struct {
  int used;
  int inited;
  jobject channel;      /* global ref to the Java ConnectChannel */
  pthread_mutex_t ctl;  /* serialises connect and release */
  pthread_mutex_t lock; /* guards fd, stop and socket writes */
  int fd;               /* connected socket, or -1 */
  int stop;             /* STOP_* for the current link */
  int has_thread;
  pthread_t thread;
  char host[256];
  char port[16];
} Channel;

static JavaVM *g_vm;
static jclass g_class;        /* global ref to ConnectChannel */
static jfieldID g_context_field;
static jmethodID g_post_method;
static Channel g_channels[MAX_CHANNELS];
static pthread_mutex_t g_table_lock = PTHREAD_MUTEX_INITIALIZER;

jint JNI_OnLoad(JavaVM *vm, void *reserved)
{
  (void)reserved;
  g_vm = vm;
  return JNI_VERSION_1_6;
}

static Channel *get_channel(JNIEnv *env, jobject thiz)
{
  if (g_context_field == NULL)
    return NULL;
  jint slot = (*env)->GetIntField(env, thiz, g_context_field);
  if (slot < 1 || slot > MAX_CHANNELS)
    return NULL;
  Channel *ch = &g_channels[slot - 1];
  return ch->used ? ch : NULL;
}

/* Takes ch->ctl and checks that thiz still owns ch (a racing release may have freed the slot). */
static int lock_owned(JNIEnv *env, jobject thiz, Channel *ch)
{
  pthread_mutex_lock(&ch->ctl);
  if (ch->used && get_channel(env, thiz) == ch)
    return 1;
  pthread_mutex_unlock(&ch->ctl);
  return 0;
}

/* Java strings are UTF-16; the receiver wants real UTF-8 (not JNI's modified UTF-8). */
static char *to_utf8(JNIEnv *env, jstring str, size_t *out_len)
{
  jsize n = str ? (*env)->GetStringLength(env, str) : 0;
  const jchar *s = str ? (*env)->GetStringChars(env, str, NULL) : NULL;
  char *out = malloc((size_t)n * 3 + 1), *p = out;
  if (out != NULL) {
    for (jsize i = 0; i < n; i++) {
      unsigned c = s[i];
      if (c >= 0xD800 && c <= 0xDBFF && i + 1 < n && s[i + 1] >= 0xDC00 && s[i + 1] <= 0xDFFF)
        c = 0x10000 + ((c - 0xD800) << 10) + (s[++i] - 0xDC00);
      else if (c >= 0xD800 && c <= 0xDFFF)
        c = 0xFFFD; /* lone surrogate */
      if (c < 0x80) {
        *p++ = (char)c;
      } else if (c < 0x800) {
        *p++ = (char)(0xC0 | (c >> 6));
        *p++ = (char)(0x80 | (c & 0x3F));
      } else if (c < 0x10000) {
        *p++ = (char)(0xE0 | (c >> 12));
        *p++ = (char)(0x80 | ((c >> 6) & 0x3F));
        *p++ = (char)(0x80 | (c & 0x3F));
      } else {
        *p++ = (char)(0xF0 | (c >> 18));
        *p++ = (char)(0x80 | ((c >> 12) & 0x3F));
        *p++ = (char)(0x80 | ((c >> 6) & 0x3F));
        *p++ = (char)(0x80 | (c & 0x3F));
      }
    }
    *p = '\0';
  }
  if (s != NULL)
    (*env)->ReleaseStringChars(env, str, s);
  if (out_len != NULL)
    *out_len = out ? (size_t)(p - out) : 0;
  return out;
}

static void copy_string(JNIEnv *env, jstring str, char *dst, size_t cap)
{
  char *s = to_utf8(env, str, NULL);
  snprintf(dst, cap, "%s", s ? s : "");
  free(s);
}

/* Calls a no-argument String getter on obj; returns NULL (exception left pending) on failure. */
static jstring call_getter(JNIEnv *env, jobject obj, const char *name)
{
  jclass cls = (*env)->GetObjectClass(env, obj);
  jmethodID mid = (*env)->GetMethodID(env, cls, name, "()Ljava/lang/String;");
  (*env)->DeleteLocalRef(env, cls);
  if (mid == NULL)
    return NULL;
  return (jstring)(*env)->CallObjectMethod(env, obj, mid);
}

static int get_stop(Channel *ch)
{
  pthread_mutex_lock(&ch->lock);
  int stop = ch->stop;
  pthread_mutex_unlock(&ch->lock);
  return stop;
}

static void post_event(JNIEnv *env, Channel *ch, int what, int arg1, int arg2)
{
  if (env == NULL || get_stop(ch) == STOP_QUIET)
    return;
  (*env)->CallStaticVoidMethod(env, g_class, g_post_method, ch->channel, what, arg1, arg2, NULL);
  if ((*env)->ExceptionCheck(env)) {
    (*env)->ExceptionDescribe(env);
    (*env)->ExceptionClear(env);
  }
}

/* Writes all of data on the current link; does nothing when not connected. */
static void send_all(Channel *ch, const char *data, size_t len)
{
  pthread_mutex_lock(&ch->lock);
  while (ch->fd >= 0 && len > 0) {
    ssize_t n = send(ch->fd, data, len, MSG_NOSIGNAL);
    if (n < 0 && errno == EINTR)
      continue;
    if (n <= 0)
      break; /* the reader thread will see the broken link */
    data += n;
    len -= (size_t)n;
  }
  pthread_mutex_unlock(&ch->lock);
}

/* Asks the current link (if any) to end; the reader thread closes the socket. */
static void request_stop(Channel *ch, int how)
{
  pthread_mutex_lock(&ch->lock);
  if (how > ch->stop)
    ch->stop = how;
  if (ch->fd >= 0)
    shutdown(ch->fd, SHUT_RDWR);
  pthread_mutex_unlock(&ch->lock);
}

/* Ends the reader thread quietly and waits for it. Caller holds ch->ctl. */
static void stop_thread(Channel *ch)
{
  if (!ch->has_thread)
    return;
  request_stop(ch, STOP_QUIET);
  pthread_join(ch->thread, NULL);
  ch->has_thread = 0;
}

static long now_ms(void)
{
  struct timespec ts;
  clock_gettime(CLOCK_MONOTONIC, &ts);
  return ts.tv_sec * 1000L + ts.tv_nsec / 1000000L;
}

/* Non-blocking connect that gives up at the deadline or when a stop is requested. */
static int connect_addr(Channel *ch, const struct addrinfo *ai, long deadline)
{
  int fd = socket(ai->ai_family, ai->ai_socktype | SOCK_CLOEXEC, ai->ai_protocol);
  if (fd < 0)
    return -1;
  int flags = fcntl(fd, F_GETFL, 0);
  fcntl(fd, F_SETFL, flags | O_NONBLOCK);
  int rc = connect(fd, ai->ai_addr, ai->ai_addrlen);
  if (rc < 0 && errno == EINPROGRESS) {
    rc = -1;
    while (get_stop(ch) == STOP_NONE) {
      long left = deadline - now_ms();
      if (left <= 0)
        break;
      struct pollfd pfd = { fd, POLLOUT, 0 };
      int pr = poll(&pfd, 1, left < POLL_SLICE_MS ? (int)left : POLL_SLICE_MS);
      if (pr < 0 && errno != EINTR)
        break;
      if (pr > 0) {
        int err = 0;
        socklen_t len = sizeof err;
        getsockopt(fd, SOL_SOCKET, SO_ERROR, &err, &len);
        rc = err == 0 ? 0 : -1;
        break;
      }
    }
  }
  if (rc < 0) {
    close(fd);
    return -1;
  }
  fcntl(fd, F_SETFL, flags);
  int one = 1;
  struct timeval tv = { CONNECT_TIMEOUT_MS / 1000, 0 }; /* a stuck send must not hold the lock */
  setsockopt(fd, IPPROTO_TCP, TCP_NODELAY, &one, sizeof one);
  setsockopt(fd, SOL_SOCKET, SO_SNDTIMEO, &tv, sizeof tv);
  return fd;
}

static int open_link(Channel *ch)
{
  struct addrinfo hints, *res = NULL;
  memset(&hints, 0, sizeof hints);
  hints.ai_family = AF_UNSPEC;
  hints.ai_socktype = SOCK_STREAM;
  hints.ai_flags = AI_NUMERICSERV;
  if (ch->host[0] == '\0' || getaddrinfo(ch->host, ch->port, &hints, &res) != 0)
    return -1;
  long deadline = now_ms() + CONNECT_TIMEOUT_MS;
  int fd = -1;
  for (struct addrinfo *ai = res; ai != NULL && fd < 0 && get_stop(ch) == STOP_NONE; ai = ai->ai_next)
    fd = connect_addr(ch, ai, deadline);
  freeaddrinfo(res);
  return fd;
}

/* Parses a whole decimal int; returns 0 when text is not one. */
static int parse_int(const char *text, int *out)
{
  char *end;
  errno = 0;
  long v = strtol(text, &end, 10);
  if (end == text || *end != '\0' || errno != 0 || v < -2147483647L || v > 2147483647L)
    return 0;
  *out = (int)v;
  return 1;
}

static void handle_line(JNIEnv *env, Channel *ch, const char *line)
{
  int n;
  if (strncmp(line, "Login:", 6) == 0 && parse_int(line + 6, &n)) {
    int result = n;
    post_event(env, ch, EV_LOGIN, result, 0);
    if (result == 0)
      send_all(ch, "Version:\n", 9);
  } else if (strncmp(line, "Version:", 8) == 0 && parse_int(line + 8, &n)) {
    int version = n;
    post_event(env, ch, EV_SERVER_VERSION_CHECK,
               version >= MIN_SERVER_VERSION ? 0 : SERVER_VERSION_LOW, version);
  } else if (strncmp(line, "Heartbeat:", 10) == 0) {
    post_event(env, ch, EV_QUERY_ACK, 0, 0);
  }
}

/* Reads '\n'-terminated lines until EOF or error. Over-long lines are dropped. */
static void read_lines(JNIEnv *env, Channel *ch, int fd)
{
  char buf[LINE_MAX_LEN + 1];
  size_t len = 0;
  int skipping = 0;
  for (;;) {
    ssize_t n = recv(fd, buf + len, LINE_MAX_LEN - len, 0);
    if (n < 0 && errno == EINTR)
      continue;
    if (n <= 0)
      return;
    len += (size_t)n;
    char *start = buf, *nl;
    while ((nl = memchr(start, '\n', len - (size_t)(start - buf))) != NULL) {
      *nl = '\0';
      if (nl > start && nl[-1] == '\r')
        nl[-1] = '\0';
      if (!skipping)
        handle_line(env, ch, start);
      skipping = 0;
      start = nl + 1;
    }
    len -= (size_t)(start - buf);
    memmove(buf, start, len);
    if (len == LINE_MAX_LEN) { /* no newline in a full buffer: drop up to the next one */
      len = 0;
      skipping = 1;
    }
  }
}

static void *reader_main(void *arg)
{
  Channel *ch = arg;
  JNIEnv *env = NULL;
  JavaVMAttachArgs args = { JNI_VERSION_1_6, "xframework-reader", NULL };
  if ((*g_vm)->AttachCurrentThread(g_vm, (AttachEnvPtr)&env, &args) != JNI_OK)
    env = NULL;

  int fd = open_link(ch);
  pthread_mutex_lock(&ch->lock);
  int stop = ch->stop;
  if (fd >= 0 && stop == STOP_NONE)
    ch->fd = fd;
  pthread_mutex_unlock(&ch->lock);

  if (fd >= 0 && stop == STOP_NONE) {
    post_event(env, ch, EV_CONNECTED, 0, 0);
    read_lines(env, ch, fd);
    pthread_mutex_lock(&ch->lock);
    ch->fd = -1;
    stop = ch->stop;
    pthread_mutex_unlock(&ch->lock);
    close(fd);
    post_event(env, ch, EV_DISCONNECTED, stop == STOP_ASKED ? 0 : CONNECT_ERROR, 0);
  } else {
    if (fd >= 0)
      close(fd);
    if (stop == STOP_ASKED) /* disconnect() while still connecting */
      post_event(env, ch, EV_DISCONNECTED, 0, 0);
    else
      post_event(env, ch, EV_CONNECT_FAILED, CONNECT_ERROR, 0);
  }

  if (env != NULL)
    (*g_vm)->DetachCurrentThread(g_vm);
  return NULL;
}

JNIEXPORT void JNICALL Java_com_X_android_framework_ConnectChannel_native_1init(JNIEnv *env, jobject thiz)
{
  pthread_mutex_lock(&g_table_lock);
  if (g_class == NULL) {
    /* Taken from the calling object: FindClass on a reader thread would use the wrong loader. */
    jclass cls = (*env)->GetObjectClass(env, thiz);
    g_context_field = (*env)->GetFieldID(env, cls, "mNativeContext", "I");
    g_post_method = (*env)->GetStaticMethodID(env, cls, "postEventFromNative",
                                              "(Ljava/lang/Object;IIILjava/lang/Object;)V");
    if (g_context_field != NULL && g_post_method != NULL)
      g_class = (jclass)(*env)->NewGlobalRef(env, cls);
    (*env)->DeleteLocalRef(env, cls);
  }
  pthread_mutex_unlock(&g_table_lock);
}

JNIEXPORT void JNICALL Java_com_X_android_framework_ConnectChannel_native_1setup(JNIEnv *env, jobject thiz,
                                                                                jobject channel)
{
  if (g_class == NULL)
    return; /* native_init failed; its exception is pending */
  pthread_mutex_lock(&g_table_lock);
  int slot = 0;
  for (int i = 0; i < MAX_CHANNELS && slot == 0; i++) {
    Channel *ch = &g_channels[i];
    if (ch->used)
      continue;
    if (!ch->inited) {
      pthread_mutex_init(&ch->ctl, NULL);
      pthread_mutex_init(&ch->lock, NULL);
      ch->inited = 1;
    }
    ch->channel = (*env)->NewGlobalRef(env, channel);
    ch->fd = -1;
    ch->stop = STOP_NONE;
    ch->has_thread = 0;
    ch->used = 1;
    slot = i + 1;
  }
  pthread_mutex_unlock(&g_table_lock);
  if (slot == 0) {
    jclass ex = (*env)->FindClass(env, "java/lang/IllegalStateException");
    if (ex != NULL)
      (*env)->ThrowNew(env, ex, "too many ConnectChannel instances; release() unused ones");
    return;
  }
  (*env)->SetIntField(env, thiz, g_context_field, slot);
}

JNIEXPORT void JNICALL Java_com_X_android_framework_ConnectChannel_native_1connect(JNIEnv *env, jobject thiz,
                                                                                  jobject entity)
{
  Channel *ch = get_channel(env, thiz);
  if (ch == NULL || entity == NULL)
    return;
  jstring host = call_getter(env, entity, "getHost");
  if ((*env)->ExceptionCheck(env))
    return;
  jstring port = call_getter(env, entity, "getPort");
  if ((*env)->ExceptionCheck(env))
    return;

  if (!lock_owned(env, thiz, ch))
    return;
  stop_thread(ch); /* the old link ends without posting anything */
  copy_string(env, host, ch->host, sizeof ch->host);
  copy_string(env, port, ch->port, sizeof ch->port);
  pthread_mutex_lock(&ch->lock);
  ch->stop = STOP_NONE;
  pthread_mutex_unlock(&ch->lock);
  if (pthread_create(&ch->thread, NULL, reader_main, ch) == 0)
    ch->has_thread = 1;
  pthread_mutex_unlock(&ch->ctl);
  if (!ch->has_thread)
    post_event(env, ch, EV_CONNECT_FAILED, CONNECT_ERROR, 0);
}

JNIEXPORT void JNICALL Java_com_X_android_framework_ConnectChannel_native_1login(JNIEnv *env, jobject thiz,
                                                                                jstring password)
{
  Channel *ch = get_channel(env, thiz);
  if (ch == NULL)
    return;
  size_t len;
  char *pwd = to_utf8(env, password, &len);
  char *msg = pwd ? malloc(len + 8) : NULL;
  if (msg != NULL) {
    int n = snprintf(msg, len + 8, "Login:%s\n", pwd);
    send_all(ch, msg, (size_t)n);
  }
  free(msg);
  free(pwd);
}

JNIEXPORT void JNICALL Java_com_X_android_framework_ConnectChannel_native_1sendMsg(JNIEnv *env, jobject thiz,
                                                                                  jstring msg)
{
  Channel *ch = get_channel(env, thiz);
  if (ch == NULL || msg == NULL)
    return;
  size_t len;
  char *data = to_utf8(env, msg, &len);
  if (data != NULL)
    send_all(ch, data, len);
  free(data);
}

JNIEXPORT void JNICALL Java_com_X_android_framework_ConnectChannel_disconnect(JNIEnv *env, jobject thiz)
{
  Channel *ch = get_channel(env, thiz);
  if (ch != NULL)
    request_stop(ch, STOP_ASKED);
}

JNIEXPORT void JNICALL Java_com_X_android_framework_ConnectChannel_native_1release(JNIEnv *env, jobject thiz)
{
  Channel *ch = get_channel(env, thiz);
  if (ch == NULL)
    return;
  if (!lock_owned(env, thiz, ch))
    return;
  stop_thread(ch);
  (*env)->SetIntField(env, thiz, g_context_field, 0);
  pthread_mutex_lock(&g_table_lock);
  (*env)->DeleteGlobalRef(env, ch->channel);
  ch->channel = NULL;
  ch->used = 0;
  pthread_mutex_unlock(&g_table_lock);
  pthread_mutex_unlock(&ch->ctl);
}
