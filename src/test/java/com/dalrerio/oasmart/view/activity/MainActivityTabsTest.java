package com.dalrerio.oasmart.view.activity;

import android.app.Application;
import android.view.View;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpUrlInterceptor;
import com.google.gson.Gson;
import com.htt.framelibrary.network.RetrofitManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static org.junit.Assert.assertEquals;

/** The main screen shares its layout with the older one: it shows its own tabs (a parent's without 管理) and not the older buttons. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTabsTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void parentSeesItsOwnTabsOnly() {
        Application app = RuntimeEnvironment.getApplication();
        RetrofitManager.initRetrofit(app, server.baseUrl(), null, new HttpUrlInterceptor(""));
        AppUserCacheInfo.saveUserInfo(new Gson().fromJson(
                "{\"ID\":30001,\"LOGINNAME\":\"parent1\",\"LOGINTYPE\":3,\"UNITID\":1001}", UserInfoEntity.class));
        // no menu bar from the server: the default tabs
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        runUntil(() -> main.findViewById(R.id.tab_home).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_profile).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tab_manage).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layout_old_tabs).getVisibility());
    }
}
