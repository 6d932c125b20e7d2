// Plain stand-in for the unavailable audio recorder library: holds the recording settings.
package com.zlw.main.recorderlib.recorder;

public class RecordConfig {

    /**
     * This stub's enum holds only MP3, while the recorder library's RecordFormat also offers WAV
     * and PCM.
     */
    public enum RecordFormat {
        MP3
    }

    private RecordFormat format = RecordFormat.MP3;
    private int sampleRate;
    private int encodingConfig;
    private int channelConfig;
    private String recordDir;

    public RecordConfig setFormat(RecordFormat format) {
        this.format = format;
        return this;
    }

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public RecordConfig setEncodingConfig(int encodingConfig) {
        this.encodingConfig = encodingConfig;
        return this;
    }

    public RecordConfig setChannelConfig(int channelConfig) {
        this.channelConfig = channelConfig;
        return this;
    }

    public void setRecordDir(String recordDir) {
        this.recordDir = recordDir;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public String getRecordDir() {
        return recordDir;
    }
}
