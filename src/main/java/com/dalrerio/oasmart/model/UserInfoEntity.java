/*
 * Holds one user identity with login, contact, school, VIP and push-tag fields, and two reply
 * wrappers that bring identities from the server. The Parcel constructor and writeToParcel must
 * move the same fields in the same order and with the same types, and CREATOR lets Android rebuild
 * the object from that stream. LoginResponseEntity delivers either one identity or two lists of
 * them, while ResponseEntity delivers a single identity in DATA next to a DESC text.
 */
package com.dalrerio.oasmart.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user (one identity). Kept as JSON by AppUserCacheInfo; Parcelable so identity lists
 * can be put into an Intent.
 */
public class UserInfoEntity implements Parcelable {

    private int ID;
    private String NAME;
    private String LOGINNAME;
    private String PSWD;
    private String MOBILENO;
    private int LOGINTYPE; //2 家长
    private int UNITID; //学校id
    private String UNITNAME;
    private String TYPENAME;
    private String IMGPATH;
    /**
     * A long, so it is parcelled with writeLong and read back with readLong; the other numeric
     * fields use int calls.
     */
    private long KINDID;
    private int ISBIND;
    private int ISEFFECTIVE; //VIP 是否有效, 0 否
    private String EFFECDESC;
    private List<String> TAGS; //推送标签

    public int getID() {
        return ID;
    }

    /**
     * ID, MOBILENO, ISEFFECTIVE and EFFECDESC are the only fields with setters, so these are the
     * only values that can change after the object is built.
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    public String getNAME() {
        return NAME;
    }

    public String getLOGINNAME() {
        return LOGINNAME;
    }

    public String getPSWD() {
        return PSWD;
    }

    public String getMOBILENO() {
        return MOBILENO;
    }

    public void setMOBILENO(String MOBILENO) {
        this.MOBILENO = MOBILENO;
    }

    public int getLOGINTYPE() {
        return LOGINTYPE;
    }

    public int getUNITID() {
        return UNITID;
    }

    public String getUNITNAME() {
        return UNITNAME;
    }

    public String getTYPENAME() {
        return TYPENAME;
    }

    public String getIMGPATH() {
        return IMGPATH;
    }

    public long getKINDID() {
        return KINDID;
    }

    public int getISBIND() {
        return ISBIND;
    }

    public int getISEFFECTIVE() {
        return ISEFFECTIVE;
    }

    public void setISEFFECTIVE(int ISEFFECTIVE) {
        this.ISEFFECTIVE = ISEFFECTIVE;
    }

    public String getEFFECDESC() {
        return EFFECDESC;
    }

    public void setEFFECDESC(String EFFECDESC) {
        this.EFFECDESC = EFFECDESC;
    }

    public List<String> getTAGS() {
        return TAGS;
    }

    /**
     * Public no-argument constructor; every field starts at its default of zero or null.
     */
    public UserInfoEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added on one side only,
     * or read with a different type, shifts every later read and yields wrong values.
     */
    protected UserInfoEntity(Parcel in) {
        this.ID = in.readInt();
        this.NAME = in.readString();
        this.LOGINNAME = in.readString();
        this.PSWD = in.readString();
        this.MOBILENO = in.readString();
        this.LOGINTYPE = in.readInt();
        this.UNITID = in.readInt();
        this.UNITNAME = in.readString();
        this.TYPENAME = in.readString();
        this.IMGPATH = in.readString();
        this.KINDID = in.readLong();
        this.ISBIND = in.readInt();
        this.ISEFFECTIVE = in.readInt();
        this.EFFECDESC = in.readString();
        // Gives null when a null list was written, so TAGS may still be null after unparcelling.
        this.TAGS = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        // Zero because the object holds no file descriptors.
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ID);
        dest.writeString(this.NAME);
        dest.writeString(this.LOGINNAME);
        dest.writeString(this.PSWD);
        dest.writeString(this.MOBILENO);
        dest.writeInt(this.LOGINTYPE);
        dest.writeInt(this.UNITID);
        dest.writeString(this.UNITNAME);
        dest.writeString(this.TYPENAME);
        dest.writeString(this.IMGPATH);
        dest.writeLong(this.KINDID);
        dest.writeInt(this.ISBIND);
        dest.writeInt(this.ISEFFECTIVE);
        dest.writeString(this.EFFECDESC);
        dest.writeStringList(this.TAGS);
    }

    /**
     * Android finds this field by its name when reading the object back from a Parcel, so it must
     * stay public static final.
     */
    public static final Creator<UserInfoEntity> CREATOR = new Creator<UserInfoEntity>() {
        @Override
        public UserInfoEntity createFromParcel(Parcel source) {
            return new UserInfoEntity(source);
        }

        @Override
        public UserInfoEntity[] newArray(int size) {
            // Returns an array of nulls for the caller to fill.
            return new UserInfoEntity[size];
        }
    };

    /**
     * Login reply. CODE 0 is a single identity (USERINFO), 1 several (TEACHERLIST and PARENTLIST).
     */
    public static final class LoginResponseEntity {

        private boolean SUCCESS;
        private String DESC;
        private int CODE;
        private UserInfoEntity USERINFO;
        private ArrayList<UserInfoEntity> TEACHERLIST;
        private ArrayList<UserInfoEntity> PARENTLIST;
        /**
         * A tag list carried on the login reply itself, separate from each identity's own TAGS.
         */
        private List<String> TAGS;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public int getCODE() {
            return CODE;
        }

        public UserInfoEntity getUSERINFO() {
            return USERINFO;
        }

        public ArrayList<UserInfoEntity> getTEACHERLIST() {
            return TEACHERLIST;
        }

        public ArrayList<UserInfoEntity> getPARENTLIST() {
            return PARENTLIST;
        }

        public List<String> getTAGS() {
            return TAGS;
        }
    }

    /**
     * Carries a single identity in DATA, with DESC as the reply's text beside the SUCCESS flag;
     * DATA stays null unless the reply fills it.
     */
    public static final class ResponseEntity {

        private boolean SUCCESS;
        private String DESC;
        private UserInfoEntity DATA;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public UserInfoEntity getDATA() {
            return DATA;
        }
    }
}
