/*
 * Converts between playback milliseconds, clock-style strings and 0–100 progress values for an
 * audio player's seek bar.
 */
package com.dalrerio.oasmart.util;

import java.util.Locale;

/**
 * 音频播放进度与时间的换算
 */
public class AudioUtils {

    /**
     * 毫秒转为 m:ss，满一小时为 h:mm:ss
     */
    public String milliSecondsToTimer(long milliseconds) {
        // Fractions of a second are dropped: 3,725,999 ms gives 3725 s, which is 1 h 2 min 5 s and
        // prints as 1:02:05.
        long totalSeconds = milliseconds / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /**
     * 当前位置占总时长的百分比（0-100）
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        // A zero or negative total returns 0 instead of dividing by zero; 30,000 ms of 120,000 ms
        // gives 25.
        if (totalDuration <= 0) {
            return 0;
        }
        return (int) (currentDuration * 100 / totalDuration);
    }

    /**
     * 百分比进度换算为毫秒位置
     */
    public int progressToTimer(int progress, int totalDuration) {
        // Widened to long so the product cannot overflow int; progress 100 with 30,000,000 ms
        // multiplies to 3,000,000,000, which is beyond int range.
        return (int) ((long) progress * totalDuration / 100);
    }
}
