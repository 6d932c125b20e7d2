/*
 * Describes one gift that can be bought with points, groups of such gifts by type, and a reply
 * wrapper for both. The Parcel constructor and writeToParcel must move the six fields in one
 * order: three strings, two ints, then one string. ResponseEntity has two payloads, DATA for a
 * grouped list and data for a single gift, and its setters let a reply be built in code as well as
 * received.
 */
package com.dalrerio.oasmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A gift that can be bought with points. Parcelable so it can be passed as the "data" extra.
 */
public class UserPointsProductEntity implements Parcelable {

    private String ID;
    private String GIFTNAME;
    private String IMGURL;
    private int SCORE;
    /**
     * Count kept as an int and parcelled with writeInt right after SCORE.
     */
    private int USEDNUM;
    private String VALIDTIME;

    public String getID() {
        return ID;
    }

    public String getGIFTNAME() {
        return GIFTNAME;
    }

    public String getIMGURL() {
        return IMGURL;
    }

    public int getSCORE() {
        return SCORE;
    }

    public int getUSEDNUM() {
        return USEDNUM;
    }

    public String getVALIDTIME() {
        return VALIDTIME;
    }

    public UserPointsProductEntity() {
    }

    /**
     * Order is ID, GIFTNAME, IMGURL, SCORE, USEDNUM, VALIDTIME; changing it on one side only mixes
     * up the fields when read back.
     */
    protected UserPointsProductEntity(Parcel in) {
        this.ID = in.readString();
        this.GIFTNAME = in.readString();
        this.IMGURL = in.readString();
        this.SCORE = in.readInt();
        this.USEDNUM = in.readInt();
        this.VALIDTIME = in.readString();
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
        dest.writeString(this.ID);
        dest.writeString(this.GIFTNAME);
        dest.writeString(this.IMGURL);
        dest.writeInt(this.SCORE);
        dest.writeInt(this.USEDNUM);
        dest.writeString(this.VALIDTIME);
    }

    /**
     * Android reads this field by name to rebuild the gift from a Parcel, so it must stay public
     * static final.
     */
    public static final Creator<UserPointsProductEntity> CREATOR = new Creator<UserPointsProductEntity>() {
        @Override
        public UserPointsProductEntity createFromParcel(Parcel source) {
            return new UserPointsProductEntity(source);
        }

        @Override
        public UserPointsProductEntity[] newArray(int size) {
            return new UserPointsProductEntity[size];
        }
    };

    /**
     * The gifts of one type.
     */
    public static class GroupEntity {

        private int TYPECODE;
        private String TYPENAME;
        /**
         * Named in lower case, unlike its sibling fields; keep the name matching the key that
         * fills it.
         */
        private List<UserPointsProductEntity> gifts;

        public int getTYPECODE() {
            return TYPECODE;
        }

        public String getTYPENAME() {
            return TYPENAME;
        }

        public List<UserPointsProductEntity> getGifts() {
            return gifts;
        }
    }

    /**
     * DATA and data are different fields because Java names are case sensitive: DATA holds the
     * groups of gifts, data holds one gift.
     */
    public static final class ResponseEntity {

        private boolean SUCCESS;
        private String DESC;
        private List<GroupEntity> DATA;
        private UserPointsProductEntity data;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        /**
         * SUCCESS, DESC and data have setters so the wrapper can be filled in code; DESC has no
         * getter here.
         */
        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }

        public List<GroupEntity> getDATA() {
            return DATA;
        }

        public UserPointsProductEntity getData() {
            return data;
        }

        public void setData(UserPointsProductEntity data) {
            this.data = data;
        }
    }
}
