/*
 * Opens LoginActivity against ServerRule, with RetrofitManager pointed at the rule's base URL, and
 * answers the requests the screen makes on its own. It then taps the login button three times,
 * filling one more input each time. Each tap must raise a new toast naming the first missing
 * input, in the order user name, password, agreement. No login request may reach the server.
 */
package com.dalrerio.oasmart.presenter;

import android.widget.EditText;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.network.HttpUrlInterceptor;
import com.dalrerio.oasmart.view.activity.LoginActivity;
import com.htt.framelibrary.network.RetrofitManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The login screen's input checks: what is missing is said, and nothing is sent until all is given. */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void incompleteInputIsRefusedWithoutARequest() throws Exception {
        // Retrofit is initialised before the activity is built, so the screen's own requests
        // already go to the rule's server.
        RetrofitManager.initRetrofit(RuntimeEnvironment.getApplication(), server.baseUrl(), null, new HttpUrlInterceptor(""));
        // what the screen asks for on its own is answered, so only the input checks speak
        server.reply("checkRegisterTimeAction.action", "{\"SUCCESS\":false}");
        server.reply("getTrustDomain.action", "{\"SUCCESS\":true}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText name = login.findViewById(R.id.et_username);
        EditText password = login.findViewById(R.id.et_password);

        // Both fields are empty, and the user name is reported first.
        tapLogin(login);
        assertEquals("请输入用户名", toastText());
        name.setText("teacher1");
        tapLogin(login);
        assertEquals("请输入密码", toastText());
        password.setText("123456");
        // the agreement box starts unchecked
        tapLogin(login);
        assertEquals("必须同意使用协议后才能登录", toastText());
        // The login action was never requested, so the input checks stop the call before any
        // network use.
        assertFalse(server.bodies.containsKey("loginMultipleApp.action"));
    }

    /**
     * Waits for a toast shown after the tap by comparing counts, so an earlier toast with the same
     * text cannot end the wait.
     */
    private void tapLogin(LoginActivity login) throws InterruptedException {
        Thread.sleep(1100); // the button takes one tap a second
        int shown = ShadowToast.shownToastCount();
        login.findViewById(R.id.btn_login).performClick();
        runUntil(() -> ShadowToast.shownToastCount() > shown);
    }
}
