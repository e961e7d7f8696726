package com.altemex.edu.oraleval.sdk.sep15.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * Helpers of the SDK: event parameter maps, and big-endian ints of the private protocol.
 */
public class Utils {

    /** A parameter map holding value under key. */
    public static HashMap<String, Object> mapOf(Object value, String key) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put(key, value);
        return map;
    }

    /** Same as {@link #mapOf}. */
    public static HashMap<String, Object> toMap(Object value, String key) {
        return mapOf(value, key);
    }

    /** The big-endian int at offset. */
    public static int readInt(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xFF) << 24) | ((bytes[offset + 1] & 0xFF) << 16)
                | ((bytes[offset + 2] & 0xFF) << 8) | (bytes[offset + 3] & 0xFF);
    }

    /** Reads a big-endian int at the buffer's position. */
    public static int getInt(ByteBuffer buf) {
        return ((buf.get() & 0xFF) << 24) | ((buf.get() & 0xFF) << 16)
                | ((buf.get() & 0xFF) << 8) | (buf.get() & 0xFF);
    }

    /** Writes value big-endian at the buffer's position. */
    public static void putInt(int value, ByteBuffer buf) {
        buf.put((byte) (value >>> 24));
        buf.put((byte) (value >>> 16));
        buf.put((byte) (value >>> 8));
        buf.put((byte) value);
    }

    /** Writes value big-endian to out. */
    public static void writeInt(int value, OutputStream out) throws IOException {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
