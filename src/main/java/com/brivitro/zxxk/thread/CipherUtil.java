/*
 * Hashes strings with MD5; any checked exception from the digest or the encoding is rethrown as a
 * RuntimeException.
 */
package com.brivitro.zxxk.thread;

import java.security.MessageDigest;

public class CipherUtil {

    /**
     * MD5 of the UTF-8 bytes of s, as 32 lowercase hex digits.
     */
    public static String MD5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The mask turns the signed byte into 0 to 255, so a byte of -1 prints as ff
                // instead of a negative value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
