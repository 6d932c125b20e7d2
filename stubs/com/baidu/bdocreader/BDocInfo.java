// Plain stand-in for the unavailable Baidu document reader: holds a document's address, title and
// pages, and passes through an Intent.
package com.baidu.bdocreader;

import android.os.Parcel;
import android.os.Parcelable;

public class BDocInfo implements Parcelable {

    private final String host;
    private final String docId;
    private final String docType;
    private final String token;
    private String localFileDir;
    private int totalPage;
    private String docTitle;
    private int startPage;

    public BDocInfo(String host, String docId, String docType, String token) {
        this.host = host;
        this.docId = docId;
        this.docType = docType;
        this.token = token;
    }

    public BDocInfo setLocalFileDir(String localFileDir) {
        this.localFileDir = localFileDir;
        return this;
    }

    public BDocInfo setTotalPage(int totalPage) {
        this.totalPage = totalPage;
        return this;
    }

    public BDocInfo setDocTitle(String docTitle) {
        this.docTitle = docTitle;
        return this;
    }

    public BDocInfo setStartPage(int startPage) {
        this.startPage = startPage;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(host);
        dest.writeString(docId);
        dest.writeString(docType);
        dest.writeString(token);
        dest.writeString(localFileDir);
        dest.writeInt(totalPage);
        dest.writeString(docTitle);
        dest.writeInt(startPage);
    }

    public static final Creator<BDocInfo> CREATOR = new Creator<BDocInfo>() {
        @Override
        public BDocInfo createFromParcel(Parcel in) {
            BDocInfo info = new BDocInfo(in.readString(), in.readString(), in.readString(), in.readString());
            info.localFileDir = in.readString();
            info.totalPage = in.readInt();
            info.docTitle = in.readString();
            info.startPage = in.readInt();
            return info;
        }

        @Override
        public BDocInfo[] newArray(int size) {
            return new BDocInfo[size];
        }
    };
}
