/*
 * Resets a password through the forgot-password screen without any login. Retrofit is pointed at
 * the rule's server, and the form is filled with a phone, a code and two passwords that differ.
 * The first tap must stop at the mismatch toast. After the second password is corrected, the tap
 * posts the form, the screen finishes and the server's DESC is shown as a toast.
 */
package com.dalrerio.oasmart.view.activity;

import android.widget.EditText;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.network.HttpUrlInterceptor;
import com.htt.framelibrary.network.RetrofitManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A forgotten password is reset with the phone's SMS code; the two new passwords must match. */
@RunWith(RobolectricTestRunner.class)
public class UserForgetPasswordActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void passwordIsResetWithThePhonesCode() throws Exception {
        // Unlike the tests that call loggedIn, this one initialises Retrofit with the rule's base
        // URL itself and gives the interceptor an empty string.
        RetrofitManager.initRetrofit(RuntimeEnvironment.getApplication(), server.baseUrl(), null, new HttpUrlInterceptor(""));
        server.reply("directUpdatePswdAction.action", "{\"SUCCESS\":true,\"DESC\":\"密码修改成功\"}");
        UserForgetPasswordActivity forget = Robolectric.buildActivity(UserForgetPasswordActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.et_user_phone)).setText("13800000000");
        ((EditText) forget.findViewById(R.id.et_phone_vcode)).setText("123456");
        ((EditText) forget.findViewById(R.id.et_user_password)).setText("abc123");
        ((EditText) forget.findViewById(R.id.et_user_password_again)).setText("abc12");

        forget.findViewById(R.id.btn_next_step).performClick();
        assertEquals("两次密码输入不一致", toastText());

        ((EditText) forget.findViewById(R.id.et_user_password_again)).setText("abc123");
        Thread.sleep(1100); // the button takes one tap a second
        forget.findViewById(R.id.btn_next_step).performClick();
        // Finishing is the sign that the reply arrived, so the toast is read only after it.
        runUntil(forget::isFinishing);
        assertEquals("密码修改成功", toastText());
        // Only the two ends of the body are pinned, so the pswd1 value and any fields between them
        // are not asserted and may change freely.
        assertTrue(server.bodies.get("directUpdatePswdAction.action").startsWith("loginname=13800000000&pswd1="));
        assertTrue(server.bodies.get("directUpdatePswdAction.action").endsWith("&authcode=123456"));
    }
}
