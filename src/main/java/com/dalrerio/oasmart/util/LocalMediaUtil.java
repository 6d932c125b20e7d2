/*
 * Helpers for local media: the camera folder path, mapping an image file to its MediaStore content
 * Uri, and taking a video frame to use as a thumbnail.
 */
package com.dalrerio.oasmart.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.HashMap;

/**
 * 本地媒体文件（相册、相机、视频）相关方法
 */
public class LocalMediaUtil {

    /**
     * 相机照片目录
     */
    public static String getCameraPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
    }

    /**
     * 图片文件在媒体库中的content Uri，媒体库中没有时加入；都不成时返回null
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        // Looks up the image by its absolute path in the DATA column; the first matching row's _ID
        // is appended to the images collection Uri.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // With no match, a file that does not exist is not inserted and gives null.
        if (!imageFile.exists()) {
            return null;
        }
        ContentValues values = new ContentValues();
        // Inserting a row that holds only the path registers the file; if the insert throws, the
        // error is logged and null is returned.
        values.put(MediaStore.Images.Media.DATA, filePath);
        try {
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 视频的第一帧，取不到时返回null
     */
    public static Bitmap getVideoThumbnail(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Remote http and https URLs use the overload that takes headers, here an empty map;
            // anything else is treated as a local path. A null path throws inside the try and
            // returns null.
            if (videoPath.startsWith("http://") || videoPath.startsWith("https://")) {
                retriever.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(videoPath);
            }
            // With no time argument, the retriever chooses a frame near the start of the video.
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // The retriever is released in every case, and errors from release are swallowed
                // so they cannot replace the returned frame.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
