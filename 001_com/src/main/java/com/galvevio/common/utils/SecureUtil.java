/*
 * Hashing helpers that render a digest as lowercase hex, two characters per byte, so SHA1 always
 * gives 40 characters; bytesToHex applies the same encoding to any array.
 */
package com.galvevio.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecureUtil {

    public static final String SHA1(final byte[] data) {
        String res = "";
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-1");
            digest.update(data);
            byte[] resByte = digest.digest();
            StringBuffer hexStr = new StringBuffer();
            String shaHex = "";
            for (int i = 0; i < resByte.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255: byte -1 gives "ff", where
                // toHexString(-1) alone would give "ffffffff".
                shaHex = Integer.toHexString(resByte[i] & 0xFF);
                // Single digits get a leading 0, so 0x0a gives "0a" rather than "a".
                if (shaHex.length() < 2){
                    hexStr.append(0);
                }
                hexStr.append(shaHex);
            }
            res = hexStr.toString();
        } catch (NoSuchAlgorithmException e) {
            // Gives "" if the runtime lacks SHA-1.
            res = "";
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Two lowercase hex characters per byte, e.g. {0x0a, (byte) 0xff} gives "0aff".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder hexStr = new StringBuilder();
        for (byte b : bytes) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() < 2) {
                hexStr.append(0);
            }
            hexStr.append(hex);
        }
        return hexStr.toString();
    }
}
