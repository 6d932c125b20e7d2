// Plain stand-in for the unavailable vivo push SDK: the listener type of its push calls.
package com.vivo.push;

public interface IPushActionListener {

    void onStateChanged(int state);
}
