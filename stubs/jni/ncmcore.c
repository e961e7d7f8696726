/*
 * Stand-in for libncmcore.so, the local network proxy (own DNS / HTTP-DNS,
 * per-domain IP lists, KCP transport) driven by com.sybelio.network.NetConnManHelper.
 *
 * A proxy with its own DNS and KCP transport cannot be written small, so this
 * stand-in starts no proxy: localProxyPort() returns 0, which NetConnManHelper
 * turns into -1 ("no proxy"), and the app then talks to the network directly.
 * The other calls do their plain book-keeping: the last config string, UID and
 * KCP flag are kept; getUsableIp answers from the "DomainIps=" line of that
 * config (first IP listed for the host, "" if none); getErrorLog tells that no
 * proxy runs.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char *proxyConfig = NULL; /* last config passed to activate/restart */
static char *proxyUid = NULL;
static int kcpEnabled = 0;

static char *dup_jstring(JNIEnv *env, jstring s)
{
    if (s == NULL)
        return NULL;
    const char *utf = (*env)->GetStringUTFChars(env, s, NULL);
    if (utf == NULL)
        return NULL;
    char *copy = strdup(utf);
    (*env)->ReleaseStringUTFChars(env, s, utf);
    return copy;
}

static void set_config(JNIEnv *env, jstring ps)
{
    char *copy = dup_jstring(env, ps);
    pthread_mutex_lock(&lock);
    free(proxyConfig);
    proxyConfig = copy;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_sybelio_network_NetConnManHelper_activateLocalProxy(JNIEnv *env, jclass cls, jstring ps)
{
    (void) cls;
    set_config(env, ps);
}

JNIEXPORT void JNICALL
Java_com_sybelio_network_NetConnManHelper_restartLocalProxy(JNIEnv *env, jclass cls, jstring ps)
{
    (void) cls;
    set_config(env, ps);
}

JNIEXPORT void JNICALL
Java_com_sybelio_network_NetConnManHelper_clearCachedHostIpListMap(JNIEnv *env, jclass cls)
{
    (void) env; (void) cls;
    /* no DNS lookups are made, so there is no cache of host IPs to clear */
}

JNIEXPORT void JNICALL
Java_com_sybelio_network_NetConnManHelper_setUID(JNIEnv *env, jclass cls, jstring ps)
{
    (void) cls;
    char *copy = dup_jstring(env, ps);
    pthread_mutex_lock(&lock);
    free(proxyUid);
    proxyUid = copy;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL
Java_com_sybelio_network_NetConnManHelper_updateIPStack(JNIEnv *env, jclass cls)
{
    (void) env; (void) cls;
    /* no sockets are open, so there is no IP stack choice to refresh */
}

JNIEXPORT void JNICALL
Java_com_sybelio_network_NetConnManHelper_enabledKcp(JNIEnv *env, jclass cls, jboolean use)
{
    (void) env; (void) cls;
    pthread_mutex_lock(&lock);
    kcpEnabled = use ? 1 : 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL
Java_com_sybelio_network_NetConnManHelper_localProxyPort(JNIEnv *env, jclass cls)
{
    (void) env; (void) cls;
    return 0; /* no proxy is listening */
}

JNIEXPORT jstring JNICALL
Java_com_sybelio_network_NetConnManHelper_getErrorLog(JNIEnv *env, jclass cls)
{
    (void) cls;
    return (*env)->NewStringUTF(env, "local proxy not running (stand-in library)");
}

/*
 * Finds host in the "DomainIps=host:ip1,ip2;host2:ip3\n" line of the config and
 * copies its first IP into out. Returns 1 when found.
 */
static int first_domain_ip(const char *config, const char *host, char *out, size_t outSize)
{
    const char *line = config;
    while (line != NULL && *line != '\0') {
        const char *end = strchr(line, '\n');
        size_t lineLen = end ? (size_t) (end - line) : strlen(line);
        if (lineLen > 10 && strncmp(line, "DomainIps=", 10) == 0) {
            const char *p = line + 10;
            const char *lineEnd = line + lineLen;
            size_t hostLen = strlen(host);
            while (p < lineEnd) {
                const char *entryEnd = memchr(p, ';', (size_t) (lineEnd - p));
                if (entryEnd == NULL)
                    entryEnd = lineEnd;
                const char *colon = memchr(p, ':', (size_t) (entryEnd - p));
                if (colon != NULL && (size_t) (colon - p) == hostLen && strncmp(p, host, hostLen) == 0) {
                    const char *ip = colon + 1;
                    const char *ipEnd = memchr(ip, ',', (size_t) (entryEnd - ip));
                    if (ipEnd == NULL)
                        ipEnd = entryEnd;
                    size_t ipLen = (size_t) (ipEnd - ip);
                    if (ipLen == 0 || ipLen >= outSize)
                        return 0;
                    memcpy(out, ip, ipLen);
                    out[ipLen] = '\0';
                    return 1;
                }
                p = entryEnd + 1;
            }
        }
        line = end ? end + 1 : NULL;
    }
    return 0;
}

JNIEXPORT jstring JNICALL
Java_com_sybelio_network_NetConnManHelper_getUsableIp(JNIEnv *env, jclass cls, jstring host)
{
    (void) cls;
    char ip[64] = "";
    char *hostName = dup_jstring(env, host);
    if (hostName != NULL) {
        pthread_mutex_lock(&lock);
        if (proxyConfig != NULL && !first_domain_ip(proxyConfig, hostName, ip, sizeof ip))
            ip[0] = '\0';
        pthread_mutex_unlock(&lock);
        free(hostName);
    }
    return (*env)->NewStringUTF(env, ip);
}
