/*
 * Decodes the Base64 key into a PKCS8 spec, builds an RSA private key from it, signs the UTF-8
 * bytes of the content and returns the signature as Base64 text.
 */
package com.dalrerio.oasmart.pay.alipay;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单信息的RSA签名（SHA1WithRSA，私钥为Base64编码的PKCS8格式）
 */
public class SignUtils {

    /**
     * 签名失败时返回null
     */
    public static String sign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            java.security.Signature signature = java.security.Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes(Charset.forName("UTF-8")));
            // NO_WRAP keeps the Base64 text on one line with no line breaks.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
