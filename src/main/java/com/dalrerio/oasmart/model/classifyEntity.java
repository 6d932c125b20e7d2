/*
 * Holds a category's code and description and makes it Parcelable, so a list of categories can be
 * put into an Intent and rebuilt on the other side; the Parcel constructor and writeToParcel must
 * keep one order.
 */
package com.dalrerio.oasmart.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A function category of the home page. Parcelable so the list can go to the more-functions page.
 */
public class classifyEntity implements Parcelable {

    private String code;
    private String desc;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public classifyEntity() {
    }

    /**
     * Reads code, then desc, to match writeToParcel; swapping the order on one side only swaps the
     * two values.
     */
    protected classifyEntity(Parcel in) {
        this.code = in.readString();
        this.desc = in.readString();
    }

    /**
     * Zero because no file descriptors are held.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.desc);
    }

    /**
     * Android looks this field up by name to rebuild the object from a Parcel, so it must stay
     * public static final.
     */
    public static final Creator<classifyEntity> CREATOR = new Creator<classifyEntity>() {
        @Override
        public classifyEntity createFromParcel(Parcel source) {
            return new classifyEntity(source);
        }

        @Override
        public classifyEntity[] newArray(int size) {
            return new classifyEntity[size];
        }
    };
}
