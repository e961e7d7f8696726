/*
 * Encrypts or decrypts with Triple-DES under a caller's key, or decrypts under the default key
 * from SHA256Util. Each call builds a fresh key spec and cipher in doFinal, so calls share no
 * state.
 */
package com.minobex.blepenlib.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Triple-DES (ECB, no padding) of the 8-byte blocks in the pen password exchange. A 24-byte key
 * is given, or the default key of SHA256Util.
 */
public class DESedeCoder {

    private static final String KEY_ALGORITHM = "DESede";
    private static final String CIPHER_ALGORITHM = "DESede/ECB/NoPadding";

    public static byte[] encrypt(byte[] data, byte[] key) {
        return doFinal(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        return doFinal(Cipher.DECRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data) {
        return decrypt(data, HexUtil.hexStringToBytes(SHA256Util.getDefaultTDESKey()));
    }

    /**
     * Any failure is logged and gives an empty array rather than an exception. This covers a key
     * under 24 bytes, a null key, or data whose length is not a multiple of 8 (no padding).
     */
    private static byte[] doFinal(int mode, byte[] data, byte[] key) {
        try {
            DESedeKeySpec spec = new DESedeKeySpec(key);
            SecretKey secretKey = SecretKeyFactory.getInstance(KEY_ALGORITHM).generateSecret(spec);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(mode, secretKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            BleLog.d("DESedeCoder: " + e);
            return new byte[0];
        }
    }
}
