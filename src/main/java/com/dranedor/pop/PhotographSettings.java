/*
 * Lets the user take a photo or pick one from the gallery, rescales it with
 * PicZoomUtil.getThumbnail and writes it as a JPEG into the image cache directory. onCreate shows
 * the choice dialog and the chosen intent returns through onActivityResult. That method always
 * finishes the activity, with either RESULT_OK plus the FILENAME extra or RESULT_CANCELED.
 * fileName is the state every step shares, and it is saved across recreation so the result still
 * writes to the same file.
 */
package com.dranedor.pop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.application.Constant;
import com.base.util.bitmap.PicZoomUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 聊天发图：拍照或从相册选一张，存进图片缓存目录（Constant.imageCachePath），
 * 以 FILENAME 返回文件名。
 */
public class PhotographSettings extends Activity {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;
    /**
     * Passed as the size argument to PicZoomUtil.getThumbnail for both the camera and gallery
     * paths.
     */
    private static final int MAX_SIZE = 1280;

    private String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation only the saved name is restored and the dialog is not shown again; the
        // pending camera or gallery result then arrives in onActivityResult using that name.
        if (savedInstanceState != null) {
            fileName = savedInstanceState.getString("fileName");
            return;
        }
        // The name has the form IMG_<current millis>.jpg; it is fixed once per launch, so the
        // camera output and the final JPEG share it.
        fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            takePhoto();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, REQUEST_ALBUM);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Dismissing the dialog without choosing an item ends the activity with no
                        // result data.
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fileName", fileName);
    }

    /**
     * Creates the cache directory when needed (the mkdirs result is not checked) and resolves the
     * current fileName inside it; the camera output path and the final write both come from here.
     */
    private File target() {
        File dir = new File(Constant.imageCachePath);
        dir.mkdirs();
        return new File(dir, fileName);
    }

    private void takePhoto() {
        // The FileProvider authority is the package name plus ".provider" and must match a
        // provider declared for the app. The write-grant flag lets the camera app write the
        // full-size photo straight into target().
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", target());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean ok = false;
        if (resultCode == RESULT_OK) {
            try {
                // For the camera, the file the camera just wrote is read back; for the gallery,
                // the picked content URI is used, or null when no data came back.
                Uri source = requestCode == REQUEST_CAMERA ? Uri.fromFile(target()) : data == null ? null : data.getData();
                if (source != null) {
                    Bitmap bitmap = PicZoomUtil.getThumbnail(source, MAX_SIZE, this);
                    // This writes the rescaled JPEG (quality 90) over target(). For the camera
                    // path, that is the same file it was read from, so the original capture is
                    // replaced.
                    FileOutputStream out = new FileOutputStream(target());
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } finally {
                        out.close();
                        bitmap.recycle();
                    }
                    ok = true;
                }
            } catch (IOException e) {
                Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            }
        }
        if (ok) {
            Intent result = new Intent();
            result.putExtra("FILENAME", fileName);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
