/*
 * Checks SignCheck, which compares an expected certificate fingerprint with the one the package
 * manager reports for the app. The test writes a known certificate into Robolectric's package info
 * and computes its SHA-1 fingerprint in the same colon-separated form. Only that value may pass,
 * in either letter case, and with no signatures recorded every key fails.
 */
package com.dalrerio.oasmart.app;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignCheckTest {

    /**
     * A well-formed colon-separated fingerprint that differs from the digest of the test
     * certificate, so it must always be refused.
     */
    private static final String OTHER_KEY = "00:11:22:33:44:55:66:77:88:99:AA:BB:CC:DD:EE:FF:00:11:22:33";

    /** Startup goes on only with the fingerprint of the installed certificate; any other key is refused. */
    @Test
    public void acceptsOnlyTheInstalledCertificate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        byte[] cert = "test certificate".getBytes("UTF-8");
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // signingInfo is cleared so that the only certificate left to find is the one set in
        // signatures.
        info.signingInfo = null;
        info.signatures = new Signature[]{new Signature(cert)};

        assertFalse(new SignCheck(app, OTHER_KEY).check());
        assertTrue(new SignCheck(app, fingerprint(cert)).check());
        // Lower-case hex passes too, so the comparison ignores letter case.
        assertTrue(new SignCheck(app, fingerprint(cert).toLowerCase()).check());
    }

    /** Without a readable certificate no key passes. */
    @Test
    public void refusesWhenNoCertificateCanBeRead() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signingInfo = null;
        // Both certificate sources are empty, so SignCheck has nothing to hash and no key may
        // match.
        info.signatures = null;

        assertFalse(new SignCheck(app, OTHER_KEY).check());
        assertFalse(new SignCheck(app, "").check());
    }

    /**
     * Formats the SHA-1 digest as upper-case hex pairs joined by colons, with no colon before the
     * first pair. For example, bytes 0x0A and 0xFF give "0A:FF". The mask b & 0xFF turns the
     * signed byte -1 into 255, so %02X prints FF rather than a sign-extended value.
     */
    private static String fingerprint(byte[] cert) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA1").digest(cert)) {
            sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
