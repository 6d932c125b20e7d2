/*
 * Holds a play URL and a length, both as Strings. The class implements Parcelable so it can be
 * written to and rebuilt from an Android Parcel in the same field order.
 */
package com.dalrerio.oasmart.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Desc: 语音信息
 */
public class VoiceInfoEntity implements Parcelable {
    private String  playUrl;
    private String  msgLength;

    /**
     * The accessor names use "msglength", while the field is msgLength. Both accessors still read
     * and write that one field.
     */
    public String getMsglength() {
        return msgLength;
    }

    public void setMsglength(String msglength) {
        this.msgLength = msglength;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<VoiceInfoEntity> CREATOR = new Creator<VoiceInfoEntity>() {
        @Override
        public VoiceInfoEntity createFromParcel(Parcel in) {
            return new VoiceInfoEntity(in);
        }

        @Override
        public VoiceInfoEntity[] newArray(int size) {
            return new VoiceInfoEntity[size];
        }
    };

    public VoiceInfoEntity() {
    }

    /**
     * Reads playUrl first and then msgLength. This must match the write order in writeToParcel, or
     * the two values come back swapped.
     */
    protected VoiceInfoEntity(Parcel in) {
        playUrl = in.readString();
        msgLength = in.readString();
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no special objects, such as file descriptors, are flattened
        // into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playUrl);
        dest.writeString(msgLength);
    }
}
