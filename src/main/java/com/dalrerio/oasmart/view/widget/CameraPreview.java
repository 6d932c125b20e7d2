/*
 * Shows a camera's live preview on this SurfaceView's surface and can also paint a supplied bitmap
 * rotated to match the display. The surface callbacks drive the camera: creation starts the
 * preview, a change stops and restarts it on the stored holder, and destruction stops it.
 * Detaching from the window releases the camera, so the same Camera cannot preview again.
 * updatePreviewImage stores a bitmap and invalidates, and onDraw then paints it rotated about the
 * canvas centre.
 */
package com.dalrerio.oasmart.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 *
 * desc 视频通话自定义摄像头实现
 *
 */

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private Camera mCamera;
    private SurfaceHolder mHolder;
    private Bitmap mPreviewBitmap;
    private Matrix mMatrix;
    private Paint mPaint;

    public CameraPreview(Context context, Camera camera, SurfaceHolder holder) {
        super(context);
        mCamera = camera;
        mHolder = holder;

        // 在SurfaceView中使用自定义的SurfaceHolder
        mHolder = getHolder();
        // The holder argument is replaced by the view's own holder, so callbacks and the preview
        // target are this surface unless setSurfaceHolder changes mHolder later.
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mMatrix = new Matrix();
        mPaint = new Paint();
        // A SurfaceView skips onDraw unless drawing is enabled; onDraw draws the preview bitmap.
        setWillNotDraw(false);
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        mHolder = holder;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // 创建Surface时打开相机预览
        try {
            // With no camera the surface is left blank.
            if (mCamera != null) {
                mCamera.setPreviewDisplay(surfaceHolder);
                mCamera.startPreview();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Uses mHolder rather than the callback's holder, and returns early while that holder has
        // no surface yet.
        if (mHolder.getSurface() == null) {
            return;
        }

        // 在改变预览之前停止预览
        try {
            mCamera.stopPreview();
        } catch (Exception e) {
            // 预览可能已经停止，忽略
        }

        // 启动新的预览
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // 当Surface被销毁时停止预览
        mCamera.stopPreview();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mCamera.release();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mPreviewBitmap != null) {
            // getContext must be an Activity, or the cast throws ClassCastException. Example:
            // ROTATION_270 gives 270 degrees, and ROTATION_0 keeps the default of 0.
            int rotation = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getRotation();

            float angle = 0;
            switch (rotation) {
                case Surface.ROTATION_90:
                    angle = 90;
                    break;
                case Surface.ROTATION_180:
                    angle = 180;
                    break;
                case Surface.ROTATION_270:
                    angle = 270;
                    break;
            }

            mMatrix.reset();
            // Rotates about the canvas centre using integer halves: a 1080x1920 canvas gives (540,
            // 960). save and restore keep the rotation off later drawing.
            mMatrix.postRotate(angle, canvas.getWidth() / 2, canvas.getHeight() / 2);

            canvas.save();
            canvas.concat(mMatrix);

            canvas.drawBitmap(mPreviewBitmap, 0, 0, mPaint);

            canvas.restore();
        }
    }


    public void updatePreviewImage(Bitmap previewBitmap) {
        mPreviewBitmap = previewBitmap;
        invalidate();
    }
}
