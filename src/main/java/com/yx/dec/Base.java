/*
 * Shared helpers for the byte-stream decoder: a repeating key sequence built from a char array and
 * read back one value per call, unsigned byte and int conversions, and a hex digest of a string. A
 * subclass calls createNextIntSecAdder once, then getNextSecAdder once per data byte, and both
 * rely on the shared index and indexLength fields.
 */
package com.yx.dec;

import java.security.MessageDigest;

class Base {
    /**
     * 解密、加密处理长度，单位为字节
     */
    protected int bufLength = 1024 * 1024;

    /**
     * 当前temp索引
     */
    protected int index = 0;
    /**
     * temp最大长度
     */
    protected int indexLength;
    /**
     * 循环减数temp
     */
    private int[] indexAdder;

    /**
     * 判断字符串是否为空(null或者"")
     *
     * @param str 字符串
     * @return true：空 false：非空
     */
    protected boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 创建二进制解密、加密可用减数集合
     *
     * @param chars 字符串chars
     */
    protected void createNextIntSecAdder(char[] chars) {
        index = 0;
        // indexLength is assigned inside the array allocation, so it equals the key length and
        // marks where getNextSecAdder wraps.
        indexAdder = new int[indexLength = chars.length];
        for (int i = 0; i < indexLength; i++) {
            indexAdder[i] = charToByteAscii(chars[i]);
        }
    }

    /**
     * 每次调用把获取到的循环减数返回
     *
     * @return 减数
     */
    protected int getNextSecAdder() {
        // Wrapping before the read makes the key repeat. With a 3-char key the positions read are
        // 0, 1, 2, 0, 1 and so on. An empty key leaves indexLength at 0, so the first call reads
        // an empty array and throws.
        if (index == indexLength) {
            index = 0;
        }
        return indexAdder[index++];
    }

    /**
     * 计算字符串摘要（16进制）
     *
     * @param s 字符串
     * @return 16进制摘要字符串，失败或s为null时返回null
     */
    public String em(String s) {
        if (s != null) {
            try {
                // 获得摘要算法的 MessageDigest 对象
                MessageDigest mdInst = MessageDigest.getInstance("");
                byte[] btInput = s.getBytes("utf-8");
                // 使用指定的字节更新摘要
                mdInst.update(btInput);
                // 获得密文
                byte[] md = mdInst.digest();
                // 把密文转换成十六进制的字符串形式
                char[] str = new char[md.length * 2];
                char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7',
                        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
                int k = 0;
                for (byte byte0 : md) {
                    // Each byte becomes two lowercase hex chars, high nibble first. The shift
                    // works on the sign-extended byte, and & 0xf then keeps only the top four
                    // bits, so 0xAB gives 'a' then 'b'.
                    str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                    str[k++] = hexDigits[byte0 & 0xf];
                }
                return new String(str);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return null;
    }

    /**
     * 字节转整形
     *
     * @param b 字节b
     * @return 整形数
     */
    protected static int byteToInt(byte b) {
        // Masking gives the unsigned value, so byte -1 becomes 255.
        return b & 0xFF;
    }

    /**
     * 整形转字节
     *
     * @param i 整形数
     * @return 字节b
     */
    protected static byte intToByte(int i) {
        return (byte) (i & 0xFF);
    }

    /**
     * 字节ascii转字符
     */
    protected char byteAsciiToChar(int data) {
        return (char) data;
    }

    /**
     * 字符转字节ascii
     */
    protected int charToByteAscii(char c) {
        return c;
    }
}
