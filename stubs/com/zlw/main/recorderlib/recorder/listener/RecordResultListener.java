// Plain stand-in for the unavailable audio recorder library: the finished recording listener.
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {

    void onResult(File result);
}
