/*
 * The surface lifecycle drives the camera: creation opens it and starts a portrait preview, and
 * destruction stops any recording and releases it. record() gives the unlocked camera to a
 * MediaRecorder writing an MP4 to the cache directory. stop() or the time limit ends the
 * recording, and releaseRecorder() relocks the camera.
 */
package com.dalrerio.oasmart.view;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;

/**
 * Camera preview that records a short video (at most {@link #MAX_SECONDS} seconds) into a file in
 * the app's cache: {@link #record} starts, {@link #stop()} ends it, and reaching the time limit
 * ends it and tells the listener. {@link #getmVecordFile()} is the file recorded.
 */
public class MovieRecorderView extends SurfaceView implements SurfaceHolder.Callback {
    private static final int MAX_SECONDS = 10;

    public interface OnRecordFinishListener {
        void onRecordFinish();
    }

    private Camera camera;
    private MediaRecorder mediaRecorder;
    private File mVecordFile;
    private boolean recording;

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Registers this view for its own surface callbacks; without this the camera would never
        // open.
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Recording must end and the camera be relocked before the camera is released.
        stop();
        releaseCamera();
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            // The preview turns 90 degrees for portrait screens, and setOrientationHint(90) below
            // gives the recording the same turn.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Any failure leaves camera null, so record() then returns without starting.
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Starts recording; listener hears when the time limit ended it.
     */
    public void record(final OnRecordFinishListener listener) {
        if (recording) {
            return;
        }
        // A new name is chosen per call, before the camera check, so after a failed start
        // getmVecordFile() names a file that was never written.
        mVecordFile = new File(getContext().getCacheDir(), "recording_" + System.currentTimeMillis() + ".mp4");
        openCamera();
        if (camera == null) {
            return;
        }
        mediaRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs the camera unlocked before setCamera.
            camera.unlock();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setPreviewDisplay(getHolder().getSurface());
            // MediaRecorder's state machine fixes this order: sources, then output format, then
            // encoders, then output file and prepare(). Reordering throws IllegalStateException.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setOrientationHint(90);
            // 10 * 1000 = 10000 ms; reaching it sends MAX_DURATION_REACHED to the info listener
            // below.
            mediaRecorder.setMaxDuration(MAX_SECONDS * 1000);
            mediaRecorder.setOutputFile(mVecordFile.getAbsolutePath());
            mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        stop();
                        if (listener != null) {
                            listener.onRecordFinish();
                        }
                    }
                }
            });
            mediaRecorder.prepare();
            mediaRecorder.start();
            recording = true;
        } catch (IOException | RuntimeException e) {
            // recording stays false and the camera is relocked, so record() can be tried again.
            releaseRecorder();
        }
    }

    /**
     * Ends a recording (nothing when none runs).
     */
    public void stop() {
        // MediaRecorder.stop() throws when no valid data was captured, as with a stop right after
        // start.
        if (recording && mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // stopped before any frame was written: the file holds nothing
            }
        }
        recording = false;
        releaseRecorder();
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            // Cleared first, so no further info event reaches this view.
            mediaRecorder.setOnInfoListener(null);
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            if (camera != null) {
                try {
                    // Takes the camera back from the recorder, so preview and release work on it
                    // again.
                    camera.lock();
                } catch (RuntimeException e) {
                    // the camera is not ours any more
                }
            }
        }
    }

    public File getmVecordFile() {
        return mVecordFile;
    }
}
