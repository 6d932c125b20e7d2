/*
 * Records microphone audio into AAC files and plays voice clips, reporting both to a UI Handler.
 * beginAudit shows a volume dialog and starts a worker thread that reads 16 kHz mono PCM, computes
 * a loudness level, encodes each chunk and appends it to a new file in the audio cache. The loop
 * runs until stopRecord clears isStart or 120 seconds pass. The worker and the player callback
 * only post Messages to the inner handler, which updates the dialog and forwards results as
 * SEND_TO_BUSI_* messages to the Handler given to the constructor. canAudio and canPlay block a
 * second recording or playback until the current one reports its end.
 */
package com.dranedor.handler;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.application.Constant;
import com.dalrerio.oasmart.R;
import com.dranedor.bean.AudioConstant;
import com.dranedor.utils.ChatFileUtils;
import com.sinaapp.bashell.VoAACEncoder;
import com.spoledge.aacdecoder.MultiPlayer;
import com.spoledge.aacdecoder.PlayerCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class MyAudioPlay {
	private Dialog dialog;
	private ImageView dialog_img;
	/**
	 * Loudness level written by the recording thread and read by setDialogImage to pick an
	 * animation frame.
	 */
	private double voiceValue = 0.0;
	/**
	 * Counts buffer callbacks during playback; modulo 3 it becomes the frame index sent in arg1,
	 * and it is reset to 0 when playback stops.
	 */
	private int state = 0; // 当前播放第几帧;
	/**
	 * Elapsed recording time in milliseconds, reported as the clip length.
	 */
	private int recodeTime = 0;
	/**
	 * False while a recording runs; the handler sets it back to true on over, error or cancel.
	 */
	private boolean canAudio = true;
	private boolean canPlay = true;
	private Context context;
	private Toast mToast = null;
	/**
	 * When true as the recording loop ends, the clip is not reported and only the dialog is
	 * closed.
	 */
	private boolean cancelSend = false;
	private Handler mUIHandler;
	private long startTime;
	private long endTime;
	private MultiPlayer multiPlayer;
	private AudioRecord recordInstance;
	/**
	 * Volatile because stopRecord runs on a different thread than the recording loop that polls
	 * it.
	 */
	private volatile boolean isStart;
	private String absoluteLocalFilePath = null;
	private final String audioCachePath = Constant.audioCachePath;

	public MyAudioPlay(Context context, Handler handler) {

		this.context = context;
		this.mUIHandler = handler;
	}

	public void showTip(String str) {

		if (mToast == null) {
			mToast = Toast.makeText(context, str, Toast.LENGTH_SHORT);

		} else {
			mToast.setText(str);
		}
		mToast.show();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AudioConstant.AUDIO_OVER:
				int audioLength = msg.getData().getInt("msg_audio_length");
				// Clips shorter than one second, such as 800 ms, only produce a tip and are not
				// sent on.
				if (audioLength < 1000) {
					showTip("录制的语音过短，请重新录音。");
				} else {

					Message busiMsg = mUIHandler.obtainMessage(AudioConstant.SEND_TO_BUSI_AUDIO_OVER);
					String filename = msg.getData().getString("msg_audio_name");
					Bundle b = new Bundle();
					b.putString("FILENAME", filename);
					b.putInt("AUDIOLENGTH", audioLength);
					busiMsg.setData(b);
					busiMsg.sendToTarget();
				}
				// Every end path closes the dialog and re-enables recording.
				if (dialog.isShowing())
					dialog.dismiss();
				canAudio = true;
				break;
			case AudioConstant.REFRESH_DIALOG_IMG:
				setDialogImage();
				break;
			case AudioConstant.AUDIO_ERROR:
				showTip("录音时发生异常");
				if (dialog.isShowing())
					dialog.dismiss();
				canAudio = true;
				break;
			case AudioConstant.PLAY_ING:
				Message msg1 = mUIHandler.obtainMessage(AudioConstant.SEND_TO_BUSI_AUDIO_PLAYING);
				msg1.arg1 = msg.arg1;
				msg1.sendToTarget();
				break;
			case AudioConstant.PLAY_OVER:
				Message msg2 = mUIHandler.obtainMessage(AudioConstant.SEND_TO_BUSI_AUDIO_PLAYOVER);
				msg2.sendToTarget();
				// Allows the next onPlay call.
				canPlay = true;
				break;
			case AudioConstant.AUDIO_CANCEL_SEND:
				if (dialog.isShowing())
					dialog.dismiss();
				canAudio = true;
				break;
			default:
				break;
			}
		}

	};

	private String creatAudioFileName() {

		return UUID.randomUUID().toString() + ".voice";
	}

	/**
	 * Maps voiceValue onto 14 frames in steps of 250, with below 13200 giving frame 01 and above
	 * 16200 giving frame 14; for example, 14000 falls between 13950 and 14200 and shows frame 05.
	 */
	void setDialogImage() {
		if (voiceValue < 13200.0) {
			dialog_img.setImageResource(R.drawable.record_animate_01);
		} else if (voiceValue > 13200.0 && voiceValue < 13450.0) {
			dialog_img.setImageResource(R.drawable.record_animate_02);
		} else if (voiceValue > 13450.0 && voiceValue < 13700.0) {
			dialog_img.setImageResource(R.drawable.record_animate_03);
		} else if (voiceValue > 13700.0 && voiceValue < 13950.0) {
			dialog_img.setImageResource(R.drawable.record_animate_04);
		} else if (voiceValue > 13950.0 && voiceValue < 14200.0) {
			dialog_img.setImageResource(R.drawable.record_animate_05);
		} else if (voiceValue > 14200.0 && voiceValue < 14450.0) {
			dialog_img.setImageResource(R.drawable.record_animate_06);
		} else if (voiceValue > 14450.0 && voiceValue < 14700.0) {
			dialog_img.setImageResource(R.drawable.record_animate_07);
		} else if (voiceValue > 14700.0 && voiceValue < 14950.0) {
			dialog_img.setImageResource(R.drawable.record_animate_08);
		} else if (voiceValue > 14950.0 && voiceValue < 15200.0) {
			dialog_img.setImageResource(R.drawable.record_animate_09);
		} else if (voiceValue > 15200.0 && voiceValue < 15450.0) {
			dialog_img.setImageResource(R.drawable.record_animate_10);
		} else if (voiceValue > 15450.0 && voiceValue < 15700.0) {
			dialog_img.setImageResource(R.drawable.record_animate_11);
		} else if (voiceValue > 15700.0 && voiceValue < 15950.0) {
			dialog_img.setImageResource(R.drawable.record_animate_12);
		} else if (voiceValue > 15950.0 && voiceValue < 16200.0) {
			dialog_img.setImageResource(R.drawable.record_animate_13);
		} else if (voiceValue > 16200.0) {
			dialog_img.setImageResource(R.drawable.record_animate_14);
		}
	}

	@SuppressWarnings("deprecation")
	private void showVoiceDialog() {

		// A new dialog is built for each recording, and the handler dismisses it when the
		// recording ends.
		dialog = new Dialog(context, R.style.DialogStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.volume_dialog);

		dialog_img = (ImageView) dialog.findViewById(R.id.dialog_img);

		dialog.show();
	}

	private short bytesToShort(byte[] b) {

		// Combines two bytes as a big-endian signed 16-bit value, so {0x01, 0x02} gives 258 and
		// {0xFF, 0xFF} gives -1.
		return (short) (((b[0] & 0xff) << 8) | (b[1] & 0xff));
	}

	public void playStop() {
		// Does nothing if no clip has been played yet.
		if (multiPlayer != null) {
			multiPlayer.stop();
		}
	}

	public synchronized void onPlay(String url) {

		// Allows only one playback at a time; canPlay returns to true on PLAY_OVER or on a player
		// exception.
		if (canPlay) {
			canPlay = false;
			multiPlayer = new MultiPlayer(new PlayerCallback() {

				@Override
				public void playerStarted() {

				}

				@Override
				public void playerPCMFeedBuffer(boolean isPlaying,
						int audioBufferSizeMs, int audioBufferCapacityMs) {

					// Each buffer callback while playing advances the frame, so arg1 cycles 1, 2,
					// 0, 1 and so on.
					if (isPlaying) {
						state++;
						Message msg = handler.obtainMessage(AudioConstant.PLAY_ING);
						msg.arg1 = state % 3;
						msg.sendToTarget();

					}
				}

				@Override
				public void playerMetadata(String key, String value) {

				}

				@Override
				public void playerStopped(int perf) {

					Message msg = handler.obtainMessage(AudioConstant.PLAY_OVER);
					msg.sendToTarget();
					state = 0;
				}

				@Override
				public void playerException(Throwable t) {

					// Only re-enables playback; no PLAY_OVER is posted on this path, so the icon
					// is not reset here.
					canPlay = true;
				}
			}, 500, 500);

			multiPlayer.playAsync(url);
		}
	}

	public void stopRecord() {
		// Ends the recording loop after its current read; the worker thread then reports the
		// result through the handler.
		isStart = false;
		voiceValue = 0.0;
	}

	public void setCancelSend(boolean cancelSend) {
		// Takes effect if set before the loop exits; beginAudit clears it for each new recording.
		this.cancelSend = cancelSend;
	}

	public synchronized void beginAudit() {

		// Ignores calls while a recording is active.
		if (canAudio) {
			canAudio = false;
			recodeTime = 0;
			cancelSend = false;
			showVoiceDialog();
			// The 120-second limit and the reported length are both measured from this time.
			startTime = System.currentTimeMillis();
			isStart = true;
			new Thread(new Runnable() {

				public void run() {
					FileOutputStream fos = null;
					VoAACEncoder encoder = null;

					try {

						// Each recording gets a random UUID name ending in ".voice" inside the
						// cache directory, and the directory and file are created if missing.
						absoluteLocalFilePath = audioCachePath
								+ creatAudioFileName();
						if (!ChatFileUtils.isFileExist(audioCachePath)) {

							ChatFileUtils.createSDDir(audioCachePath);
						}
						if (!ChatFileUtils.isFileExist(absoluteLocalFilePath)) {

							ChatFileUtils.createSDFile(absoluteLocalFilePath);
						}
						fos = new FileOutputStream(absoluteLocalFilePath);
						encoder = new VoAACEncoder();// 编码器
						// The first argument matches the 16000 Hz rate used by the AudioRecord
						// below.
						encoder.Init(16000, 32000, (short) 1, (short) 1);
						int bufferRead;
						byte[] tempBuffer;
						int minBufferSize = AudioRecord.getMinBufferSize(16000,
								AudioFormat.CHANNEL_IN_MONO,
								AudioFormat.ENCODING_PCM_16BIT);
						// Keeps the recorder buffer at least as large as each 2048-byte read,
						// raising a smaller device minimum to 2048.
						if (minBufferSize < 2048)
							minBufferSize = 2048;

						tempBuffer = new byte[2048];
						recordInstance = new AudioRecord(
								MediaRecorder.AudioSource.MIC, 16000,
								AudioFormat.CHANNEL_IN_MONO,
								AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
						recordInstance.startRecording();
						while (isStart) {
							bufferRead = recordInstance.read(tempBuffer, 0,
									2048);
							/** 计算平均能量值 **/
							double sum = 0.0;
							byte[] mybyte;
							// Reads each adjacent byte pair i, i+1 as a big-endian 16-bit sample
							// and adds its square; the last byte has no partner and is skipped.
							for (int i = 0; i < bufferRead; i++) {
								if ((i + 1) < bufferRead) {

									mybyte = new byte[2];
									mybyte[0] = tempBuffer[i];
									mybyte[1] = tempBuffer[i + 1];
									short single = bytesToShort(mybyte);
									sum += single * single;
								}
							}

							byte[] smallBuffer = encoder.Enc(tempBuffer);
							if (bufferRead > 0) {
								// Dividing by the bytes read and taking the square root gives the
								// loudness level for setDialogImage; chunks where nothing was read
								// are not written to the file.
								sum /= bufferRead;
								voiceValue = (int) (Math.sqrt(sum));
								fos.write(smallBuffer);
							} else {
								voiceValue = 0.0;
							}

							endTime = System.currentTimeMillis();
							recodeTime = (int) (endTime - startTime);
							Message msg = handler.obtainMessage(AudioConstant.REFRESH_DIALOG_IMG);
							msg.sendToTarget();

							// 120000 ms is a two-minute cap; stopRecord ends the loop after this
							// pass.
							if (recodeTime >= 1000 * 120) {
								stopRecord();
							}
						}

						if (!cancelSend) {
							Message msg = handler.obtainMessage(AudioConstant.AUDIO_OVER);
							Bundle data = new Bundle();
							data.putString("msg_audio_remote_url",
									absoluteLocalFilePath);
							data.putString("msg_audio_name", new File(
									absoluteLocalFilePath).getName());
							// Elapsed time measured at the last pass, which the handler checks
							// against one second.
							data.putInt("msg_audio_length", recodeTime);
							msg.setData(data);
							msg.sendToTarget();
						} else {
							Message msg = handler.obtainMessage(AudioConstant.AUDIO_CANCEL_SEND);
							msg.sendToTarget();
						}

					} catch (Exception e) {

						// A failure while creating the file, encoder or recorder, or while
						// writing, ends as AUDIO_ERROR, which closes the dialog and re-enables
						// recording.
						Message msg = handler.obtainMessage(AudioConstant.AUDIO_ERROR);
						msg.sendToTarget();

					} finally {

						try {
							if (recordInstance != null) {

								try {
									// stop can throw IllegalStateException; it is caught here so
									// release still runs.
									recordInstance.stop();
								} catch (IllegalStateException e) {
									e.printStackTrace();
								}
								recordInstance.release();
								// Cleared so the next recording creates a fresh instance.
								recordInstance = null;
							}
							if (encoder != null) {
								encoder.Uninit();
							}

							if (fos != null) {
								fos.close();
							}
						} catch (IOException e) {

							e.printStackTrace();
						}
					}
				}
			}).start();
		}
	}
}
