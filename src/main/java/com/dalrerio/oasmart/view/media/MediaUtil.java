/*
 * Static helpers that classify an image by file extension or by aspect ratio.
 */
package com.dalrerio.oasmart.view.media;

import android.text.TextUtils;

import com.dalrerio.oasmart.view.media.model.MediaEntity;

/**
 * @Describe:  MVP-图片工具类
 */
public class MediaUtil {


    /**
     * 判断指定路径下的文件是否是GIF格式图片
     *
     * @return true--gif  false--非gif
     */
    public static boolean isImageGif(String filePath) {
        boolean result = false;
        try {
            if (!TextUtils.isEmpty(filePath)) {
                // The last dot is used. Example: "a/b.GIF" gives ".GIF", which is true, while
                // ".Gif" is false and a path without a dot is false.
                int index = filePath.lastIndexOf(".");
                if (index != -1) {
                    String type = filePath.substring(index, filePath.length());
                    if (type.startsWith(".gif") || type.startsWith(".GIF")) {
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return result;
    }


    public static boolean isLongImage(MediaEntity media) {
        boolean result = false;
        if (media != null) {
            int width = media.getImageWidth();
            int height = media.getImageHeight();
            // Strictly more than three times as tall as wide: 100x301 is long, 100x300 is not;
            // null gives false.
            if (height > width * 3) {
                //长图
                return true;
            }
        }
        return result;
    }

}
