/*
 * Holds one entry record as plain fields with getters and setters. It also nests Parcelable
 * records for a video, thumb-ups, images and comments, and a ResponseEntity wrapper that carries
 * one entry or a list of entries with a success flag. writeToParcel and the Parcel constructor
 * move a fixed subset of the fields in one shared order, and hand the video and the three lists to
 * the nested types' own writeToParcel and CREATOR, so each nested type must also read back exactly
 * what it writes. The getters for TYPE, JOINTOTAL and PUNCHTOTAL return "0" in place of a null or
 * empty value. Setters store whatever they are given, with no checks and no locking.
 */
package com.dalrerio.oasmart.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dalrerio.oasmart.util.UIUtils;

import java.util.List;

public class ClassCircleEntity implements Parcelable{

    /**
     * Of the fields declared from here down to SHARECOUNT, only COMMENTCOUNT, ISUP, PERIODNAME,
     * COMMENTLIST, ISSHOW and SHARECOUNT go through writeToParcel. The rest, such as TOPICID, TYPE
     * and JOINTOTAL, come back null or 0 on an entry rebuilt from a Parcel, and then the "0"
     * fallbacks in getTYPE, getJOINTOTAL and getPUNCHTOTAL apply.
     */
    private String KINDNAME;
    private int COMMENTCOUNT;
    private String TOPICID;
    private int ISUP;
    private String PERIODNAME;
    private String TYPE;
    private String TOPICICONS;
    private String PTYPE;
    private String GROUPNAMES;
    private String PUNCHDATE;
    private String STUDNAME;
    private String CREATEDATE;
    private String JOINTOTAL;
    private String CREATETIME;
    private String COMMENTLIST;
    private int ISSHOW;
    private String STATUS;
    private String MESSAGEINFO;
    private String DLSTATUS;
    private String STUDID;
    private String DEPID;
    private String PUNCHTOTAL;
    private int SHARECOUNT;
    /**
     * Neither this field nor any of those below it down to TOPICACTIONID is written to the parcel,
     * so an entry made by CREATOR holds them at 0, null or false. Only setters on the live object
     * give them values.
     */
    private long duration;
    private String startTime;
    private String endTime;
    private int OldPosition;
    private boolean PlayStatus;
    private boolean isZhankai;
    private boolean isComtentZhankai;
    private long TOPICACTIONID;


    public long getTOPICACTIONID() {
        return TOPICACTIONID;
    }

    public void setTOPICACTIONID(long TOPICACTIONID) {
        this.TOPICACTIONID = TOPICACTIONID;
    }

    public String getCHILDID() {
        return CHILDID;
    }

    public void setCHILDID(String CHILDID) {
        this.CHILDID = CHILDID;
    }

    public String getGROUPTYPE() {
        return GROUPTYPE;
    }

    public void setGROUPTYPE(String GROUPTYPE) {
        this.GROUPTYPE = GROUPTYPE;
    }

    public String getPUNCHDATE() {
        return PUNCHDATE;
    }

    public void setPUNCHDATE(String PUNCHDATE) {
        this.PUNCHDATE = PUNCHDATE;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getTOPICID() {
        return TOPICID;
    }

    public void setTOPICID(String TOPICID) {
        this.TOPICID = TOPICID;
    }

    /**
     * This accessor pair is spelled MESSEAGEINFO but reads and writes the MESSAGEINFO field, so a
     * search by the field's own name finds no getter.
     */
    public String getMESSEAGEINFO() {
        return MESSAGEINFO;
    }

    public void setMESSEAGEINFO(String MESSEAGEINFO) {
        this.MESSAGEINFO = MESSEAGEINFO;
    }

    public boolean isComtentZhankai() {
        return isComtentZhankai;
    }

    public void setComtentZhankai(boolean comtentZhankai) {
        isComtentZhankai = comtentZhankai;
    }

    public boolean isZhankai() {
        return isZhankai;
    }

    public void setZhankai(boolean zhankai) {
        isZhankai = zhankai;
    }

    public String getDLSTATUS() {
        return DLSTATUS;
    }

    public void setDLSTATUS(String DLSTATUS) {
        this.DLSTATUS = DLSTATUS;
    }

    public String getCREATEDATE() {
        return CREATEDATE;
    }

    public void setCREATEDATE(String CREATEDATE) {
        this.CREATEDATE = CREATEDATE;
    }

    public String getCREATETIME() {
        return CREATETIME;
    }

    public void setCREATETIME(String CREATETIME) {
        this.CREATETIME = CREATETIME;
    }

    public String getSTUDNAME() {
        return STUDNAME;
    }

    public void setSTUDNAME(String STUDNAME) {
        this.STUDNAME = STUDNAME;
    }


    public String getSTUDID() {
        return STUDID;
    }

    public void setSTUDID(String STUDID) {
        this.STUDID = STUDID;
    }

    public String getDEPID() {
        return DEPID;
    }

    public void setDEPID(String DEPID) {
        this.DEPID = DEPID;
    }

    public String getPTYPE() {
        return PTYPE;
    }

    public void setPTYPE(String PTYPE) {
        this.PTYPE = PTYPE;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getOldPosition() {
        return OldPosition;
    }

    public void setOldPosition(int oldPosition) {
        OldPosition = oldPosition;
    }

    /**
     * Returns the in-memory flag set through setPlayStatus; it is not parcelled, so a rebuilt
     * entry always starts at false.
     */
    public boolean getPlayStatus() {
        return PlayStatus;
    }

    public void setPlayStatus(boolean playStatus) {
        PlayStatus = playStatus;
    }

    /**
     * TextUtils.isEmpty is true for null as well as "", so an unset TYPE reads as "0". For
     * example, TYPE null gives "0" and TYPE "2" gives "2". The setter stores the raw value, so the
     * field itself may still be null while this getter reports "0".
     */
    public String getTYPE() {
        if (TextUtils.isEmpty(TYPE)){
            return "0";
        }else {
            return TYPE;
        }
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }





    public String getTOPICICONS() {
        return TOPICICONS;
    }

    public void setTOPICICONS(String TOPICICONS) {
        this.TOPICICONS = TOPICICONS;
    }

    /**
     * Uses the same fallback as getTYPE: a null or empty JOINTOTAL is reported as "0" and any
     * other string is returned unchanged, so callers never get null from this getter.
     */
    public String getJOINTOTAL() {
        if (TextUtils.isEmpty(JOINTOTAL)){
            return "0";
        }else {
            return JOINTOTAL;
        }
    }

    public String getGROUPNAMES() {
        return GROUPNAMES;
    }

    public void setGROUPNAMES(String GROUPNAMES) {
        this.GROUPNAMES = GROUPNAMES;
    }

    public void setJOINTOTAL(String JOINTOTAL) {
        this.JOINTOTAL = JOINTOTAL;
    }

    /**
     * Uses the same null-or-empty-to-"0" rule as getJOINTOTAL. For example, a value cleared with
     * setPUNCHTOTAL("") is still read back as "0".
     */
    public String getPUNCHTOTAL() {
        if (TextUtils.isEmpty(PUNCHTOTAL)){
            return "0";
        }else {
            return PUNCHTOTAL;
        }
    }

    public void setPUNCHTOTAL(String PUNCHTOTAL) {
        this.PUNCHTOTAL = PUNCHTOTAL;
    }

    public String getKINDNAME() {
        return KINDNAME;
    }

    public void setKINDNAME(String KINDNAME) {
        this.KINDNAME = KINDNAME;
    }

    public String getHYPERTEXT() {
        return HYPERTEXT;
    }

    public void setHYPERTEXT(String HYPERTEXT) {
        this.HYPERTEXT = HYPERTEXT;
    }



    public int getISSHOW() {
        return ISSHOW;
    }

    public void setISSHOW(int ISSHOW) {
        this.ISSHOW = ISSHOW;
    }

    /**
     * Written last by writeToParcel and read last by the Parcel constructor. Any new parcelled
     * field placed after it must be appended at the end of both methods.
     */
    private String HYPERTEXT;


    /**
     * Static accessor returning the same instance as the public CREATOR field.
     */
    public static Creator<ClassCircleEntity> getCREATOR() {
        return CREATOR;
    }

    /**
     * Each of the three lists is parcelled with writeTypedList and rebuilt through its element
     * type's CREATOR. A null list comes back null, and a non-null list comes back as a new
     * ArrayList holding new element objects, not the original instances.
     */
    private List<ThumbUpEntity> thumbUpList;
    private List<ImageEntity> imageList;
    private List<CommentEntity> commentList;
    /**
     * Written with writeParcelable, which records the class name before the contents, and read
     * back with VideoInfoEntity's class loader. A null videoInfo round-trips as null. It is
     * separate from the VIDEOINFO string field.
     */
    private VideoInfoEntity videoInfo;


    /**
     * Parcelled as an int just before ISSHOW, after the comment list.
     */
    private int PUBLISHDATEYEAR;


    /**
     * ACTIONID is the first value in the parcel layout, so the Parcel constructor must read a long
     * before anything else.
     */
    private long ACTIONID;
    private String CONTENT;
    private String GROUPTYPE;
    private String CHILDID;


    public long getACTIONID() {
        return ACTIONID;
    }

    public void setACTIONID(long ACTIONID) {
        this.ACTIONID = ACTIONID;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public long getPUBLISHERID() {
        return PUBLISHERID;
    }

    public void setPUBLISHERID(long PUBLISHERID) {
        this.PUBLISHERID = PUBLISHERID;
    }

    public String getPUBLISHERNAME() {
        return PUBLISHERNAME;
    }

    public void setPUBLISHERNAME(String PUBLISHERNAME) {
        this.PUBLISHERNAME = PUBLISHERNAME;
    }

    public String getPUBLISHDATE() {
        return PUBLISHDATE;
    }

    public void setPUBLISHDATE(String PUBLISHDATE) {
        this.PUBLISHDATE = PUBLISHDATE;
    }

    public String getPUBLISHTIME() {
        return PUBLISHTIME;
    }

    public void setPUBLISHTIME(String PUBLISHTIME) {
        this.PUBLISHTIME = PUBLISHTIME;
    }

    public int getSHARECOUNT() {
        return SHARECOUNT;
    }

    public void setSHARECOUNT(int SHARECOUNT) {
        this.SHARECOUNT = SHARECOUNT;
    }

    public int getUPCOUNT() {
        return UPCOUNT;
    }

    public void setUPCOUNT(int UPCOUNT) {
        this.UPCOUNT = UPCOUNT;
    }

    public int getCOMMENTCOUNT() {
        return COMMENTCOUNT;
    }

    public void setCOMMENTCOUNT(int COMMENTCOUNT) {
        this.COMMENTCOUNT = COMMENTCOUNT;
    }

    public int getISUP() {
        return ISUP;
    }

    public void setISUP(int ISUP) {
        this.ISUP = ISUP;
    }

    public int getSCORE() {
        return SCORE;
    }

    public void setSCORE(int SCORE) {
        this.SCORE = SCORE;
    }

    public String getPERIODNAME() {
        return PERIODNAME;
    }

    public void setPERIODNAME(String PERIODNAME) {
        this.PERIODNAME = PERIODNAME;
    }

    public long getKINDID() {
        return KINDID;
    }

    public void setKINDID(long KINDID) {
        this.KINDID = KINDID;
    }

    /**
     * Returns the VIDEOINFO string, not the videoInfo object. The parcel carries both, with the
     * string written immediately before the object.
     */
    public String getVIDEOINFO() {
        return VIDEOINFO;
    }

    public void setVIDEOINFO(String VIDEOINFO) {
        this.VIDEOINFO = VIDEOINFO;
    }

    public int getFAVORITES() {
        return FAVORITES;
    }

    public void setFAVORITES(int FAVORITES) {
        this.FAVORITES = FAVORITES;
    }

    public String getPUBLISHERICON() {
        return PUBLISHERICON;
    }

    public void setPUBLISHERICON(String PUBLISHERICON) {
        this.PUBLISHERICON = PUBLISHERICON;
    }

    /**
     * UPLIST is a string parcelled just before thumbUpList. In the same way, PICTLIST precedes
     * imageList and COMMENTLIST precedes commentList, so each string/list pair is read back in
     * that order.
     */
    public String getUPLIST() {
        return UPLIST;
    }

    public void setUPLIST(String UPLIST) {
        this.UPLIST = UPLIST;
    }

    public String getPICTLIST() {
        return PICTLIST;
    }

    public void setPICTLIST(String PICTLIST) {
        this.PICTLIST = PICTLIST;
    }

    public String getCOMMENTLIST() {
        return COMMENTLIST;
    }

    public void setCOMMENTLIST(String COMMENTLIST) {
        this.COMMENTLIST = COMMENTLIST;
    }

    public int getPUBLISHDATEYEAR() {
        return PUBLISHDATEYEAR;
    }

    public void setPUBLISHDATEYEAR(int PUBLISHDATEYEAR) {
        this.PUBLISHDATEYEAR = PUBLISHDATEYEAR;
    }

    public VideoInfoEntity getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfoEntity videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Returns the stored list reference itself, so changes to it are seen by this entry and
     * included in its next writeToParcel.
     */
    public List<ThumbUpEntity> getThumbUpList() {
        return thumbUpList;
    }

    public void setThumbUpList(List<ThumbUpEntity> thumbUpList) {
        this.thumbUpList = thumbUpList;
    }

    public List<ImageEntity> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageEntity> imageList) {
        this.imageList = imageList;
    }

    public List<CommentEntity> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentEntity> commentList) {
        this.commentList = commentList;
    }

    /**
     * Declared after the accessors that use them. Java lets methods refer to fields in any textual
     * order, and none of these fields has an initializer whose order would matter.
     */
    private long PUBLISHERID;
    private String PUBLISHERNAME;
    private String PUBLISHDATE;
    private String PUBLISHTIME;
    private int UPCOUNT;
    private int SCORE;
    private long KINDID;
    private String VIDEOINFO;
    private int FAVORITES;
    private String PUBLISHERICON;
    private String UPLIST;
    private String PICTLIST;


    /**
     * Leaves every field at its Java default. It is needed because declaring the protected Parcel
     * constructor removes the implicit no-argument one.
     */
    public ClassCircleEntity() {
    }

    /**
     * Writes 28 values in a fixed order that the Parcel constructor reads back one for one. A
     * Parcel stores no field names, so adding, removing or moving a write without the matching
     * read shifts every later value, for example reading a string where a long was written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(ACTIONID);
        dest.writeString(CONTENT);
        dest.writeString(GROUPTYPE);
        dest.writeString(CHILDID);
        dest.writeLong(PUBLISHERID);
        dest.writeString(PUBLISHERNAME);
        dest.writeString(PUBLISHDATE);
        dest.writeString(PUBLISHTIME);
        dest.writeInt(SHARECOUNT);
        dest.writeInt(UPCOUNT);
        dest.writeInt(COMMENTCOUNT);
        dest.writeInt(ISUP);
        dest.writeInt(SCORE);
        dest.writeString(PERIODNAME);
        dest.writeLong(KINDID);
        dest.writeString(VIDEOINFO);
        // flags is passed on so the nested VideoInfoEntity writes under the same flags as this
        // entry.
        dest.writeParcelable(videoInfo, flags);
        dest.writeInt(FAVORITES);
        dest.writeString(PUBLISHERICON);
        dest.writeString(UPLIST);
        // writeTypedList stores the element count and then each element's own writeToParcel
        // output, without class names, so the reader has to supply ThumbUpEntity.CREATOR itself.
        dest.writeTypedList(thumbUpList);
        dest.writeString(PICTLIST);
        dest.writeTypedList(imageList);
        dest.writeString(COMMENTLIST);
        dest.writeTypedList(commentList);
        dest.writeInt(PUBLISHDATEYEAR);
        dest.writeInt(ISSHOW);
        dest.writeString(HYPERTEXT);
    }

    /**
     * Mirrors writeToParcel step by step. Fields not written there, such as TOPICID, TYPE and
     * TOPICACTIONID, keep their defaults here.
     */
    protected ClassCircleEntity(Parcel in) {
        ACTIONID = in.readLong();
        CONTENT = in.readString();
        GROUPTYPE = in.readString();
        CHILDID = in.readString();
        PUBLISHERID = in.readLong();
        PUBLISHERNAME = in.readString();
        PUBLISHDATE = in.readString();
        PUBLISHTIME = in.readString();
        SHARECOUNT = in.readInt();
        UPCOUNT = in.readInt();
        COMMENTCOUNT = in.readInt();
        ISUP = in.readInt();
        SCORE = in.readInt();
        PERIODNAME = in.readString();
        KINDID = in.readLong();
        VIDEOINFO = in.readString();
        // Resolves the class name that writeParcelable stored, using VideoInfoEntity's class
        // loader; readParcelable yields null when null was written.
        videoInfo = in.readParcelable(VideoInfoEntity.class.getClassLoader());
        FAVORITES = in.readInt();
        PUBLISHERICON = in.readString();
        UPLIST = in.readString();
        // Each createTypedArrayList call must name the same element type whose list writeTypedList
        // wrote at this position, or the bytes are read with the wrong layout.
        thumbUpList = in.createTypedArrayList(ThumbUpEntity.CREATOR);
        PICTLIST = in.readString();
        imageList = in.createTypedArrayList(ImageEntity.CREATOR);
        COMMENTLIST = in.readString();
        commentList = in.createTypedArrayList(CommentEntity.CREATOR);
        PUBLISHDATEYEAR = in.readInt();
        ISSHOW = in.readInt();
        HYPERTEXT = in.readString();

    }
    /**
     * Returns 0 because this entry and its nested records write only numbers, strings and other
     * Parcelables, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR when unparceling. createFromParcel delegates to
     * the protected constructor, and newArray returns an array of the requested size filled with
     * nulls.
     */
    public static final Creator<ClassCircleEntity> CREATOR = new Creator<ClassCircleEntity>() {
        @Override
        public ClassCircleEntity createFromParcel(Parcel in) {
            return new ClassCircleEntity(in);
        }

        @Override
        public ClassCircleEntity[] newArray(int size) {
            return new ClassCircleEntity[size];
        }
    };

    /**
     * Parcelled as playUrl then imgUrl, and the protected constructor reads them in that same
     * order.
     */
    public static final class VideoInfoEntity implements Parcelable {

        private String playUrl;
        private String imgUrl;

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(playUrl);
            dest.writeString(imgUrl);
        }

        public VideoInfoEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<VideoInfoEntity> CREATOR = new Creator<VideoInfoEntity>() {
            @Override
            public VideoInfoEntity createFromParcel(Parcel source) {
                return new VideoInfoEntity(source);
            }

            @Override
            public VideoInfoEntity[] newArray(int size) {
                return new VideoInfoEntity[size];
            }
        };

        /**
         * Reads the two strings in the order writeToParcel wrote them; swapping the lines would
         * exchange the two URLs without any error.
         */
        protected VideoInfoEntity(Parcel in) {
            this.playUrl = in.readString();
            this.imgUrl = in.readString();
        }
    }

    /**
     * Only userid, username, score, usericon and usertype are parcelled, in that order. likeid and
     * ansid are not written, so they read back as 0 after a round trip.
     */
    public static final class ThumbUpEntity implements Parcelable {

        private long userid;
        private String username;
        private int score;
        private String usericon;
        private int usertype;
        private int likeid;
        private int ansid;

        public int getAnsid() {
            return ansid;
        }

        public void setAnsid(int ansid) {
            this.ansid = ansid;
        }

        public int getLikeid() {
            return likeid;
        }

        public void setLikeid(int likeid) {
            this.likeid = likeid;
        }

        public long getUserid() {
            return userid;
        }

        public void setUserid(long userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getUsericon() {
            return usericon;
        }

        public void setUsericon(String usericon) {
            this.usericon = usericon;
        }

        public int getUsertype() {
            return usertype;
        }

        public void setUsertype(int usertype) {
            this.usertype = usertype;
        }

        /**
         * Order is long, string, int, string, int; the protected constructor must read exactly
         * this sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(userid);
            dest.writeString(username);
            dest.writeInt(score);
            dest.writeString(usericon);
            dest.writeInt(usertype);
        }

        public ThumbUpEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ThumbUpEntity> CREATOR = new Creator<ThumbUpEntity>() {
            @Override
            public ThumbUpEntity createFromParcel(Parcel source) {
                return new ThumbUpEntity(source);
            }

            @Override
            public ThumbUpEntity[] newArray(int size) {
                return new ThumbUpEntity[size];
            }
        };

        /**
         * Reads the five parcelled fields back in write order; likeid and ansid stay at 0.
         */
        protected ThumbUpEntity(Parcel in) {
            this.userid = in.readLong();
            this.username = in.readString();
            this.score = in.readInt();
            this.usericon = in.readString();
            this.usertype = in.readInt();
        }
    }

    /**
     * Parcelled as url then th_url, which the protected constructor reads back in the same order.
     */
    public static final class ImageEntity implements Parcelable {
        private String url;
        private String th_url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTh_url() {
            return th_url;
        }

        public void setTh_url(String th_url) {
            this.th_url = th_url;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            dest.writeString(this.th_url);
        }

        public ImageEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ImageEntity> CREATOR = new Creator<ImageEntity>() {
            @Override
            public ImageEntity createFromParcel(Parcel source) {
                return new ImageEntity(source);
            }

            @Override
            public ImageEntity[] newArray(int size) {
                return new ImageEntity[size];
            }
        };

        protected ImageEntity(Parcel in) {
            this.url = in.readString();
            this.th_url = in.readString();
        }
    }

    /**
     * Parcels id, userid, username, content, usericon, TYPE and usertype in that order. PlayStatus
     * and actionId stay in memory only, so a rebuilt comment has PlayStatus false and actionId 0.
     */
    public static final class CommentEntity implements Parcelable {

        private long id;
        private long userid;
        private String username;
        private String content;
        private String usericon;
        private int usertype;
        private String TYPE;
        private boolean PlayStatus = false;
        private long actionId;

        public long getActionId() {
            return actionId;
        }

        public void setActionId(long actionId) {
            this.actionId = actionId;
        }

        public CommentEntity() {
        }

        /**
         * Reads TYPE before usertype to match writeToParcel, which writes them in that order even
         * though the fields are declared the other way round.
         */
        protected CommentEntity(Parcel in) {
            this.id = in.readLong();
            this.userid = in.readLong();
            this.username = in.readString();
            this.content = in.readString();
            this.usericon = in.readString();
            this.TYPE = in.readString();
            this.usertype = in.readInt();
        }

        public boolean isPlayStatus() {
            return PlayStatus;
        }

        public void setPlayStatus(boolean playStatus) {
            PlayStatus = playStatus;
        }

        /**
         * Unlike ClassCircleEntity.getTYPE, this returns the raw value with no "0" fallback, so it
         * may be null.
         */
        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getUserid() {
            return userid;
        }

        public void setUserid(long userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUsericon() {
            return usericon;
        }

        public void setUsericon(String usericon) {
            this.usericon = usericon;
        }

        public int getUsertype() {
            return usertype;
        }

        public void setUsertype(int usertype) {
            this.usertype = usertype;
        }

        /**
         * Must stay in step with the protected constructor above: two longs, four strings, then
         * the int usertype.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeLong(userid);
            dest.writeString(username);
            dest.writeString(content);
            dest.writeString(usericon);
            dest.writeString(TYPE);
            dest.writeInt(usertype);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CommentEntity> CREATOR = new Creator<CommentEntity>() {
            @Override
            public CommentEntity createFromParcel(Parcel source) {
                return new CommentEntity(source);
            }

            @Override
            public CommentEntity[] newArray(int size) {
                return new CommentEntity[size];
            }
        };

    }

    /**
     * Not Parcelable. It carries a single DATA entry, a LIST of entries and a SUCCESS flag, each
     * set independently of the others.
     */
    public static final class ResponseEntity {
        private ClassCircleEntity DATA;
        private boolean SUCCESS;

        private List<ClassCircleEntity> LIST;

        public ClassCircleEntity getDATA() {
            return DATA;
        }

        public void setDATA(ClassCircleEntity DATA) {
            this.DATA = DATA;
        }

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public void setSUCCESS(boolean SUCCESS) {
            this.SUCCESS = SUCCESS;
        }

        /**
         * Returns null instead of the stored list when UIUtils.isListEmpty reports it empty, so an
         * empty list given to setLIST reaches callers as null. Check for null before iterating.
         */
        public List<ClassCircleEntity> getLIST() {
            if (UIUtils.isListEmpty(LIST)){
                return null;
            }else {
                return LIST;
            }
        }

        public void setLIST(List<ClassCircleEntity> LIST) {
            this.LIST = LIST;
        }
    }



}
