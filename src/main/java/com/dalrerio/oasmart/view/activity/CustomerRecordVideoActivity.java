/*
 * Records a video with the system camera and returns the file path to the caller. initViewData
 * creates an empty target file under the app's external Movies folder, exposes it through
 * FileProvider and starts the capture intent. onSaveInstanceState keeps the path across
 * recreation. onActivityResult returns "videoPath" only when the camera reported success and the
 * file really holds data; in every other case the caller gets RESULT_CANCELED.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.presenter.CustomerRecordVideoPresenter;
import com.dalrerio.oasmart.util.ToastUtil;

import java.io.File;

/**
 * 录制视频：交给系统相机录制，录好的视频路径以"videoPath"返回给调用的页面
 */
public class CustomerRecordVideoActivity extends BaseActivity<CustomerRecordVideoPresenter> {

    /**
     * Request code for the camera hand-off; onActivityResult ends the activity only for results
     * carrying this code.
     */
    private static final int REQUEST_CAPTURE_VIDEO = 1;

    private File videoFile;

    public static void startCustomerRecordVideoActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CustomerRecordVideoActivity.class), requestCode);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_customer_record_video;
    }

    @Override
    public CustomerRecordVideoPresenter newPresenter() {
        return new CustomerRecordVideoPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // On recreation the camera session is already running, so only the path is restored and
        // the method returns; without this return a second camera would be launched.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("video_path");
            if (path != null) {
                videoFile = new File(path);
            }
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // A millisecond timestamp in the name keeps files from different recordings apart.
        videoFile = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        // The authority must match a FileProvider declared as the package name plus ".provider",
        // otherwise getUriForFile throws.
        Uri videoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", videoFile);
        Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        // Lets the camera app write through the content URI instead of needing storage access
        // itself.
        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(captureIntent, REQUEST_CAPTURE_VIDEO);
        } catch (ActivityNotFoundException e) {
            ToastUtil.toastMessage(this, "没有可用的相机");
            // No result is set before finish, so the caller receives RESULT_CANCELED.
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (videoFile != null) {
            outState.putString("video_path", videoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE_VIDEO) {
            // A zero-length file means nothing was recorded even if the camera answered OK, so
            // that case is reported as cancelled too.
            if (resultCode == RESULT_OK && videoFile != null && videoFile.length() > 0) {
                Intent result = new Intent();
                result.putExtra("videoPath", videoFile.getAbsolutePath());
                setResult(RESULT_OK, result);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }
}
