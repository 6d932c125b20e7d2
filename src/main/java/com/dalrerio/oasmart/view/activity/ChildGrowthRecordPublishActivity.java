/*
 * Screen for publishing a growth record from typed text and picked pictures. The title bar's right
 * button sends the text to the presenter, and the presenter calls back into this activity for the
 * image paths, the loading dialog and focus on the text field. Pictures come back from the media
 * picker through onActivityResult and are passed on to the previewer. The employee id from the
 * launching intent is stored on the presenter before any publish.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.presenter.ChildGrowthRecordPublishPresenter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.media.MediaPickerActivity;
import com.dalrerio.oasmart.view.publishview.PublishPicturePreviewer;

import java.util.ArrayList;

public class ChildGrowthRecordPublishActivity extends BaseActivity<ChildGrowthRecordPublishPresenter> {

    @BindView(R.id.edit_content)
    EditText etContent;
    @BindView(R.id.picture_preview)
    PublishPicturePreviewer publishPicturePreviewer;
    private LoadingDialog loadingDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_child_growth_record_publish;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("发布档案");
        titleBar.setRightText("发布");
        // Without an "empId" extra the presenter receives -1.
        persenter.setEmpId(intent.getLongExtra("empId", -1));
    }

    @Override
    public ChildGrowthRecordPublishPresenter newPresenter() {
        return new ChildGrowthRecordPublishPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the text as typed; an empty field gives an empty string.
                persenter.publishChildGrowthRecord(etContent.getText().toString());
            }
        });
    }

    /**
     * The dialog is created on first use and reused afterwards.
     */
    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.showLoadingDialog(message);
    }

    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never shown.
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * Lets the presenter move focus back to the text field.
     */
    public void editContentRequestFocus() {
        etContent.requestFocus();
    }

    public String[] getPublishImages() {
        // Paths of the pictures now held by the previewer.
        return publishPicturePreviewer.getPaths();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the media picker is handled; other results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == MediaPickerActivity.REQUEST_MEDIA_PICKER) {
                // The picked items are read from the "media_picker_result_list" extra.
                ArrayList mediaDataArrayList = data.getParcelableArrayListExtra("media_picker_result_list");
                publishPicturePreviewer.setMediaData(mediaDataArrayList);
            }
        }
    }
}
