/*
 * Provides a TextView that shows elapsed time as HH:MM:SS. start() can keep the activity's screen
 * on, then subscribes to a one-second RxJava interval that runs on the io scheduler and is
 * observed on the main thread. Each tick increments mCurrentSecond and renders it. When the
 * minutes part reaches 9, the timer stops and posts a UserEvent on EventBus instead of rendering.
 * stop() saves the shown text into dutime for getTime() and disposes the subscription; reset()
 * zeroes the counter, stops, then shows 00:00:00.
 */
package com.dalrerio.oasmart.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.event.UserEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class DigitalTimer extends TextView {
    private String hours;
    private String minutes;
    private String seconds;
    /**
     * It is incremented before each render, so on a new instance the first tick shows 00:00:02;
     * after reset() it starts at 0, so the first tick shows 00:00:01.
     */
    private int mCurrentSecond = 1;
    private Disposable mDisposable;
    /**
     * Holds null until stop() is first called, so getTime() returns null before that.
     */
    private String dutime;//记录录音时长


    private static final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;
    private static final float DEFAULT_TEXT_SIZE = 12;
    private float textSize;
    private int textColor;
    private String type;

    public DigitalTimer(Context context) {
        super(context);
        init();
    }

    public DigitalTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DigitalTimer);
        // The one-argument constructor skips this, so there textSize and textColor stay 0.
        textSize = ta.getDimension(R.styleable.DigitalTimer_digitalTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                DEFAULT_TEXT_SIZE, context.getResources().getDisplayMetrics()));
        textColor = ta.getColor(R.styleable.DigitalTimer_digitalTextColor, DEFAULT_TEXT_COLOR);
        ta.recycle();
        init();
    }

    private void init() {
        // getDimension returns pixels, so the size is applied in PX; the 12sp default is converted
        // the same way.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setTextColor(textColor);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.TRANSPARENT);

    }

    /**
     * 开始
     */
    public void start(Activity activity) {
        if (activity == null) {
            Log.d("sssss", "null: 设置屏幕常亮");
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Log.d("sssss", "start: 设置屏幕常亮");

        }
        // The first tick comes one second after subscribing, then one every second.
        mDisposable = Observable.interval(
                1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mCurrentSecond++;
                        int allsencond = mCurrentSecond;
                        // Example: 3725 gives hours 1, minutes (3725 % 3600) / 60 = 2, seconds 5,
                        // shown as 01:02:05.
                        int hoursstr = allsencond / 3600;
                        int minutesstr = (allsencond % 3600) / 60;
                        int secondstr = allsencond % 60;

                        if (secondstr < 10) {
                            seconds = "0" + secondstr;
                        } else {
                            seconds = String.valueOf(secondstr);
                        }
                        // Minutes first become 9 at count 540, so the display last rendered
                        // 00:08:59, which stop() saves as the duration.
                        if (minutesstr == 9) {
                            stop();
                            //发出已达最长录音时长事件
                            EventBus.getDefault().post(new UserEvent("event_stop_record_voice", "stop"));
                            // Returning skips setText, so the display and dutime keep the last
                            // rendered value.
                            return;
                        } else if (minutesstr < 10) {
                            minutes = "0" + minutesstr;
                        } else {
                            minutes = String.valueOf(minutesstr);
                        }
                        if (hoursstr < 10) {
                            hours = "0" + hoursstr;
                        } else {
                            hours = String.valueOf(hoursstr);
                        }
                        setText(String.format("%s:%s:%s", hours, minutes, seconds));

                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("", "自定义计时器数据异常------" + throwable.getMessage());
                    }
                });
    }

    public void TimeSendType(String type) {
        this.type = type;
    }

    /**
     * 停止累加
     */
    public void stop() {
        // The duration is read from the displayed text, not from mCurrentSecond.
        dutime = getText().toString();
        Log.d("", "当前计时时长----->" + getText().toString());
        Log.i("timetime当前计时时长", getText().toString());
        if (mDisposable != null) {
            mDisposable.dispose();
        }

    }

    /**
     * 获取时间
     */
    public String getTime() {
        Log.d("", "当前计时时长----->" + getText().toString());
        Log.i("timetime当前计时时长", String.valueOf(dutime));
        return dutime;
    }


    /**
     * 重置
     */
    public void reset() {
        // stop() runs before the text is reset, so dutime keeps the time shown before the reset,
        // not 00:00:00.
        mCurrentSecond = 0;
        stop();
        setText("00:00:00");

    }
}
