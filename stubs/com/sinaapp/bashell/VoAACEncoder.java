// Plain stand-in for the unavailable native AAC encoder: no encoder here. Enc gives no encoded
// bytes, so nothing is written to the recording file.
package com.sinaapp.bashell;

public class VoAACEncoder {

    private static final byte[] NO_BYTES = new byte[0];

    public void Init(int sampleRate, int bitRate, short channels, short adtsUsed) {
    }

    public byte[] Enc(byte[] pcm) {
        return NO_BYTES;
    }

    public void Uninit() {
    }
}
