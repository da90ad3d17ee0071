/*
 * Computes the lowercase hex MD5 of a string or byte array with one MessageDigest created once in
 * the static block and shared by all calls. digest() resets that instance after producing a hash,
 * so each md5 call starts from a clean state. The hex step turns each byte into two characters
 * from HEX_DIGITS.
 */
package com.fentetix.coffee.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    protected static MessageDigest digest = null;
    protected static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    static {
        try {
            // On NoSuchAlgorithmException the error is only printed and digest stays null, so
            // later md5 calls then throw NullPointerException.
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            System.err.println("初始化失败，MessageDigest不支持MD5Util。");
            e.printStackTrace();
        }
    }

    /**
     * 计算字符串的 md5
     */
    public static String md5(String data) {
        // getBytes() uses the platform default charset, so non-ASCII input is hashed in that
        // encoding; on Android the default is UTF-8.
        return Md5Util.md5(data.getBytes());
    }

    public static String md5(byte[] data) {
        digest.update(data);
        // MD5 yields 16 bytes, so the returned string has 32 hex characters.
        byte[] md5bytes = digest.digest();
        return Md5Util.toHexString(md5bytes);
    }

    private static String toHex(byte[] bytes, int offset, int length) {
        StringBuffer hexString = new StringBuffer(length * 2);
        int endIndex = offset + length;

        for (int i = offset; i < endIndex; i++) {
            Md5Util.appendHexByte(bytes[i], hexString);
        }

        return hexString.toString();
    }

    private static void appendHexByte(byte b, StringBuffer hexString) {
        // The high nibble goes first, then the low one. Masking before the shift avoids sign
        // extension: byte -1 (0xFF) gives "ff", and 0x0A gives "0a".
        char char1 = HEX_DIGITS[(b & 0xF0) >> 4];
        char char2 = HEX_DIGITS[b & 0xF];
        hexString.append(char1);
        hexString.append(char2);
    }

    private static String toHexString(byte b[]) {
        return Md5Util.toHex(b, 0, b.length);
    }

}
