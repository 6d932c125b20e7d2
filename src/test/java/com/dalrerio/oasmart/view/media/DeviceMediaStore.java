package com.dalrerio.oasmart.view.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The device's media store for the tests: two pictures and a video written to external storage, and a document,
 * answered for every column the app asks (by path segment: images, video, file).
 */
public class DeviceMediaStore extends ContentProvider {

    public static final File CAMERA = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
    private static final String[][] ROWS = { // kind, path, mime type
            {"images", "DCIM/Camera/IMG_0002.jpg", "image/jpeg"}, {"images", "DCIM/Camera/IMG_0001.jpg", "image/jpeg"},
            {"video", "DCIM/Camera/VID_0001.mp4", "video/mp4"}, {"file", "Download/课表.pdf", "application/pdf"}};

    /** Writes the files and registers the store under MediaStore's authority. */
    public static void install() throws IOException {
        for (String[] row : ROWS) {
            File file = new File(Environment.getExternalStorageDirectory(), row[1]);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        }
        Robolectric.setupContentProvider(DeviceMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < ROWS.length; i++) {
            File file = new File(Environment.getExternalStorageDirectory(), ROWS[i][1]);
            if (!uri.getPathSegments().contains(ROWS[i][0])
                    || "_data=? ".equals(selection) && !file.getAbsolutePath().equals(args[0])) continue;
            MatrixCursor.RowBuilder row = cursor.newRow();
            for (String column : projection) {
                switch (column) {
                    case "_data": row.add(file.getAbsolutePath()); break;
                    case "_display_name": row.add(file.getName()); break;
                    case "bucket_display_name": row.add(file.getParentFile().getName()); break;
                    case "mime_type": row.add(ROWS[i][2]); break;
                    case "_id": row.add(i + 1); break;
                    case "_size": row.add(file.length()); break;
                    case "width": row.add(40); break;
                    case "height": row.add(30); break;
                    case "duration": row.add(5000); break;
                    case "mini_thumb_magic": row.add(null); break;
                    default: row.add(1765000000L - i); // date_added, date_modified
                }
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, 99);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
