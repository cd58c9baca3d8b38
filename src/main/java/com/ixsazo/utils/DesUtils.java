/*
 * Encrypts UTF-8 text with DES in CBC mode with PKCS5 padding under a fixed key and IV, then
 * Base64-encodes the ciphertext without line breaks. encrypt always asks for the URL-encoded form.
 * encryptWithType returns plain Base64 only when the type is 64, and URL-encoded Base64 for any
 * other value. Both public methods catch every failure, log it and return an empty string.
 */
package com.ixsazo.utils;

import android.util.Base64;

import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesUtils {

    public static String encrypt(String input) {
        try {
            return desEncrypt("KEY_HERE", input.getBytes("UTF-8"),8);
        } catch (Exception e) {
            LogUtils.logError("DES加密失败!");
        }
        return "";
    }

    public static String encryptWithType(String input, int encryptType) {
        try {
            return desEncrypt("KEY_HERE", input.getBytes("UTF-8"),encryptType);
        } catch (Exception e) {
            LogUtils.logError("DES加密失败!");
        }
        return "";
    }

    private static String desEncrypt(String keyStr, byte[] value,int encryptType) throws Exception {
        try {
            IvParameterSpec zeroIv = new IvParameterSpec("IV_VALUE".getBytes("UTF-8"));
            SecretKeySpec key = new SecretKeySpec(keyStr.getBytes(),"DES");
            // 创建密码器
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
            // 现在，获取数据并加密
            byte[] resultTemp = cipher.doFinal(value);
            LogUtils.logInfo("desBase64:  " + new String(Base64.encode(resultTemp,Base64.NO_WRAP)));
            LogUtils.logInfo("desURL:  " + URLEncoder.encode(new String(Base64.encode(resultTemp,Base64.NO_WRAP)),"GB2312"));
            // Type 64 returns the Base64 text as is. Type 8 or any other value also
            // percent-encodes it with UTF-8, so '+', '/' and '=' become %2B, %2F and %3D.
            return encryptType==64?new String(Base64.encode(resultTemp,Base64.NO_WRAP)):URLEncoder.encode(new String(Base64.encode(resultTemp,Base64.NO_WRAP)),"utf-8");
        } catch (Exception e) {
            throw new Exception(e);
        }
    }
}
