/*
 * Static helpers for 16-bit PCM audio and request payloads. They estimate volume from sample
 * spread, gzip a byte array, duplicate mono samples into stereo frames, pack shorts little-endian
 * and ints big-endian, and print an empty JSON object as "nil".
 */
package com.sybelio.library.recordengine.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class RecordTool {

	/**
	 * 计算16位小端PCM数据的音量，范围 0~100
	 */
	public static int getVolume(byte[] audioCache, int buffInt) {
		int volume = 0;
		float sum = 0;
		float squareSum = 0;
		int lowByte;
		int highByte;
		short s;
		for (int i = 0; i < buffInt; i += 2) {
			// An odd trailing byte cannot form a sample and is ignored.
			if (i + 1 >= buffInt) {
				break;
			}
			lowByte = audioCache[i] & 0xFF;
			highByte = audioCache[i + 1] & 0xFF;
			// Low byte first, since the data is little-endian; the short cast restores the sign.
			s = (short) (lowByte + (highByte << 8));
			sum += s;
			squareSum += s * s;

		}
		// Both means divide by buffInt, the byte count; with buffInt 0 the float divisions give
		// NaN, which casts to volume 0.
		float amplitudeAverage = sum / buffInt;
		// The 0.2 power compresses the spread, so a spread of 3.2e6 gives 20 and volume 40.
		volume = (int) (2 * Math.pow((squareSum / buffInt) - (amplitudeAverage * sum / buffInt), 0.2f));
		if (volume < 0) {
			volume = 0;
		}
		if (volume > 100) {
			volume = 100;
		}
		return volume;
	}

	public static byte[] gzip(byte[] data) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		GZIPOutputStream gzip = new GZIPOutputStream(b);
		gzip.write(data);
		// Closing writes the gzip trailer, which must happen before toByteArray reads the bytes.
		gzip.close();
		byte[] outByteArray = b.toByteArray();
		b.close();
		return outByteArray;
	}

	// 单声道数据复制为双声道
	public static byte[] mergeMenoToSentro(byte[] data) {
		// This duplicates each 16-bit sample: {1,2} becomes {1,2,1,2}.
		byte[] newByte = new byte[2 * data.length];
		// Each 2-byte input sample fills 4 output bytes starting at 2*i; an odd trailing input
		// byte is not copied and leaves the output's last bytes zero.
		for (int i = 0; i + 1 < data.length; i += 2) {
			newByte[2 * i] = data[i];
			newByte[(2 * i) + 1] = data[i + 1];
			newByte[(2 * i) + 2] = data[i];
			newByte[(2 * i) + 3] = data[i + 1];
		}
		return newByte;
	}

	public static String reverEmptyJSONObject(JSONObject object) {
		if (object == null || object.length() == 0) {
			return "nil";
		} else {
			return object.toString();
		}
	}

	public static byte[] shortToBytes(short[] data, int dataLen) {
		if (data == null)
			return null;
		// dataLen must not exceed data.length, or ShortBuffer.put throws
		// IndexOutOfBoundsException; the short 0x0102 becomes {0x02, 0x01}.
		byte[] sm = new byte[dataLen * 2];
		ByteBuffer.wrap(sm).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(data, 0, dataLen);
		return sm;
	}

	public static byte[] intToBytesBig(int n) {
		byte[] b = new byte[4];
		// Most significant byte first, so 258 becomes {0, 0, 1, 2}.
		b[0] = (byte) (n >> 24 & 0xff);
		b[1] = (byte) (n >> 16 & 0xff);
		b[2] = (byte) (n >> 8 & 0xff);
		b[3] = (byte) (n & 0xff);
		return b;
	}

}
