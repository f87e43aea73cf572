/*
 * Computes the MD5 digest of a string's bytes in the platform default charset and formats the
 * 16-byte result as 32 hex characters: uppercase in encode, lowercase in md5.
 */
package com.zs.sdk.framework.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    /**
     * MD5加密，输出大写十六进制
     *
     * @param s
     * @return
     */
    public static String encode(String s) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F' };
        try {
            byte[] strTemp = s.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (byte digestByte : md) {
                // The byte is sign-extended to int, so the mask after >>> 4 keeps only the high
                // nibble. For 0xAB (-85) the high nibble gives 'A' and the low one gives 'B'.
                str[k++] = hexDigits[digestByte >>> 4 & 0xf];
                str[k++] = hexDigits[digestByte & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * MD5加密
     *
     * @param str
     * @return
     */
    public static String md5(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = messageDigest.digest(str.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte aByte : bytes) {
                // Masking with 0xFF avoids the sign-extended form (ffffffab for 0xAB).
                // Single-digit values get a leading zero, so 0x0A becomes "0a" and the length
                // stays 32.
                String s = Integer.toHexString(aByte & 0xFF);
                int length = s.length();
                if (length == 1) {
                    s = "0" + s;
                }
                sb.append(s);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
