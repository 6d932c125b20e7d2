/*
 * Holds a response made of a DESC text, a SUCCESS flag and one DATABean. DATABean gathers a
 * QUESBean, an ANSBean and three lists: LIST of HomeDetailEntity.LISTBean, ANSFILES and QUESFILES.
 * Each class is a plain holder whose methods only store or return fields, with no validation or
 * derived values. QUESID appears in all four beans declared inside DATABean, and CANSID in both
 * ANSBean and ANSFILESBean; these are the fields those classes have in common.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

public class NewHomeworkDetailEntity {

    /**
     * DESC, SUCCESS and DATA start as null, false and null until their setters run. Nothing here
     * checks that DATA is present when SUCCESS is true.
     */
    private String DESC;
    private boolean SUCCESS;
    private DATABean DATA;

    public String getDESC() {
        return DESC;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public void setDATA(DATABean DATA) {
        this.DATA = DATA;
    }

    /**
     * Static nested holder whose five fields are independent, so QUES, ANS and each list can each
     * be null on its own.
     */
    public static class DATABean {

        private QUESBean QUES;
        private ANSBean ANS;
        /**
         * The element type is HomeDetailEntity.LISTBean rather than a bean declared here, so the
         * shape of each element is set by that class.
         */
        private List<HomeDetailEntity.LISTBean> LIST;
        /**
         * ANSFILESBean is declared inside DATABean despite its shallower indentation, so its full
         * name is NewHomeworkDetailEntity.DATABean.ANSFILESBean.
         */
        private List<ANSFILESBean> ANSFILES;
        private List<QUESFILESBean> QUESFILES;

        /**
         * The getter and setter pairs for the lists store and return references as given, with no
         * copying. An outside change to a stored list therefore shows through the getter.
         */
        public List<HomeDetailEntity.LISTBean> getLIST() {
            return LIST;
        }

        public void setLIST(List<HomeDetailEntity.LISTBean> LIST) {
            this.LIST = LIST;
        }

        public QUESBean getQUES() {
            return QUES;
        }

        public void setQUES(QUESBean QUES) {
            this.QUES = QUES;
        }

        public ANSBean getANS() {
            return ANS;
        }

        public void setANS(ANSBean ANS) {
            this.ANS = ANS;
        }

        public List<ANSFILESBean> getANSFILES() {
            return ANSFILES;
        }

        public void setANSFILES(List<ANSFILESBean> ANSFILES) {
            this.ANSFILES = ANSFILES;
        }

        public List<QUESFILESBean> getQUESFILES() {
            return QUESFILES;
        }

        public void setQUESFILES(List<QUESFILESBean> QUESFILES) {
            this.QUESFILES = QUESFILES;
        }




        /**
         * Mixes numeric and text fields. The counters ALLNUM, VIEWNUM, ANSNUM, CORRECTNUM and
         * HANDNUM are int and read 0 when unset, while ANSCNT is a double and reads 0.0.
         */
        public static class QUESBean {

            private long QUESID;
            /**
             * COURSEID is int while QUESID is long, so an id above 2147483647 fits QUESID but
             * would not fit COURSEID.
             */
            private int COURSEID;
            private String COURSENAME;
            private String QUESVAL;
            private String QUESVALPATH;
            /**
             * ISHAND, EFFECT, ISVIEW, ISCOMMENTS, CHECKWAY, ANSSET and ANSVIEW are int rather than
             * boolean. They can hold values other than 0 and 1, and they read 0 when never set.
             */
            private int ISHAND;
            /**
             * HANDDATE and HANDTIME are separate raw strings, as are the PUBLISH and SAVE date and
             * time pairs below, with no parsing. Forming a single moment from one of these pairs
             * means joining its two parts first.
             */
            private String HANDDATE;
            private String HANDTIME;
            private int EFFECT;
            private int ISVIEW;
            private int ISCOMMENTS;
            private int CHECKWAY;
            private int ANSSET;
            private int ANSVIEW;
            private String PUBLISHID;
            private String PUBLISHER;
            private String PUBLISHICON;
            private String PUBLISHDATE;
            private String PUBLISHTIME;
            private String SAVEID;
            private String SAVER;
            private String SAVEDATE;
            private String SAVETIME;
            /**
             * PUBLISHTYPE is an int with no range check, so whatever value the setter receives is
             * kept.
             */
            private int PUBLISHTYPE;
            /**
             * GROUPIDS and GROUPNAMES are single String values, not lists, so any per-group
             * handling needs the text split first.
             */
            private String GROUPIDS;
            private String GROUPNAMES;
            private int ALLNUM;
            private int VIEWNUM;
            private int ANSNUM;
            /**
             * ANSCNT is the only double here, so it can hold a fraction such as 0.5, while the
             * neighbouring counters hold whole numbers only.
             */
            private double ANSCNT;
            private int CORRECTNUM;
            /**
             * AVGTIME, USERTIME and QUESTIME are text, not numbers, so comparing or averaging them
             * requires a parse first.
             */
            private String AVGTIME;
            private String LASTCHILDID;
            private String LASTCHILDNAME;
            private String TOPCHILDID;
            private String TOPCHILDNAME;
            private int HANDNUM;
            private String USERTIME;
            private String QUESTYPE;
            private String QUESTIME;
            private String QUESTYPENAME;

            /**
             * These setters take lower-camel parameter names and assign the field without "this.".
             * That works only because the parameter name differs from the field name. Renaming a
             * parameter to match its field would make the line assign the parameter to itself and
             * leave the field unchanged.
             */
            public String getUSERTIME() {
                return USERTIME;
            }

            public void setUSERTIME(String userTime) {
                USERTIME = userTime;
            }

            public String getTOPCHILDID() {
                return TOPCHILDID;
            }

            public void setTOPCHILDID(String topChildId) {
                TOPCHILDID = topChildId;
            }

            public String getTOPCHILDNAME() {
                return TOPCHILDNAME;
            }

            public void setTOPCHILDNAME(String topChildName) {
                TOPCHILDNAME = topChildName;
            }

            public String getLASTCHILDID() {
                return LASTCHILDID;
            }

            public void setLASTCHILDID(String lastChildId) {
                LASTCHILDID = lastChildId;
            }

            public String getLASTCHILDNAME() {
                return LASTCHILDNAME;
            }

            public void setLASTCHILDNAME(String lastChildName) {
                LASTCHILDNAME = lastChildName;
            }

            public String getAVGTIME() {
                return AVGTIME;
            }

            public void setAVGTIME(String avgTime) {
                AVGTIME = avgTime;
            }

            /**
             * Declared between methods, but it is an ordinary instance field of QUESBean. It is
             * separate from the CANSVAL in ANSBean, so setting one does not change the other.
             */
            private String CANSVAL;

            public String getCANSVAL() {
                return CANSVAL;
            }

            public void setCANSVAL(String cansVal) {
                CANSVAL = cansVal;
            }

            public String getQUESTYPE() {
                return QUESTYPE;
            }

            public void setQUESTYPE(String quesType) {
                QUESTYPE = quesType;
            }

            public String getQUESTYPENAME() {
                return QUESTYPENAME;
            }

            public void setQUESTYPENAME(String quesTypeName) {
                QUESTYPENAME = quesTypeName;
            }

            public String getQUESTIME() {
                return QUESTIME;
            }

            public void setQUESTIME(String quesTime) {
                QUESTIME = quesTime;
            }

            public long getQUESID() {
                return QUESID;
            }

            /**
             * Uses the "this." form because the parameter shares the field's name. Without "this."
             * the line would assign the parameter to itself and QUESID would stay 0.
             */
            public void setQUESID(long QUESID) {
                this.QUESID = QUESID;
            }

            public int getCOURSEID() {
                return COURSEID;
            }

            public void setCOURSEID(int courseId) {
                COURSEID = courseId;
            }

            public String getCOURSENAME() {
                return COURSENAME;
            }

            public void setCOURSENAME(String COURSENAME) {
                this.COURSENAME = COURSENAME;
            }

            public String getQUESVAL() {
                return QUESVAL;
            }

            public void setQUESVAL(String QUESVAL) {
                this.QUESVAL = QUESVAL;
            }

            public String getQUESVALPATH() {
                return QUESVALPATH;
            }

            public void setQUESVALPATH(String QUESVALPATH) {
                this.QUESVALPATH = QUESVALPATH;
            }

            public int getISHAND() {
                return ISHAND;
            }

            public void setISHAND(int ISHAND) {
                this.ISHAND = ISHAND;
            }

            public String getHANDDATE() {
                return HANDDATE;
            }

            public void setHANDDATE(String HANDDATE) {
                this.HANDDATE = HANDDATE;
            }

            public String getHANDTIME() {
                return HANDTIME;
            }

            public void setHANDTIME(String HANDTIME) {
                this.HANDTIME = HANDTIME;
            }

            public int getEFFECT() {
                return EFFECT;
            }

            public void setEFFECT(int EFFECT) {
                this.EFFECT = EFFECT;
            }

            public int getISVIEW() {
                return ISVIEW;
            }

            public void setISVIEW(int ISVIEW) {
                this.ISVIEW = ISVIEW;
            }

            public int getHANDNUM() {
                return HANDNUM;
            }

            public void setHANDNUM(int HANDNUM) {
                this.HANDNUM = HANDNUM;
            }

            public int getISCOMMENTS() {
                return ISCOMMENTS;
            }

            public void setISCOMMENTS(int ISCOMMENTS) {
                this.ISCOMMENTS = ISCOMMENTS;
            }

            public int getCHECKWAY() {
                return CHECKWAY;
            }

            public void setCHECKWAY(int CHECKWAY) {
                this.CHECKWAY = CHECKWAY;
            }

            public int getANSSET() {
                return ANSSET;
            }

            public void setANSSET(int ANSSET) {
                this.ANSSET = ANSSET;
            }

            public int getANSVIEW() {
                return ANSVIEW;
            }

            public void setANSVIEW(int ANSVIEW) {
                this.ANSVIEW = ANSVIEW;
            }

            public String getPUBLISHID() {
                return PUBLISHID;
            }

            public void setPUBLISHID(String PUBLISHID) {
                this.PUBLISHID = PUBLISHID;
            }

            public String getPUBLISHER() {
                return PUBLISHER;
            }

            public void setPUBLISHER(String PUBLISHER) {
                this.PUBLISHER = PUBLISHER;
            }

            public String getPUBLISHICON() {
                return PUBLISHICON;
            }

            public void setPUBLISHICON(String PUBLISHICON) {
                this.PUBLISHICON = PUBLISHICON;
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

            public String getSAVEID() {
                return SAVEID;
            }

            public void setSAVEID(String SAVEID) {
                this.SAVEID = SAVEID;
            }

            public String getSAVER() {
                return SAVER;
            }

            public void setSAVER(String SAVER) {
                this.SAVER = SAVER;
            }

            public String getSAVEDATE() {
                return SAVEDATE;
            }

            public void setSAVEDATE(String SAVEDATE) {
                this.SAVEDATE = SAVEDATE;
            }

            public String getSAVETIME() {
                return SAVETIME;
            }

            public void setSAVETIME(String SAVETIME) {
                this.SAVETIME = SAVETIME;
            }

            public int getPUBLISHTYPE() {
                return PUBLISHTYPE;
            }

            public void setPUBLISHTYPE(int PUBLISHTYPE) {
                this.PUBLISHTYPE = PUBLISHTYPE;
            }

            public String getGROUPIDS() {
                return GROUPIDS;
            }

            public void setGROUPIDS(String GROUPIDS) {
                this.GROUPIDS = GROUPIDS;
            }

            public String getGROUPNAMES() {
                return GROUPNAMES;
            }

            public void setGROUPNAMES(String GROUPNAMES) {
                this.GROUPNAMES = GROUPNAMES;
            }

            public int getALLNUM() {
                return ALLNUM;
            }

            public void setALLNUM(int ALLNUM) {
                this.ALLNUM = ALLNUM;
            }

            public int getVIEWNUM() {
                return VIEWNUM;
            }

            public void setVIEWNUM(int VIEWNUM) {
                this.VIEWNUM = VIEWNUM;
            }

            public int getANSNUM() {
                return ANSNUM;
            }

            public void setANSNUM(int ANSNUM) {
                this.ANSNUM = ANSNUM;
            }

            public double getANSCNT() {
                return ANSCNT;
            }

            public void setANSCNT(double ANSCNT) {
                this.ANSCNT = ANSCNT;
            }

            public int getCORRECTNUM() {
                return CORRECTNUM;
            }

            public void setCORRECTNUM(int CORRECTNUM) {
                this.CORRECTNUM = CORRECTNUM;
            }
        }

        /**
         * Holds QUESID and CANSID as long plus the CANSVAL text. Until their setters run, these
         * read 0, 0 and null.
         */
        public static class ANSBean {

            private long QUESID;
            private long CANSID;
            /**
             * Free text with no length or format check, stored as given and null until set.
             */
            private String CANSVAL;

            public String getCANSVAL() {
                return CANSVAL;
            }

            public void setCANSVAL(String cansVal) {
                CANSVAL = cansVal;
            }

            public long getCANSID() {
                return CANSID;
            }

            public void setCANSID(long cansId) {
                CANSID = cansId;
            }

            public long getQUESID() {
                return QUESID;
            }

            public void setQUESID(long quesId) {
                QUESID = quesId;
            }
        }

        /**
         * Describes one file through DOCID, FILEKEY, FILENAME, SUFFIX, FILEPATH, THUMBNAILPATH and
         * SHAREURL. All of these are plain strings stored exactly as passed in.
         */
        public static class QUESFILESBean {

            private String DOCID;
            private String SUFFIX;
            private String FILEKEY;
            /**
             * QUESID is a String here but a long in QUESBean. Matching a file to its QUES entry
             * therefore needs converting one side, for example with Long.parseLong(getQUESID()),
             * which throws NumberFormatException on null or non-numeric text.
             */
            private String QUESID;
            private String FILENAME;
            private String SHAREURL;
            /**
             * RESID is long, so ids above 2147483647 fit. TYPE is an int that reads 0 when unset.
             */
            private long RESID;
            private String THUMBNAILPATH;
            /**
             * FILEPATH and THUMBNAILPATH are independent strings, so either can be null while the
             * other is set. Nothing here falls back from one to the other.
             */
            private String FILEPATH;
            private String CREATETIME;
            private int TYPE;

            public String getSUFFIX() {
                return SUFFIX;
            }

            public void setSUFFIX(String suffix) {
                SUFFIX = suffix;
            }

            public String getSHAREURL() {
                return SHAREURL;
            }

            public void setSHAREURL(String shareUrl) {
                SHAREURL = shareUrl;
            }

            public String getTHUMBNAILPATH() {
                return THUMBNAILPATH;
            }

            public void setTHUMBNAILPATH(String thumbnailPath) {
                THUMBNAILPATH = thumbnailPath;
            }

            public String getFILEPATH() {
                return FILEPATH;
            }

            public void setFILEPATH(String filePath) {
                FILEPATH = filePath;
            }

            public String getQUESID() {
                return QUESID;
            }

            public void setQUESID(String quesId) {
                QUESID = quesId;
            }

            public String getCREATETIME() {
                return CREATETIME;
            }

            public void setCREATETIME(String createTime) {
                CREATETIME = createTime;
            }

            public int getTYPE() {
                return TYPE;
            }

            public void setTYPE(int type) {
                TYPE = type;
            }

            public long getRESID() {
                return RESID;
            }

            public void setRESID(long resId) {
                RESID = resId;
            }

            public String getDOCID() {
                return DOCID;
            }

            public void setDOCID(String docId) {
                DOCID = docId;
            }

            public String getFILEKEY() {
                return FILEKEY;
            }

            public void setFILEKEY(String fileKey) {
                FILEKEY = fileKey;
            }

            public String getFILENAME() {
                return FILENAME;
            }

            public void setFILENAME(String fileName) {
                FILENAME = fileName;
            }
        }
    /**
     * Declared inside DATABean even though it is indented one level less. It carries both QUESID
     * and CANSID as long, the same types ANSBean uses, so those values compare directly with ==.
     */
    public static class ANSFILESBean {

        private String DOCID;
        private String SUFFIX;
        /**
         * CANSID defaults to 0 when the setter never runs, which cannot be told apart from a real
         * id of 0.
         */
        private long CANSID;
        private String FILEKEY;
        private String FILENAME;
        private long QUESID;
        private String SHAREURL;
        /**
         * SHAREURL, THUMBNAILPATH and FILEPATH are independent, so each may be null while the
         * others are set.
         */
        private String THUMBNAILPATH;
        private String FILEPATH;
        private String CREATETIME;
        /**
         * TYPE and RESID read 0 when unset, so a 0 TYPE may be an explicit value or simply one
         * that was never given.
         */
        private int TYPE;
        private long RESID;

        public String getSUFFIX() {
            return SUFFIX;
        }

        /**
         * As in QUESFILESBean, these setters assign without "this." and rely on the parameter
         * names differing from the field names.
         */
        public void setSUFFIX(String suffix) {
            SUFFIX = suffix;
        }

        public String getSHAREURL() {
            return SHAREURL;
        }

        public void setSHAREURL(String shareUrl) {
            SHAREURL = shareUrl;
        }

        public long getCANSID() {
            return CANSID;
        }

        public void setCANSID(long cansId) {
            CANSID = cansId;
        }

        public String getTHUMBNAILPATH() {
            return THUMBNAILPATH;
        }

        public void setTHUMBNAILPATH(String thumbnailPath) {
            THUMBNAILPATH = thumbnailPath;
        }

        public String getFILEPATH() {
            return FILEPATH;
        }

        public void setFILEPATH(String filePath) {
            FILEPATH = filePath;
        }

        public long getQUESID() {
            return QUESID;
        }

        public void setQUESID(long quesId) {
            QUESID = quesId;
        }

        public String getCREATETIME() {
            return CREATETIME;
        }

        public void setCREATETIME(String createTime) {
            CREATETIME = createTime;
        }

        public int getTYPE() {
            return TYPE;
        }

        public void setTYPE(int type) {
            TYPE = type;
        }

        public long getRESID() {
            return RESID;
        }

        public void setRESID(long resId) {
            RESID = resId;
        }

        public String getDOCID() {
            return DOCID;
        }

        public void setDOCID(String docId) {
            DOCID = docId;
        }

        public String getFILEKEY() {
            return FILEKEY;
        }

        public void setFILEKEY(String fileKey) {
            FILEKEY = fileKey;
        }

        public String getFILENAME() {
            return FILENAME;
        }

        public void setFILENAME(String fileName) {
            FILENAME = fileName;
        }
    }
    }
}
