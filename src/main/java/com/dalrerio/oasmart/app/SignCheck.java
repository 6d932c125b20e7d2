package com.dalrerio.oasmart.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * 签名校验：比较已安装应用的签名证书SHA1指纹与服务端下发的指纹（形如 "AB:CD:...:EF"），
 * 不一致或读不到签名证书时校验不通过。
 */
public class SignCheck {

    private final Context context;
    private final String realCer;

    public SignCheck(Context context, String realCer) {
        this.context = context;
        this.realCer = realCer;
    }

    /**
     * 当前应用签名证书的SHA1指纹，大写十六进制、冒号分隔；读不到时返回null
     */
    public String getCertificateSHA1Fingerprint() {
        try {
            Signature signature = getSignature();
            if (signature == null) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signature.toByteArray());
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) {
                    builder.append(':');
                }
                builder.append(String.format(Locale.US, "%02X", digest[i] & 0xFF));
            }
            return builder.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 当前的签名证书（证书轮换过时取最新的一个）
     */
    @SuppressWarnings("deprecation")
    private Signature getSignature() throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        Signature[] signatures = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            if (info.signingInfo != null) {
                if (info.signingInfo.hasMultipleSigners()) {
                    signatures = info.signingInfo.getApkContentsSigners();
                } else {
                    Signature[] history = info.signingInfo.getSigningCertificateHistory();
                    return history == null || history.length == 0 ? null : history[history.length - 1];
                }
            }
        }
        if (signatures == null) {
            signatures = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
        }
        return signatures == null || signatures.length == 0 ? null : signatures[0];
    }

    /**
     * 签名证书指纹与服务端指纹一致时返回true
     */
    public boolean check() {
        if (TextUtils.isEmpty(realCer)) {
            return false;
        }
        String cer = getCertificateSHA1Fingerprint();
        return cer != null && cer.equalsIgnoreCase(realCer.trim());
    }
}
