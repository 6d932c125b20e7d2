/*
 * Holds a list of groups for display. GroupBean carries the success flag and LIST, and each
 * LISTBean is one group with its counts, representative user, school or department details and the
 * type-specific fields marked in the comments. Both classes are Serializable, so a whole GroupBean
 * can be passed as one serialized object, but only if the List held in LIST is itself
 * serializable, as ArrayList is. Two getters replace empty values for callers; the rest return
 * fields as stored.
 */
package com.dalrerio.oasmart.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class GroupBean implements Serializable {
    /**
     * SUCCESS : true
     * LIST : [{"ID":41,"NUM":14,"JOINTOTAL":0,"GIMG":"defaultgroup1.png","GNAME":"趣味学习小组"}]
     */

    private boolean SUCCESS;
    /**
     * LIST stays null until set, so callers must check it before iterating.
     */
    private List<LISTBean> LIST;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public List<LISTBean> getLIST() {
        return LIST;
    }

    public void setLIST(List<LISTBean> LIST) {
        this.LIST = LIST;
    }

    /**
     * This class is static nested, so items can be created and serialized without a GroupBean
     * instance.
     */
    public static class LISTBean implements Serializable {
        /**
         * ID : 41
         * NUM : 14
         * JOINTOTAL : 0
         * GIMG : defaultgroup1.png
         * GNAME : 趣味学习小组
         */

        private String ID;
        private int NUM;
        /**
         * JOINTOTAL, CNUMS, FANSNUMS, DLTOTAL and CLOCKTOTAL are Strings, while NUM, ISJOIN,
         * JOINED, TYPE and PUNCHTOTAL are ints. Doing arithmetic on the String counts needs
         * parsing and a guard for null.
         */
        private String JOINTOTAL;
        private String GIMG;
        private String GNAME;
        private String CNUMS;//玩伴数
        private String FANSNUMS;//粉丝数
        private int ISJOIN;//用户是否加入该组（0：未加入，1：已加入改组）
        private String FORGID;//归属学校id（非学生用户默认0）
        private String ORGNAME;//归属学校（非学生用户默认所在单位名称）
        private String DEPID;//归属部门id（非学生用户默认0）
        private String DEPNAME;//归属部门(非学生用户为空)
        private String USERID;//代表用户的id（学生）
        private String USERNAME;//代表用户的昵称（学生）
        private String IMGPATH;//代表用户的头像（学生）
        private String TEACHERTOTAL;//共有多少老师(只有群主有，且没有为0)
        private String PARENTTOTAL;//共有多少家长(只有群主有，且没有为0)
        /*(趣味小班需要的字段)***** start*****/
        private int JOINED;//是否参加过小组(1参加过,0没有参加过 用于课程没有开始但是最后点结束时判断是打标签还是直接考勤)
        /**
         * The initializer gives "0" when nothing else sets the field. setDEPLEVEL can still store
         * null or any other string, and getDEPLEVEL returns it unchanged.
         */
        private String DEPLEVEL = "0";//机构层级(他也帮你后台获取,你直接用就可以,非学生用户是部门层级,学生用户是所在班级的部门层级)（0是校级别、1是班级别）
        private int TYPE;//小组类型 1:系统默认班级群，2:隐形班级群，3:趣味小班，4:精品课程，10:普通小组
        private int PUNCHTOTAL;//今日已打卡总人数(私教和雏鹰班时有效)(NOTUSUALLY这个字段小班那边没用到之前的人备注的)
        private String DLTOTAL;//点赞总数
        private String CLOCKTOTAL;//打卡总人数(私教或雏鹰班)

        /*(趣味小班需要的字段)***** end*****/

        //部门分级
        private String ADMINID;
        private String GROUPID;
        /**
         * groupjumptype is the only lower-case field. Read it through getGroupjumptype, which
         * never returns null.
         */
        private String groupjumptype;

        private String DEPDESC;//部门描述(用于默认学习小组群的群描述)

        public String getDEPDESC() {
            return DEPDESC;
        }

        public void setDEPDESC(String DEPDESC) {
            this.DEPDESC = DEPDESC;
        }

        public String getFORGID() {
            return FORGID;
        }

        public void setFORGID(String FORGID) {
            this.FORGID = FORGID;
        }

        public String getGROUPID() {
            return GROUPID;
        }

        public void setGROUPID(String GROUPID) {
            this.GROUPID = GROUPID;
        }

        public String getGroupjumptype() {
            // TextUtils.isEmpty is true for both null and "", so both come back as "". For
            // example, null gives "" and "2" gives "2".
            if (!TextUtils.isEmpty(groupjumptype)) {
                return groupjumptype;
            }
            return "";
        }

        public void setGroupjumptype(String groupjumptype) {
            this.groupjumptype = groupjumptype;
        }

        public String getPARENTTOTAL() {
            return PARENTTOTAL;
        }

        public void setPARENTTOTAL(String PARENTTOTAL) {
            this.PARENTTOTAL = PARENTTOTAL;
        }

        public String getTEACHERTOTAL() {
            return TEACHERTOTAL;
        }

        public void setTEACHERTOTAL(String TEACHERTOTAL) {
            this.TEACHERTOTAL = TEACHERTOTAL;
        }

        public String getDEPID() {
            return DEPID;
        }

        public void setDEPID(String DEPID) {
            this.DEPID = DEPID;
        }

        public String getCNUMS() {
            return CNUMS;
        }

        public void setCNUMS(String CNUMS) {
            this.CNUMS = CNUMS;
        }

        public String getFANSNUMS() {
            return FANSNUMS;
        }

        public void setFANSNUMS(String FANSNUMS) {
            this.FANSNUMS = FANSNUMS;
        }

        public String getJOINTOTAL() {
            return JOINTOTAL;
        }

        public void setJOINTOTAL(String JOINTOTAL) {
            this.JOINTOTAL = JOINTOTAL;
        }

        public String getCLOCKTOTAL() {
            // A null or empty CLOCKTOTAL reads as "0", so callers can display it without a null
            // check: null gives "0", "" gives "0", and "15" gives "15". DLTOTAL, by contrast, is
            // returned as stored.
            if (TextUtils.isEmpty(CLOCKTOTAL)) {
                return "0";
            }
            return CLOCKTOTAL;
        }

        public void setCLOCKTOTAL(String CLOCKTOTAL) {
            this.CLOCKTOTAL = CLOCKTOTAL;
        }

        public String getDLTOTAL() {
            return DLTOTAL;
        }

        public void setDLTOTAL(String DLTOTAL) {
            this.DLTOTAL = DLTOTAL;
        }

        public String getGIMG() {
            return GIMG;
        }

        public void setGIMG(String GIMG) {
            this.GIMG = GIMG;
        }

        public String getIMGPATH() {
            return IMGPATH;
        }

        public void setIMGPATH(String IMGPATH) {
            this.IMGPATH = IMGPATH;
        }

        public String getUSERID() {
            return USERID;
        }

        public void setUSERID(String USERID) {
            this.USERID = USERID;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public void setUSERNAME(String USERNAME) {
            this.USERNAME = USERNAME;
        }

        public int getISJOIN() {
            return ISJOIN;
        }

        public void setISJOIN(int ISJOIN) {
            this.ISJOIN = ISJOIN;
        }

        public String getDEPLEVEL() {
            return DEPLEVEL;
        }

        public void setDEPLEVEL(String DEPLEVEL) {
            this.DEPLEVEL = DEPLEVEL;
        }

        public String getADMINID() {
            return ADMINID;
        }

        public void setADMINID(String ADMINID) {
            this.ADMINID = ADMINID;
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

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getDEPNAME() {
            return DEPNAME;
        }

        public void setDEPNAME(String DEPNAME) {
            this.DEPNAME = DEPNAME;
        }

        public int getJOINED() {
            return JOINED;
        }

        public void setJOINED(int JOINED) {
            this.JOINED = JOINED;
        }

        /**
         * Returns the raw int, one of the values listed in the field comment (1, 2, 3, 4, 10). It
         * is 0 by default when never set.
         */
        public int getTYPE() {
            return TYPE;
        }

        public void setTYPE(int TYPE) {
            this.TYPE = TYPE;
        }

        public int getPUNCHTOTAL() {
            return PUNCHTOTAL;
        }

        public void setPUNCHTOTAL(int PUNCHTOTAL) {
            this.PUNCHTOTAL = PUNCHTOTAL;
        }


        public String getGNAME() {
            return GNAME;
        }

        public void setGNAME(String GNAME) {
            this.GNAME = GNAME;
        }
    }
}
