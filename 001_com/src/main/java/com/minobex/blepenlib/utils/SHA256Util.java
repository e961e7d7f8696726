package com.minobex.blepenlib.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Keys and random data of the pen password exchange. A pen key is chosen from the SHA-256 of the
 * pen's sync number: a random 32-bit pattern with 24 bits set picks 24 of the 32 hash bytes.
 */
public class SHA256Util {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * SHA-256 of the UTF-8 text as lower-case hex (64 digits); "" for null.
     */
    public static String getSHA256StrJava(String str) {
        if (str == null) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(str.getBytes("UTF-8"));
            return HexUtil.encodeHexStr(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 32 entries of 0 or 1, exactly 24 of them 1, in random order.
     */
    public static byte[] randomBinary() {
        byte[] bits = new byte[32];
        for (int i = 0; i < 24; i++) {
            bits[i] = 1;
        }
        for (int i = bits.length - 1; i > 0; i--) {
            int j = RANDOM.nextInt(i + 1);
            byte tmp = bits[i];
            bits[i] = bits[j];
            bits[j] = tmp;
        }
        return bits;
    }

    /**
     * Packs 32 entries of 0 or 1 into 4 bytes, first entry in the highest bit.
     */
    public static byte[] randomBinaryToHex(byte[] randomBinary) {
        byte[] out = new byte[randomBinary.length / 8];
        for (int i = 0; i < out.length * 8; i++) {
            if (randomBinary[i] == 1) {
                out[i / 8] |= (byte) (0x80 >> (i % 8));
            }
        }
        return out;
    }

    /**
     * The 24-byte key (hex) chosen by passwordSeed (the 4 packed pattern bytes, hex) from the
     * SHA-256 of penSyncNum, in the same way resetPassword chooses it.
     */
    public static String getTDESKey(String passwordSeed, String penSyncNum) {
        byte[] seed = HexUtil.hexStringToBytes(passwordSeed);
        byte[] sha256Bytes = HexUtil.hexStringToBytes(getSHA256StrJava(penSyncNum));
        if (seed == null || sha256Bytes == null) {
            return getDefaultTDESKey();
        }
        int length = sha256Bytes.length;
        byte[] bits = new byte[seed.length * 8];
        for (int i = 0; i < bits.length; i++) {
            bits[i] = (byte) ((seed[i / 8] >> (7 - i % 8)) & 1);
        }
        byte[] key = new byte[24];
        int keyIndex = 0;
        for (int i = 0; i < length && i < bits.length && keyIndex < key.length; i++) {
            if (bits[length - i - 1] == 1) {
                key[keyIndex] = sha256Bytes[i];
                keyIndex++;
            }
        }
        return HexUtil.encodeHexStr(key);
    }

    /**
     * The 8-byte block (hex) that stands for a password: the start of its SHA-256.
     */
    public static String getTDESData(String password) {
        String sha = getSHA256StrJava(password);
        return sha.length() >= 16 ? sha.substring(0, 16) : sha;
    }

    /**
     * The key (hex) used before a pen has a password of its own: the first 24 bytes of the SHA-256
     * of the empty text.
     */
    public static String getDefaultTDESKey() {
        return getSHA256StrJava("").substring(0, 48);
    }
}
