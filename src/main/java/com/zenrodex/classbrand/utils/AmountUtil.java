/*
 * Turns a byte array into an uppercase hex string with two characters per byte; an empty array
 * gives an empty string.
 */
package com.zenrodex.classbrand.utils;

/**
 * 字节与十六进制字符串转换
 */
public class AmountUtil {

    /**
     * 字节数组转十六进制字符串：每字节两位大写，不加分隔符
     */
    public static String byte2hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte v : b) {
            // Masking with 0xFF makes negative bytes unsigned: -1 gives ff, and 10 gives a, which
            // is padded to 0a.
            String hex = Integer.toHexString(v & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString().toUpperCase();
    }
}
