/*
 * Encrypts and decrypts UTF-8 text with AES and gives Base64 text without line breaks. Each call
 * builds a new Cipher and derives the key through keyOf, so a given password string always maps to
 * the same key. The two-argument forms use no shared state. The one-argument forms use the key
 * most recently stored by setPassword.
 */
package com.sybelio.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 (ECB, PKCS5 padding) over text, with Base64 cipher text. A key is given as the hex
 * form of 16 bytes ({@link #parseByte2HexStr(byte[])} of {@link #genKey()}); any other key text
 * is hashed with MD5 to 16 bytes. {@link #setPassword(String)} sets the key the one-argument
 * forms use.
 */
public final class AES {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private static String sPassword = "";

    private AES() {

    }

    public static void setPassword(String password) {
        sPassword = password == null ? "" : password;
    }

    public static byte[] genKey() {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            // Makes a 128-bit key from a secure random source. If the generator is unavailable, 16
            // bytes from SecureRandom are used directly, so the length is the same either way.
            generator.init(128, new SecureRandom());
            return generator.generateKey().getEncoded();
        } catch (Exception e) {
            byte[] key = new byte[16];
            new SecureRandom().nextBytes(key);
            return key;
        }
    }

    public static String parseByte2HexStr(byte[] buf) {
        if (buf == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : buf) {
            // Masking with 0xFF turns negative bytes positive: byte -1 gives 255, "ff", written as
            // "FF". One-digit values are zero-padded, so 10 gives "0A" and each byte takes two
            // characters.
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    public static byte[] parseHexStr2Byte(String hexStr) {
        // Null, empty or odd-length text returns null rather than a partial array.
        if (hexStr == null || hexStr.length() < 1 || hexStr.length() % 2 != 0) {
            return null;
        }
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < result.length; i++) {
            int high = Character.digit(hexStr.charAt(i * 2), 16);
            int low = Character.digit(hexStr.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            // "FF" gives 15*16+15 = 255, which is stored as byte -1. Any non-hex character makes
            // the whole result null.
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }

    private static SecretKeySpec keyOf(String password) throws Exception {
        byte[] key = null;
        // Only 32-character text is tried as hex, matching the 16 bytes genKey makes. Text that is
        // not valid hex, or of any other length, is hashed as UTF-8 with MD5, whose 16-byte digest
        // also serves as an AES-128 key.
        if (password != null && password.length() == 32) {
            key = parseHexStr2Byte(password);
        }
        if (key == null) {
            key = MessageDigest.getInstance("MD5").digest(
                    (password == null ? "" : password).getBytes(StandardCharsets.UTF_8));
        }
        return new SecretKeySpec(key, "AES");
    }

    public static String encode(String content) throws Exception {
        return encode(content, sPassword);
    }

    public static String decode(String content) throws Exception {
        return decode(content, sPassword);
    }

    public static String encode(String content, String password) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keyOf(password));
        // PKCS5 padding rounds up to whole 16-byte blocks, so 5 bytes of text give 16 bytes and 16
        // bytes give 32.
        byte[] data = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static String decode(String content, String password) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keyOf(password));
        // DEFAULT decoding reads the NO_WRAP text that encode produces. Failures in decoding or
        // decryption are thrown to the caller.
        byte[] data = cipher.doFinal(android.util.Base64.decode(content, android.util.Base64.DEFAULT));
        return new String(data, StandardCharsets.UTF_8);
    }
}
