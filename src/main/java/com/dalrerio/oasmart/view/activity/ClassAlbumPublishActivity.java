/*
 * Lets the user write a class album post: text typed into an emoji edit box plus pictures chosen
 * in the media picker and shown in a previewer. The target group id comes from the launching
 * Intent and is passed to the presenter. The title bar's publish button closes the custom input
 * panel and sends the text to the presenter. getPublishImages exposes the picture paths, and the
 * loading-dialog and focus helpers let the presenter drive the screen.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.presenter.ClassAlbumPublishPresenter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.media.MediaPickerActivity;
import com.dalrerio.oasmart.view.publishview.PublishPicturePreviewer;
import com.dalrerio.oasmart.view.widget.CustomerEnjoyView;
import com.dalrerio.oasmart.view.widget.emoji.EmojiEditText;

import java.util.ArrayList;

/**
 * 班级相冊发表
 */
public class ClassAlbumPublishActivity extends BaseActivity<ClassAlbumPublishPresenter> {

    @BindView(R.id.edit_content)
    EmojiEditText etContent;

    @BindView(R.id.picture_preview)
    PublishPicturePreviewer publishPicturePreviewer;

    @BindView(R.id.enjoy_view)
    CustomerEnjoyView inputView;

    private LoadingDialog loadingDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_class_album_publish;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("发布班级相册");
        titleBar.setRightText("发布");
        // The presenter receives -1 when the Intent has no groupId extra.
        persenter.setGroupId(intent.getLongExtra("groupId", -1));
        initCommentInputView();
    }

    @Override
    public ClassAlbumPublishPresenter newPresenter() {
        return new ClassAlbumPublishPresenter();
    }

    /**
     * 设置事件监听
     */
    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.closeCommentInputView(etContent);
                persenter.publishClassAlbum(etContent.getText().toString());
            }
        });
    }


    private void initCommentInputView() {
        inputView.setEditexView(etContent, inputView);
        // Tapping the text box opens the custom input panel that setEditexView tied to it.
        etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.showCommentInputView(etContent);
            }
        });
    }

    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    public void editContentRequestFocus() {
        etContent.requestFocus();
    }

    public String[] getPublishImages() {
        return publishPicturePreviewer.getPaths();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the media picker request is handled; the items chosen,
        // stored under media_picker_result_list, go to the previewer.
        if (Activity.RESULT_OK == resultCode && MediaPickerActivity.REQUEST_MEDIA_PICKER == requestCode) {
            ArrayList list = data.getParcelableArrayListExtra("media_picker_result_list");
            publishPicturePreviewer.setMediaData(list);
        }
    }
}
