// Plain stand-in for the unavailable audio recorder library: the sound level listener.
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordSoundSizeListener {

    void onSoundSize(int soundSize);
}
