/*
 * Records microphone audio to AAC files in a cache folder and plays cached voice files, reporting
 * progress to Handlers registered per message content id. startRecord opens the output file, shows
 * a volume dialog and starts a thread that reads 16 kHz mono PCM in 2048-byte chunks, encodes each
 * chunk, writes it and updates the dialog image from the chunk's loudness. Recording ends when
 * stopRecord clears isStart or after 60 s, and the thread then posts AUDIO_RECORD_RESULT to the
 * chat handler. playRemoteSound stops any current player, waits in an AsyncTask while playWait is
 * set, then plays the local file named after the URL's last path segment. PlayerCallback relays
 * start, playing ticks, completion, forced stop and errors to the handler registered for
 * playContentId.
 */
package com.dranedor.handler;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalrerio.oasmart.R;
import com.dranedor.utils.ChatFileUtils;
import com.sinaapp.bashell.VoAACEncoder;
import com.spoledge.aacdecoder.MultiPlayer;
import com.spoledge.aacdecoder.PlayerCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * AudioChatBusinessModule
 *
 * 聊天消息录音与播放业务对象
 */
public class AudioChatBusinessModule {
	
    /**
     * Id of the item now playing, set by PlayThread and reset to -1 by playRelease; every callback
     * routes its message by this id.
     */
    private int playContentId = -1;
	
	private AudioRecord mRecorder;
	private static final int AUDIO_RECORD_RESULT = 6;
	private String tag;
	private long startTime;
	private long endTime;
	/** 播放状态 **/
	private static final int PLAY_STATE_IDLE = 0x0000;
	private static final int PLAY_STATE_PREPARE = 0x0001;
	private static final int PLAY_STATE_PLAYING = 0x0002;

	/**
	 * Callbacks skip reporting when no handler is registered for playContentId.
	 */
	private HashMap<Integer, Handler> mapHandler = new HashMap<Integer, Handler>();// 消息内容编号和handler对应关系
	
	/** 录音的状态 **/
	private static int RECORD_PRE = 1;
	private static int RECORD_ING = 1;
	private static int RECORD_END = 2;

	/** 音频播放状态 **/
	public static final int AUDIO_PLAY_STATE_START = 0x0000;    //开始
	public static final int AUDIO_PLAY_STATE_PREPARE = 0x0001;  //准备中
	public static final int AUDIO_PLAY_STATE_PLAYING = 0x0002;  //播放中
	public static final int AUDIO_PLAY_STATE_COMPLETE = 0x0003; //播放完成
	public static final int AUDIO_PLAY_STATE_FORCE_STOP = 0x0004; //强制停止
	public static final int AUDIO_PLAY_STATE_ERROR = 0x0005;    //错误
	
	/** 当前录音的状态 **/
	private static int recodeState = RECORD_END;
	/** 当前录音长度 **/
	private static int recodeTime = 0;
	
	/** 声音大小值 **/
	private double voiceValue = 0.0;
	
	private MultiPlayer multiPlayer = null;
	private int playState = PLAY_STATE_IDLE;
	private FileOutputStream fos;
	private ImageView dialog_img;
	private Thread recordThread;
	private Dialog dialog;
	/**
	 * Counts PCM buffers fed while playing and is reset on start and completion; PLAYING messages
	 * carry state % 3, for example 7 gives 1, so the value cycles 0, 1, 2.
	 */
	public int state = 0;
	private Context context;
	private Handler mChatUiHandler;

	private PlayerCallback playCallBack = new PlayerCallback() {
		@Override
		public void playerStopped(int perf) {

			if(mapHandler.get(playContentId) != null){
				Message msg;
				// playWait is set only when playRemoteSound is switching items, so a stop during a
				// switch reports FORCE_STOP and any other stop reports COMPLETE.
				if (playWait) {
					msg = mapHandler.get(playContentId).obtainMessage(AUDIO_PLAY_STATE_FORCE_STOP);
				} else {
					msg = mapHandler.get(playContentId).obtainMessage(AUDIO_PLAY_STATE_COMPLETE);
				}
				msg.obj = playContentId;
				msg.sendToTarget();
				playState = AudioChatBusinessModule.PLAY_STATE_IDLE;
			}
		}

		@Override
		public void playerStarted() {
			playState = AudioChatBusinessModule.PLAY_STATE_PLAYING;
			state = 0;
			if(mapHandler.get(playContentId) != null){
				Message msg = mapHandler.get(playContentId).obtainMessage(AUDIO_PLAY_STATE_START);
				msg.obj = playContentId;
				msg.sendToTarget();
			}
		}

		@Override
		public void playerPCMFeedBuffer(boolean isPlaying, int audioBufferSizeMs, int audioBufferCapacityMs) {
			if(isPlaying){
				state++;
				if(mapHandler.get(playContentId) != null){
					Message msg = mapHandler.get(playContentId).obtainMessage(AUDIO_PLAY_STATE_PLAYING);
					msg.obj = state % 3;
					msg.sendToTarget();
				}
			}else{
				// The player reporting it is no longer playing is treated as completion.
				if(mapHandler.get(playContentId) != null){
					Message msg = mapHandler.get(playContentId).obtainMessage(AUDIO_PLAY_STATE_COMPLETE);
					msg.obj = playContentId;
					msg.sendToTarget();
				}
				playState = PLAY_STATE_IDLE;
				state = 0;
			}
		}

		@Override
		public void playerMetadata(String key, String value) {
		}

		@Override
		public void playerException(Throwable t) {
			if(mapHandler.get(playContentId) != null){
				Message msg = mapHandler.get(playContentId).obtainMessage(AUDIO_PLAY_STATE_ERROR);
				// Unlike the other messages, obj here is a text description, not the content id.
				msg.obj = "播放 " + playContentId + " 时，异常(" + t.toString() + ")";
				msg.sendToTarget();
			}
		}
	};
	
	
	/**
	 * Recordings are written under this external-storage folder, and playback looks only here.
	 */
	private String audioCachePath = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ "/chartCache/voice/";

	private String curFile;
	private boolean isStart;

	public AudioChatBusinessModule(Context context) {
		this.context = context;
	}

	/****************************************************************************************/
	/* 录音播放相关代码 */
	/****************************************************************************************/
	private class PlayParams {
		String contentUrl;
		int playContentId;
	}
	private boolean playWait = false;
	private int count = 0;

	private class PlayThread extends AsyncTask<Object, Void, Void> {
		@Override
		protected Void doInBackground(Object... params) {
			PlayParams playParam = (PlayParams) params[0];
			String audioRemoteUrl = playParam.contentUrl;
			// playWait is cleared only by playRelease. Without it the loop gives up after 1001
			// sleeps of 10 ms (about 10 s) and returns without sending any message.
			count = 0;
			while (playWait) {
				if (count > 1000){
					return null;
				}
				try {
					Thread.sleep(10);
					count++;	
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// The id switches only after the wait, so stop callbacks from the previous player that
			// arrive during the wait still report to the previous item's handler.
			playContentId = playParam.playContentId;
			playState = PLAY_STATE_PREPARE;
			// There is no null check here, so a handler must be registered for the id before
			// playRemoteSound is called.
			Message msg = mapHandler.get(playContentId).obtainMessage(
					AUDIO_PLAY_STATE_PREPARE);
			msg.sendToTarget();
			multiPlayer = new MultiPlayer(playCallBack, 500, 500);
			audioRemoteUrl = audioRemoteUrl.trim();
			// The cache file name is the text after the last "/", for example "voice/abc.aac"
			// gives "abc.aac".
			String localFile = audioRemoteUrl.substring(audioRemoteUrl.lastIndexOf("/") + 1);
			String absoluteLocalFilePath = audioCachePath + localFile;
			boolean isExist = new ChatFileUtils().isFileExist(absoluteLocalFilePath); 
			// Plays only a file already in the cache. Otherwise ERROR follows PREPARE.
			if (isExist) {
				multiPlayer.playAsync(absoluteLocalFilePath);
			} else {
				multiPlayer = null;
				playState = PLAY_STATE_IDLE;
				Message errMsg = mapHandler.get(playContentId).obtainMessage(AUDIO_PLAY_STATE_ERROR);
				errMsg.obj = "播放 " + playContentId + " 时，文件不存在";
				errMsg.sendToTarget();
			}
			return null;
		}
	}
	
	public void playRemoteSound(int playContentID, String audioRemoteUrl) {
		// With no player, playback starts at once. Otherwise requests are ignored while a switch
		// is pending or a file is preparing; else the switch is marked and the current player is
		// stopped asynchronously.
		if (multiPlayer != null) {
			if (playWait || playState == PLAY_STATE_PREPARE) {
				return;
			} else {
				playWait = true;
				playStop();
			}
		}
		PlayParams playParam = new PlayParams();
		playParam.contentUrl = audioRemoteUrl;
		playParam.playContentId = playContentID;
		new PlayThread().execute(playParam);
	}

	public boolean isPlaying(int playContentId) {
		// Stays true after playback completes, because only playRelease or a missing file clears
		// multiPlayer.
		return multiPlayer != null && this.playContentId == playContentId;
	}

	/**
	 * 播放停止
	 */
	public void playStop() {
		// Runs stop on its own thread and ignores its exceptions; the result comes back through
		// playerStopped.
		new Thread() {
			public void run() {
				try {
					if (multiPlayer != null) {
						multiPlayer.stop();
					}
				} catch (Exception e) {
				}
			}
		}.start();
	}

	/**
	 * 播放器资源回收
	 */
	public void playRelease() {
		// Clearing playWait also ends any PlayThread waiting to start the next item.
		multiPlayer = null;
		playWait = false;
		playContentId = -1;
	}

	
	/****************************************************************************************/	
	/* 录音相关代码 */
	/****************************************************************************************/
	public void startRecord(Handler chatActivityHandler, String audioFileName){
		mChatUiHandler = chatActivityHandler;
		// Calls made while a recording is active are only logged.
		if(recodeState == RECORD_END){
			scanOldFile(audioFileName);
			// scanOldFile leaves fos null when the folder or file cannot be created.
			if (fos == null) {
				Log.d(tag, "startRecord 文件创建失败");
				return;
			}
			isStart = true;
			recodeState = RECORD_PRE;
			showVoiceDialog();
			audioRecordthread();
		}else{
			Log.d(tag, "startRecord 当前状态: " + recodeState);
		}
	}
	
	public void stopRecord(){
		// The recording thread sees the cleared flag, leaves its loop, closes the file and posts
		// the result.
		isStart = false;
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		voiceValue = 0.0;
	}

	private short bytesToShort(byte[] b) {
		// Joins two bytes with b[0] as the high byte: 0x12 and 0x34 give 0x1234.
		return (short) ((b[1] & 0xff) | (b[0] & 0xff) << 8);
	}
	
	
	/*-------------------------------工作线程---------------------------------------*/
	/**
	 * 1：先获取最小缓冲区,当前录音对象的缓冲区大小不能小于这个最小值
	 * 2：按照最小缓冲区获取流
	 * 3：释放资源
	 */
	private Runnable RecordThread = new Runnable() {
		@Override
		public void run() {
			recodeTime = 0;
			startTime = System.currentTimeMillis();
			VoAACEncoder vo = new VoAACEncoder();
			try {
				vo.Init(16000, 32000, (short) 1, (short) 1);

				int bufferRead = 0;
				int bufferSize = AudioRecord.getMinBufferSize(16000, 16, 2);
				// Floored at 2048 so the recorder's buffer holds at least one full read chunk.
				if (bufferSize < 2048) {
					bufferSize = 2048;
				}

				byte[] tempBuffer = new byte[2048];

				mRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
						16000, AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT, bufferSize);

				mRecorder.startRecording();// 开始录音
				// The else branch breaks as soon as isStart is false, so the loop in effect runs
				// while isStart is true.
				while (isStart || bufferRead > 0) {
					if (isStart) {
						recodeState = RECORD_ING;
						byte[] micByte = null;
												
						double sum = 0;
						bufferRead = mRecorder.read(tempBuffer, 0, 2048);
						// Each i that has a following byte pairs byte i with byte i+1, so
						// consecutive pairs overlap and about bufferRead-1 squared values are
						// summed.
						for (int i = 0; i < bufferRead; i++) {
							if (i + 1 < bufferRead) {
								micByte = new byte[2];
								micByte[0] = tempBuffer[i];
								micByte[1] = tempBuffer[i + 1];
								short value = bytesToShort(micByte);
								sum += value * value; 
							}
						}
						
						// Encodes the whole 2048-byte buffer whatever bufferRead returned.
						byte[] ret = vo.Enc(tempBuffer);
						if (bufferRead > 0) {
							// For example, sum 4e8 over 2048 bytes gives 195312.5, whose square
							// root truncates to voiceValue 441.
							double amplitude = sum / bufferRead;
							voiceValue = (int) (Math.sqrt(amplitude));
							// imgHandle was created on the thread that built this object, so the
							// image update runs there, not on the recording thread.
							imgHandle.sendEmptyMessage(1);
							try {
								// 输入文件
								fos.write(ret);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

						endTime = System.currentTimeMillis();
						recodeTime = (int) (endTime - startTime);
						Log.e(tag, "recodeTime:" + recodeTime);
						// Caps a recording at 60000 ms, ending it the same way stopRecord does.
						if (recodeTime >= 1000 * 60) {
							isStart = false;
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
							voiceValue = 0.0;
						}
					} else {
						break;
					}
				}

				if (mRecorder != null) {
					mRecorder.stop();
					Log.e(tag, "录音线程中终止mRecorder ");
					mRecorder.release();
					mRecorder = null;
				}
				vo.Uninit();
				fos.close();// 关闭写入流
				// Lets the next startRecord proceed. If anything above throws, the catch below ends
				// the recording and the result message is skipped.
				recodeState = RECORD_END;// 改变状态
				startTime = 0;
				endTime = 0;
				
				Message msg = mChatUiHandler.obtainMessage(AUDIO_RECORD_RESULT);
				Bundle bundle = new Bundle();
				bundle.putString("msg_audio_remote_url", curFile);
				bundle.putInt("msg_audio_length", recodeTime);
				msg.setData(bundle);
				msg.sendToTarget();

			} catch (Exception e) {
				// Resets the state so a new recording can start; no result message is sent.
				Log.e("录音", e.toString(), e);
				isStart = false;
				if (mRecorder != null) {
					try {
						mRecorder.release();
					} catch (Exception ignored) {
					}
					mRecorder = null;
				}
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (IOException ignored) {
				}
				recodeState = RECORD_END;
			}
		}

		Handler imgHandle = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					// Stops an active recording from the handler's thread, dismissing the dialog
					// and closing the file.
					if (recodeState == RECORD_ING) {
						recodeState = RECORD_END;
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						try {
							mRecorder.stop();
							voiceValue = 0.0;
							mRecorder.release();
							try {					
								fos.close();// 关闭写入流
							} catch (IOException e) {
								e.printStackTrace();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				case 1:
					setDialogImage();
					break;
				default:
					break;
				}
			}
		};
	};

	/*-------------------------------相关方法---------------------------------------*/
	void audioRecordthread() {
		recordThread = new Thread(RecordThread);
		recordThread.start();
	}

	void setDialogImage() {
		// Bands of 250 step through the images from 01 below 13200 to 14 above 16200. A value
		// exactly on a boundary, such as 13200.0, matches no branch and leaves the image
		// unchanged.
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

	private void showVoiceDialog() {
		// Each recording builds a new dialog, and dialog_img is taken from it.
		dialog = new Dialog(context, R.style.DialogStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.volume_dialog);
		dialog_img = (ImageView) dialog.findViewById(R.id.dialog_img);
		dialog.show();
	}

	private void scanOldFile(String audioFileName) {
		// 创建文件夹
		try {
			ChatFileUtils chatFileUtils = new ChatFileUtils();
			chatFileUtils.createSDDir(audioCachePath);
			curFile = audioCachePath + audioFileName;// 建立文件名
			// Opening the stream truncates any existing file with the same name.
			fos = new FileOutputStream(curFile);// 建立一个可存取字节的文件
		} catch (Exception e) {
			fos = null;
			e.printStackTrace();
		}
	}
	
	/***
	 * @param contentId 录音的消息实体id
	 * @param handler
	 */
	public void registAudioHandler(int contentId, Handler handler){
		// One handler per content id; registering the same id again replaces the earlier handler.
		mapHandler.put(contentId, handler);
	}
	
	/**
	 * 清空缓存的handler
	 */
	public void removeAllAudioHandler(){
		mapHandler.clear();
	}
}
