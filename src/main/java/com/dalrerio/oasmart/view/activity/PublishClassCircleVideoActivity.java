/*
 * Screen for publishing a class-circle video post: the user writes text in an emoji input panel,
 * picks a circle type from a spinner, records or picks one video, and keeps a swipe-to-remove list
 * of linked users. Video paths, preview and the final publish go through the presenter, which also
 * uses the public methods here to fill the spinner and user list and to show the loading and
 * progress dialogs. Recorded or picked videos come back through onActivityResult, while extra
 * linked users arrive as a UserEvent on the main thread. kindid holds the chosen type and is sent
 * with the text on publish.
 */
package com.dalrerio.oasmart.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.ClassListTypeEntity;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.PublishClassCircleVideoPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.util.utils.PermissionHelper;
import com.dalrerio.oasmart.view.adapter.ClassSpinnerAdapter;
import com.dalrerio.oasmart.view.adapter.LinkUserSelectedAdapter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.dialog.VideoSelectDialog;
import com.dalrerio.oasmart.view.media.MediaPickerActivity;
import com.dalrerio.oasmart.view.media.model.MediaEntity;
import com.dalrerio.oasmart.view.widget.CustomerEnjoyView;
import com.dalrerio.oasmart.view.widget.emoji.EmojiEditText;
import com.dalrerio.oasmart.view.widget.swipelistview.SwipeDismissListViewTouchListener;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.maning.mndialoglibrary.MProgressDialog;
import com.tencent.liteavsdk.record.VideoRecordActivity;
import com.tencent.liteavsdk.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布班级圈视频
 */
public class PublishClassCircleVideoActivity extends BaseActivity<PublishClassCircleVideoPresenter> implements View.OnClickListener, SwipeDismissListViewTouchListener.DismissCallbacks, VideoSelectDialog.OnSelectVideoListener {

    @BindView(R.id.select_video)
    ImageView selectVideo;
    @BindView(R.id.tip)
    TextView tvTip;
    @BindView(R.id.lv_link_user)
    ListView lvLinkUser;
    @BindView(R.id.layout_video)
    FrameLayout layoutVideo;
    @BindView(R.id.video_img)
    ImageView ivVideoThumb;
    @BindView(R.id.delet_btn)
    ImageView ivDelete;
    @BindView(R.id.spinner_subject)
    MaterialSpinner typeSpinner;
    @BindView(R.id.enjoy_view)
    CustomerEnjoyView inputView;
    @BindView(R.id.edit_content)
    EmojiEditText etContent;


    /**
     * Stays null until the first type list arrives; the spinner listener checks it, so a selection
     * made before then leaves kindid unchanged.
     */
    ClassSpinnerAdapter classAdapter;
    private LinkUserSelectedAdapter selectedAdapter;
    private LoadingDialog loadingDialog;

    //选择视频对话框
    private VideoSelectDialog videoSelectDialog = null;
    private MProgressDialog progressDialog = null;
    /**
     * Id of the selected circle type sent with the post; it is 0 until setClassCircleTypeList or a
     * spinner selection sets it.
     */
    private long kindid;
    /**
     * True after the user chose recording, false after choosing the gallery; it is set before the
     * permission check, so it stays true even when permissions are denied.
     */
    boolean currentIsRecordVideo = false;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_publish_video_class_circle;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("视频圈子");
        titleBar.setRightText("发布");
        initSpinner();

        // Rows are swiped out through onDismiss, and canDismiss lets every row be swiped.
        SwipeDismissListViewTouchListener swipe = new SwipeDismissListViewTouchListener(lvLinkUser, this);
        lvLinkUser.setOnTouchListener(swipe);
        lvLinkUser.setOnScrollListener(swipe.makeScrollListener());
        selectedAdapter = new LinkUserSelectedAdapter();
        lvLinkUser.setAdapter(selectedAdapter);

        persenter.getCircleLinkUser();
        persenter.getCircleTypeList();//获取视频圈子类型
        inputView.setEditexView(etContent, inputView);
        etContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.showCommentInputView(etContent);

            }
        });
        // While the text can scroll vertically, the parent is asked not to intercept, so a drag
        // scrolls the text instead of the page; ACTION_UP releases that lock, and returning false
        // keeps the normal focus, cursor and click handling.
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.edit_content) {
                    boolean canVerticalScroll = UIUtils.canVerticalScrollEmojiEdit(etContent);
                    if (canVerticalScroll) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                    }

                    // Masking with ACTION_MASK drops the pointer-index bits, so the comparison
                    // also holds in multi-touch events.
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

    }

    private void initSpinner() {
        typeSpinner.setGravity(Gravity.CENTER);
        typeSpinner.setBackgroundResource(R.drawable.bg_spinner_gray);
        typeSpinner.setTextColor(getResources().getColor(R.color.colorText));
        typeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                if (classAdapter != null) {
                    // Reads the index from the spinner rather than from the callback's position,
                    // so kindid follows the adapter entry at the spinner's current index.
                    ClassEntity subjectEntity = classAdapter.getItemEntity(typeSpinner.getSelectedIndex());
                    kindid = subjectEntity.getKindid();
                }
            }
        });
    }

    @Override
    public PublishClassCircleVideoPresenter newPresenter() {
        return new PublishClassCircleVideoPresenter();
    }


    @Override
    public boolean isBindEventBus() {
        return true;
    }

    /**
     * Reports which video source was chosen last, as set by onRecordVideo and onSelectVideo.
     */
    public boolean getCurrentIsRecordVideo() {
        return currentIsRecordVideo;
    }

    @Override
    public boolean canDismiss(int position) {
        return true;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(selectVideo, this);
        // ll_select has no bound field, so it is looked up by id here.
        RxClickUtil.handleViewClick(findViewById(R.id.ll_select), this);
        RxClickUtil.handleViewClick(ivDelete, this);
        RxClickUtil.handleViewClick(layoutVideo, this);
        titleBar.setOnClickRightListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_video://选择视频
                showVideoSelectDialog();
                break;

            case R.id.delet_btn://删除视频
                // Clearing both paths to empty strings and swapping the views back returns the
                // screen to its no-video state; the separately stored path from setVideoThubmNew
                // is not cleared here.
                persenter.setVideoPath("");
                persenter.setVideoThumbPath("");
                layoutVideo.setVisibility(View.GONE);
                selectVideo.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_select:
                // Started without a request code, so nothing returns to onActivityResult; within
                // this class, linked users chosen elsewhere are added by handleSelectLinkEvent.
                Intent intent = new Intent(PublishClassCircleVideoActivity.this, PublishSelectLinkUserActivity.class);
                intent.putExtra("publish_type", 12);
                ActivityUtils.startActivity(intent);
                break;
            case R.id.layout_video://预览视频
                persenter.previewVideo();
                break;
            case R.id.layout_right_menu://发布视频
                // The input panel is closed before the text is read and sent together with the
                // current kindid.
                inputView.closeCommentInputView(etContent);
                persenter.publishClassCircleVideo(etContent.getText().toString(), kindid);
                break;
        }
    }

    @Override
    public void onDismiss(ListView listView, int[] reverseSortedPositions) {
        // Positions arrive highest first, so removing one row never shifts the index of rows still
        // to be removed; after each removal the hint is hidden if the list is empty and shown
        // otherwise.
        for (int position : reverseSortedPositions) {
            LinkUserEntity linkUserEntity = (LinkUserEntity) selectedAdapter.getItem(position);
            selectedAdapter.remove(linkUserEntity);
            if (selectedAdapter.getCount() == 0) {
                if (tvTip.getVisibility() != View.GONE) {
                    tvTip.setVisibility(View.GONE);
                }
            } else {
                if (tvTip.getVisibility() != View.VISIBLE) {
                    tvTip.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Runs on the main thread because it touches the adapter and views; only the
     * "event_select_link_user" action is handled, and its data is cast unchecked to a list of
     * LinkUserEntity that is appended to the current selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent event) {
        if ("event_select_link_user".equals(event.getAction())) {
            if (event.getData() != null) {
                List<LinkUserEntity> linkUserList = (List<LinkUserEntity>) event.getData();
                if (!linkUserList.isEmpty()) {
                    KLog.i("linkUserList:" + linkUserList.size());
                    selectedAdapter.addLinkUserSelectedList(linkUserList);
                    tvTip.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Both branches act only on RESULT_OK: the video goes to the presenter, the preview frame
     * replaces the add button, and the preview image falls back to the video path itself when no
     * cover path is given.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == VideoRecordActivity.REQUEST_VIDEO_RECORD) {//录制视频
                String videoPath = data.getStringExtra("video_data");
                String videoThumbPath = data.getStringExtra("video_cover_data");
                KLog.i("videoPath:" + videoPath);
                KLog.i("videoThumbPath:" + videoThumbPath);

                if (!TextUtils.isEmpty(videoPath)) {
                    layoutVideo.setVisibility(View.VISIBLE);
                    selectVideo.setVisibility(View.GONE);
                    persenter.setVideoPath(videoPath);
                    persenter.setVideoThumbPath(videoThumbPath);
                    String thumbPath = TextUtils.isEmpty(videoThumbPath) ? videoPath : videoThumbPath;
                    // A second thumbnail path, derived from the video path by
                    // UIUtils.getPicturePath, is stored apart from the cover path.
                    String videoThubmNew = UIUtils.getPicturePath(videoPath);
                    persenter.setVideoThubmNew(videoThubmNew);
                    GlideImageLoader.loadImage(Glide.with(this), thumbPath, R.color.colorLine, ivVideoThumb);
                }
            } else if (requestCode == MediaPickerActivity.REQUEST_MEDIA_PICKER) {//选择视频
                ArrayList<MediaEntity> selectList = data.getParcelableArrayListExtra("media_picker_result_list");
                if (selectList != null && !selectList.isEmpty()) {
                    // Only the first picked item is used, even if the list holds more.
                    MediaEntity mediaEntity = selectList.get(0);
                    persenter.setVideoPath(mediaEntity.getMediaPath());
                    persenter.setVideoThumbPath(mediaEntity.getThumbPath());
                    layoutVideo.setVisibility(View.VISIBLE);
                    selectVideo.setVisibility(View.GONE);

                    String mediaThumbPath = mediaEntity.getThumbPath();
                    String thumbPath = TextUtils.isEmpty(mediaThumbPath) ? mediaEntity.getMediaPath() : mediaThumbPath;
                    String videoThubmNew = UIUtils.getPicturePath(mediaEntity.getMediaPath());
                    persenter.setVideoThubmNew(videoThubmNew);
                    Log.v("Tony", "videoThubmPath" + videoThubmNew);

                    GlideImageLoader.loadImage(Glide.with(this), thumbPath, R.color.colorLine, ivVideoThumb);
                }
            }

        }
    }

    /**
     * 选择视频
     */
    private void showVideoSelectDialog() {
        // The dialog is built once and reused, with this activity receiving the record or pick
        // choice.
        if (videoSelectDialog == null) {
            videoSelectDialog = new VideoSelectDialog(this);
            videoSelectDialog.setOnSelectVideoListener(this);
        }
        videoSelectDialog.show();
    }

    @Override
    public void onRecordVideo() {
        currentIsRecordVideo = true;
        PermissionHelper.checkPermissions(this, new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                // Recording starts only after both camera and microphone permissions are granted;
                // on denial nothing happens, so the choice has no effect.
                VideoRecordActivity.startVideoRecordActivity(PublishClassCircleVideoActivity.this, AppConfigInfo.APP_VIDEO_DIR_PATH);
            }

            @Override
            public void doAfterDenied(String... permission) {

            }
        }, "录制视频，我们需要使用摄像头及录制音频权限", "没有打开摄像头及录制音频的权限, 您需要去设置中开启摄像头及录制音频的权限.", Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public void onSelectVideo() {
        currentIsRecordVideo = false;
        MediaPickerActivity.startMediaPicker(this, 1, 1, null);
    }

    public void contentEditRequestFocus() {
        etContent.requestFocus();
    }

    public List<LinkUserEntity> getSelectedLinkUserList() {
        return selectedAdapter.getLinkList();
    }

    /**
     * One LoadingDialog is created lazily and reused, so repeated calls only change the message.
     */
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

    /**
     * 显示上传的进度条
     */

    public void showProgressDialog() {
        // Built once on first use; setProgressDialog and dismissProgressDialog do nothing before
        // this has run.
        if (progressDialog == null) {
            progressDialog = new MProgressDialog.Builder(this)
                    .setProgressColor(Color.parseColor("#0cc891"))
                    .setProgressRimColor(Color.parseColor("#a9a9a9"))
                    .setProgressRimWidth(ToolUtil.dip2px(this, 1))
                    .build();
        }
        progressDialog.showWithProgress();
    }

    /**
     * 隐藏进度条
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void setProgressDialog(float progress) {
        if (progressDialog != null) {
            // progress is a fraction: 0.456 gives (int) 45.6 = 45, so the label ends in 45%.
            progressDialog.setDialogProgress(progress, "压缩视频中：" + (int) (progress * 100) + "%");
        }
    }

    /**
     * Appends the returned users to any already in the adapter; an empty list leaves the adapter
     * and the hint unchanged.
     */
    public void getLinkUser(LinkUserEntity.ResponseEntity responseEntity) {
        List<LinkUserEntity> list = responseEntity.getLIST();
        if (!UIUtils.isListEmpty(list)) {
            KLog.i("linkUserList:" + list.size());
            selectedAdapter.addLinkUserSelectedList(list);
            tvTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps each type to a ClassEntity with its name and id. With exactly one type the dropdown
     * icon is removed, since there is nothing to choose. The adapter is created once; later lists
     * reset the selection to index 0 before swapping data. kindid is set straight to the first
     * type, so publishing has a type even if the spinner is never touched. An empty list changes
     * nothing.
     */
    public void setClassCircleTypeList(List<ClassListTypeEntity.LISTBean> data) {
        List<ClassEntity> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ClassEntity entity = new ClassEntity();
            entity.setGNAME(data.get(i).getName());
            entity.setKindid(data.get(i).getId());
            list.add(entity);
        }

        if (!UIUtils.isListEmpty(list)) {
            KLog.i("list_size:" + list.size());
            if (data.size() == 1) {
                typeSpinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            if (classAdapter == null) {
                classAdapter = new ClassSpinnerAdapter(this, list);
                typeSpinner.setAdapter(classAdapter);
            } else {
                typeSpinner.setSelectedIndex(0);
                classAdapter.setDataList(list);
            }
            kindid = list.get(0).getKindid();
        }

    }

    /**
     * 获取手机当前系统语言
     */
    public static Locale getSystemLocale(Configuration config) {
        // Uses the locale-list API available from Android 7.0 (API 24); the first entry is the
        // primary locale.
        return config.getLocales().get(0);
    }

    /**
     * Reads the single locale field used on Android versions before the locale list.
     */
    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }
}
