/*
 * Screen for choosing photos or videos, shown as a four-column grid with a folder dropdown under
 * the title. Callers open it through the static start helpers, which put the media type, the
 * already-selected list and an optional maximum count into the intent and start it for a result.
 * The presenter from newPresenter, held in persenter, handles that intent, loads the media and
 * receives item clicks and button actions. The public setters fill the grid and folder adapters
 * and update the Preview and Done buttons. A camera result adds the new photo to the selection and
 * returns at once.
 */
package com.dalrerio.oasmart.view.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.util.LocalMediaUtil;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.StatusBarUtil;
import com.dalrerio.oasmart.view.media.adapter.MediaPickerAdapter;
import com.dalrerio.oasmart.view.media.adapter.MediaPickerFolderAdapter;
import com.dalrerio.oasmart.view.media.model.MediaEntity;
import com.dalrerio.oasmart.view.media.model.MediaFolderEntity;
import com.dalrerio.oasmart.view.widget.OnClickRecyclerViewItemListener;
import com.dalrerio.oasmart.view.widget.SpaceGridItemDecoration;
import com.htt.framelibrary.log.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 照片/视频选择
 */
public class MediaPickerActivity extends BaseActivity<MediaPickerPresenter> implements OnClickRecyclerViewItemListener, View.OnClickListener {
    /**
     * 申请调用摄像头的请求码
     */
    public static final int REQUEST_TAKE_PHOTO = 1;
    /**
     * 视频选择的请求码
     */
    public static final int REQUEST_MEDIA_VIDEO_PICKER = REQUEST_TAKE_PHOTO + 1;
    /**
     * Intent extra keys written by the start helpers; MEDIA_PICKER_RESULT is the key of the list
     * placed in the result intent in onActivityResult.
     */
    public static final String MEDIA_PICKER_TYPE = "media_picker_type";
    public static final String MEDIA_PICKER_SELECTED_LIST = "media_picker_selected_list";
    public static final String MEDIA_PICKER_MAX_COUNT = "media_picker_max_count";
    public static final String MEDIA_PICKER_RESULT = "media_picker_result_list";
    /**
     * Request code used by each startMediaPicker overload; the caller's onActivityResult matches
     * on it.
     */
    public static final int REQUEST_MEDIA_PICKER = 4369;

    /**
     * This overload leaves MEDIA_PICKER_MAX_COUNT out of the intent.
     */
    public static void startMediaPicker(Activity activity, int mediaType, ArrayList<MediaEntity> mediaSelectedList) {
        Intent intent = new Intent(activity, MediaPickerActivity.class);
        intent.putExtra(MEDIA_PICKER_TYPE, mediaType);
        intent.putParcelableArrayListExtra(MEDIA_PICKER_SELECTED_LIST, mediaSelectedList);
        activity.startActivityForResult(intent, REQUEST_MEDIA_PICKER);
    }

    public static void startMediaPicker(Activity activity, int mediaType, int maxCount, ArrayList<MediaEntity> mediaSelectedList) {
        Intent intent = new Intent(activity, MediaPickerActivity.class);
        intent.putExtra(MEDIA_PICKER_TYPE, mediaType);
        intent.putParcelableArrayListExtra(MEDIA_PICKER_SELECTED_LIST, mediaSelectedList);
        intent.putExtra(MEDIA_PICKER_MAX_COUNT, maxCount);
        activity.startActivityForResult(intent, REQUEST_MEDIA_PICKER);
    }

    /**
     * Same extras as the counted startMediaPicker, but the result is delivered with request code
     * REQUEST_MEDIA_VIDEO_PICKER instead of REQUEST_MEDIA_PICKER.
     */
    public static void startMediaVideoPicker(Activity activity, int mediaType, int maxCount, ArrayList<MediaEntity> mediaSelectedList) {
        Intent intent = new Intent(activity, MediaPickerActivity.class);
        intent.putExtra(MEDIA_PICKER_TYPE, mediaType);
        intent.putParcelableArrayListExtra(MEDIA_PICKER_SELECTED_LIST, mediaSelectedList);
        intent.putExtra(MEDIA_PICKER_MAX_COUNT, maxCount);
        activity.startActivityForResult(intent, REQUEST_MEDIA_VIDEO_PICKER);
    }

    /**
     * The fragment must be attached, because its activity is the intent's context. Starting from
     * the fragment delivers the result to the fragment's onActivityResult.
     */
    public static void startMediaPicker(Fragment fragment, int mediaType, int maxCount, ArrayList<MediaEntity> mediaSelectedList) {
        Intent intent = new Intent(fragment.getActivity(), MediaPickerActivity.class);
        intent.putExtra(MEDIA_PICKER_TYPE, mediaType);
        intent.putParcelableArrayListExtra(MEDIA_PICKER_SELECTED_LIST, mediaSelectedList);
        intent.putExtra(MEDIA_PICKER_MAX_COUNT, maxCount);
        fragment.startActivityForResult(intent, REQUEST_MEDIA_PICKER);
    }

    /**
     * Set by MediaPickerActivity_ViewBinding from the layout and reset to null when it unbinds.
     */
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.iv_title_select)
    ImageView ivTitleSelect;
    @BindView(R.id.btn_title_select)
    Button btnTitleSelect;
    @BindView(R.id.rv_media)
    RecyclerView rvMedia;
    @BindView(R.id.btn_preview)
    Button btnPreview;
    @BindView(R.id.btn_done)
    Button btnDone;
    @BindView(R.id.layout_back)
    View layoutBack;

    /**
     * 媒体列表适配器
     */
    private MediaPickerAdapter mediaAdapter;
    /**
     * 媒体文件夹列表
     */
    private MediaPickerFolderPopupWindow mFolderPopupWindow;
    /**
     * 媒体文件夹列表适配器
     */
    private MediaPickerFolderAdapter mediaFolderAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_media_picker;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // handleIntent runs before initMediaRecyclerView, which reads isHasCamera and getMediaType
        // from the presenter. startMediaLoad runs last, after mediaAdapter and mediaFolderAdapter
        // exist, because addMediasToAdapter and setMediaFolderList dereference them.
        initStatusBar();
        persenter.handleIntent(intent);
        initMediaRecyclerView();
        persenter.startLoadMedia();
    }

    @Override
    public MediaPickerPresenter newPresenter() {
        return new MediaPickerPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // All four click targets go through RxClickUtil to this activity's onClick.
        RxClickUtil.handleViewClick(btnDone, this);
        RxClickUtil.handleViewClick(btnPreview, this);
        RxClickUtil.handleViewClick(btnTitleSelect, this);
        RxClickUtil.handleViewClick(layoutBack, this);
    }

    private void initStatusBar() {
        // On KitKat and later, the statusBar spacer view gets the status bar's height as a
        // full-width LinearLayout child.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int height = StatusBarUtil.getStatusBarHeight(this);
            statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
    }

    /**
     * 初始化媒体列表
     */
    private void initMediaRecyclerView() {
        // Builds a four-column grid with 1 dp spacing. The folder adapter is created here but is
        // attached to the popup only when the popup is first built.
        rvMedia.setLayoutManager(new GridLayoutManager(this, 4));
        rvMedia.addItemDecoration(new SpaceGridItemDecoration(SizeUtils.dp2px(1)));
        mediaAdapter = new MediaPickerAdapter(persenter.isHasCamera(), persenter.getMediaType());
        mediaAdapter.setOnClickItemListener(this);
        rvMedia.setAdapter(mediaAdapter);
        mediaFolderAdapter = new MediaPickerFolderAdapter();
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setMediaPickerTitle(String title) {
        btnTitleSelect.setText(title);
    }

    /**
     * 不显示预览按钮
     */
    public void hidePreviewButton() {
        btnPreview.setVisibility(View.GONE);
    }

    /**
     * 设置媒体列表并刷新适配器
     *
     * @param mediaList
     */
    public void addMediasToAdapter(List<MediaEntity> mediaList) {
        // A null or empty list is ignored, so the grid keeps its previous items rather than being
        // cleared.
        if (mediaList != null && !mediaList.isEmpty()) {
            mediaAdapter.setMediaList(mediaList);
        }
    }

    /**
     * 设置媒体文件夹
     *
     * @param mediaFolderList
     */
    public void setMediaFolderList(List<MediaFolderEntity> mediaFolderList) {
        // As with media, a null or empty folder list leaves the folder adapter unchanged.
        if (mediaFolderList != null && !mediaFolderList.isEmpty()) {
            mediaFolderAdapter.setMediaFolder(mediaFolderList);
        }
    }

    /**
     * 设置选中数据
     *
     * @param selectedSize
     */
    public void setSelectedSize(int selectedSize) {
        // With a selection, both buttons are enabled and Done shows the count; for example, 3
        // gives 完成(3). With 0 or less, both are disabled and Done shows plain 完成.
        if (selectedSize > 0) {
            btnPreview.setEnabled(true);
            btnDone.setEnabled(true);
            btnDone.setText(String.format("%s(%s)", "完成", selectedSize));
        } else {
            btnPreview.setEnabled(false);
            btnDone.setEnabled(false);
            btnDone.setText("完成");
        }
    }

    public MediaPickerAdapter getMediaAdapter() {
        return mediaAdapter;
    }

    @Override
    public void onClickItem(int position) {
        // Selection state is kept in the presenter; this method only forwards the clicked adapter
        // position.
        persenter.handleMediaSelected(position);
    }

    /**
     * 展示意文件夹列表
     */
    protected void showPopupFolderList() {
        // The popup is built once and reused. Choosing a folder loads its media, scrolls to the
        // top, dismisses the popup and sets the title to the folder name. Showing and dismissing
        // the popup flip the arrow icon.
        if (mFolderPopupWindow == null) {
            mFolderPopupWindow = new MediaPickerFolderPopupWindow(this, new MediaPickerFolderPopupWindow.Callback() {
                @Override
                public void onSelect(MediaPickerFolderPopupWindow popupWindow, MediaFolderEntity folderEntity) {
                    MediaPickerActivity.this.addMediasToAdapter(folderEntity.getMediaList());
                    MediaPickerActivity.this.rvMedia.scrollToPosition(0);
                    popupWindow.dismiss();
                    btnTitleSelect.setText(folderEntity.getFolderName());
                }

                @Override
                public void onDismiss() {
                    ivTitleSelect.setImageResource(R.mipmap.ic_arrow_down);
                }

                @Override
                public void onShow() {
                    ivTitleSelect.setImageResource(R.mipmap.ic_arrow_up);
                }
            });
            mFolderPopupWindow.setAdapter(mediaFolderAdapter);
        }
        // The popup opens below the back layout each time.
        mFolderPopupWindow.showAsDropDown(layoutBack);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_back: {
                // Back finishes without calling setResult, so the caller receives RESULT_CANCELED.
                finish();
                break;
            }
            case R.id.btn_title_select: {
                showPopupFolderList();
                break;
            }
            case R.id.btn_preview: {
                // 预览照片
                persenter.previewSelectedPhoto();
                break;
            }
            case R.id.btn_done: {
                //确定并返回
                persenter.selectDone();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        KLog.i("拍照回调...");
        // A camera result is accepted only when the presenter holds a photo file name; the file is
        // expected under LocalMediaUtil.getCameraPath().
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_TAKE_PHOTO
                && !TextUtils.isEmpty(persenter.getTakePhotoName())) {
            KLog.i("发布文件扫描广播...");
            // 通知媒体库扫描拍照后生成的文件
            Uri uri = Uri.fromFile(new File(LocalMediaUtil.getCameraPath(), persenter.getTakePhotoName()));
            KLog.i("localUri:" + uri.getPath());
            // The scan broadcast asks the system media scanner to index the new file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            Intent result = new Intent();
            ArrayList<MediaEntity> mediaList = new ArrayList<>();
            // The result list holds the existing selection plus the new photo, which is marked
            // selected with media type 1. The picker then returns RESULT_OK and closes without the
            // user pressing Done.
            if (persenter.getSelectedMediaList() != null && !persenter.getSelectedMediaList().isEmpty()) {
                mediaList.addAll(persenter.getSelectedMediaList());
            }
            MediaEntity mediaEntity = new MediaEntity();
            mediaEntity.setMediaType(1);
            mediaEntity.setSelected(true);
            mediaEntity.setMediaPath(uri.getPath());
            mediaList.add(mediaEntity);
            result.putExtra(MEDIA_PICKER_RESULT, mediaList);
            setResult(RESULT_OK, result);
            finish();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 21845) {
            // 录制视频返回
            KLog.i("发布文件扫描广播...");
            // For this request code, the returned intent must be non-null and carry a file path
            // under video_data. The path is stored in the presenter and scanned, but the activity
            // stays open.
            String selectedVideoData = data.getStringExtra("video_data");
            persenter.setRecordVideoPath(selectedVideoData);
            Uri uri = Uri.fromFile(new File(selectedVideoData));
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
    }
}
