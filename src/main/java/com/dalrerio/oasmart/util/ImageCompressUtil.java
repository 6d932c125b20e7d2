/*
 * Prepares images for multipart upload. compress runs compressFile for each path on the io
 * scheduler, wraps each result as a MultipartBody.Part and hands the list to the callback on the
 * main thread. compressFile shrinks the image by power-of-two sampling plus a final scale, writes
 * a JPEG into the cache's compress folder, copies the EXIF orientation, and keeps whichever file
 * is smaller. Any error in the stream reaches the callback as an empty list.
 */
package com.dalrerio.oasmart.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.htt.framelibrary.mvp.BasePresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传前压缩图片：长边不超过1280像素、JPEG质量80，在后台线程压缩，完成后在主线程回调上传用的表单文件。
 * 某张图片压缩失败时上传原图。
 */
public class ImageCompressUtil {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    public interface OnCompressCallBack {
        void onCompressResult(List<MultipartBody.Part> parts);
    }

    /**
     * 压缩一张图片，表单名为name
     */
    public static void compressImage(BasePresenter presenter, final String imagePath, final String name, final OnCompressCallBack callBack) {
        compress(presenter, new String[]{imagePath}, name, false, callBack);
    }

    /**
     * 压缩多张图片，表单名依次为 upload1、upload2……
     */
    public static void compressImages(BasePresenter presenter, final String[] imagePaths, final OnCompressCallBack callBack) {
        compress(presenter, imagePaths, "upload", true, callBack);
    }

    private static void compress(BasePresenter presenter, final String[] imagePaths, final String name,
                                 final boolean numbered, final OnCompressCallBack callBack) {
        Disposable disposable = Observable.fromCallable(new java.util.concurrent.Callable<List<MultipartBody.Part>>() {
            @Override
            public List<MultipartBody.Part> call() {
                List<MultipartBody.Part> parts = new ArrayList<>();
                // A null path array gives an empty list instead of an error.
                if (imagePaths == null) {
                    return parts;
                }
                int index = 1;
                for (String path : imagePaths) {
                    // Empty or missing paths are skipped without using up a number, so the
                    // remaining parts are still named upload1, upload2 and so on.
                    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                        continue;
                    }
                    File file = compressFile(path);
                    // The part takes its file name from the file actually sent, which is either
                    // the compressed JPEG or the original.
                    RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    String partName = numbered ? name + index++ : name;
                    parts.add(MultipartBody.Part.createFormData(partName, file.getName(), body));
                }
                return parts;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MultipartBody.Part>>() {
                    @Override
                    public void accept(List<MultipartBody.Part> parts) {
                        callBack.onCompressResult(parts);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        callBack.onCompressResult(new ArrayList<MultipartBody.Part>());
                    }
                });
        // The subscription is registered with the presenter when one is given; with a null
        // presenter, nothing here ever disposes it.
        if (presenter != null) {
            presenter.addDisposable(disposable);
        }
    }

    /**
     * 压缩后的文件（在应用缓存目录），失败时返回原文件
     */
    static File compressFile(String path) {
        File source = new File(path);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode reads only the dimensions, so no memory is allocated for pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // Files that report no size, such as non-images, are sent unchanged.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return source;
            }
            int sample = 1;
            // Doubles the sample size while another halving would still leave the long side at
            // 1280 or more. A 4000x3000 photo stops at 2, because 4000/4 = 1000 is below 1280, and
            // decodes at about 2000x1500.
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return source;
            }
            int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longSide > MAX_SIDE) {
                // The final exact scale brings the long side to 1280: a 2000x1500 decode scales by
                // 0.64 to 1280x960.
                float scale = (float) MAX_SIDE / longSide;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
                // createScaledBitmap can return the same bitmap, which must not be recycled while
                // it is still being used.
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            File dir = new File(UIUtils.getContext().getCacheDir(), "compress");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The millisecond prefix keeps names unique, and the regex strips the last extension,
            // so IMG_01.png becomes <millis>_IMG_01.jpg.
            File target = new File(dir, System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.\\w+$", "") + ".jpg");
            OutputStream out = new FileOutputStream(target);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                out.close();
                bitmap.recycle();
            }
            // Bitmap.compress writes no EXIF data, so the source's orientation tag is copied over;
            // without it, rotated camera photos would show sideways.
            String orientation = new ExifInterface(path).getAttribute(ExifInterface.TAG_ORIENTATION);
            if (orientation != null) {
                ExifInterface targetExif = new ExifInterface(target.getAbsolutePath());
                targetExif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
                targetExif.saveAttributes();
            }
            // An empty output, or one that is not smaller than the source, falls back to the
            // original file.
            return target.length() > 0 && target.length() < source.length() ? target : source;
        } catch (Exception e) {
            e.printStackTrace();
            return source;
        }
    }
}
