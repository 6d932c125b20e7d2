/*
 * Carries one entry of the banner list with getters and setters and lets Android pass it between
 * components as a Parcelable. writeToParcel flattens the nine fields in a fixed order. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two must always
 * change together.
 */
package com.dalrerio.oasmart.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MenuBannerEntity implements Parcelable {

    private String imgUrl;
    private String linkUrl;
    private String states;
    private String eaval;
    /**
     * Primitive int, so it reads 0 rather than null when it was never set.
     */
    private int READCOUNT;
    private String TITLE;
    private String PUBLISHTIME;
    private String PUBLISHDATE;
    private String vodType;

    public String getVodType() {
        return vodType;
    }

    public void setVodType(String vodType) {
        this.vodType = vodType;
    }

    public String getEaval() {
        return eaval;
    }

    public void setEaval(String eaval) {
        this.eaval = eaval;
    }

    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getREADCOUNT() {
        return READCOUNT;
    }

    public void setREADCOUNT(int READCOUNT) {
        this.READCOUNT = READCOUNT;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getPUBLISHTIME() {
        return PUBLISHTIME;
    }

    public void setPUBLISHTIME(String PUBLISHTIME) {
        this.PUBLISHTIME = PUBLISHTIME;
    }

    public String getPUBLISHDATE() {
        return PUBLISHDATE;
    }

    public void setPUBLISHDATE(String PUBLISHDATE) {
        this.PUBLISHDATE = PUBLISHDATE;
    }

    /**
     * Returning 0 declares that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eight strings and one int. The int sits fifth, between eaval and TITLE, and the
     * constructor below depends on that exact position. Parcel writes a null string as null, and
     * it comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgUrl);
        dest.writeString(this.linkUrl);
        dest.writeString(this.states);
        dest.writeString(this.eaval);
        dest.writeInt(this.READCOUNT);
        dest.writeString(this.TITLE);
        dest.writeString(this.PUBLISHTIME);
        dest.writeString(this.PUBLISHDATE);
        dest.writeString(this.vodType);
    }

    /**
     * This is the only constructor, so the class has no no-argument constructor. It reads values
     * in the order writeToParcel wrote them, and swapping any two reads would shift every later
     * field.
     */
    protected MenuBannerEntity(Parcel in) {
        this.imgUrl = in.readString();
        this.linkUrl = in.readString();
        this.states = in.readString();
        this.eaval = in.readString();
        this.READCOUNT = in.readInt();
        this.TITLE = in.readString();
        this.PUBLISHTIME = in.readString();
        this.PUBLISHDATE = in.readString();
        this.vodType = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel and to
     * allocate typed arrays of them.
     */
    public static final Creator<MenuBannerEntity> CREATOR = new Creator<MenuBannerEntity>() {
        @Override
        public MenuBannerEntity createFromParcel(Parcel source) {
            return new MenuBannerEntity(source);
        }

        @Override
        public MenuBannerEntity[] newArray(int size) {
            return new MenuBannerEntity[size];
        }
    };
}
