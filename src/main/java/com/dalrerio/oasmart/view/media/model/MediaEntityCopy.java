/*
 * Holds the same media record as MediaEntity, but with a String id, no playback flag, and equality
 * decided by id rather than by path. Parcel support mirrors that class: writeToParcel and the
 * Parcel constructor go through the same fields in the same order, with the id written and read as
 * a string.
 */
package com.dalrerio.oasmart.view.media.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaEntityCopy implements Parcelable {

    /**
     * This value alone decides equality, so two items with the same path but different ids are
     * unequal.
     */
    private String id;
    private String mediaPath;
    private String mediaName;
    private long date;
    private int mediaType = 0;
    private String mimeType;
    private boolean isSelected;
    private String folderName;
    private long mediaSize;
    private long videoDuration;
    private int imageWidth;
    private int imageHeight;
    /**
     * Not written to a parcel, so it is null on a copy rebuilt from one.
     */
    private String thumbPath;


    public MediaEntityCopy() {
    }

    /**
     * Compares only the id, so other fields are ignored. For example, two copies with id "a" but
     * different paths are equal, and two copies with null ids are equal too.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MediaEntityCopy that = (MediaEntityCopy) o;
        return !(id != null ? !id.equals(that.id) : that.id != null);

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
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
     * The field order here is the parcel layout, and the id comes first as a string. The Parcel
     * constructor reads in exactly this order, so a change to one must be made in the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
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
     * The id is read with readString because writeToParcel wrote it with writeString; every read
     * must match its write in both type and position. Any nonzero byte counts as selected.
     */
    protected MediaEntityCopy(Parcel in) {
        this.id = in.readString();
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
     * Required by Parcelable: Android uses this creator to rebuild single copies and arrays of
     * them from a Parcel.
     */
    public static final Parcelable.Creator<MediaEntityCopy> CREATOR = new Parcelable.Creator<MediaEntityCopy>() {
        @Override
        public MediaEntityCopy createFromParcel(Parcel source) {
            return new MediaEntityCopy(source);
        }

        @Override
        public MediaEntityCopy[] newArray(int size) {
            return new MediaEntityCopy[size];
        }
    };
}
