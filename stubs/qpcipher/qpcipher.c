/*
 * Stand-in for the missing native library libQPCipher (JNI, class com.qp.cipher.QPCipher).
 * Own design, not the original maker's; both ends (app and stand-in server) use this library.
 *
 * Frame head, 8 bytes (all numbers unsigned little-endian):
 *   [0]    flags: 0x01 (getciphermode) = body enciphered
 *   [1]    key: seed of the body cipher
 *   [2..3] frame size, head included (8..16384)
 *   [4..5] main command
 *   [6..7] sub command
 * Body cipher (bytes 8..size-1), s = key ^ 0x5A at the start:
 *   encrypt c = rotl3(p ^ s); decrypt p = rotr3(c) ^ s; after each byte s = (s * 5 + c + 0x3B) & 0xFF.
 * encryptBuffer(buf, size) picks a key, enciphers the body and sets the flag, in place.
 * decryptBuffer(buf, pos, size) deciphers the frame at pos and clears the flag, in place.
 * Validation block, 136 bytes sent raw after connect:
 *   [0..3] "QPTV", [4..7] nonce, [8..131] b[i] = (nonce * 1103515245 + 12345 * i) >> 16 & 0xFF
 *   (32-bit arithmetic), [132..135] sum of bytes 0..131.
 */
#include <jni.h>
#include <string.h>
#include <time.h>

#define HEAD 8
#define MODE 0x01
#define VALIDATE 136

static unsigned int g_counter;

static unsigned char rotl3(unsigned char v) { return (unsigned char)((v << 3) | (v >> 5)); }
static unsigned char rotr3(unsigned char v) { return (unsigned char)((v >> 3) | (v << 5)); }

static int rd16(const jbyte *b) { return (b[0] & 0xFF) | ((b[1] & 0xFF) << 8); }
static void wr16(jbyte *b, int v) { b[0] = (jbyte)v; b[1] = (jbyte)(v >> 8); }

/* Runs the body cipher over the frame at b (size bytes); enc != 0 enciphers. */
static void cipher(jbyte *b, int size, int enc)
{
	unsigned char s = (unsigned char)((b[1] & 0xFF) ^ 0x5A);
	for (int i = HEAD; i < size; i++)
	{
		unsigned char v = (unsigned char)b[i];
		unsigned char c = enc ? rotl3(v ^ s) : v;
		b[i] = (jbyte)(enc ? c : (rotr3(v) ^ s));
		s = (unsigned char)(s * 5 + c + 0x3B);
	}
}

/* Reads 2 bytes at pos + off when the array holds them, else 0. */
static jint head16(JNIEnv *env, jbyteArray buf, jint pos, int off)
{
	jbyte b[2];
	if (pos < 0 || pos + off + 2 > (*env)->GetArrayLength(env, buf))
		return 0;
	(*env)->GetByteArrayRegion(env, buf, pos + off, 2, b);
	return rd16(b);
}

JNIEXPORT jbyteArray JNICALL Java_com_qp_cipher_QPCipher_encryptBuffer(JNIEnv *env, jclass cls, jbyteArray buf, jint len)
{
	if (len < HEAD || len > (*env)->GetArrayLength(env, buf))
		return buf;
	jbyte *b = (*env)->GetByteArrayElements(env, buf, NULL);
	b[0] |= MODE;
	b[1] = (jbyte)(++g_counter * 167 + len);
	cipher(b, len, 1);
	(*env)->ReleaseByteArrayElements(env, buf, b, 0);
	return buf;
}

JNIEXPORT jbyteArray JNICALL Java_com_qp_cipher_QPCipher_decryptBuffer(JNIEnv *env, jclass cls, jbyteArray buf, jint pos, jint len)
{
	if (pos < 0 || len < HEAD || pos + len > (*env)->GetArrayLength(env, buf))
		return buf;
	jbyte *b = (*env)->GetByteArrayElements(env, buf, NULL);
	if (b[pos] & MODE)
	{
		cipher(b + pos, len, 0);
		b[pos] &= ~MODE;
	}
	(*env)->ReleaseByteArrayElements(env, buf, b, 0);
	return buf;
}

JNIEXPORT jbyteArray JNICALL Java_com_qp_cipher_QPCipher_tcpValidate(JNIEnv *env, jclass cls, jbyteArray buf, jint authLen)
{
	jbyte b[VALIDATE];
	unsigned int nonce = (unsigned int)time(NULL) ^ (++g_counter * 2654435761u);
	unsigned int sum = 0;
	memcpy(b, "QPTV", 4);
	for (int i = 0; i < 4; i++)
		b[4 + i] = (jbyte)(nonce >> (8 * i));
	for (int i = 8; i < VALIDATE - 4; i++)
		b[i] = (jbyte)((nonce * 1103515245u + 12345u * (unsigned int)i) >> 16);
	for (int i = 0; i < VALIDATE - 4; i++)
		sum += (unsigned char)b[i];
	for (int i = 0; i < 4; i++)
		b[VALIDATE - 4 + i] = (jbyte)(sum >> (8 * i));
	jint n = (*env)->GetArrayLength(env, buf);
	(*env)->SetByteArrayRegion(env, buf, 0, n < VALIDATE ? n : VALIDATE, b);
	return buf;
}

JNIEXPORT jbyte JNICALL Java_com_qp_cipher_QPCipher_getciphermode(JNIEnv *env, jclass cls)
{
	return MODE;
}

JNIEXPORT jint JNICALL Java_com_qp_cipher_QPCipher_getPackSize(JNIEnv *env, jclass cls, jbyteArray buf, jint pos)
{
	return head16(env, buf, pos, 2);
}

JNIEXPORT jint JNICALL Java_com_qp_cipher_QPCipher_getMainCommand(JNIEnv *env, jclass cls, jbyteArray buf, jint pos)
{
	return head16(env, buf, pos, 4);
}

JNIEXPORT jint JNICALL Java_com_qp_cipher_QPCipher_getSubConmmand(JNIEnv *env, jclass cls, jbyteArray buf, jint pos)
{
	return head16(env, buf, pos, 6);
}

JNIEXPORT void JNICALL Java_com_qp_cipher_QPCipher_setPackInfo(JNIEnv *env, jclass cls, jbyteArray buf, jint size, jint main, jint sub)
{
	jbyte b[HEAD] = {0};
	if ((*env)->GetArrayLength(env, buf) < HEAD)
		return;
	wr16(b + 2, size);
	wr16(b + 4, main);
	wr16(b + 6, sub);
	(*env)->SetByteArrayRegion(env, buf, 0, HEAD, b);
}
