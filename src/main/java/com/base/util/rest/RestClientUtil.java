/*
 * Uploads an image or video file to object storage and returns the address it can be read from.
 * loadClientInstance lazily builds one shared BosClient for the fixed endpoint. uploadAndGetUrl
 * builds an object key and hands the PUT to the given client, turning every failure into an empty
 * string.
 */
package com.base.util.rest;

import android.util.Log;

import com.base.util.rest.services.bos.BosClient;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 把图片、视频传到对象存储并取回访问地址
 */
public class RestClientUtil {

    private static final String BOS_ENDPOINT = "http://bos.example/oasmart";

    private static BosClient client;

    public static synchronized BosClient loadClientInstance() {
        if (client == null) {
            client = new BosClient(BOS_ENDPOINT);
        }
        return client;
    }

    /**
     * 上传文件；对象键按类别（image / video）和日期分目录，文件名随机。失败返回空串。
     */
    public static String uploadAndGetUrl(File file, boolean isImage, BosClient client) {
        if (file == null || !file.exists()) {
            return "";
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Keeps the original extension, dot included; a name without one gets a default by type,
        // e.g. "photo" becomes ".jpg" for an image.
        String ext = dot >= 0 ? name.substring(dot) : (isImage ? ".jpg" : ".mp4");
        // The key is the type folder, a date folder, then a random UUID without dashes, e.g.
        // image/<yyyyMMdd>/<32 hex>.jpg, so repeated uploads of one file get distinct keys.
        String key = (isImage ? "image/" : "video/")
                + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + "/"
                + UUID.randomUUID().toString().replace("-", "") + ext;
        try {
            // The content type depends only on isImage, so a .png image is still sent as
            // image/jpeg.
            return client.putObject(key, file, isImage ? "image/jpeg" : "video/mp4");
        } catch (IOException e) {
            Log.e("RestClientUtil", "upload " + name, e);
            return "";
        }
    }
}
