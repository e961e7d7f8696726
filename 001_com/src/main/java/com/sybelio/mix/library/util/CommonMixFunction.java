package com.sybelio.mix.library.util;

/**
 * Sample helpers of the PCM mixer: 16-bit samples from byte pairs and back, and the weighted
 * mix of two samples. bigEndian false is the byte order of PCM files (low byte first).
 */
public class CommonMixFunction {

    public static short GetShort(byte firstByte, byte secondByte, boolean bigEndian) {
        if (bigEndian) {
            return (short) (((firstByte & 0xFF) << 8) | (secondByte & 0xFF));
        }
        return (short) (((secondByte & 0xFF) << 8) | (firstByte & 0xFF));
    }

    public static byte[] GetByteBuffer(short[] samples, boolean bigEndian) {
        byte[] buffer = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            byte high = (byte) ((samples[i] >> 8) & 0xFF);
            byte low = (byte) (samples[i] & 0xFF);
            if (bigEndian) {
                buffer[i * 2] = high;
                buffer[i * 2 + 1] = low;
            } else {
                buffer[i * 2] = low;
                buffer[i * 2 + 1] = high;
            }
        }
        return buffer;
    }

    /**
     * The two samples, each scaled by its weight, added and kept within the 16-bit range.
     */
    public static short WeightShort(byte firstLow, byte firstHigh, byte secondLow, byte secondHigh,
                                    float firstWeight, float secondWeight, boolean bigEndian) {
        int mixed = (int) (GetShort(firstLow, firstHigh, bigEndian) * firstWeight
                + GetShort(secondLow, secondHigh, bigEndian) * secondWeight);
        if (mixed > Short.MAX_VALUE) {
            mixed = Short.MAX_VALUE;
        } else if (mixed < Short.MIN_VALUE) {
            mixed = Short.MIN_VALUE;
        }
        return (short) mixed;
    }
}
