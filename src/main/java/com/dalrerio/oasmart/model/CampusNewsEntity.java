/*
 * Represents one news item and also a column, through the lower-case id, name and newsList fields,
 * whose items are of this same type. writeToParcel and the Parcel constructor handle twelve fields
 * in one fixed order. The nested list is written and read item by item through the same CREATOR,
 * so nesting of any depth survives the round trip.
 */
package com.dalrerio.oasmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One campus news item. A home page column of news also arrives in this shape (id, name, newsList).
 * Parcelable so it can go to the detail page as "news_info".
 */
public class CampusNewsEntity implements Parcelable {

    private long ID;
    private String TITLE;
    private String DESCRIBE;
    private String ICON;
    private String URL;
    private String PUBLISHDATE;
    private int READCOUNT;
    private int UPCOUNT;
    private int ISUP; //当前用户是否点赞 1是 0否
    private String id;
    private String name;
    private List<CampusNewsEntity> newsList;

    public long getID() {
        return ID;
    }

    public String getTITLE() {
        return TITLE;
    }

    public String getDESCRIBE() {
        return DESCRIBE;
    }

    public String getICON() {
        return ICON;
    }

    public String getURL() {
        return URL;
    }

    public String getPUBLISHDATE() {
        return PUBLISHDATE;
    }

    public int getREADCOUNT() {
        return READCOUNT;
    }

    public int getUPCOUNT() {
        return UPCOUNT;
    }

    /**
     * UPCOUNT and ISUP are the only news fields with setters. This lets a like be applied to the
     * object in place, for example ISUP from 0 to 1 with UPCOUNT going from 5 to 6.
     */
    public void setUPCOUNT(int UPCOUNT) {
        this.UPCOUNT = UPCOUNT;
    }

    public int getISUP() {
        return ISUP;
    }

    public void setISUP(int ISUP) {
        this.ISUP = ISUP;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CampusNewsEntity> getNewsList() {
        return newsList;
    }

    public CampusNewsEntity() {
    }

    /**
     * Reads in write order: a long, five strings, three ints, two strings, then the typed list.
     * createTypedArrayList turns a list written as null back into null. Each element is rebuilt by
     * CREATOR, which calls this constructor again for that element.
     */
    protected CampusNewsEntity(Parcel in) {
        this.ID = in.readLong();
        this.TITLE = in.readString();
        this.DESCRIBE = in.readString();
        this.ICON = in.readString();
        this.URL = in.readString();
        this.PUBLISHDATE = in.readString();
        this.READCOUNT = in.readInt();
        this.UPCOUNT = in.readInt();
        this.ISUP = in.readInt();
        this.id = in.readString();
        this.name = in.readString();
        this.newsList = in.createTypedArrayList(CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.ID);
        dest.writeString(this.TITLE);
        dest.writeString(this.DESCRIBE);
        dest.writeString(this.ICON);
        dest.writeString(this.URL);
        dest.writeString(this.PUBLISHDATE);
        dest.writeInt(this.READCOUNT);
        dest.writeInt(this.UPCOUNT);
        dest.writeInt(this.ISUP);
        dest.writeString(this.id);
        dest.writeString(this.name);
        // writeTypedList writes the list size and then each item through that item's own
        // writeToParcel, so a nested item's newsList is written as well.
        dest.writeTypedList(this.newsList);
    }

    public static final Creator<CampusNewsEntity> CREATOR = new Creator<CampusNewsEntity>() {
        @Override
        public CampusNewsEntity createFromParcel(Parcel source) {
            return new CampusNewsEntity(source);
        }

        @Override
        public CampusNewsEntity[] newArray(int size) {
            return new CampusNewsEntity[size];
        }
    };
}
