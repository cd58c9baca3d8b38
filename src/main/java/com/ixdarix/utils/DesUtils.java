/*
 * Encrypts a UTF-8 string with DES in CBC mode with PKCS5 padding, under a fixed key and IV, and
 * returns the ciphertext as Base64 text, either bare or URL-encoded. Both public methods go
 * through desEncrypt, and each turns any failure into a logged error and an empty string.
 */
package com.ixdarix.utils;

import android.util.Base64;

import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Des加密工具类
 *
 */
public class DesUtils {

    /**
     * Passes 8, which is not 64, so the result is always the URL-encoded form; a null sUrl throws
     * inside the try and yields "".
     */
    public static String encrypt(String sUrl) {
        String sEnc = "";
        try {
            sEnc = desEncrypt("CHANGEME", sUrl.getBytes("UTF-8"),8);
        } catch (Exception e) {
            LogUtils.logError("DES加密失败!");
        }
        return sEnc;
    }


    /**
     * DES加密，iTypeNum为64时返回Base64文本，否则返回URL编码后的Base64文本
     */
    public static String encryptWithFormat(String sUrl, int iTypeNum) {
        String sEnc = "";
        try {
            sEnc = desEncrypt("CHANGEME", sUrl.getBytes("UTF-8"),iTypeNum);
        } catch (Exception e) {
            LogUtils.logError("DES加密失败!");
        }
        return sEnc;

    }


    //DES加密
    private static String desEncrypt(String key, byte[] data,int iTypeNum) throws Exception {
        try {
            IvParameterSpec iv = new IvParameterSpec("LuTr_App".getBytes("UTF-8"));
            SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "DES");
            //创建密码器
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv);
            byte[] bytes = cipher.doFinal(data);
            LogUtils.logInfo("desBase64:  " + new String(Base64.encode(bytes, Base64.NO_WRAP)));
            LogUtils.logInfo("desURL:  " + URLEncoder.encode(new String(Base64.encode(bytes, Base64.NO_WRAP)), "GB2312"));

            // Padding makes the ciphertext a multiple of 8 bytes: a 5-byte input gives 8 bytes (12
            // Base64 chars) and an 8-byte input gives 16 bytes (24 chars); URL encoding then turns
            // '+', '/' and '=' into %2B, %2F and %3D.
            return iTypeNum == 64 ? new String(Base64.encode(bytes, Base64.NO_WRAP)) : (URLEncoder.encode(new String(Base64.encode(bytes, Base64.NO_WRAP)), "utf-8"));
        } catch (Exception e) {
            throw new Exception(e);
        }
    }


}
