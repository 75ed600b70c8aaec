/*
 * Decodes an encoded file into a target file. The stream starts with a length byte and a header,
 * both offset by the first native key. The decoded header must carry a 32-character digest that
 * matches em of its remainder plus the second native key. The payload is then shifted back byte by
 * byte, with the second key cycled through Base's adder, in chunks of bufLength.
 */
package com.yx.dec;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 文件解密
 */
public class FiDeter extends Base {

    /**
     * 文件解密
     *
     * @param srcFile 源文件
     * @param tarFile 目标文件
     * @return 解密是否成功
     */
    public boolean df(File srcFile, File tarFile) {
        boolean isSuccess = false;
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new BufferedInputStream(new FileInputStream(srcFile), bufLength);
            os = new BufferedOutputStream(new FileOutputStream(tarFile));
            // Any exception from opening or decoding, including a failed key check, is printed and
            // leaves the result false. Both streams are closed whichever way the try ends.
            isSuccess = decryptStream(is, os);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }


    /**
     * 流解密
     *
     * @param inputStream  输入流
     * @param outputStream 输出流
     * @return 解密是否成功
     * @throws Exception 异常
     */
    private boolean decryptStream(InputStream inputStream, OutputStream outputStream) throws Exception {
        //获取第一段密钥
        String priSec = NDecUtils.cth1();
        if (TextUtils.isEmpty(priSec)) {
            return false;
        }
        char[] priSecChars = priSec.toCharArray();
        int priSecLength = priSecChars.length;
        //读取属性长度
        int propertyLength = inputStream.read() - charToByteAscii(priSecChars[0]);
        //读取属性
        byte[] offset = new byte[propertyLength];
        inputStream.read(offset);
        //属性解密，通过第一段密钥解密
        byte[] property = new byte[propertyLength];
        // The loop runs one step past the header length, so header byte j is shifted back by key
        // char (j+1) mod key length, since the length byte used char 0.
        for (int i = 0; i < propertyLength + 1; i++) {
            int add = charToByteAscii(priSecChars[i % priSecLength]);
            if (i > 0) {
                property[i - 1] = intToByte(byteToInt(offset[i - 1]) - add);
            }
        }
        //完整的属性数据d
        String propertyStr = new String(property, Charset.forName("utf-8"));
        //获取第二段密钥
        String fourSec = NDecUtils.cth2();
        if (TextUtils.isEmpty(fourSec)) {
            throw new Exception("error sec empty");
        }
        //校验d和第二段密钥是否符合
        if (!propertyStr.substring(0, 32).equals(em(propertyStr.substring(32) + fourSec))) {
            throw new Exception("error sec");
        }
        //创建减数集合
        createNextIntSecAdder(fourSec.toCharArray());
        byte[] buffer = new byte[bufLength];
        int chunkLen = 0;
        while ((chunkLen = inputStream.read(buffer)) != -1) {
            for (int i = 0; i < chunkLen; i++) {
                buffer[i] = muter(buffer[i], getNextSecAdder());
            }
            outputStream.write(buffer, 0, chunkLen);
        }
        outputStream.flush();
        return true;
    }

    private static byte muter(byte bt, int adder) {
        return (byte) (bt - adder);
    }
}
