/*
 * Describes one file by its URL, size, names, suffix, type and id, and lets Android pass it
 * between components as a Parcelable. writeToParcel writes the seven strings in a fixed order. The
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.dalrerio.oasmart.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GetFileUrlEntity implements Parcelable {

    private String fileSize;
    private String fileName;
    private String suffix;
    private String fileType;
    private String oldFileName;
    private String fileId;
    private String fileUrl;


    /**
     * Reads the fields in exactly the order writeToParcel wrote them (fileUrl first, fileId last),
     * not in declaration order. Adding or moving a field means changing both methods together;
     * otherwise every later value shifts into the wrong field.
     */
    protected GetFileUrlEntity(Parcel in) {
        fileUrl = in.readString();
        fileSize = in.readString();
        fileName = in.readString();
        suffix = in.readString();
        fileType = in.readString();
        oldFileName = in.readString();
        fileId = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel, either one at a
     * time or as arrays.
     */
    public static final Creator<GetFileUrlEntity> CREATOR = new Creator<GetFileUrlEntity>() {
        @Override
        public GetFileUrlEntity createFromParcel(Parcel in) {
            return new GetFileUrlEntity(in);
        }

        @Override
        public GetFileUrlEntity[] newArray(int size) {
            return new GetFileUrlEntity[size];
        }
    };

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setOldFileName(String oldFileName) {
        this.oldFileName = oldFileName;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getFileType() {
        return fileType;
    }

    public String getOldFileName() {
        return oldFileName;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors, since all seven fields
        // are plain strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileUrl);
        dest.writeString(fileSize);
        dest.writeString(fileName);
        dest.writeString(suffix);
        dest.writeString(fileType);
        dest.writeString(oldFileName);
        dest.writeString(fileId);
    }
}
