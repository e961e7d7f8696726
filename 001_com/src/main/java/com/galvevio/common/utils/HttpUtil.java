/*
 * Two checks for logging HTTP bodies with OkHttp and Okio: whether the headers declare a
 * compressed body, and whether a body buffer looks like readable text.
 */
package com.galvevio.common.utils;

import java.io.EOFException;

import okhttp3.Headers;

import okio.Buffer;

public class HttpUtil {


    public static boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // A missing header or "identity" gives false; "gzip" or any other value gives true.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    public static boolean isPlaintext(Buffer buffer) throws EOFException {
        try {
            // Works on a copy of up to the first 64 bytes, so the caller's buffer is not consumed.
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // At most 16 code points are checked; a control character other than whitespace,
                // such as 0x00, marks the body as binary, while tabs and newlines pass.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }
}
