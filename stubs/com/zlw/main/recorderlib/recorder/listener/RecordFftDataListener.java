// Plain stand-in for the unavailable audio recorder library: the spectrum data listener.
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordFftDataListener {

    void onFftData(byte[] data);
}
