/*
 * Backs a full-screen image viewer. handleIntent reads an array of image URLs, a start position
 * and a save flag from the Intent, clamps the position, and wires the view's pager, index label
 * and save button. currentPosition is shared state: the view updates it through
 * setCurrentPosition, and saveImage reads it to choose which URL to download. saveImage requests
 * storage permissions, downloads the current image through Glide on an io thread, copies it out
 * under a hashed name and shows the resulting path on the main thread. close finishes the activity
 * unless the presenter is already destroyed.
 */
package com.dalrerio.oasmart.presenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.utils.PermissionHelper;
import com.dalrerio.oasmart.view.activity.ImageGalleryActivity;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

public class ImageGalleryPresenter extends BasePresenter<ImageGalleryActivity> {
    /**
     * Defaults to true when the extra is absent. A false value hides the save button.
     */
    private boolean needSaveLocal;
    private int currentPosition;
    /**
     * URLs shown by the pager. getImages hands out this same array.
     */
    private String[] images;

    public String[] getImages() {
        return images;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void handleIntent(Intent result) {
        images = result.getStringArrayExtra("images");
        currentPosition = result.getIntExtra("position", 0);
        needSaveLocal = result.getBooleanExtra("save", true);
        if (!needSaveLocal) {
            getV().ivSaveImg.setVisibility(View.GONE);
        }
        // 边界
        int imagesLen = images.length;
        // A start position outside the array falls back to the first image. For example, position
        // 5 with 3 images opens at image 1 of 3.
        if (currentPosition < 0 || currentPosition >= imagesLen) {
            currentPosition = 0;
        }

        // With a single image the index label is hidden, since "1/1" tells nothing.
        if (images.length == 1) {
            getV().tvImageIndex.setVisibility(View.GONE);
        }
        getV().vpImages.setAdapter(new ImageGalleryActivity.ImageGalleryAdapter(images, this));
        getV().vpImages.setCurrentItem(currentPosition);
        // The label is one-based. For example, position 0 of 4 images shows "1/4".
        getV().tvImageIndex.setText(String.format("%s/%s", String.valueOf(currentPosition + 1), images.length));
    }

    /**
     * Reports an image's pixel size to the callback. GIF URLs, judged only by their extension,
     * report 0×0 and not-long without loading. Other URLs are decoded to a bitmap by Glide and
     * flagged long when height exceeds three times the width: 400×1300 is long, 400×1200 is not.
     * An empty URL never calls back.
     */
    @Deprecated
    public void loadImageAndGetOverrideSize(String url, ImageGalleryActivity.OnLoadOverrideSizeCallback overrideSizeCallback) {
        if (!TextUtils.isEmpty(url)) {
            if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                overrideSizeCallback.onLoad(0, 0, false);
            } else {
                Glide.with(getV())
                        .asBitmap()
                        .load(url)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                KLog.i("width:" + width);
                                KLog.i("height:" + height);
                                boolean isLongImg = height > width * 3;
                                overrideSizeCallback.onLoad(width, height, isLongImg);
                            }
                        });
            }
        }
    }

    /**
     * Returns early with a toast when external storage is not available, before any permission
     * prompt.
     */
    public void saveImage() {
        if (!SDCardUtils.isSDCardEnableByEnvironment()) {
            ToastUtil.toastMessage(this.getV(), "没有外部SD卡存储");
            return;
        }
        //保存图片到本地，动态获取存储权限
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // The two strings are the rationale and the denied-permission messages passed to
        // PermissionHelper, followed by the two storage permissions to check.
        PermissionHelper.checkPermissions(this.getV(), new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                //已获得存储权限，在子线程保存图片
                final String imgUrl = images[currentPosition];
                if (TextUtils.isEmpty(imgUrl)) {
                    return;
                }
                Disposable disposable = Observable.just(imgUrl)
                        .map(new Function<String, String>() {
                            @Override
                            public String apply(String url) throws Exception {
                                File imgFile;
                                if (getV() != null) {
                                    // submit().get() blocks this io thread until Glide returns the
                                    // downloaded file from its cache.
                                    imgFile = Glide.with(getV()).asFile().load(url).submit().get();
                                    if (imgFile != null && imgFile.exists()) {
                                        // The name is the MD5 hex of Glide's cache file name. The
                                        // extension comes from the original URL and defaults to
                                        // jpg, so a URL ending in .png yields an MD5 name with
                                        // .png.
                                        String filename = EncryptUtils.encryptMD5ToString(imgFile.getName());
                                        String fileExtension = FileUtils.getFileExtension(imgUrl);
                                        KLog.i("fileExtension:" + fileExtension);
                                        if (TextUtils.isEmpty(fileExtension)) {
                                            fileExtension = "jpg";
                                        }
                                        return com.dalrerio.oasmart.util.utils.FileUtils.saveDownloadFile(getV(), imgFile, filename + "." + fileExtension);
                                    }
                                }
                                // An empty string reaches the success consumer when the view is
                                // gone or no file came back, so the toast then shows empty text.
                                return "";
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String path) throws Exception {
                                ToastUtil.toastMessage(getV(), path);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtil.toastMessage(getV(), "保存图片失败");
                            }
                        });
                addDisposable(disposable);
            }

            @Override
            public void doAfterDenied(String... permission) {

            }
        }, "保存图片或视频，我们需要使用存储权限", "没有存储权限, 您需要去设置中开启使用存储的权限.", permissions[0], permissions[1]);
    }

    /**
     * Static and independent of presenter state. It writes the bitmap as a quality-100 JPEG named
     * by the current millisecond time into a HeBeiNM folder on external storage. It then inserts
     * the file into MediaStore, broadcasts a media-scan intent for it, shows a toast and returns
     * the path. Exceptions from writing or inserting are printed and do not stop the later steps.
     */
    public static String saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        String storePath = Environment.getExternalStorageDirectory().toString() + "/HeBeiNM/";
        File appDir = new File(Environment.getExternalStorageDirectory().toString(), "HeBeiNM");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + "";
        // filePath and file name the same location, one built as a string and one from appDir, and
        // they are used by the scan broadcast and the write respectively.
        String filePath = storePath + fileName;
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
        return filePath;
    }

    /**
     * Finishes the activity only while the presenter is not destroyed and still has a view
     * attached.
     */
    public void close() {
        if (!isDestroy) {
            if (getV() == null) {
                return;
            }
            getV().finish();
        }
    }
}
