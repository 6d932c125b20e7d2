// Plain stand-in for the unavailable audio recorder library: no microphone here, so a recording
// is silence for the time held. start() reports RECORDING; stop() writes that many silent MP3
// frames (MPEG-2/2.5 layer III, mono, 8 kbit/s, at the configured sample rate) to the record
// folder, reports STOP and FINISH, and hands the file to the result listener on the main thread.
package com.zlw.main.recorderlib;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;
import com.zlw.main.recorderlib.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class RecordManager {

    private static final RecordManager INSTANCE = new RecordManager();

    private RecordConfig recordConfig = new RecordConfig();
    /** MPEG-2 and MPEG-2.5 sample rates, by their index in a frame header. */
    private static final int[] MPEG2_RATES = {22050, 24000, 16000};
    private static final int[] MPEG25_RATES = {11025, 12000, 8000};
    private static final int BIT_RATE = 8000;

    private RecordStateListener recordStateListener;
    private RecordResultListener recordResultListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    /** When the current recording started, or -1 when none runs. */
    private long startedAt = -1;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    /**
     * This stub ignores both arguments and sets nothing up, whereas the library's init prepares
     * its recorder with the application.
     */
    public void init(Application application, boolean showLog) {
    }

    public void changeFormat(RecordConfig.RecordFormat recordFormat) {
        recordConfig.setFormat(recordFormat);
    }

    public RecordConfig getRecordConfig() {
        return recordConfig;
    }

    public void changeRecordConfig(RecordConfig recordConfig) {
        this.recordConfig = recordConfig;
    }

    public void changeRecordDir(String recordDir) {
        recordConfig.setRecordDir(recordDir);
    }

    public void start() {
        if (startedAt >= 0) {
            return;
        }
        startedAt = SystemClock.elapsedRealtime();
        state(RecordHelper.RecordState.RECORDING);
    }

    public void stop() {
        if (startedAt < 0) {
            return;
        }
        long held = SystemClock.elapsedRealtime() - startedAt;
        startedAt = -1;
        state(RecordHelper.RecordState.STOP);
        File file = new File(recordConfig.getRecordDir(), "record_"
                + FileUtils.getNowString(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())) + ".mp3");
        try {
            writeSilence(file, held);
        } catch (IOException e) {
            if (recordStateListener != null) recordStateListener.onError(e.getMessage());
            return;
        }
        state(RecordHelper.RecordState.FINISH);
        final RecordResultListener listener = recordResultListener;
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(file);
                }
            });
        }
    }

    private void state(RecordHelper.RecordState state) {
        if (recordStateListener != null) recordStateListener.onStateChange(state);
    }

    /** Silent frames for the time held: a frame header, then zero side info and data (no sound). */
    private void writeSilence(File file, long millis) throws IOException {
        int rate = recordConfig.getSampleRate();
        int index = indexOf(MPEG25_RATES, rate);
        boolean mpeg25 = index >= 0;
        if (!mpeg25) index = indexOf(MPEG2_RATES, rate);
        if (index < 0) {
            rate = 8000;
            index = 2;
            mpeg25 = true;
        }
        byte[] frame = new byte[72 * BIT_RATE / rate];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) (mpeg25 ? 0xE3 : 0xF3);
        frame[2] = (byte) (0x10 | index << 2);
        frame[3] = (byte) 0xC0;
        long frames = Math.max(1, millis * rate / 1000 / 576);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (long i = 0; i < frames; i++) {
                out.write(frame);
            }
        }
    }

    private static int indexOf(int[] rates, int rate) {
        for (int i = 0; i < rates.length; i++) {
            if (rates[i] == rate) return i;
        }
        return -1;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        recordStateListener = listener;
    }

    /**
     * The listener is dropped, so no sound level is ever reported, unlike the library, which
     * reports levels while recording.
     */
    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) {
    }

    public void setRecordResultListener(RecordResultListener listener) {
        recordResultListener = listener;
    }

    /**
     * The listener is dropped, so no FFT data is ever delivered, unlike the library, which sends
     * it during recording.
     */
    public void setRecordFftDataListener(RecordFftDataListener listener) {
    }
}
