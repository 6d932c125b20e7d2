/*
 * Drives a picker screen that lists device images or videos from MediaStore and tracks which of
 * them the user has selected. handleIntent must run first: it reads the media type, the maximum
 * count and any preselected items, and creates the selected list that every other method uses.
 * startLoadMedia asks for permissions and then starts a loader whose id is the media type.
 * onLoadFinished scans the cursor on a worker thread, builds entities and per-directory folders,
 * and posts them to the view on the UI thread. Taps go through handleMediaSelected, which opens
 * the camera or recorder or toggles a selection, and selectDone returns the selected list as the
 * activity result.
 */
package com.dalrerio.oasmart.view.media;

import android.Manifest;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.util.LocalMediaUtil;
import com.dalrerio.oasmart.util.utils.PermissionHelper;
import com.dalrerio.oasmart.view.activity.ImageGalleryActivity;
import com.dalrerio.oasmart.view.media.model.MediaEntity;
import com.dalrerio.oasmart.view.media.model.MediaFolderEntity;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.tencent.liteavsdk.record.VideoRecordActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Describe: MVP-图片选择器-Presenter
 */
public class MediaPickerPresenter extends BasePresenter<MediaPickerActivity> implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Column order matters: onLoadFinished reads indices 0 to 7 from whichever array matches the
     * media type, so the first eight entries here and in VIDEO_PROJECTION must name the same
     * fields in the same order; index 2 is also the sort column.
     */
    private final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DATA,           //图片数据
            MediaStore.Images.Media.DISPLAY_NAME,   //图片名称
            MediaStore.Images.Media.DATE_ADDED,     //创建时间
            MediaStore.Images.Media._ID,            //图片的ID
            MediaStore.Images.Media.MINI_THUMB_MAGIC,   //图片覆盖索引
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.SIZE,           //图片大小
            MediaStore.Images.Media.MIME_TYPE,      //图片类型
            MediaStore.Images.Media.WIDTH,          //图片宽度
            MediaStore.Images.Media.HEIGHT          //图片高度
    };
    /**
     * Index 8 here is the duration and is read only for videos, while images read width and height
     * from indices 8 and 9 of IMAGE_PROJECTION.
     */
    private final String[] VIDEO_PROJECTION = {
            MediaStore.Video.Media.DATA,            //视频数据
            MediaStore.Video.Media.DISPLAY_NAME,    //视频名称
            MediaStore.Video.Media.DATE_ADDED,      //创建时间
            MediaStore.Video.Media._ID,              //视频媒体ID
            MediaStore.Video.Media.MINI_THUMB_MAGIC,    //图片覆盖索引
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.SIZE,            //视频大小
            MediaStore.Video.Media.MIME_TYPE,       //视频类型
            MediaStore.Video.Media.DURATION,        //视频播放时长
    };

    //0--图片  1--视频
    private int mediaType = 0;
    /**
     * Display name of the last photo sent to the camera; onLoadFinished compares it with each
     * row's name to auto-select the new photo, then clears it.
     */
    private String takePhotoName;
    /**
     * Path of a freshly recorded video, set from outside; it is matched against each row's path in
     * the same way and cleared once a row matches.
     */
    private String recordVideoPath;
    /**
     * When true, position 0 in handleMediaSelected is the camera entry rather than a media item.
     */
    private boolean hasCamera = true;
    private int maxCount = Integer.MAX_VALUE;      //最大
    /**
     * Created by handleIntent and changed only on the UI thread: by tap handlers and by the
     * callback that onLoadFinished posts.
     */
    private ArrayList<MediaEntity> selectedMediaList;    //选中的图片列表


    public String getTakePhotoName() {
        return takePhotoName;
    }

    public void setRecordVideoPath(String recordVideoPath) {
        this.recordVideoPath = recordVideoPath;
    }

    /**
     * Each call replaces the selected list, so earlier selections are dropped. Missing extras fall
     * back to images (type 0) and no limit.
     */
    public void handleIntent(Intent intent) {
        selectedMediaList = new ArrayList<>();
        mediaType = intent.getIntExtra("media_picker_type", 0);
        if (mediaType == 1) {
            //选择视频
            getV().setMediaPickerTitle("选择视频");
            hasCamera = true;
        }
        maxCount = intent.getIntExtra("media_picker_max_count", Integer.MAX_VALUE);

        ArrayList<MediaEntity> mediaList = intent.getParcelableArrayListExtra("media_picker_selected_list");
        KLog.i("mediaList:" + mediaList);
        // A null or empty preselection leaves the new list empty.
        if (mediaList != null && !mediaList.isEmpty()) {
            KLog.i(mediaList.size());
            //设置已经选定的图片列表
            selectedMediaList.addAll(mediaList);
        }
    }

    public ArrayList<MediaEntity> getSelectedMediaList() {
        return selectedMediaList;
    }

    public void startLoadMedia() {
        // The loader starts only in the grant callback; on denial nothing is loaded and the list
        // stays empty.
        PermissionHelper.checkPermissions(getV(), new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                // The loader id doubles as the media type, which is how onCreateLoader chooses
                // images (0) or videos (1).
                getV().getLoaderManager().initLoader(mediaType, null, MediaPickerPresenter.this);
            }

            @Override
            public void doAfterDenied(String... permission) {

            }
        }, "添加图片/视频，我们需要使用相机和存储权限", "没有相机或存储权限, 你需要去设置中开启使用相机和存储的权限.",
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

    }

    public int getMediaType() {
        return mediaType;
    }

    public boolean isHasCamera() {
        return hasCamera;
    }

    /**
     * With the camera entry present, every tap is refused with a toast once the selection is above
     * maxCount. At exactly maxCount only the camera tap is refused; item taps still reach
     * setSelectedMediaChange, which can deselect. Example: maxCount 3 with 3 selected: pos 0 shows
     * the limit toast, while pos 2 deselects that item if it is selected and otherwise shows the
     * same toast.
     */
    public void handleMediaSelected(int pos) {
        if (hasCamera) {
            //当前有弹出开启相机
            if (selectedMediaList.size() <= maxCount) {
                //选中图片索引为0,展开相机
                if (pos == 0) {
                    // A photo may be taken or a video recorded only while room remains.
                    if (selectedMediaList.size() == maxCount) {
                        Toast.makeText(getV(), "最多只能选择 " + maxCount + (mediaType == 0 ? " 张图片" : " 个视频"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A media type other than 0 or 1 makes the camera tap do nothing.
                    if (mediaType == 0) {
                        requestCamera();
                    } else if (mediaType == 1) {
                        recordVideo();
                    }
                } else {
                    //选中图片
                    setSelectedMediaChange(pos);
                }
            } else {
                Toast.makeText(getV(), "最多只能选择 " + maxCount + (mediaType == 0 ? " 张图片" : " 个视频"), Toast.LENGTH_SHORT).show();
            }
        } else {
            //图片选中
            setSelectedMediaChange(pos);
        }
    }

    /**
     * Only the camera permission is checked; takePhoto runs after it is granted, and a denial does
     * nothing.
     */
    protected void requestCamera() {
        PermissionHelper.checkPermissions(getV(), new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                takePhoto();
            }

            @Override
            public void doAfterDenied(String... permission) {

            }
        }, "打开相机，我们需要使用摄像头权限", "没有使用摄像头的权限, 您需要去设置中开启使用摄像头的权限.", Manifest.permission.CAMERA);
    }

    /**
     * Camera and microphone are both required; the recorder is given the app's video directory.
     */
    protected void recordVideo() {
        PermissionHelper.checkPermissions(getV(), new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                if (!TextUtils.isEmpty(AppConfigInfo.APP_VIDEO_DIR_PATH)) {
                    VideoRecordActivity.startVideoRecordActivity(getV(), AppConfigInfo.APP_VIDEO_DIR_PATH);
                } else {
                    VideoRecordActivity.startVideoRecordActivity(getV(), AppConfigInfo.APP_VIDEO_DIR_PATH);
                }
            }

            @Override
            public void doAfterDenied(String... permission) {

            }
        }, "录制视频，我们需要使用相机和录音权限", "没有打开摄像头及录制音频的权限, 需要去设置中开启打开摄像头及录制音频."
                , Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

    }

    protected void takePhoto() {
        // Cleared first so that, if no capture starts, no earlier name can auto-select an old
        // photo on the next load.
        takePhotoName = null;
        KLog.i("进入拍照函数...");
        String fileDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            fileDir = LocalMediaUtil.getCameraPath();
            File file = new File(fileDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        // fileDir stays null when external storage is not mounted, which leads to the error toast.
        if (!TextUtils.isEmpty(fileDir)) {
            // A millisecond timestamp name such as 1234567890123.jpg; onLoadFinished finds the new
            // photo by this display name.
            takePhotoName = System.currentTimeMillis() + ".jpg";
            KLog.i("imageName:" + takePhotoName);
            File imageFile = new File(fileDir, takePhotoName);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            KLog.i("SDK_INT:" + Build.VERSION.SDK_INT);
            Uri imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(getV(), "com.dalrerio.oasmart.provider", imageFile) : Uri.fromFile(imageFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            KLog.i("启动相机...");
            // The outcome returns to the activity under REQUEST_TAKE_PHOTO; the photo is listed
            // only once the MediaStore query returns it on a later load.
            getV().startActivityForResult(intent, MediaPickerActivity.REQUEST_TAKE_PHOTO);
        } else {
            Toast.makeText(getV(), "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A selected item is always deselected, even at the limit; an unselected one is added only
     * while the list is below maxCount. The count is pushed to the view in every branch, including
     * the refused one.
     */
    private void setSelectedMediaChange(int pos) {
        //设置图片状态改变
        MediaEntity media = getV().getMediaAdapter().getMedia(pos);
        if (media.isSelected()) {
            media.setSelected(false);
            // Entities from the intent and entities built in onLoadFinished are separate objects,
            // so this removal depends on MediaEntity.equals.
            selectedMediaList.remove(media);
            getV().getMediaAdapter().updateMediaItem(pos);
        } else if (selectedMediaList.size() == maxCount) {
            Toast.makeText(getV(), "最多只能选择 " + maxCount + (mediaType == 0 ? " 张图片" : " 个视频"), Toast.LENGTH_SHORT).show();
        } else {
            media.setSelected(true);
            selectedMediaList.add(media);
            getV().getMediaAdapter().updateMediaItem(pos);
        }
        getV().setSelectedSize(selectedMediaList.size());
    }

    public void selectDone() {
        Intent intent = new Intent();
        // The caller reads the selection back under this key.
        intent.putParcelableArrayListExtra("media_picker_result_list", selectedMediaList);
        getV().setResult(Activity.RESULT_OK, intent);
        getV().finish();
    }

    public void previewSelectedPhoto() {
        if (mediaType == 0) {
            String[] pathArray = new String[selectedMediaList.size()];
            int i = 0;
            for (MediaEntity entity : selectedMediaList) {
                pathArray[i] = entity.getMediaPath();
                ++i;
            }
            // Images open in the gallery at the first selected path.
            ImageGalleryActivity.startImageGallery(getV(), pathArray, 0, false);
        } else {
            //查看视频
            File file = new File(selectedMediaList.get(0).getMediaPath());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // setFlags replaces any existing flags; the grant lets the viewer read the content
                // URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(getV(), "com.dalrerio.oasmart.provider", file);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "video/*");
            getV().startActivity(intent);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == 0) {
            // Rows are sorted newest first by DATE_ADDED; any id other than 0 or 1 returns null.
            return new CursorLoader(getV(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION, null, null, IMAGE_PROJECTION[2] + " DESC");
        } else if (id == 1) {
            return new CursorLoader(getV(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    VIDEO_PROJECTION, null, null, VIDEO_PROJECTION[2] + " DESC");
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, final Cursor data) {
        if (data != null) {
            // The worker reads this copy, so changes made to selectedMediaList on the UI thread
            // during the scan cannot disturb its iteration.
            final List<MediaEntity> selectedSoFar = new ArrayList<>(selectedMediaList);
            // Cursor reads and file existence checks run off the UI thread; results reach the view
            // only through runOnUiThread.
            new Thread(() -> {
                final ArrayList<MediaEntity> medias = new ArrayList<>();
                final List<MediaFolderEntity> mediaFolders = new ArrayList<>();
                final List<MediaEntity> captured = new ArrayList<>();
                // The "all" folder has an empty path and is always first; it is filled with every
                // entity on the UI thread.
                final MediaFolderEntity defaultFolder = new MediaFolderEntity();
                defaultFolder.setFolderName(mediaType == 0 ? "全部照片" : "全部视频");
                defaultFolder.setFolderPath("");
                mediaFolders.add(defaultFolder);

                int count = data.getCount();
                KLog.i("count:" + count);
                // An empty cursor posts nothing to the view, so neither the list, the folders nor
                // the count is updated.
                if (count > 0) {
                    try {
                        data.moveToFirst();
                        //最多读取2000条
                        int i = 0;
                        do {
                            // i is incremented before the test, so rows 1 to 2000 are read and the
                            // 2001st stops the loop.
                            if (++i > 2000) {
                                break;
                            }

                            //图片路径
                            String path = data.getString(data.getColumnIndexOrThrow(mediaType == 0 ? IMAGE_PROJECTION[0] : VIDEO_PROJECTION[0]));
                            //图片名称
                            String name = data.getString(data.getColumnIndexOrThrow(mediaType == 0 ? IMAGE_PROJECTION[1] : VIDEO_PROJECTION[1]));
                            //图片创建时间
                            long dateTime = data.getLong(data.getColumnIndexOrThrow(mediaType == 0 ? IMAGE_PROJECTION[2] : VIDEO_PROJECTION[2]));
                            //图片Id
                            long id = data.getLong(data.getColumnIndexOrThrow(mediaType == 0 ? IMAGE_PROJECTION[3] : VIDEO_PROJECTION[3]));
                            //覆盖索引
                            String thumbPath = data.getString(data.getColumnIndexOrThrow(mediaType == 0 ? IMAGE_PROJECTION[4] : VIDEO_PROJECTION[4]));
                            //目录名称
                            String folderName = data.getString(data.getColumnIndexOrThrow(mediaType == 0 ? IMAGE_PROJECTION[5] : VIDEO_PROJECTION[5]));
                            //文件大小
                            long size = data.getLong(data.getColumnIndexOrThrow(mediaType == 0 ? IMAGE_PROJECTION[6] : VIDEO_PROJECTION[6]));
                            //文件类型
                            String mimeType = data.getString(data.getColumnIndexOrThrow(mediaType == 0 ? IMAGE_PROJECTION[7] : VIDEO_PROJECTION[7]));
                            File file = new File(path);
                            // Rows whose file is missing or is a directory are skipped and appear
                            // in no folder, but they still count toward the 2000-row limit.
                            if (file.exists() && file.isFile()) {
                                //加入全部图片列表
                                MediaEntity entity = new MediaEntity();
                                entity.setMediaPath(path);
                                entity.setMediaName(name);
                                entity.setDate(dateTime);
                                entity.setId(id);
                                entity.setThumbPath(thumbPath);
                                entity.setFolderName(folderName);
                                entity.setMediaSize(size);
                                entity.setMediaType(mediaType);
                                entity.setMimeType(mimeType);
                                if (mediaType == 0) {
                                    //设置图片宽度
                                    int width = data.getInt(data.getColumnIndexOrThrow(IMAGE_PROJECTION[8]));
                                    int height = data.getInt(data.getColumnIndexOrThrow(IMAGE_PROJECTION[9]));
                                    entity.setImageWidth(width);
                                    entity.setImageHeight(height);
                                }
                                if (mediaType == 1) {
                                    //设置视频时长
                                    long duration = data.getLong(data.getColumnIndexOrThrow(VIDEO_PROJECTION[8]));
                                    entity.setVideoDuration(duration);
                                }
                                medias.add(entity);
                                // The camera photo is matched by display name and the recorded
                                // video by full path; a match is marked selected and collected for
                                // adding later on the UI thread.
                                if (takePhotoName != null && takePhotoName.equals(entity.getMediaName())) {
                                    //拍照的图片选中
                                    entity.setSelected(true);
                                    captured.add(entity);
                                }
                                if (recordVideoPath != null && recordVideoPath.equals(entity.getMediaPath())) {
                                    //录制的视频选中
                                    entity.setSelected(true);
                                    captured.add(entity);
                                }
                                // Preselected items are matched by path and only marked here; they
                                // are not added again because selectedMediaList already holds the
                                // copies from the intent.
                                if (selectedSoFar.size() > 0) {
                                    //设置图片选中
                                    for (MediaEntity selected : selectedSoFar) {
                                        String selectedPath = selected.getMediaPath();
                                        if (selectedPath.equals(entity.getMediaPath())) {
                                            //当前图片已被选中
                                            entity.setSelected(true);
                                        }
                                    }
                                }
                                //加入相应的图片文件夹
                                File parentFile = new File(path).getParentFile();
                                MediaFolderEntity folder = new MediaFolderEntity();
                                folder.setFolderName(parentFile.getName());
                                folder.setFolderPath(parentFile.getAbsolutePath());
                                if (!mediaFolders.contains(folder)) {
                                    folder.getMediaList().add(entity);
                                    folder.setThumbPath(entity.getMediaPath());
                                    mediaFolders.add(folder);
                                } else {
                                    MediaFolderEntity oldFolder = mediaFolders.get(mediaFolders.indexOf(folder));
                                    oldFolder.getMediaList().add(entity);
                                }
                            }
                        } while (data.moveToNext());
                    } catch (Exception e) {
                        // Any read failure abandons the whole scan, and nothing is posted to the
                        // view.
                        return;
                    }
                    //将数据插入默认的图片文件夹
                    getV().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //设置图片列表
                            getV().addMediasToAdapter(medias);
                            defaultFolder.getMediaList().addAll(medias);
                            if (hasCamera) {
                                //有照相机
                                defaultFolder.setThumbPath(medias.size() > 1 ? medias.get(1).getMediaPath() : null);
                            } else {
                                defaultFolder.setThumbPath(medias.size() > 0 ? medias.get(0).getMediaPath() : null);
                            }
                            getV().setMediaFolderList(mediaFolders);//设置媒体目录
                            // The names are cleared only when a row matched, so a capture not yet
                            // in MediaStore is looked for again on the next load.
                            if (!captured.isEmpty()) {
                                selectedMediaList.addAll(captured);
                                takePhotoName = null;
                                recordVideoPath = null;
                            }
                            //查找当前被删除的图片
                            if (selectedMediaList.size() > 0) {
                                List<MediaEntity> removes = new ArrayList<>();
                                for (MediaEntity mediaEntity : selectedMediaList) {
                                    String path = mediaEntity.getMediaPath();
                                    // Remote URLs cannot be checked with File, so they are kept.
                                    if (path.startsWith("http://") || path.startsWith("https://")) {
                                        //网络视频，图片略过
                                        continue;
                                    }
                                    File file = new File(mediaEntity.getMediaPath());
                                    if (!file.exists()) {
                                        KLog.i("图片已被删除:" + file.getAbsolutePath());
                                        removes.add(mediaEntity);
                                    }
                                }
                                //删除已被删除的图片
                                if (!removes.isEmpty()) {
                                    selectedMediaList.removeAll(removes);
                                }
                            }
                            getV().setSelectedSize(selectedMediaList.size());
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
