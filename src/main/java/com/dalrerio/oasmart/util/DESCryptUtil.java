/*
 * Encrypts and decrypts strings with DES in ECB mode with PKCS5 padding, carrying the ciphertext
 * as Base64 text. The pair bound to the app key wraps any failure, such as bad Base64, a wrong key
 * or bad padding, in an unchecked IllegalStateException. encrypt and decrypt instead leave the
 * checked exceptions to their callers.
 */
package com.dalrerio.oasmart.util;

import android.util.Base64;

import com.dalrerio.oasmart.app.AppConfigInfo;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密，与服务端交换密码、校验串和支付参数时使用，密钥为AppConfigInfo.ENCRYPTION。
 * 密文为Base64字符串。
 */
public class DESCryptUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 用应用密钥加密
     */
    public static String encryptContentWithKey(String content) {
        try {
            return encrypt(content, AppConfigInfo.ENCRYPTION);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 用应用密钥解密
     */
    public static String decryptContentWithKey(String content) {
        try {
            return decrypt(content, AppConfigInfo.ENCRYPTION);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
        // NO_WRAP keeps the Base64 on one line with no trailing newline; decrypt decodes with
        // DEFAULT, which also accepts wrapped input.
        return Base64.encodeToString(cipher.doFinal(content.getBytes(UTF_8)), Base64.NO_WRAP);
    }

    public static String decrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
        return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), UTF_8);
    }

    /**
     * DESKeySpec needs at least 8 bytes after UTF-8 encoding and throws InvalidKeyException for a
     * shorter key.
     */
    private static SecretKey secretKey(String key) throws Exception {
        // DES只使用密钥的前8个字节
        return SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(UTF_8)));
    }
}
