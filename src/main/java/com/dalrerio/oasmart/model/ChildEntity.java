/*
 * Models a child linked to the user and carried between screens as a Parcel. It has two sets of
 * identity fields: the upper-case EMP fields with a class id and name, and the lower-case child
 * fields. ResponseEntity may return the children under either LIST or DATA. The Parcel constructor
 * and writeToParcel must keep the eight fields in the same order.
 */
package com.dalrerio.oasmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A child (student) linked to the user. Parcelable so it can be passed as the "child_info" extra.
 */
public class ChildEntity implements Parcelable {

    private long EMPID; //学生id
    private String EMPNAME;
    private String EMPCODE; //学号
    private long ORGID; //班级id
    private String CLSNAME; //班级名
    private String childId;
    private String childName;
    private String childCode;

    public long getEMPID() {
        return EMPID;
    }

    public void setEMPID(long EMPID) {
        this.EMPID = EMPID;
    }

    public String getEMPNAME() {
        return EMPNAME;
    }

    public void setEMPNAME(String EMPNAME) {
        this.EMPNAME = EMPNAME;
    }

    /**
     * EMPCODE and the three child fields have no setters; within this class only the Parcel
     * constructor assigns them.
     */
    public String getEMPCODE() {
        return EMPCODE;
    }

    public long getORGID() {
        return ORGID;
    }

    public void setORGID(long ORGID) {
        this.ORGID = ORGID;
    }

    public String getCLSNAME() {
        return CLSNAME;
    }

    public void setCLSNAME(String CLSNAME) {
        this.CLSNAME = CLSNAME;
    }

    public String getChildId() {
        return childId;
    }

    public String getChildName() {
        return childName;
    }

    public String getChildCode() {
        return childCode;
    }

    public ChildEntity() {
    }

    /**
     * Reads a long, two strings, a long, then four strings, mirroring writeToParcel. Swapping any
     * two reads shifts every later value into the wrong field.
     */
    protected ChildEntity(Parcel in) {
        this.EMPID = in.readLong();
        this.EMPNAME = in.readString();
        this.EMPCODE = in.readString();
        this.ORGID = in.readLong();
        this.CLSNAME = in.readString();
        this.childId = in.readString();
        this.childName = in.readString();
        this.childCode = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.EMPID);
        dest.writeString(this.EMPNAME);
        dest.writeString(this.EMPCODE);
        dest.writeLong(this.ORGID);
        dest.writeString(this.CLSNAME);
        dest.writeString(this.childId);
        dest.writeString(this.childName);
        dest.writeString(this.childCode);
    }

    /**
     * Rebuilds a ChildEntity through the protected constructor; newArray returns an array of
     * nulls.
     */
    public static final Creator<ChildEntity> CREATOR = new Creator<ChildEntity>() {
        @Override
        public ChildEntity createFromParcel(Parcel source) {
            return new ChildEntity(source);
        }

        @Override
        public ChildEntity[] newArray(int size) {
            return new ChildEntity[size];
        }
    };

    public static final class ResponseEntity {

        private boolean SUCCESS;
        private String DESC;
        /**
         * LIST and DATA hold the same element type, so callers must read whichever of the two the
         * reply fills.
         */
        private List<ChildEntity> LIST;
        private List<ChildEntity> DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public List<ChildEntity> getLIST() {
            return LIST;
        }

        public List<ChildEntity> getDATA() {
            return DATA;
        }
    }
}
