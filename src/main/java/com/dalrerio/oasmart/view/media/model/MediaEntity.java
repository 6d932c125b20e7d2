/*
 * Holds one media item found by the picker, with file facts such as path, type, size, duration and
 * image size, and with UI state for selection and playback. Two entities are equal when their
 * media paths match, so list lookups such as contains or indexOf find an item by its path alone.
 * It can travel through a Parcel: writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, and any field they skip comes back at its default.
 */
package com.dalrerio.oasmart.view.media.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaEntity implements Parcelable {

    private long id;
    private String mediaPath;
    private String mediaName;
    private long date;
    private int mediaType = 0;
    private String mimeType;
    /**
     * Drives the selected mark and the mask in MediaPickerAdapter, and it is part of the parceled
     * state.
     */
    private boolean isSelected;
    private String folderName;
    private long mediaSize;
    private long videoDuration;
    private int imageWidth;
    private int imageHeight;
    /**
     * Not written to a parcel, so it is null on an entity rebuilt from one.
     */
    private String thumbPath;

    /**
     * Not part of the parceled state either, so it reads false after unparceling.
     */
    boolean playStatus;// false：不播放 true：播放


    public boolean isPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(boolean playStatus) {
        this.playStatus = playStatus;
    }

    public MediaEntity() {
    }

    /**
     * Equality uses mediaPath only, so ids, selection and every other field are ignored. Two
     * entities whose paths are both null are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MediaEntity that = (MediaEntity) o;
        return !(mediaPath != null ? !mediaPath.equals(that.mediaPath) : that.mediaPath != null);

    }


    public String getMediaPath() {
        return mediaPath;
    }

    public long getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(long len) {
        this.mediaSize = len;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMediaPath(String path) {
        this.mediaPath = path;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String name) {
        this.mediaName = name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String type) {
        this.mimeType = type;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long duration) {
        this.videoDuration = duration;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the parcel layout, and the Parcel constructor reads it back in
     * exactly this order, so adding or moving a field means changing both. The boolean travels as
     * a byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.mediaPath);
        dest.writeString(this.mediaName);
        dest.writeLong(this.date);
        dest.writeInt(this.mediaType);
        dest.writeString(this.mimeType);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.folderName);
        dest.writeLong(this.mediaSize);
        dest.writeLong(this.videoDuration);
        dest.writeInt(this.imageWidth);
        dest.writeInt(this.imageHeight);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, with each read matching the type of
     * its write. Any nonzero byte counts as selected.
     */
    protected MediaEntity(Parcel in) {
        this.id = in.readLong();
        this.mediaPath = in.readString();
        this.mediaName = in.readString();
        this.date = in.readLong();
        this.mediaType = in.readInt();
        this.mimeType = in.readString();
        this.isSelected = in.readByte() != 0;
        this.folderName = in.readString();
        this.mediaSize = in.readLong();
        this.videoDuration = in.readLong();
        this.imageWidth = in.readInt();
        this.imageHeight = in.readInt();
    }

    /**
     * Required by Parcelable: Android uses this creator to rebuild single entities and arrays of
     * them from a Parcel.
     */
    public static final Parcelable.Creator<MediaEntity> CREATOR = new Parcelable.Creator<MediaEntity>() {
        @Override
        public MediaEntity createFromParcel(Parcel source) {
            return new MediaEntity(source);
        }

        @Override
        public MediaEntity[] newArray(int size) {
            return new MediaEntity[size];
        }
    };
}
