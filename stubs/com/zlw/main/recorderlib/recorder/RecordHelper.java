// Plain stand-in for the unavailable audio recorder library: the recorder's states.
package com.zlw.main.recorderlib.recorder;

public class RecordHelper {

    public enum RecordState {
        IDLE, RECORDING, PAUSE, STOP, FINISH
    }
}
