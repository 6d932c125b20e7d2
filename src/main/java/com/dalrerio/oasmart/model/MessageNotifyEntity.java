/*
 * Models one entry together with its attachments and makes it Parcelable so Android can pass it
 * between components. ResponseEntity wraps a LIST of entries with SUCCESS and DESC. writeToParcel
 * writes the thirteen fields in one fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. ATTACHS reuses HomeworkEntity.AttachFileEntity and
 * is rebuilt through that type's own CREATOR.
 */
package com.dalrerio.oasmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MessageNotifyEntity implements Parcelable {

    private long BATCHID;
    private String PUBLISHTIME;
    private int NEWSTYPE;
    private String PUBLISHDATE;
    private int NUM;
    private String TITLE;
    private long ID;
    private String OPERNAME;
    private int READED;
    private String URL;
    private long OPERID;
    private String ORGNAME;
    /**
     * The element type comes from HomeworkEntity. It must itself be Parcelable for writeTypedList
     * and createTypedArrayList below to compile.
     */
    private List<HomeworkEntity.AttachFileEntity> ATTACHS;

    public long getBATCHID() {
        return BATCHID;
    }

    public void setBATCHID(long BATCHID) {
        this.BATCHID = BATCHID;
    }

    public String getPUBLISHTIME() {
        return PUBLISHTIME;
    }

    public void setPUBLISHTIME(String PUBLISHTIME) {
        this.PUBLISHTIME = PUBLISHTIME;
    }

    public int getNEWSTYPE() {
        return NEWSTYPE;
    }

    public void setNEWSTYPE(int NEWSTYPE) {
        this.NEWSTYPE = NEWSTYPE;
    }

    public String getPUBLISHDATE() {
        return PUBLISHDATE;
    }

    public void setPUBLISHDATE(String PUBLISHDATE) {
        this.PUBLISHDATE = PUBLISHDATE;
    }

    public int getNUM() {
        return NUM;
    }

    public void setNUM(int NUM) {
        this.NUM = NUM;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getOPERNAME() {
        return OPERNAME;
    }

    public void setOPERNAME(String OPERNAME) {
        this.OPERNAME = OPERNAME;
    }

    public int getREADED() {
        return READED;
    }

    public void setREADED(int READED) {
        this.READED = READED;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public long getOPERID() {
        return OPERID;
    }

    public void setOPERID(long OPERID) {
        this.OPERID = OPERID;
    }

    public String getORGNAME() {
        return ORGNAME;
    }

    public void setORGNAME(String ORGNAME) {
        this.ORGNAME = ORGNAME;
    }

    public List<HomeworkEntity.AttachFileEntity> getATTACHS() {
        return ATTACHS;
    }

    public void setATTACHS(List<HomeworkEntity.AttachFileEntity> ATTACHS) {
        this.ATTACHS = ATTACHS;
    }

    /**
     * Envelope whose LIST holds instances of the outer class. It is not Parcelable itself; only
     * its elements are.
     */
    public static final class ResponseEntity {

        private boolean SUCCESS;
        private List<MessageNotifyEntity> LIST;
        private String DESC;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public List<MessageNotifyEntity> getLIST() {
            return LIST;
        }

        public void setLIST(List<MessageNotifyEntity> LIST) {
            this.LIST = LIST;
        }

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }
    }

    /**
     * Explicit no-argument constructor. It is needed because declaring the Parcel constructor
     * below removes the default one.
     */
    public MessageNotifyEntity() {
    }

    /**
     * Returns 0, declaring that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is long, String, int, String, int, String, long, String, int, String, long,
     * String, then the list. Each read in the constructor must use the same type at the same
     * position, since a Parcel stores no field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.BATCHID);
        dest.writeString(this.PUBLISHTIME);
        dest.writeInt(this.NEWSTYPE);
        dest.writeString(this.PUBLISHDATE);
        dest.writeInt(this.NUM);
        dest.writeString(this.TITLE);
        dest.writeLong(this.ID);
        dest.writeString(this.OPERNAME);
        dest.writeInt(this.READED);
        dest.writeString(this.URL);
        dest.writeLong(this.OPERID);
        dest.writeString(this.ORGNAME);
        // Writes the list size and then each element through its own writeToParcel. A null list is
        // written as a marker that reads back as null.
        dest.writeTypedList(this.ATTACHS);
    }

    protected MessageNotifyEntity(Parcel in) {
        this.BATCHID = in.readLong();
        this.PUBLISHTIME = in.readString();
        this.NEWSTYPE = in.readInt();
        this.PUBLISHDATE = in.readString();
        this.NUM = in.readInt();
        this.TITLE = in.readString();
        this.ID = in.readLong();
        this.OPERNAME = in.readString();
        this.READED = in.readInt();
        this.URL = in.readString();
        this.OPERID = in.readLong();
        this.ORGNAME = in.readString();
        // Rebuilds a new ArrayList using AttachFileEntity.CREATOR. It must stay last to match the
        // write order.
        this.ATTACHS = in.createTypedArrayList(HomeworkEntity.AttachFileEntity.CREATOR);
    }

    /**
     * Android looks up this static field by name when recreating entries, or arrays of entries,
     * from a Parcel.
     */
    public static final Creator<MessageNotifyEntity> CREATOR = new Creator<MessageNotifyEntity>() {
        @Override
        public MessageNotifyEntity createFromParcel(Parcel source) {
            return new MessageNotifyEntity(source);
        }

        @Override
        public MessageNotifyEntity[] newArray(int size) {
            return new MessageNotifyEntity[size];
        }
    };
}
