/*
 * Converts between byte arrays and hex text. Each byte becomes two hex digits, with a leading 0
 * added where needed, and hex strings are read back two digits per byte. SecurityRSA uses it to
 * store key parts and ciphertext as text.
 */
package com.xw.ext.http.retrofit.api.rsa;

public class BinaryHelper {

    /**
     * 将 二进制字节批量 转成 可视化的字符串： 二进制字节 转 16进制字符
     *
     * @param binary
     * @param bUpper :(输出结构的字符大小模式)
     * @return
     */
    public static String BytesToHexString(byte[] binary, boolean bUpper) {
        String str = null;
        if (binary != null && binary.length != 0) {
            StringBuilder bufferStr = new StringBuilder();
            for (int i = 0; i < binary.length; ++i) {
                // Masking with 0xFF turns a negative byte into 0-255, so -1 gives "ff" rather than
                // "ffffffff"; values below 16, such as 0x0A, give the single digit "a" and get the
                // padding zero.
                String tempstr = Integer.toHexString(binary[i] & 0xFF);
                if (tempstr.length() < 2) {
                    bufferStr.append(0); // 补全高位的0
                }
                bufferStr.append(tempstr);
            }
            str = bUpper ? bufferStr.toString().toUpperCase() : bufferStr.toString().toLowerCase();
        }
        return str;
    }

    /**
     * 将 二进制字节批量 转成 可视化的字符串：二进制字节 转 16进制字符
     *
     * @param binary
     * @param startIndex
     * @param bytesLength
     * @param bUpper
     * @return
     */
    public static String BytesToHexString(byte[] binary, int startIndex, int bytesLength, boolean bUpper) {
        String str = null;
        if (binary != null && binary.length != 0 && bytesLength > 0 && startIndex >= 0) {
            StringBuilder bufferStr = new StringBuilder();
            for (int i = 0; i < bytesLength; ++i) {
                // Reads bytesLength bytes starting at startIndex; e.g. startIndex 2 and
                // bytesLength 3 render bytes 2, 3 and 4 as six hex digits.
                String tempstr = Integer.toHexString(binary[startIndex + i] & 0xFF);
                if (tempstr.length() < 2) {
                    bufferStr.append(0); // 补全高位的0
                }
                bufferStr.append(tempstr);
            }
            str = bUpper ? bufferStr.toString().toUpperCase() : bufferStr.toString().toLowerCase();
        }
        return str;
    }


    private final static String hexEnumer = "0123456789ABCDEF";

    public static byte CharToByte(char c) {
        // A digit's value is its position in hexEnumer, so only uppercase digits match;
        // HexStringToBytes uppercases its input before calling this.
        return (byte) hexEnumer.indexOf(c);
    }

    /**
     * 将 可视化字符串 转成 二进制字节： 16进制字符 转 二进制字节
     *
     * @param hexString 16进制字符串
     */
    public static byte[] HexStringToBytes(String hexString) {
        byte[] result = null;
        if (hexString != null && !"".equals(hexString)) {
            hexString = hexString.toUpperCase();
            char[] hexChars = hexString.toCharArray();
            // Two characters make one byte, so an odd-length string drops its last character:
            // "ABC" yields the single byte 0xAB.
            result = new byte[hexString.length() / 2];
            for (int i = 0; i < result.length; ++i) {
                int position = i * 2;
                // The high digit is shifted four bits left and OR-ed with the low digit: "7F"
                // gives 7 << 4 | 15 = 127.
                result[i] =
                        (byte) (CharToByte(hexChars[position]) << 4 | CharToByte(hexChars[position + 1]));
            }
        }
        return result;
    }
}
