/*
 * Screen for writing a new sunshine service entry with a title, body text and pictures. Tapping
 * the title bar's right action hands the title and content to the presenter. The activity exposes
 * requestFocus, getPublishImages and the loading dialog methods for outside use. The picture
 * previewer is filled from results returned by the media picker.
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
import com.dalrerio.oasmart.presenter.SunshineServicePublishPresenter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.media.MediaPickerActivity;
import com.dalrerio.oasmart.view.publishview.PublishPicturePreviewer;

import java.util.ArrayList;

/**
 * 发布阳光服务：标题、内容和图片
 */
public class SunshineServicePublishActivity extends BaseActivity<SunshineServicePublishPresenter> {

    @BindView(R.id.edit_title)
    EditText etTitle;
    @BindView(R.id.edit_content)
    EditText etContent;
    @BindView(R.id.picture_preview)
    PublishPicturePreviewer publishPicturePreviewer;
    private LoadingDialog loadingDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_sunshine_service_publish;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("发布阳光服务");
        titleBar.setRightText("发布");
    }

    @Override
    public SunshineServicePublishPresenter newPresenter() {
        return new SunshineServicePublishPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is trimmed, but the content is passed exactly as typed, including
                // leading and trailing spaces and line breaks.
                persenter.publishSunshineService(etTitle.getText().toString().trim(), etContent.getText().toString());
            }
        });
    }

    /**
     * Only the two edit field ids are handled; any other id is ignored.
     */
    public void requestFocus(int viewId) {
        if (viewId == R.id.edit_title) {
            etTitle.requestFocus();
        } else if (viewId == R.id.edit_content) {
            etContent.requestFocus();
        }
    }

    /**
     * Creates the dialog on first use and reuses it after that.
     */
    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(message);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * The paths come straight from the previewer and reflect the pictures it currently holds.
     */
    public String[] getPublishImages() {
        return publishPicturePreviewer.getPaths();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the media picker request is handled; cancelled or other
        // results leave the previewer unchanged.
        if (resultCode == RESULT_OK && requestCode == MediaPickerActivity.REQUEST_MEDIA_PICKER) {
            // The picked media list is read from this extra key and handed to the previewer
            // unchanged.
            ArrayList mediaDataArrayList = data.getParcelableArrayListExtra("media_picker_result_list");
            publishPicturePreviewer.setMediaData(mediaDataArrayList);
        }
    }
}
