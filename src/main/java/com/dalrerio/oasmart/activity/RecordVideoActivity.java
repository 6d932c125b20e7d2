/*
 * Records camera video into the folder at Constant.videofile and returns the saved path to the
 * caller through setResult. The surface callbacks own the camera. surfaceCreated opens and
 * configures it, surfaceChanged reapplies settings and display rotation, and surfaceDestroyed
 * stops any running recorder and releases the camera. start unlocks the camera and hands it to a
 * MediaRecorder; stop, the error listener and releaseFailedRecorder each free the recorder and
 * lock the camera again. timeRun ticks once per second and drives the stop-button threshold, the
 * final countdown and the automatic stop.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.application.Constant;
import com.dalrerio.oasmart.R;
import com.pgyersdk.crash.PgyCrashManager;

import java.io.File;
import java.io.IOException;
import java.sql.Date;
import java.text.MessageFormat;

public class RecordVideoActivity extends Activity {
	private Button luXiang_bt, tingZhi_bt;
	private SurfaceHolder holder;

	private SurfaceView surfaceView;

	private File videoFolder;
	private File videFile;
	private String videopath;
	private MediaRecorder mRecorder;
	/**
	 * True only from a successful MediaRecorder.start until stop, an error or surface teardown; it
	 * blocks a second start.
	 */
	private boolean recording;
	/**
	 * time counts one-second ticks since recording began. time2 is the countdown shown from tick
	 * 170: it goes 10 at tick 170 down to 0 at tick 180.
	 */
	private int time = 0, time2 = 11;
	/**
	 * start multiplies this value by 1024*512, so 2 gives a bit rate of 1,048,576 bits per second.
	 */
	private int BitRate = 2;
	private Camera.Parameters params;
	private Handler handler;
	/**
	 * Passed to setOrientationHint in start; onConfigurationChanged sets it to 90 in portrait and
	 * 0 in landscape.
	 */
	private int displayOrientation = 90;

	private Camera myCamera;

    private TextView time_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recordvideo);

		PgyCrashManager.register(this);

		surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
		luXiang_bt = (Button) findViewById(R.id.luXiang_bt);
		tingZhi_bt = (Button) findViewById(R.id.tingZhi_bt);
	   time_tv = (TextView) findViewById(R.id.time);

		handler = new Handler();
		holder = surfaceView.getHolder();
		// The record button gets its listener only when external storage is mounted, so without
		// storage recording can never start.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		System.out.println("sdCard存在: " + sdCardExist);

		if (sdCardExist) {
			String path = Constant.videofile;
			videoFolder = new File(path);
			if (!videoFolder.exists()) {
				videoFolder.mkdirs();

			}

			surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			// Fixes the surface buffer at 800x480 regardless of the view's size.
			surfaceView.getHolder().setFixedSize(800, 480);
			luXiang_bt.setOnClickListener(new View.OnClickListener() {//录像按钮事件
						@Override
						public void onClick(View v) {
							if (!recording) {
								start();//开始录像
							} else {
								Toast.makeText(RecordVideoActivity.this, "视频正在录制中...", Toast.LENGTH_LONG).show();
							}
						}
					});
		} else {
			Toast.makeText(this, "未找到sdCard!", Toast.LENGTH_LONG).show();
		}

        // timeRun runs once immediately on start (time=1) and then every second, so time>3 is
        // first true about three seconds in; earlier taps are ignored.
        tingZhi_bt.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(time > 3) {
                stop();//停止录像
			}
		}
	});

		//相机预览
		holder.addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				System.out.println("------surfaceCreated------");
				// The null check keeps a surface that is re-created while the camera is still open
				// from opening it twice.
				if (myCamera == null) {
					myCamera = Camera.open();
					try {
						myCamera.setPreviewDisplay(holder);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// camera() stops the preview, applies the size and focus settings, and
					// restarts it.
					camera();
					myCamera.startPreview();
				}
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				System.out.println("------surfaceChanged------");
                 // The display rotation is 90 in any orientation other than landscape, and 0 in
                 // landscape.
                 camera();
				int ort = getResources().getConfiguration().orientation;
				if (ort != Configuration.ORIENTATION_LANDSCAPE) {
					params.set("orientation", "portrait");
					myCamera.setDisplayOrientation(90);
				} else {
					params.set("orientation", "landscape");
					myCamera.setDisplayOrientation(0);
				}
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				System.out.println("------surfaceDestroyed------");
				// If recording is still running, the recorder must be stopped and freed and the
				// camera locked again before it can be released, because start unlocked it for the
				// recorder.
				if (mRecorder != null) {
					mRecorder.setPreviewDisplay(null);
					// 在释放资源前先调用stop()函数
					mRecorder.stop();
					mRecorder.reset();
					mRecorder.release();
					mRecorder = null;
					recording = false;
					handler.removeCallbacks(timeRun);
					time = 0;
					time_tv.setVisibility(View.GONE);
					myCamera.lock(); // 让后续可以访问相机
				}
				// 在释放资源前调用Camera的stopPreview()停止预览
				myCamera.stopPreview();
				myCamera.release();
				myCamera = null;
			}
		});

	}

	public void start() {
		// The preview must stop and the camera must be unlocked before MediaRecorder.setCamera.
		// The calls below follow MediaRecorder's required order: sources, output format, encoders
		// and size, output file, then prepare and start.
		myCamera.stopPreview();
		myCamera.unlock();
		mRecorder = new MediaRecorder();
		mRecorder.setCamera(myCamera);
		// 1、设置视频源和音源
		mRecorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);
		mRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
		mRecorder.setOrientationHint(displayOrientation);
		// 2、调用setOutputFormat()设置输出格式
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		// 3、调用setVideoEncoder()设置视频编码
		mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // 4.设置分辨率
		mRecorder.setVideoSize(1280, 720);
        // 5、调用setAudioEncoder()设置音频编码
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mRecorder.setVideoEncodingBitRate(BitRate * 1024 * 512);
		mRecorder.setVideoFrameRate(30);
		// 6、设置预览界面
		mRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
		// A per-second timestamp in the yyyyMMdd_HHmmss pattern names the file, so two recordings
		// started within the same second share a name.
		String nowTime = MessageFormat.format("{0,date,yyyyMMdd_HHmmss}", new Date(System.currentTimeMillis()));
		videopath = videoFolder.getAbsoluteFile() + File.separator
				+ "video" + nowTime + ".mp4";
		videFile = new File(videopath);

		try {
			if (!videFile.exists()) {
				videFile.createNewFile();
			}
			mRecorder.setOutputFile(videFile.getAbsolutePath());
			// 7、调用prepare()进备、调用start开始录制
			mRecorder.prepare();
			mRecorder.start();

			// The counter is shown, ticking starts and recording is marked true only after start
			// succeeds.
			time_tv.setVisibility(View.VISIBLE);
			handler.post(timeRun);
			recording = true;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			// After a failure the recorder is freed and the preview resumes, and recording stays
			// false, so the record button can try again.
			releaseFailedRecorder();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			releaseFailedRecorder();
			return;
		}

		// Set only after a successful start. On an error it stops the recorder, catching the
		// RuntimeException that stop may throw, then frees it and returns the camera to preview
		// without leaving the screen.
		mRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
			@Override
			public void onError(MediaRecorder mr, int what, int extra) {
				try {
					mRecorder.stop();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				mRecorder.reset();
				mRecorder.release();
				mRecorder = null;
				recording = false;
				handler.removeCallbacks(timeRun);
				time = 0;
				time_tv.setVisibility(View.GONE);
				myCamera.lock();
				myCamera.startPreview();
			}
		});

	}

	public void stop() {
		if (recording) {
			// The error listener is cleared first so a late error callback cannot act on the
			// recorder that is freed below.
			mRecorder.setOnErrorListener(null);
			mRecorder.setPreviewDisplay(null);
			// 8、调用stop()结束录制
			mRecorder.stop();
			// 9、重置并释放MediaRecorder
			mRecorder.reset();
			mRecorder.release();
			mRecorder = null;
			recording = false;
			handler.removeCallbacks(timeRun);
			time_tv.setVisibility(View.GONE);
			// The length is read before time is reset so the toast can show the recorded seconds.
			int videoTimeLength = time;
			time = 0;

			Toast.makeText(RecordVideoActivity.this, videFile.getAbsolutePath() + "  " + videoTimeLength + "秒",
					Toast.LENGTH_LONG).show();

			Intent intent = new Intent();
			// The caller receives the file path under the "videofile" key.
			intent.putExtra("videofile", videopath);
			setResult(RESULT_OK, intent);
			finish();

		}
	}

	/**
	 * Reposts itself every second until removeCallbacks is called. At tick 180 it calls stop,
	 * which finishes the activity, so recordings are capped at about 180 seconds.
	 */
	private Runnable timeRun = new Runnable() {
		@Override
		public void run() {
			time += 1;
			if(time >= 170) {
				time2 -= 1;
				time_tv.setText(time2 + "秒");
			}
			if (time == 180) {
				if(recording) {
					stop();
				}
			}
			handler.postDelayed(timeRun, 1000);
		}
	};

	/**
	 * Uses a 1280x720 preview only if the device lists that size, and otherwise keeps the default.
	 * It turns on continuous-video focus only if supported. It needs an open camera.
	 */
	private void camera() {
		myCamera.stopPreview();

		params = myCamera.getParameters();
		for (Camera.Size size : params.getSupportedPreviewSizes()) {
			if (size.width == 1280 && size.height == 720) {
				params.setPreviewSize(1280, 720);
			}
		}
		if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
			params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
		}
		myCamera.setParameters(params);
		myCamera.startPreview();
	}

	/**
	 * Called only from start's catch blocks, after the camera has been unlocked and handed to the
	 * recorder, so it locks the camera back before restarting the preview.
	 */
	private void releaseFailedRecorder() {
		mRecorder.reset();
		mRecorder.release();
		mRecorder = null;
		myCamera.lock();
		myCamera.startPreview();
	}

	/**
	 * Only the orientation used by the next start changes; a recording already running keeps its
	 * hint, and orientation values other than portrait or landscape leave it as it is.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int ort = getResources().getConfiguration().orientation;
		if (ort == Configuration.ORIENTATION_PORTRAIT) {
			displayOrientation = 90;
		} else if (ort == Configuration.ORIENTATION_LANDSCAPE) {
			displayOrientation = 0;
		}
	}

	@Override
	protected void onDestroy() {
		// Releases only what surfaceDestroyed has not already released; after a normal teardown
		// both fields are null, so nothing is released twice.
		handler.removeCallbacks(timeRun);
		if (mRecorder != null)
			mRecorder.release();
		if (myCamera != null) {
			myCamera.stopPreview();
			myCamera.release();
		}
		
		super.onDestroy();
	}
}
