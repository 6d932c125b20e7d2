/*
 * Opens the study records while the server refuses them. Checks that a fixed failure message
 * appears as a toast and that the title bar's progress spinner is hidden afterwards.
 */
package com.dalrerio.oasmart.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.application.GloabApplication;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.ServerRule;
import com.dalrerio.oasmart.vo.UserInfo;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.dalrerio.oasmart.ServerRule.runUntil;
import static com.dalrerio.oasmart.ServerRule.toastShown;
import static org.junit.Assert.assertEquals;

/** The older study records (勤学记录), opened from the older 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class LearnRecordActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void refusedRecordsStopTheTitleBarsProgress() {
        GloabApplication app = (GloabApplication) RuntimeEnvironment.getApplication();
        app.setLocalCurrentUser(new Gson().fromJson("{\"ID\":30001,\"LOGINNAME\":\"parent1\",\"LOGINTYPE\":3,\"UNITID\":1001}", UserInfo.class));
        // The records request is refused.
        server.reply("loadFireFlyOrderRecordAction.action", "{\"SUCCESS\":false,\"DESC\":\"\"}");
        LearnRecordActivity records = Robolectric.buildActivity(LearnRecordActivity.class).setup().get();
        // The toast uses the screen's own wording rather than DESC.
        runUntil(() -> toastShown("获取萤窗在线数据失败"));

        ViewGroup bar = records.findViewById(R.id.actionBar);
        ProgressBar progress = null;
        // Scans every child of the title bar and keeps the last ProgressBar found.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ProgressBar) progress = (ProgressBar) bar.getChildAt(i);
        }
        // The spinner must be GONE, not just invisible: its progress stopped once the refusal
        // arrived.
        assertEquals(View.GONE, progress.getVisibility());
    }
}
