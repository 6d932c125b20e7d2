/*
 * Resolves a Uri to a filesystem path. File Uris carry the path directly, content Uris are queried
 * for the media DATA column, and every other case gives null.
 */
package com.dalrerio.oasmart.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Uri与文件路径
 */
public class UriUtils {

    /**
     * uri对应的文件路径：file类型直接取路径，content类型从媒体库查询；取不到时返回null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Returns null when the cursor is null or empty, when the column is missing, or
                // when the query throws. The finally block closes the cursor on every path,
                // including the early return.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    return index >= 0 ? cursor.getString(index) : null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
