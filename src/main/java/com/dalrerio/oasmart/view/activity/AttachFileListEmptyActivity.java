/*
 * Shows a fixed layout titled "附件详情" and does nothing else: it has no presenter, no event bus
 * subscription and no listeners.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;

public class AttachFileListEmptyActivity extends BaseActivity {
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_attach_file_list_empty;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * Starts the screen with no extras, since initViewData reads nothing from the intent.
     */
    public static void startAttachFileListEmptyActivity(Context mContext) {
        Intent intent = new Intent(mContext, AttachFileListEmptyActivity.class);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("附件详情");

    }

    /**
     * Left empty and without a super call, so nothing from the base implementation runs for this
     * screen.
     */
    @Override
    public void setEventListener() {

    }
}
