/*
 * Computes MD5 digests and renders them as lowercase hex, so md5Hex yields 32 characters for any
 * input, or null if the digest fails.
 */
package app.util;

import java.security.MessageDigest;

public class Md5Utils {

    /**
     * 计算MD5校验
     */
    public static byte[] md5Digest(byte[] input)
            throws Exception {
        MessageDigest md = MessageDigest
                .getInstance("MD5");
        md.update(input, 0, input.length);
        return md.digest();
    }

    /**
     * 将字节数组转换为16进制的字符串
     */
    public static String toHexString(byte[] data) {
        final int MASK = 0x0f;
        final int SHIFT_AMOUNT = 4;

        final int dataLen = data.length;
        int outputLength = dataLen * 2;
        // 16进制的字符串
        final char DIGITS[] = hexDigits();

        StringBuilder sb = new StringBuilder(outputLength);
        for (int i = 0; i < dataLen; i++) {
            // E.g. byte 0xAB (-85): the arithmetic shift sign-extends, but masking with 0x0f keeps
            // 0xA, giving 'a', and the low nibble then gives 'b'. Each byte therefore becomes
            // exactly two characters.
            int charIndex = (data[i] >> SHIFT_AMOUNT) & MASK;
            sb.append(DIGITS[charIndex]);
            charIndex = data[i] & MASK;
            sb.append(DIGITS[charIndex]);
        }
        return sb.toString();
    }

    public static String md5Hex(byte[] input) {
        String result = null;
        try {
            result = toHexString(md5Digest(input));
        } catch (Exception e) {
            LogUtils.error("getMD5Checksum() called with: e = [" + e + "]");
        }
        return result;
    }

    public static char[] hexDigits() {
        return new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    }
}
