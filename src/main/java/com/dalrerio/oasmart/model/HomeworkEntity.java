/*
 * Holds a homework record that can travel between Android components as a Parcelable, together
 * with its attachments and a response wrapper. writeToParcel flattens every field in a fixed
 * order, and the protected Parcel constructor reads them back in exactly that order. The
 * attachment list is handed to AttachFileEntity's own writeToParcel and CREATOR, which follow the
 * same paired scheme. ResponseEntity wraps either a single record in DATA or several in LIST,
 * along with SUCCESS and DESC, and is not itself Parcelable.
 */
package com.dalrerio.oasmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 作业实体
 */
public class HomeworkEntity implements Parcelable {

    /**
     * A String here but an int in AttachFileEntity; the two STATUS fields are unrelated.
     */
    private String STATUS;
    private int ORGID;
    private String PUBLISHTIME;
    private String PUBLISHDATE;
    private String LOOKLIST;
    private int NUM;
    private String ORGNAME;
    private String OPERNAME;
    private int READED;
    private String URL;
    private long BATCHID;
    private int NEWSTYPE;
    private String TITLE;
    private long ID;
    private long OPERID;



    private String COURSENAME;
    private String TYPENAME;

    /**
     * May be null; the parcel round trip keeps a null list null and an empty list empty.
     */
    private List<AttachFileEntity> ATTACHS;

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public int getORGID() {
        return ORGID;
    }

    public void setORGID(int ORGID) {
        this.ORGID = ORGID;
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

    public String getLOOKLIST() {
        return LOOKLIST;
    }

    public void setLOOKLIST(String LOOKLIST) {
        this.LOOKLIST = LOOKLIST;
    }

    public int getNUM() {
        return NUM;
    }

    public void setNUM(int NUM) {
        this.NUM = NUM;
    }

    public String getORGNAME() {
        return ORGNAME;
    }

    public void setORGNAME(String ORGNAME) {
        this.ORGNAME = ORGNAME;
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

    public long getBATCHID() {
        return BATCHID;
    }

    public void setBATCHID(long BATCHID) {
        this.BATCHID = BATCHID;
    }

    public int getNEWSTYPE() {
        return NEWSTYPE;
    }

    public void setNEWSTYPE(int NEWSTYPE) {
        this.NEWSTYPE = NEWSTYPE;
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

    public long getOPERID() {
        return OPERID;
    }

    public void setOPERID(long OPERID) {
        this.OPERID = OPERID;
    }

    public List<AttachFileEntity> getATTACHS() {
        return ATTACHS;
    }

    public void setATTACHS(List<AttachFileEntity> ATTACHS) {
        this.ATTACHS = ATTACHS;
    }


    public String getCOURSENAME() {
        return COURSENAME;
    }

    public void setCOURSENAME(String COURSENAME) {
        this.COURSENAME = COURSENAME;
    }

    public String getTYPENAME() {
        return TYPENAME;
    }

    public void setTYPENAME(String TYPENAME) {
        this.TYPENAME = TYPENAME;
    }

    /**
     * Leaves every field at its default, for code that builds the record field by field through
     * setters.
     */
    public HomeworkEntity() {

    }

    /**
     * Writes all eighteen fields, and this order is the parcel layout: STATUS comes after TYPENAME
     * here although it is declared first. Swapping the ORGID and PUBLISHTIME lines in only one of
     * the two methods would make the reader take an int where a string was written and shift every
     * later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ORGID);
        dest.writeString(this.PUBLISHTIME);
        dest.writeString(this.PUBLISHDATE);
        dest.writeString(this.LOOKLIST);
        dest.writeInt(this.NUM);
        dest.writeString(this.ORGNAME);
        dest.writeString(this.OPERNAME);
        dest.writeInt(this.READED);
        dest.writeString(this.URL);
        dest.writeLong(this.BATCHID);
        dest.writeInt(this.NEWSTYPE);
        dest.writeString(this.TITLE);
        dest.writeLong(this.ID);
        dest.writeLong(this.OPERID);
        dest.writeString(this.COURSENAME);
        dest.writeString(this.TYPENAME);
        dest.writeString(this.STATUS);
        // writeTypedList writes the element count, or -1 for a null list, then a presence marker
        // for each element and each non-null element through its own writeToParcel.
        dest.writeTypedList(this.ATTACHS);
    }

    /**
     * Each read mirrors one write in writeToParcel, so adding a field means adding both calls at
     * the same position.
     */
    protected HomeworkEntity(Parcel in) {
        this.ORGID = in.readInt();
        this.PUBLISHTIME = in.readString();
        this.PUBLISHDATE = in.readString();
        this.LOOKLIST = in.readString();
        this.NUM = in.readInt();
        this.ORGNAME = in.readString();
        this.OPERNAME = in.readString();
        this.READED = in.readInt();
        this.URL = in.readString();
        this.BATCHID = in.readLong();
        this.NEWSTYPE = in.readInt();
        this.TITLE = in.readString();
        this.ID = in.readLong();
        this.OPERID = in.readLong();
        this.COURSENAME = in.readString();
        this.TYPENAME = in.readString();
        this.STATUS = in.readString();
        // Rebuilds the list through AttachFileEntity.CREATOR: for two written attachments it reads
        // the count 2, calls createFromParcel twice and returns a new ArrayList; a count of -1
        // yields null.
        this.ATTACHS = in.createTypedArrayList(AttachFileEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android locates this static field by its name when rebuilding objects from a Parcel, so it
     * must stay public, static, final and named CREATOR.
     */
    public static final Creator<HomeworkEntity> CREATOR = new Creator<HomeworkEntity>() {
        @Override
        public HomeworkEntity createFromParcel(Parcel source) {
            return new HomeworkEntity(source);
        }

        @Override
        public HomeworkEntity[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, used when a Parcel holds
            // an array of these records.
            return new HomeworkEntity[size];
        }
    };

    /**
     * Attachment record carried inside ATTACHS; declared final, so no subclass can add fields that
     * this parcel layout would skip.
     */
    public static final class AttachFileEntity implements Parcelable {
        private long ID;
        private String NAME;
        private String DOCID;
        private String HOST;
        private String TOKEN;
        private int STATUS;
        private String SHAREURL;

        private String SUFFIX;

        public String getSUFFIX() {
            return SUFFIX;
        }

        public void setSUFFIX(String SUFFIX) {
            this.SUFFIX = SUFFIX;
        }

        public long getID() {
            return ID;
        }

        public void setID(long ID) {
            this.ID = ID;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getDOCID() {
            return DOCID;
        }

        public void setDOCID(String DOCID) {
            this.DOCID = DOCID;
        }

        public String getHOST() {
            return HOST;
        }

        public void setHOST(String HOST) {
            this.HOST = HOST;
        }

        public String getTOKEN() {
            return TOKEN;
        }

        public void setTOKEN(String TOKEN) {
            this.TOKEN = TOKEN;
        }

        public int getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(int STATUS) {
            this.STATUS = STATUS;
        }

        public String getSHAREURL() {
            return SHAREURL;
        }

        public void setSHAREURL(String SHAREURL) {
            this.SHAREURL = SHAREURL;
        }


        /**
         * Leaves all fields at their defaults, for code that fills attachments through setters.
         */
        public AttachFileEntity() {

        }

        /**
         * Writes ID, NAME, DOCID, HOST, TOKEN, STATUS, SHAREURL and SUFFIX in that order. The Parcel
         * constructor below reads them back in the same order, so the two must change together.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.ID);
            dest.writeString(this.NAME);
            dest.writeString(this.DOCID);
            dest.writeString(this.HOST);
            dest.writeString(this.TOKEN);
            dest.writeInt(this.STATUS);
            dest.writeString(this.SHAREURL);
            dest.writeString(this.SUFFIX);
        }

        /**
         * Within this class only CREATOR calls it; it consumes exactly the eight values
         * writeToParcel produces.
         */
        protected AttachFileEntity(Parcel in) {
            this.ID = in.readLong();
            this.NAME = in.readString();
            this.DOCID = in.readString();
            this.HOST = in.readString();
            this.TOKEN = in.readString();
            this.STATUS = in.readInt();
            this.SHAREURL = in.readString();
            this.SUFFIX = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Passed to createTypedArrayList by the outer Parcel constructor, which is how each
         * attachment gets rebuilt.
         */
        public static final Creator<AttachFileEntity> CREATOR = new Creator<AttachFileEntity>() {
            @Override
            public AttachFileEntity createFromParcel(Parcel source) {
                return new AttachFileEntity(source);
            }

            @Override
            public AttachFileEntity[] newArray(int size) {
                return new AttachFileEntity[size];
            }
        };
    }

    /**
     * Holds both a list and a single record; nothing here decides which one a response fills, and
     * the other stays null. Because the wrapper is not Parcelable, only the HomeworkEntity objects
     * inside it can be written to a Parcel.
     */
    public static final class ResponseEntity {
        private List<HomeworkEntity> LIST;
        private HomeworkEntity DATA;
        private boolean SUCCESS;
        private String DESC;

        public HomeworkEntity getDATA() {
            return DATA;
        }

        public void setDATA(HomeworkEntity DATA) {
            this.DATA = DATA;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public void setDESC(String DESC) {
            this.DESC = DESC;
        }

        public List<HomeworkEntity> getLIST() {
            return LIST;
        }

        public void setLIST(List<HomeworkEntity> LIST) {
            this.LIST = LIST;
        }
    }


}
