/*
 * Records a video and returns its file path as the "videofile" extra with RESULT_OK. The button's
 * first click starts recording and swaps in a second listener that stops it early. The recorder's
 * own finish callback returns the same result. Both toolbar actions and Back lead to a
 * confirmation dialog, and exiting through it finishes without setting a result.
 */
package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.view.MovieRecorderView;
import com.dranedor.ui.ActionBar;
import com.dranedor.ui.bsf.BSButton;
import com.pgyersdk.crash.PgyCrashManager;

/**
 * 录制视频页面
 */
public class MovieActivity extends Activity {


    /**
     * Recorder view; getmVecordFile supplies the path returned to the caller.
     */
    private MovieRecorderView movieRV;
    private BSButton movieBtn;
    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on for the whole recording.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.layout_movie);
        //bug监控
        PgyCrashManager.register(this);
        initViews();
        initEvents();
    }

    /**
     * The home and cancel actions both route to onBackPressed, so every exit path goes through the
     * confirmation dialog.
     */
    private void initViews() {
        movieRV = (MovieRecorderView) findViewById(R.id.moive_rv);
        movieBtn = (BSButton) findViewById(R.id.movieBtn);
        actionBar = (ActionBar) findViewById(R.id.actionBar);
        actionBar.setTitle("录制视频");
        //返回按钮
        actionBar.setHomeAction(new ActionBar.Action() {

            @Override
            public void performAction(View view) {
                MovieActivity.this.onBackPressed();
            }

            @Override
            public int getDrawable() {
                return R.drawable.nav_left;
            }
        });
        //取消按钮
        actionBar.addAction(new ActionBar.Action() {

            @Override
            public void performAction(View view) {
                MovieActivity.this.onBackPressed();
            }

            @Override
            public int getDrawable() {
                return R.drawable.ic_action_cancel;
            }
        });
    }

    private void initEvents() {
        movieBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording starts on the first click. If the recorder finishes by itself, this
                // listener returns the file path and closes the screen.
                movieRV.record(new MovieRecorderView.OnRecordFinishListener() {
                    @Override
                    public void onRecordFinish() {
                        final Intent intent = new Intent();
                        intent.putExtra("videofile", movieRV.getmVecordFile().getAbsolutePath());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                // The button is restyled to show that recording is in progress and invites a
                // second tap to finish.
                movieBtn.setBSType("success");
                movieBtn.setText("正在录制中，点击可完成本次录制");
                movieBtn.setLeftIcon("fa-wrench");
                // Replacing the listener means later taps stop and return the recording instead of
                // starting a new one.
                movieBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        movieRV.stop();
                        final Intent intent = new Intent();
                        intent.putExtra("videofile", movieRV.getmVecordFile().getAbsolutePath());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * stop() is called on every resume, including the first one after onCreate, before any
     * recording has started.
     */
    @Override
    protected void onResume() {
        super.onResume();
        movieRV.stop();
    }

    /**
     * Shows an exit confirmation instead of closing at once. Choosing exit stops the recorder and
     * finishes without setResult, while cancel only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确认退出？");
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                movieRV.stop();
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
