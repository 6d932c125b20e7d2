/*
 * Carries one topic record (publisher details, title, URL, counts and several int flags) between
 * Android components by implementing Parcelable. A nested ResponseEntity pairs a success flag and
 * a description with a list of these records. writeToParcel flattens the thirteen fields in a
 * fixed order, the Parcel constructor reads them back in that same order, and CREATOR is the hook
 * Android calls to rebuild instances.
 */
package com.dalrerio.oasmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SunshineServiceEntity implements Parcelable {

    /**
     * There are six String, five int and two long fields, and ISOVER and ISOPEN are held as int,
     * not boolean.
     */
    private String PUBLISHTIME;
    private String PUBLISHDATE;
    private int UNITID;
    private int NUM;
    private long TOPICID;
    private String URL;
    private String PUBLISHERICON;
    private long PUBLISHERID;
    private int COMMENTCOUNT;
    private int ISOVER;
    private String TITLE;
    private String PUBLISHERNAME;
    private int ISOPEN;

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

    public int getUNITID() {
        return UNITID;
    }

    public void setUNITID(int UNITID) {
        this.UNITID = UNITID;
    }

    public int getNUM() {
        return NUM;
    }

    public void setNUM(int NUM) {
        this.NUM = NUM;
    }

    public long getTOPICID() {
        return TOPICID;
    }

    public void setTOPICID(long TOPICID) {
        this.TOPICID = TOPICID;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getPUBLISHERICON() {
        return PUBLISHERICON;
    }

    public void setPUBLISHERICON(String PUBLISHERICON) {
        this.PUBLISHERICON = PUBLISHERICON;
    }

    public long getPUBLISHERID() {
        return PUBLISHERID;
    }

    public void setPUBLISHERID(long PUBLISHERID) {
        this.PUBLISHERID = PUBLISHERID;
    }

    public int getCOMMENTCOUNT() {
        return COMMENTCOUNT;
    }

    public void setCOMMENTCOUNT(int COMMENTCOUNT) {
        this.COMMENTCOUNT = COMMENTCOUNT;
    }

    public int getISOVER() {
        return ISOVER;
    }

    public void setISOVER(int ISOVER) {
        this.ISOVER = ISOVER;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getPUBLISHERNAME() {
        return PUBLISHERNAME;
    }

    public void setPUBLISHERNAME(String PUBLISHERNAME) {
        this.PUBLISHERNAME = PUBLISHERNAME;
    }

    public int getISOPEN() {
        return ISOPEN;
    }

    public void setISOPEN(int ISOPEN) {
        this.ISOPEN = ISOPEN;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor, which is the only
        // case the CONTENTS_FILE_DESCRIPTOR bit signals.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format, and the constructor below must read the same
        // types in the same sequence: string, string, int, int, long, string, string, long, int,
        // int, string, string, int. Adding or moving a field on one side only shifts every later
        // read onto the wrong bytes.
        dest.writeString(this.PUBLISHTIME);
        dest.writeString(this.PUBLISHDATE);
        dest.writeInt(this.UNITID);
        dest.writeInt(this.NUM);
        dest.writeLong(this.TOPICID);
        dest.writeString(this.URL);
        dest.writeString(this.PUBLISHERICON);
        dest.writeLong(this.PUBLISHERID);
        dest.writeInt(this.COMMENTCOUNT);
        dest.writeInt(this.ISOVER);
        dest.writeString(this.TITLE);
        dest.writeString(this.PUBLISHERNAME);
        dest.writeInt(this.ISOPEN);
    }

    /**
     * Needed alongside the Parcel constructor so that instances can also be built empty and filled
     * through the setters.
     */
    public SunshineServiceEntity() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them, and null strings
     * written there come back as null.
     */
    protected SunshineServiceEntity(Parcel in) {
        this.PUBLISHTIME = in.readString();
        this.PUBLISHDATE = in.readString();
        this.UNITID = in.readInt();
        this.NUM = in.readInt();
        this.TOPICID = in.readLong();
        this.URL = in.readString();
        this.PUBLISHERICON = in.readString();
        this.PUBLISHERID = in.readLong();
        this.COMMENTCOUNT = in.readInt();
        this.ISOVER = in.readInt();
        this.TITLE = in.readString();
        this.PUBLISHERNAME = in.readString();
        this.ISOPEN = in.readInt();
    }

    /**
     * Android looks this field up by the exact name CREATOR when unparcelling, so it must stay
     * public, static and so named.
     */
    public static final Creator<SunshineServiceEntity> CREATOR = new Creator<SunshineServiceEntity>() {
        @Override
        public SunshineServiceEntity createFromParcel(Parcel source) {
            return new SunshineServiceEntity(source);
        }

        @Override
        public SunshineServiceEntity[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new SunshineServiceEntity[size];
        }
    };

    /**
     * Unlike the outer class, this wrapper is not Parcelable. LIST is null and SUCCESS is false
     * until their setters run.
     */
    public static final class ResponseEntity{

        private boolean SUCCESS;
        private List<SunshineServiceEntity> LIST;
        private String DESC;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public List<SunshineServiceEntity> getLIST() {
            return LIST;
        }

        public void setLIST(List<SunshineServiceEntity> LIST) {
            this.LIST = LIST;
        }

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }
    }
}
