/*
 * Shows a file inside a Tencent TBS reader view that fills the content area, taking the file path
 * from the filepath intent extra. The TBS configuration is set up before the reader view is
 * created, the file opens only when a path is given, and the reader is stopped when the activity
 * is destroyed.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.TbsHandler;
import com.dalrerio.oasmart.base.BaseActivity;
import com.htt.framelibrary.log.KLog;
import com.tencent.smtt.sdk.TbsReaderView;

public class PreviewsFileActivity extends BaseActivity implements TbsReaderView.ReaderCallback {
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    TbsReaderView mTbsReaderView;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("附件预览");
        TbsHandler.getInstance().initConfig(this);
        initData();
    }

    private void initData() {
        // This activity serves as both the reader's host context and its callback.
        mTbsReaderView = new TbsReaderView(this, this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        rlContent.addView(mTbsReaderView, params);

        String filepath = getIntent().getStringExtra("filepath");
        KLog.i("filepath" + filepath);
        // A null or empty path leaves the reader blank instead of trying to open a file.
        if (!TextUtils.isEmpty(filepath)) {
            TbsHandler.getInstance().displayFile(this, filepath, mTbsReaderView);
        }
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {
        // Callback actions are only logged; nothing else reacts to them.
        KLog.i("integer" + integer + "o" + o + "o1" + o1);
    }


    @Override
    public Object newPresenter() {
        // No presenter: this screen calls the TBS helper directly.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.d("FileDisplayActivity-->onDestroy");
        // Guarded because the field is set only in initData.
        if (null != mTbsReaderView) {
            mTbsReaderView.onStop();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.previews_file;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
