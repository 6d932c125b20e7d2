/*
 * Checks DESCryptUtil's keyed encryption in both directions. Its own output must decrypt back to
 * the input. Text encrypted independently with the JDK's DES cipher under AppConfigInfo.ENCRYPTION
 * must decrypt too, which ties the utility to DES in ECB mode with PKCS5 padding and Base64 text.
 */
package com.dalrerio.oasmart.util;

import android.util.Base64;

import com.dalrerio.oasmart.app.AppConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class DESCryptUtilTest {

    /** A login signature ("phone:date") and a password come back unchanged after the round trip. */
    @Test
    public void roundTripAsTheLoginCodeUsesIt() throws Exception {
        // Covers plain ASCII and mixed Chinese and Latin text, so multi-byte UTF-8 must survive
        // the round trip.
        for (String plain : new String[]{"13800000000:2024-05-01", "密码Pass123"}) {
            String cipher = DESCryptUtil.encryptContentWithKey(plain);
            assertNotEquals(plain, cipher);
            // A line break would split a form field, so the Base64 output must come unwrapped.
            assertFalse("one line for a form field", cipher.contains("\n"));
            assertEquals(plain, DESCryptUtil.decryptContentWithKey(cipher));
        }
    }

    /** Pay parameters come from the server DES-encrypted under the app key and must read back. */
    @Test
    public void decryptsWhatTheServerEncrypts() throws Exception {
        // DESKeySpec takes only the first 8 bytes of the key's UTF-8 form as the DES key.
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(AppConfigInfo.ENCRYPTION.getBytes("UTF-8"))));
        // Base64.DEFAULT ends the text with a line break, so decryptContentWithKey must accept
        // that trailing newline.
        String fromServer = Base64.encodeToString(des.doFinal("wx0123456789abcdef".getBytes("UTF-8")), Base64.DEFAULT);
        assertEquals("wx0123456789abcdef", DESCryptUtil.decryptContentWithKey(fromServer));
    }
}
