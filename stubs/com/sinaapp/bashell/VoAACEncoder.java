// Plain stand-in for the unavailable native AAC encoder: no encoder here, and the host's microphone
// gives silence, so Enc answers each 1024 samples (16-bit mono PCM) with one silent AAC-LC frame,
// inside an ADTS header when Init asked for one.
package com.sinaapp.bashell;

public class VoAACEncoder {

    /** Sampling rates by their index in an ADTS header. */
    private static final int[] RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000};
    /** One raw data block of silence: a single channel element with no spectral data, then the end element. */
    private static final byte[] SILENT_BLOCK = {0x00, 0x00, 0x00, 0x07};

    private int rateIndex = 8;
    private boolean adts = true;

    /**
     * bitRate and channels are ignored, and a sampleRate missing from the table keeps the previous
     * index, while the native encoder encodes at the given rate and bit rate.
     */
    public void Init(int sampleRate, int bitRate, short channels, short adtsUsed) {
        for (int i = 0; i < RATES.length; i++) {
            if (RATES[i] == sampleRate) rateIndex = i;
        }
        adts = adtsUsed != 0;
    }

    public byte[] Enc(byte[] pcm) {
        int frames = pcm.length / 2048;
        int frameLength = SILENT_BLOCK.length + (adts ? 7 : 0);
        byte[] out = new byte[frames * frameLength];
        for (int f = 0; f < frames; f++) {
            int at = f * frameLength;
            if (adts) {
                out[at] = (byte) 0xFF;
                out[at + 1] = (byte) 0xF1; // MPEG-4, no CRC
                out[at + 2] = (byte) (0x40 | rateIndex << 2); // AAC LC
                out[at + 3] = (byte) (0x40 | frameLength >> 11); // one channel
                out[at + 4] = (byte) (frameLength >> 3);
                out[at + 5] = (byte) ((frameLength & 7) << 5 | 0x1F);
                out[at + 6] = (byte) 0xFC;
                at += 7;
            }
            System.arraycopy(SILENT_BLOCK, 0, out, at, SILENT_BLOCK.length);
        }
        return out;
    }

    public void Uninit() {
    }
}
