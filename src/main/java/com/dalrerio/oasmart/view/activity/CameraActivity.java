/*
 * Captures one attendance photo with CameraX and returns its file path to the caller as the
 * activity result. When the camera and storage permissions are granted, startCamera builds the
 * preview and still-capture use cases, and bindPreview attaches both to this activity's lifecycle
 * on the selected lens. The switch button rebinds them to the other lens. takePicture writes to a
 * single fixed temp file whose path is kept in currentPhotoPath, then swaps the camera panel for a
 * review panel showing that image. From the review panel the user can retake, which only swaps the
 * panels back, or commit, which returns the path under "imgpath".
 */
package com.dalrerio.oasmart.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.camera.core.AspectRatio;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.presenter.NewClassCirclePresenter;
import com.dalrerio.oasmart.util.utils.PermissionHelper;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class CameraActivity extends BaseActivity<NewClassCirclePresenter>{
    private static final String TAG = "CameraActivity";
    private PreviewView previewView;
    /**
     * Lens currently bound. It is set to the front lens when the provider future completes and
     * replaced on each switch press.
     */
    CameraSelector cameraSelector;
    private ImageCapture imageCapture;
    ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    /**
     * Obtained in startCamera and used by bindPreview, so nothing can be bound before startCamera
     * has run.
     */
    private ProcessCameraProvider cameraProvider;
    private ImageView topPersonView;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_camera_layout;
    }

    @Override
    public NewClassCirclePresenter newPresenter() {
        return new NewClassCirclePresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("考勤打卡");
        topPersonView = findViewById(R.id.top_person_view);
        previewView = findViewById(R.id.previewView);

        findViewById(R.id.bt_camare_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFrontCamera starts true, so the first press selects the back lens and the
                // second returns to the front. Each selector is built on first use and then
                // reused.
                isFrontCamera = !isFrontCamera;
                if (isFrontCamera) {
                    if (cameraSelector1 == null) {
                        cameraSelector1 = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_FRONT).build();
                    }
                    cameraSelector = cameraSelector1;

                } else {
                    if (cameraSelector2 == null) {
                        cameraSelector2 = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build();
                    }
                    cameraSelector = cameraSelector2;

                }
                // Rebinding reuses the preview and imageCapture created in startCamera.
                bindPreview();
            }
        });
        findViewById(R.id.bt_camare_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.bt_camare_tack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });

        findViewById(R.id.bt_camare_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retake only flips the panels. The previous file stays on disk until the next
                // capture deletes it.
                findViewById(R.id.ly_camare_show).setVisibility(View.GONE);
                findViewById(R.id.ly_camare).setVisibility(View.VISIBLE);
            }
        });

        findViewById(R.id.bt_camare_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // currentPhotoPath is set by createImageFile when a capture starts, so before any
                // capture it is still null.
                intent.putExtra("imgpath", currentPhotoPath);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        // The camera starts only after the grant. On denial nothing happens, so the preview stays
        // empty.
        PermissionHelper.checkPermissions(CameraActivity.this,
                new PermissionHelper.PermissionListener() {
                    @Override
                    public void doAfterGrand(String... permission) {
                        startCamera();
                    }

                    @Override
                    public void doAfterDenied(String... permission) {
                    }
                }, "打开相机，我们需要使用摄像头权限",
                "没有使用摄像头的权限, 您需要去设置中开启使用摄像头的权限.", Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);


    }
    Preview preview;
    CameraSelector cameraSelector1;
    CameraSelector cameraSelector2;
    /**
     * Matches the lens that startCamera binds first, which is the front camera.
     */
    boolean isFrontCamera = true;
    private void startCamera() {

        preview = new Preview.Builder().build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        imageCapture = new ImageCapture.Builder()
                .setTargetAspectRatio(AspectRatio.RATIO_4_3)
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .build();
        // Blocks on the provider future so cameraProvider is set before the listener below calls
        // bindPreview. On failure the exception is printed and cameraProvider stays null.
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                cameraProvider = ProcessCameraProvider.getInstance(this).get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }


        };

        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        // Runs on the main thread once the provider is ready. It selects the front lens and
        // performs the first binding.
        cameraProviderFuture.addListener(() -> {
            if (Build.VERSION.SDK_INT >= 21) {
                cameraSelector = new CameraSelector.Builder()
                        .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
                        .build();
            }
            bindPreview();
        }, ContextCompat.getMainExecutor(this));


    }

    private void bindPreview() {


        try {
            // Clears any earlier binding so the same preview and capture use cases can be attached
            // to the newly selected lens.
            cameraProvider.unbindAll();
            // Both calls use the same lifecycle and selector, so preview and capture end up on the
            // same camera. Any failure is only printed.
            cameraProvider.bindToLifecycle(this, cameraSelector, preview);
            cameraProvider.bindToLifecycle(this, cameraSelector, imageCapture);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void takePicture() {
        // There is nothing to capture until startCamera has built the use case.
        if (imageCapture == null) {
            return;
        }
        File photoFile = null;
        try {
            // Besides creating the file, this records the path that the save callback and the
            // commit button read.
            photoFile = createImageFile();
        } catch (IOException ex) {
            Log.e(TAG, "Error occurred while creating the File", ex);
        }
        if (photoFile != null) {
            ImageCapture.OutputFileOptions outputOptions = new ImageCapture.OutputFileOptions.Builder(photoFile).build();

            imageCapture.takePicture(outputOptions, ContextCompat.getMainExecutor(this),
                    new ImageCapture.OnImageSavedCallback() {
                        @Override
                        public void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
                            Log.d(TAG, "Photo saved: ");
                            // Every photo lands at the same path, so the memory and disk caches
                            // are skipped to keep Glide from showing an earlier capture.
                            Glide.with(getBaseContext()).load(new File(currentPhotoPath)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(topPersonView);

                            // The review panel replaces the camera panel only once the file is
                            // fully written.
                            findViewById(R.id.ly_camare_show).setVisibility(View.VISIBLE);
                            findViewById(R.id.ly_camare).setVisibility(View.GONE);

                        }

                        @Override
                        public void onError(ImageCaptureException exception) {
                            Log.e(TAG, "Photo capture failed: " + exception.getMessage(), exception);
                            // On failure the camera panel stays visible, so the user can simply
                            // press capture again.
                            Toast.makeText(CameraActivity.this, "Photo capture failed!", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }


    private String currentPhotoPath;
    private File createImageFile() throws IOException {
        // The file name is fixed under the app image directory, so each capture deletes and
        // overwrites the previous one and only the latest photo can be returned.
        File mNewImageFile = new File(AppConfigInfo.APP_IMAGES_DIR_PATH, "JPEG_take_tmp.jpg");
        if (mNewImageFile.exists()) {
            mNewImageFile.delete();
        }
        // Kept in a field because the save callback and the commit button read the path from here,
        // not from the capture result.
        currentPhotoPath = mNewImageFile.getAbsolutePath();

        return  mNewImageFile;

    }




}
