/*
 * Converts between hexadecimal text and raw bytes held one per char, checking every length before
 * touching either array. Both methods return 0 on success and -1 for a negative count, a short
 * array or, in asc2hex, a non-hex character.
 */
package Lib.General;

/**
 * 十六进制文本与字节的互转。字节以 char 保存(每个 char 存 0..255)。
 * 返回 0 成功，-1 参数或字符错误。
 */
public class Convert {

    /**
     * 十六进制文本 -> 字节: hexText 的前 byteCount*2 个字符转成 byteCount 个字节写入 bytesOut
     */
    public int asc2hex(char[] hexText, char[] bytesOut, int byteCount) {
        if (byteCount < 0 || hexText.length < byteCount * 2 || bytesOut.length < byteCount) {
            return -1;
        }
        for (int i = 0; i < byteCount; i++) {
            // Character.digit also accepts lower case, so "1f" and "1F" both give 31. A bad pair
            // returns -1 after the bytes before it are already written.
            int hi = Character.digit(hexText[i * 2], 16);
            int lo = Character.digit(hexText[i * 2 + 1], 16);
            if (hi < 0 || lo < 0) {
                return -1;
            }
            bytesOut[i] = (char) ((hi << 4) | lo);
        }
        return 0;
    }

    /**
     * 字节 -> 十六进制文本(大写): bytesIn 的前 byteCount 个字节写成 byteCount*2 个字符
     */
    public int hex2asc(char[] bytesIn, char[] hexText, int byteCount) {
        if (byteCount < 0 || bytesIn.length < byteCount || hexText.length < byteCount * 2) {
            return -1;
        }
        final String digits = "0123456789ABCDEF";
        for (int i = 0; i < byteCount; i++) {
            // Only bits 7..4 and 3..0 are used, so a char above 255 prints as its low byte: 0x3A
            // gives "3A".
            hexText[i * 2] = digits.charAt((bytesIn[i] >> 4) & 0x0F);
            hexText[i * 2 + 1] = digits.charAt(bytesIn[i] & 0x0F);
        }
        return 0;
    }
}
