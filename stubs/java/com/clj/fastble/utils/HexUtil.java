/*
 * Stand-in for FastBle's HexUtil (com.clj.fastble is not served here).
 */
package com.clj.fastble.utils;

public class HexUtil {

    private static final char[] DIGITS_LOWER = "0123456789abcdef".toCharArray();

    /** Two lowercase hex digits per byte, no separators; null for null. */
    public static String formatHexString(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(DIGITS_LOWER[(b >> 4) & 0x0f]).append(DIGITS_LOWER[b & 0x0f]);
        }
        return sb.toString();
    }
}
