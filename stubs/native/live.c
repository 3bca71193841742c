/* Stands in for the app's missing JNI glue liblive.so behind com.zalveren.deliver.RTMPDeliver:
 * connect, send and close an RTMP publish through librtmp. Video comes as H.264 Annex-B frames
 * (SPS/PPS in front of key frames) and goes out as FLV AVC packets; audio goes out as AAC raw. */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <librtmp/rtmp.h>

static RTMP *conns[16];

JNIEXPORT jint JNICALL Java_com_zalveren_deliver_RTMPDeliver_rtmpConnect(JNIEnv *env, jclass c, jint index, jstring url) {
    const char *u = (*env)->GetStringUTFChars(env, url, NULL);
    RTMP *r = RTMP_Alloc();
    RTMP_Init(r);
    int ok = RTMP_SetupURL(r, strdup(u));
    (*env)->ReleaseStringUTFChars(env, url, u);
    if (ok) {
        RTMP_EnableWrite(r);
        ok = RTMP_Connect(r, NULL) && RTMP_ConnectStream(r, 0);
    }
    if (!ok) {
        RTMP_Free(r);
        return 0;
    }
    conns[index & 15] = r;
    return 1;
}

static int send(RTMP *r, int type, const unsigned char *body, int size, int ts) {
    RTMPPacket p;
    RTMPPacket_Reset(&p);
    RTMPPacket_Alloc(&p, size);
    memcpy(p.m_body, body, size);
    p.m_packetType = type;
    p.m_nChannel = 4;
    p.m_headerType = RTMP_PACKET_SIZE_LARGE;
    p.m_nTimeStamp = ts;
    p.m_nInfoField2 = r->m_stream_id;
    p.m_nBodySize = size;
    int ok = RTMP_SendPacket(r, &p, 0);
    RTMPPacket_Free(&p);
    return ok ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_zalveren_deliver_RTMPDeliver_rtmpSend(JNIEnv *env, jclass c, jint index, jbyteArray data, jint type, jint ts) {
    RTMP *r = conns[index & 15];
    if (r == NULL || !RTMP_IsConnected(r)) return -1;
    int n = (*env)->GetArrayLength(env, data), ret = 0, len = 5, key = 0, i = 0;
    unsigned char *in = (unsigned char *) (*env)->GetByteArrayElements(env, data, NULL);
    unsigned char *out = malloc(n + 64), *sps = NULL, *pps = NULL;
    int spsLen = 0, ppsLen = 0;
    if (type == 8) {
        out[0] = 0xAF; out[1] = 1;
        memcpy(out + 2, in, n);
        ret = send(r, 8, out, n + 2, ts);
    } else {
        while (i + 3 <= n) { /* each NAL after a 00 00 01 start code */
            if (in[i] || in[i + 1] || in[i + 2] != 1) { i++; continue; }
            int s = i += 3;
            while (i + 3 <= n && (in[i] || in[i + 1] || in[i + 2] != 1)) i++;
            int e = i + 3 <= n ? i : n;
            while (e > s && !in[e - 1]) e--;
            int t = in[s] & 31;
            if (t == 7) { sps = in + s; spsLen = e - s; }
            else if (t == 8) { pps = in + s; ppsLen = e - s; }
            else {
                key |= t == 5;
                out[len] = (e - s) >> 24; out[len + 1] = (e - s) >> 16; out[len + 2] = (e - s) >> 8; out[len + 3] = e - s;
                memcpy(out + len + 4, in + s, e - s);
                len += 4 + e - s;
            }
        }
        if (sps && pps && spsLen >= 4) { /* AVC sequence header */
            unsigned char *h = malloc(spsLen + ppsLen + 16);
            unsigned char head[] = {0x17, 0, 0, 0, 0, 1, sps[1], sps[2], sps[3], 0xff, 0xe1, spsLen >> 8, spsLen};
            memcpy(h, head, 13);
            memcpy(h + 13, sps, spsLen);
            h[13 + spsLen] = 1; h[14 + spsLen] = ppsLen >> 8; h[15 + spsLen] = ppsLen;
            memcpy(h + 16 + spsLen, pps, ppsLen);
            ret = send(r, 9, h, spsLen + ppsLen + 16, ts);
            free(h);
        }
        if (len > 5 && ret == 0) {
            unsigned char head[] = {key ? 0x17 : 0x27, 1, 0, 0, 0};
            memcpy(out, head, 5);
            ret = send(r, 9, out, len, ts);
        }
    }
    free(out);
    (*env)->ReleaseByteArrayElements(env, data, (jbyte *) in, JNI_ABORT);
    return ret;
}

JNIEXPORT void JNICALL Java_com_zalveren_deliver_RTMPDeliver_rtmpClose(JNIEnv *env, jclass c, jint index) {
    RTMP *r = conns[index & 15];
    conns[index & 15] = NULL;
    if (r != NULL) {
        RTMP_Close(r);
        RTMP_Free(r);
    }
}
