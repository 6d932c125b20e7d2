/*
 * Runs a camera screen that records one clip, checks it, plays it back in a loop and, once the
 * user confirms, compresses it to 540p and returns the compressed file path and cover image path
 * to the caller through setResult. The record button callbacks start and stop the recorder, and
 * the confirm dialog decides whether recording ends or resumes. When the recorder reports
 * completion, the video info is loaded on a background HandlerThread and posted to a main-thread
 * Handler, which validates the clip and starts looping preview in the editor. Pressing OK starts
 * compression; its completion deletes the raw recording and finishes the activity. The flags
 * isRecording, isPause and isStartPreview are kept in step with the lifecycle callbacks, and
 * outputVideoPath also marks whether compression has already happened.
 */
package com.tencent.liteavsdk.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.maning.mndialoglibrary.MProgressDialog;
import com.tencent.liteavsdk.R;
import com.tencent.liteavsdk.dialog.AlertTipDialog;
import com.tencent.liteavsdk.util.ToolUtil;
import com.tencent.liteavsdk.view.anim.AnimationHelper;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
* 注意：本类是一个简单录制和压缩视频的例子
*/
public class VideoRecordActivity extends AppCompatActivity
        implements VideoRecordButton.OnRecordListener,
        TXRecordCommon.ITXVideoRecordListener,
        TXVideoEditer.TXVideoPreviewListener,
        TXVideoEditer.TXVideoGenerateListener,
        View.OnClickListener {

    /**
     * Request code that startVideoRecordActivity hands to startActivityForResult, so the result
     * arrives in the caller's onActivityResult under this code.
     */
    public static final int REQUEST_VIDEO_RECORD = 0x5555;

    /**
     * Extra keys of the result Intent built in handleReturnData: the compressed video path and the
     * cover JPEG path written by the recorder.
     */
    public static final String VIDEO_RECORD_DATA = "video_data";
    public static final String VIDEO_RECORD_THUMB_DATA = "video_cover_data";

    public static final String TAG = "VideoRecordActivity";
    /**
     * Message codes for the two-step info load: the first is handled on the background looper, the
     * second on the main thread.
     */
    private final int MSG_LOAD_VIDEO_INFO = 1000;
    private final int MSG_RET_VIDEO_INFO = 1001;

    /**
     * isRecording is true from a successful startRecord until stopRecord or onRecordComplete;
     * isStartPreview keeps startCameraPreview from opening the camera twice, and onStop and
     * onDestroy clear it.
     */
    private boolean      isRecording    = false;
    private boolean      isStartPreview = false;

    /**
     * Obtained through TXUGCRecord.getInstance in both startCameraPreview and startRecord;
     * released and set to null only in onDestroy.
     */
    private TXUGCRecord      txugcRecord;
    TXCloudVideoView     videoView;
    FrameLayout          videoPreview;

    private TXVideoEditer txVideoEditer;
    VideoRecordButton     recordButton;
    TextView              tvRecordTip;
    TextView              tvRecordTime;
    CaptureHandleResultLayout handleResultLayout;

    private boolean isPause      = false;    // 是否暂停录制视频

    private boolean isFront = false;         // 是否前置摄像
    private int     videoQuality  = TXRecordCommon.VIDEO_RESOLUTION_720_1280;
    private int     minDuration   = 5 * 1000;     // 最小录制时间
    private int     maxDuration   = 3 * 60 * 1000; // 最大录制时间
    private int     aspectRatio   = TXRecordCommon.VIDEO_ASPECT_RATIO_9_16; // 视频比例 9:16
    private int     biteRate      = 6500;          // 编码码率
    private int     fps           = 20;            // 帧率
    private int     gop           = 3;             // 关键帧间隔
    private String baseRecordDir  = null;        // 自定义录制目录
    /**
     * Per-recording folder created by getCustomVideoOutputPath; the compressed file is written
     * into it, and restartRecord(true) would delete it as a whole.
     */
    private String currentRecordDir = null;
    /**
     * Stays null until startTransCode sets it; onClick treats an empty value as not yet
     * compressed, and restartRecord clears it so the next OK compresses again.
     */
    private String   outputVideoPath  = null;        // 录制的视频路径
    private String   outputVideoThumb = null;        // 录制的视频封面

    private TXVideoInfoReader txVideoInfoReader;
    /**
     * Filled on the main thread from the background load result; its duration bounds the cut range
     * and the looping preview.
     */
    private TXVideoEditConstants.TXVideoInfo txVideoInfo = null;
    /**
     * Runs on handlerThread's looper so the file-info read stays off the UI thread.
     */
    private RecordVideoResultHandler resultHandler;
    private HandlerThread            handlerThread;

    private TXRecordCommon.TXRecordResult txRecordResult; // 录制结果

    private AlertTipDialog alertDialog                  = null;  // 录制控制对话框
    private MProgressDialog progressDialog               = null;  // 转码进度对话框
    private MProgressDialog recordCompleteDialog         = null;  // 录制完成对话框

    private AudioManager                    audioManager;
    private AudioManager.OnAudioFocusChangeListener onAudioFocusListener;


    /**
     * The folder given here becomes baseRecordDir, the root under which each recording gets its
     * own time-stamped folder.
     */
    public static void startVideoRecordActivity(Activity activity, String outputPath) {
        Intent intent = new Intent(activity, VideoRecordActivity.class);
        intent.putExtra("output_folder", outputPath);
        activity.startActivityForResult(intent, REQUEST_VIDEO_RECORD);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置无标题
        setWindowAttributes();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_record_video);
        initView();


    }

    /**
     *  显示转码进度dialog
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new MProgressDialog.Builder(this)
                    .setProgressColor(Color.parseColor("#0cc891"))
                    .setProgressRimColor(Color.parseColor("#a9a9a9"))
                    .setProgressRimWidth(ToolUtil.dip2px(this, 1))
                    .build();
        }
        progressDialog.showWithProgress();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void showRecordCompleteDialog(){
        if (recordCompleteDialog == null) {
            recordCompleteDialog = new MProgressDialog(this);
        }
        recordCompleteDialog.showNoText();
    }

    private void dismissRecordCompleteDialog() {
        if (recordCompleteDialog != null) {
            recordCompleteDialog.dismiss();
        }
    }

    /**
     * Sets full screen and turns the screen on and keeps it on while this screen is visible; it is
     * called before super.onCreate and setContentView so the no-title feature is requested before
     * any content exists.
     */
    private void setWindowAttributes() {
        //设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    private void initView() {
        videoView = findViewById(R.id.video_view);
        videoPreview = findViewById(R.id.video_preview);
        recordButton = (VideoRecordButton) findViewById(R.id.btn_record);
        tvRecordTip = (TextView) findViewById(R.id.tv_record_tip);
        handleResultLayout = (CaptureHandleResultLayout) findViewById(R.id.layout_result_handle);
        tvRecordTime = (TextView) findViewById(R.id.tv_record_time);

        videoView.enableHardwareDecode(true);
        recordButton.setOnRecordListener(this);

        findViewById(R.id.bt_cancel).setOnClickListener(this);
        findViewById(R.id.bt_ok).setOnClickListener(this);

        // 获取外部传递的录制输入目录
        baseRecordDir = getIntent().getStringExtra("output_folder");
        // Callers must supply this extra: getCustomVideoOutputPath builds new File(baseRecordDir),
        // and java.io.File throws NullPointerException for a null path.
        Log.i(TAG, "baseRecordDir:" + baseRecordDir);

        initTXVideoEditor();
    }

    /**
     * Creates the editor and the background loader thread once; startEditVideo repeats the same
     * null checks, so whichever runs first, there is one editor and one thread.
     */
    private void initTXVideoEditor() {
        if (txVideoEditer == null) {
            txVideoEditer = new TXVideoEditer(this);
            txVideoEditer.setTXVideoPreviewListener(this);
        }

        if (handlerThread == null) {
            handlerThread = new HandlerThread("LoadData");
            handlerThread.start();
            resultHandler = new RecordVideoResultHandler(handlerThread.getLooper());
        }
    }

    /**
     * Pausing before the dialog appears stops the clip from growing while the user decides; OK
     * stops it and waits for onRecordComplete, Cancel resumes recording and audio focus.
     */
    private void showAlertDialog() {
        // 暂停录制
        pauseRecord();
        // 显示AlertDialog
        if (alertDialog == null) {
            alertDialog = new AlertTipDialog(this)
                    .setMessage("确认结束当前录制")
                    .setOkButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            stopRecord();
                            showRecordCompleteDialog();
                        }
                    })
                    .setCancelButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            // 继续录制
                            resumeRecord();
                        }
                    });
            // Touching outside would close the dialog without either button and leave the
            // recording paused, so an explicit choice is required.
            alertDialog.setCanceledOnTouchOutside(false);
        }
        alertDialog.show();
    }


    /**
     * 启动相机预览
     */
    private void startCameraPreview() {
        // Guard against a second camera open; onStop resets the flag, so every onStart after a
        // stop reopens the preview.
        if (isStartPreview) return;
        isStartPreview = true;

        TXRecordCommon.TXUGCCustomConfig config = new TXRecordCommon.TXUGCCustomConfig();
        config.videoResolution = videoQuality;
        config.minDuration = minDuration;
        config.maxDuration = maxDuration;
        config.videoBitrate = biteRate;
        config.videoGop = gop;
        config.videoFps = fps;
        config.isFront = isFront;
        config.mHomeOriention = 1;

        // Fetched here so the preview runs before any recording; startRecord reuses this instance
        // and only fetches one if it is still null.
        txugcRecord = TXUGCRecord.getInstance(getApplicationContext());

        txugcRecord.startCameraCustomPreview(config, videoView);

        // 设置视频画面比例
        txugcRecord.setAspectRatio(aspectRatio);

        // 设置美颜
        txugcRecord.setBeautyDepth(0, 5, 3, 2);
    }
    /**
     * 生成自定义视频路径
     */
    private String getCustomVideoOutputPath() {
        // Builds base/<stamp>/<stamp>.mp4, where <stamp> is the current local time formatted as
        // yyyyMMdd_HHmmss; two calls within the same second yield the same folder and name.
        File customOutputDir = new File(baseRecordDir);

        Long time = System.currentTimeMillis() ;
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss") ;
        String recordName = format.format(new Date(time));

        String outputDir = customOutputDir.getAbsolutePath() + File.separator + recordName;
        File dir = new File(outputDir);
        // mkdirs also creates any missing parent, including the base folder itself.
        if (!dir.exists()) dir.mkdirs();

        // Remembered so the compressed output lands beside the raw recording and restartRecord can
        // delete the whole folder.
        currentRecordDir = outputDir;

        return outputDir + File.separator + recordName + ".mp4";
    }

    /**
     * 开始视频录制
     */
    private void startRecord() {
        // 1.初始化录制器
        if (txugcRecord == null) {
            txugcRecord = TXUGCRecord.getInstance(getApplicationContext());
        }

        // 2.设置录制回调事件
        txugcRecord.setVideoRecordListener(this);

        // 3.开始录制视频
        String videoOutputPath = getCustomVideoOutputPath();
        // The cover shares the video's name with a .jpg extension, so …/<stamp>.mp4 gives
        // …/<stamp>.jpg; handleReturnData returns it as the thumbnail.
        outputVideoThumb = videoOutputPath.replace(".mp4", ".jpg");
        int result = txugcRecord.startRecord(videoOutputPath, outputVideoThumb);
        // A nonzero result means the recorder did not start: the listener is detached, the
        // recorder stopped, and the flags stay false so the lifecycle callbacks will not pause or
        // resume it.
        if (result != 0) {
            Toast.makeText(getApplicationContext(), "录制失败，错误码：" + result, Toast.LENGTH_SHORT).show();
            txugcRecord.setVideoRecordListener(null);
            txugcRecord.stopRecord();
            return;
        }

        // 4.请求音频焦点
        requestAudioFocus();

        // Set only after a successful start, so onStop and onResume act only on a live recording.
        isRecording = true;
        isPause = false;
    }

    /**
     * 停止录制
     */
    private void stopRecord() {
        // The recorder is stopped only for a live recording; the final file arrives later through
        // onRecordComplete.
        if (txugcRecord != null && isRecording) {
            txugcRecord.stopRecord();
        }
        // Cleared even when nothing was recording, so onResume and onStop leave the recorder alone
        // afterwards.
        isRecording = false;
    }

    /**
     * 继续录制
     */
    private void resumeRecord() {
        // Called from the dialog's Cancel button and from onResume; focus is requested again
        // because pauseRecord abandoned it.
        isPause = false;

        if (txugcRecord != null) {
            txugcRecord.resumeRecord();
        }

        // 请求音频焦点
        requestAudioFocus();
    }

    /**
     * 暂停录制
     */
    private void pauseRecord() {
        // Called by showAlertDialog, onStop and the audio focus listener; abandoning focus lets
        // other audio play while recording is paused.
        isPause = true;

        if (txugcRecord != null) {
            txugcRecord.pauseRecord();
        }

        // 释放音频焦点
        abandonAudioFocus();
    }

    /**
     * Lazily creates the audio manager and one shared focus listener, then requests full focus on
     * the music stream; abandonAudioFocus must receive this same listener object for the release
     * to match the request.
     */
    private void requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        if (onAudioFocusListener == null) {
            onAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    try {
                        // 除重新获得焦点外，其余焦点变化都暂停录制
                        switch (focusChange) {
                            case AudioManager.AUDIOFOCUS_LOSS:
                                pauseRecord();
                                break;
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                pauseRecord();
                                break;
                            // Regaining focus does not resume recording; resuming happens only
                            // through the dialog's Cancel button or onResume.
                            case AudioManager.AUDIOFOCUS_GAIN:
                                break;
                            default:
                                pauseRecord();
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        // Exceptions from the platform call are caught and logged, so recording goes on even if
        // focus cannot be requested.
        try {
            audioManager.requestAudioFocus(onAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void abandonAudioFocus() {
        try {
            // Both are null before the first request, so an early pause or onDestroy does nothing
            // here.
            if (audioManager != null && onAudioFocusListener != null) {
                audioManager.abandonAudioFocus(onAudioFocusListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opening the camera in onStart, paired with stopCameraPreview in onStop, releases the
        // camera whenever the screen is hidden.
        startCameraPreview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes any recording that is still open and paused, whichever path paused it.
        if (isRecording && isPause) {
            // 继续录制
            resumeRecord();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The preview stops before pausing, and isStartPreview is cleared so the next onStart
        // reopens the camera.
        if (txugcRecord != null) {
            txugcRecord.stopCameraPreview();
            isStartPreview = false;
        }

        // An already paused recording is skipped, so each pause abandons focus once.
        if (isRecording && !isPause) {
            // 暂停录制
            pauseRecord();
        }
    }



    @Override
    protected void onDestroy() {

        // Quitting the loader thread first drops info loads still queued on it.
        if (handlerThread != null) {
            handlerThread.quit();
        }
        // 停止录制
        if (txugcRecord != null) {
            // Teardown order: stop the camera, detach the listener so completion callbacks no
            // longer reach this activity, then release the recorder and forget it.
            txugcRecord.stopCameraPreview();
            txugcRecord.setVideoRecordListener(null);
            txugcRecord.release();
            txugcRecord = null;
            isStartPreview = false;
        }

        // 停止编辑
        if (txVideoInfoReader != null) {
            txVideoInfoReader.cancel();
        }
        // Playback is stopped and generation cancelled before both editor listeners are removed.
        if (txVideoEditer != null) {
            txVideoEditer.stopPlay();
            txVideoEditer.cancel();
            txVideoEditer.setTXVideoPreviewListener(null);
            txVideoEditer.setVideoGenerateListener(null);
        }

        // 释放音频焦点
        abandonAudioFocus();
        super.onDestroy();
    }


    /**
     * Requires txRecordResult from onRecordComplete, since the background handler reads its
     * videoPath; with no result it does nothing.
     */
    private void startEditVideo() {
        if (txRecordResult != null) {
            if (txVideoEditer == null) {
                txVideoEditer = new TXVideoEditer(this);
                txVideoEditer.setTXVideoPreviewListener(this);
            }
            if (handlerThread == null) {
                handlerThread = new HandlerThread("LoadData");
                handlerThread.start();
                resultHandler = new RecordVideoResultHandler(handlerThread.getLooper());
            }
            // The background handler fetches the reader itself if this field is still null when
            // the message runs.
            resultHandler.sendEmptyMessage(MSG_LOAD_VIDEO_INFO);

            // 获取视频信息（时长等）
            if (txVideoInfoReader == null) {
                txVideoInfoReader = TXVideoInfoReader.getInstance();
            }
        }
    }

    /**
     * 重新开始录制
     * @param isDelRecordDir 是否删除当前录制的视频文件夹
     */
    private void restartRecord(boolean isDelRecordDir) {
        // 重新开始录制
        tvRecordTip.setVisibility(View.VISIBLE);
        tvRecordTip.setText("长按3秒，开始录制");
        tvRecordTime.setVisibility(View.INVISIBLE);
        // Swaps from the playback view back to the live camera view, the reverse of the swap made
        // when preview starts.
        AnimationHelper.switchViewByAnim(true, null, videoPreview, videoView);
        // Stopping playback ends the loop that onPreviewFinished keeps restarting.
        txVideoEditer.stopPlay();

        handleResultLayout.stopAnim();
        recordButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                recordButton.setVisibility(View.VISIBLE);
            }
        }, 250);
        recordButton.resetRecordButton();

        // Both callers, Cancel and failed compression, pass false, so the folder and its files are
        // kept; true would remove the raw clip, cover and any output together.
        if (isDelRecordDir && !TextUtils.isEmpty(currentRecordDir)) {
            ToolUtil.deleteDir(currentRecordDir);
            currentRecordDir = null;
        }
        // Clearing outputVideoPath makes the next OK press compress again instead of returning an
        // earlier result.
        outputVideoPath = null;
        outputVideoThumb = null;
    }

    /**
     * 开始压缩视频
     */
    private void startTransCode() {
        try {
            // 停止预览播放
            txVideoEditer.stopPlay();

            // 1.显示转码进度
            showProgressDialog();

            // 2.设置转码裁剪开始时间和结束时间(可根据需求，自行处理)
            txVideoEditer.setCutFromTime(0, txVideoInfo.duration);

            // 3.设置视频输出路径
            String currentTime = String.valueOf(System.currentTimeMillis() / 1000);
            // The time is cut to whole seconds by dividing by 1000 and appending "000": 98765 ms
            // becomes "98" and then 98000 ms, which is then formatted as yyyyMMdd_HHmmss.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
            Long outputTime = Long.valueOf(currentTime + "000");
            String outputDate = format.format(new Date(outputTime));
            String outputName = String.format("%s.mp4", outputDate);
            // Output goes into currentRecordDir beside the raw recording, which onGenerateComplete
            // deletes on success.
            outputVideoPath = currentRecordDir + "/" + outputName;

            // 4.开始转码，输出540P
            txVideoEditer.setVideoGenerateListener(this);
            // Compression runs asynchronously: progress arrives in onGenerateProgress and the
            // result in onGenerateComplete, which closes the progress dialog; any exception during
            // setup closes it here instead.
            txVideoEditer.generateVideo(TXVideoEditConstants.VIDEO_COMPRESSED_540P, outputVideoPath);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "视频编码失败", Toast.LENGTH_SHORT).show();
            dismissProgressDialog();
        }
    }


    // VideoRecordButton 录制按钮回调
    // 开始视频录制
    @Override
    public void onStartRecord() {
        // Called by VideoRecordButton when recording should begin; the hint switches to the stop
        // prompt and the timer appears before startRecord runs.
        tvRecordTip.setText("点击按钮，结束拍摄");
        tvRecordTime.setVisibility(View.VISIBLE);
        Toast.makeText(this, "开始录制视频", Toast.LENGTH_SHORT).show();
        startRecord();
    }
    // 停止视频录制
    @Override
    public void onStopRecord(long duration) {
        // The button's stop does not end recording directly: showAlertDialog pauses it and the
        // dialog decides whether to stop or resume.
        showAlertDialog();
    }
    // 视频录制进度
    @Override
    public void onRecordProgress(long milliSecond) {
        Log.i(TAG, "视频录制进度：" + milliSecond / 1000 + "s");
        // Drives both the on-screen timer and the button's own progress from the elapsed
        // milliseconds passed in.
        tvRecordTime.setText(ToolUtil.stringForTime(milliSecond));
        recordButton.setRecordTime(milliSecond);
    }
    // 视频录制完成
    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        Log.i(TAG, "录制完成...");
        // Stored before branching because startEditVideo, the background loader and the cleanup
        // after compression all read its videoPath.
        txRecordResult = result;
        Log.i(TAG, "descMsg:" + result.descMsg);

        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        isRecording = false;

        // A negative retCode is a failure: the waiting dialog closes and the button resets so the
        // user can record again.
        if (result.retCode < 0) {
            dismissRecordCompleteDialog();
            recordButton.resetRecordButton();
            Toast.makeText(getApplicationContext(), "录制失败，原因：" + result.descMsg, Toast.LENGTH_SHORT).show();
        } else {
            if (txugcRecord != null) {
                // The recorder's parts are cleared so the next recording starts with none.
                txugcRecord.getPartsManager().deleteAllParts();
            }

            // The media scanner broadcast makes the raw file visible to gallery apps right away.
            Uri localUri = Uri.fromFile(new File(result.videoPath));
            Log.i(TAG, "localUri:" + localUri.getPath());
            // 通知录制视频生成
            sendBroadcast( new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri) );

            // 加载视频信息并预览
            startEditVideo();
        }
    }
    @Override
    public void onRecordEvent(int i, Bundle bundle) {

    }


    // TXVideoGenerateListener 视频生成回调
    @Override
    public void onGenerateProgress(float progress) {
        // progress is treated as a fraction: 0.456 becomes 45.6 and then 45 after the int cast,
        // shown as 45%.
        float percent = progress * 100f;
        Log.i(TAG, "视频转码进度:" + percent);
        final int encodeProgress = (int) percent;
        if (progressDialog != null) {
            progressDialog.setDialogProgress(progress, "压缩视频中：" + encodeProgress + "%");
        }
    }
    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult txGenerateResult) {
        dismissProgressDialog();
        Log.i(TAG, "转码完成。。。");
        Log.i(TAG, "result_code:" + txGenerateResult.retCode);

        // On success the compressed file replaces the raw recording and the result is returned at
        // once; otherwise the screen goes back to the record state with the folder kept.
        if (txGenerateResult.retCode == TXVideoEditConstants.GENERATE_RESULT_OK) {
            Uri localUri = Uri.fromFile(new File(outputVideoPath));
            Log.i(TAG, "localUri:" + localUri.getPath());
            // 通知系统相册刷新
            sendBroadcast( new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri) );

            // 删除原始录制的视频
            if (txRecordResult != null) {
                // Deletes the raw clip named in txRecordResult; the cover JPEG is kept because
                // handleReturnData returns it.
                File recordFile = new File(txRecordResult.videoPath);
                if (recordFile.exists()) {
                    recordFile.delete();
                }
            }
            // 回传数据
            handleReturnData();
        } else {
            // 重新开始
            restartRecord(false);
            Toast.makeText(this, "生成视频失败,失败信息：" + txGenerateResult.descMsg, Toast.LENGTH_SHORT).show();
        }
    }

    // TXVideoPreviewListener 视频预览回调
    @Override
    public void onPreviewProgress(int i) {

    }
    /**
     * Restarting from 0 to the full duration each time playback ends keeps the preview looping
     * until restartRecord or startTransCode stops it.
     */
    @Override
    public void onPreviewFinished() {
        // 循环播放
        txVideoEditer.startPlayFromTime(0, txVideoInfo.duration);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel goes back to recording without deleting files; OK compresses first unless
        // outputVideoPath shows compression has already finished.
        if (id == R.id.bt_cancel) {
            // 重新录制
            restartRecord(false);
        } else if (id == R.id.bt_ok) {
            // 检查是否需要进行转码
            if (TextUtils.isEmpty(outputVideoPath)) {
                // 开始转码
                startTransCode();
            } else {
                // 回传处理结果
                handleReturnData();
            }
        }
    }

    /**
     * 回传处理结果
     */
    private void handleReturnData() {
        // Returns the compressed video and the recorder's cover image under VIDEO_RECORD_DATA and
        // VIDEO_RECORD_THUMB_DATA, then closes the screen.
        Intent intent = new Intent();
        intent.putExtra(VIDEO_RECORD_DATA, outputVideoPath);
        intent.putExtra(VIDEO_RECORD_THUMB_DATA, outputVideoThumb);
        setResult(RESULT_OK, intent);

        finish();
    }


    /**
     * Non-static inner handler on the loader thread; it reads the activity's txRecordResult and
     * replies through mainHandler, so txRecordResult must be set before the message is sent.
     */
    private class RecordVideoResultHandler extends Handler {
        public RecordVideoResultHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOAD_VIDEO_INFO) {
                if (txVideoInfoReader == null) {
                    txVideoInfoReader = TXVideoInfoReader.getInstance();
                }

                // The info is read here, off the UI thread, and passed on as message.obj even when
                // it is null.
                TXVideoEditConstants.TXVideoInfo videoInfo = txVideoInfoReader.getVideoFileInfo(txRecordResult.videoPath);
                Message message = new Message();
                message.what = MSG_RET_VIDEO_INFO;
                message.obj = videoInfo;
                mainHandler.sendMessage(message);
            }
        }
    }

    /**
     * Created during field initialization, so it binds to the looper of the thread that constructs
     * the activity, the main thread; all view updates after the background load happen here.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_RET_VIDEO_INFO) {
                // 关闭录制完成ProgressBar
                dismissRecordCompleteDialog();
                txVideoInfo = (TXVideoEditConstants.TXVideoInfo) msg.obj;
                // Null info means the file could not be read; the button is reset for another
                // attempt.
                if (txVideoInfo == null) {
                    Toast.makeText(VideoRecordActivity.this, "加载录制的视频失败", Toast.LENGTH_SHORT).show();
                    recordButton.resetRecordButton();
                    tvRecordTip.setText("点击按钮，结束拍摄");
                    return;
                }

                // 检查录制的视频时长是否达到最小录制时间
                if (txVideoInfo.duration < minDuration) {
                    // Duration is compared in milliseconds with minDuration of 5000: a 4200 ms
                    // clip is rejected and the screen returns to the start hint.
                    Toast.makeText(VideoRecordActivity.this, "录制时间太短", Toast.LENGTH_SHORT).show();
                    recordButton.resetRecordButton();
                    tvRecordTip.setText("长按3秒，开始录制");
                    tvRecordTime.setVisibility(View.INVISIBLE);
                    return;
                }

                // 显示预览
                TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
                param.videoView = videoPreview;
                param.renderMode = TXVideoEditConstants.PREVIEW_RENDER_MODE_FILL_EDGE;
                // Only the three codes checked below abort; any other return value goes on to
                // preview.
                int result = txVideoEditer.setVideoPath(txRecordResult.videoPath);
                txVideoEditer.initWithPreview(param);

                // -1001、-1003：视频格式不支持；-1002：视频分辨率过高
                if (result == -1001
                        || result == -1003) {
                    Toast.makeText(VideoRecordActivity.this, "本机暂不支持此视频格式", Toast.LENGTH_SHORT).show();
                    recordButton.resetRecordButton();
                    tvRecordTip.setText("点击按钮，结束拍摄");
                    return;
                } else if (result == -1002) {
                    Toast.makeText(VideoRecordActivity.this, "视频分辨率太高，需要进行转码，否则可能造成卡顿或音画不同步", Toast.LENGTH_SHORT).show();
                    recordButton.resetRecordButton();
                    tvRecordTip.setText("点击按钮，结束拍摄");
                    return;
                }

                // 显示动画
                handleResultLayout.startAnim();
                // Hides the record controls and swaps the live camera view for the playback view
                // before playback starts.
                tvRecordTip.setVisibility(View.GONE);
                recordButton.setVisibility(View.GONE);
                AnimationHelper.switchViewByAnim(true, null, videoView, videoPreview);

                // 开始播放视频
                txVideoEditer.startPlayFromTime(0, txVideoInfo.duration);
            }
        }
    };
}
