/*
 * Models a score-analysis response as a tree of getter/setter holders. The outer object carries
 * SUCCESS, DESC and a DATAEntity. DATAEntity holds the batch list, per-subject scores, grouped
 * filter options, one comment and trend data. No method computes or checks anything, so every rule
 * about these values lives in the code that fills and reads them. Primitive fields read as 0 or
 * false when never set, while object and list fields read as null, so readers must null-check DATA
 * and each list before iterating.
 */
package com.dalrerio.oasmart.model;

import com.github.mikephil.charting.data.PieData;

import java.util.List;

public class ScoreRecordAnalysisEntity {
    /**
     * A primitive boolean that stays false until set, so false alone does not show whether a
     * failure was reported or the flag was never supplied.
     */
    private boolean SUCCESS;
    private DATAEntity DATA;
    private String DESC;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(boolean SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public DATAEntity getDATA() {
        return DATA;
    }

    public void setDATA(DATAEntity DATA) {
        this.DATA = DATA;
    }

    public String getDESC() {
        return DESC;
    }

    public void setDESC(String DESC) {
        this.DESC = DESC;
    }

    /**
     * Groups the sections of the analysis result. Each getter returns the stored reference itself,
     * so a caller that edits a returned list edits the list held here.
     */
    public static final class DATAEntity {
        private List<ScoreBatchEntity> BATCHLIST;//批次列表
        private List<SubjectScoreEntity> SUBJECTSCORE;//科目总分值
        private List<ScoreAnalysisGroupEntity> OPTIONS;//可选择过滤条件
        private ScoreAnalysisCommentEntity COMMENT;//评论内容
        private String ACTIONID;
        /**
         * Holds the trend total and its entries; see TrendDATAEntity for how its int TOTAL differs
         * from each entry's float TOTAL.
         */
        private TrendDATAEntity TREND;
        /**
         * A chart object from the charting library, and the only field here that is not a String,
         * number, list or nested holder. Nothing here builds it from TREND or SUBJECTSCORE, so
         * getPieData returns null until some caller sets it.
         */
        private PieData pieData;

        public List<ScoreBatchEntity> getBATCHLIST() {
            return BATCHLIST;
        }

        public void setBATCHLIST(List<ScoreBatchEntity> BATCHLIST) {
            this.BATCHLIST = BATCHLIST;
        }

        public List<SubjectScoreEntity> getSUBJECTSCORE() {
            return SUBJECTSCORE;
        }

        public void setSUBJECTSCORE(List<SubjectScoreEntity> SUBJECTSCORE) {
            this.SUBJECTSCORE = SUBJECTSCORE;
        }

        public List<ScoreAnalysisGroupEntity> getOPTIONS() {
            return OPTIONS;
        }

        public void setOPTIONS(List<ScoreAnalysisGroupEntity> OPTIONS) {
            this.OPTIONS = OPTIONS;
        }

        public ScoreAnalysisCommentEntity getCOMMENT() {
            return COMMENT;
        }

        public void setCOMMENT(ScoreAnalysisCommentEntity COMMENT) {
            this.COMMENT = COMMENT;
        }

        public String getACTIONID() {
            return ACTIONID;
        }

        public void setACTIONID(String ACTIONID) {
            this.ACTIONID = ACTIONID;
        }

        public TrendDATAEntity getTREND() {
            return TREND;
        }

        public void setTREND(TrendDATAEntity TREND) {
            this.TREND = TREND;
        }

        public PieData getPieData() {
            return pieData;
        }

        public void setPieData(PieData pieData) {
            this.pieData = pieData;
        }
    }

    /**
     * One batch entry. BATCHID is a long but SCORE is a String, so sorting or arithmetic on scores
     * needs parsing by the caller, which must cope with null or non-numeric text.
     */
    public static final class ScoreBatchEntity {
        private long BATCHID;
        private String SCORE;
        private String TITLE;

        public long getBATCHID() {
            return BATCHID;
        }

        public void setBATCHID(long BATCHID) {
            this.BATCHID = BATCHID;
        }

        public String getSCORE() {
            return SCORE;
        }

        public void setSCORE(String SCORE) {
            this.SCORE = SCORE;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }
    }

    /**
     * A per-subject score row. SCORE, ClASSRANk and COLOR are all Strings, so rank comparison and
     * colour parsing happen outside this class.
     */
    public static final class SubjectScoreEntity {
        private long ID;
        private String SCORE;
        private String TEXT;
        private String ClASSRANk;
        private String COLOR;

        public String getClASSRANk() {
            return ClASSRANk;
        }

        /**
         * The parameter differs from the field only in letter case, so the bare assignment still
         * writes the field. Renaming the parameter to ClASSRANk would make the line assign the
         * parameter to itself and leave the field unchanged.
         */
        public void setClASSRANk(String clASSRANk) {
            ClASSRANk = clASSRANk;
        }

        public String getSCORE() {
            return SCORE;
        }

        public void setSCORE(String SCORE) {
            this.SCORE = SCORE;
        }

        public String getTEXT() {
            return TEXT;
        }

        public void setTEXT(String TEXT) {
            this.TEXT = TEXT;
        }

        public long getID() {
            return ID;
        }

        public void setID(long ID) {
            this.ID = ID;
        }

        public String getCOLOR() {
            return COLOR;
        }

        public void setCOLOR(String COLOR) {
            this.COLOR = COLOR;
        }
    }

    /**
     * Field names here and in ScoreAnalysisOptionEntity are camel-case, unlike the uppercase
     * fields of the other holders, so any key-to-field mapping has to follow each class's own
     * spelling.
     */
    public static final class ScoreAnalysisGroupEntity {
        private String groupId;
        private String groupName;
        private List<ScoreAnalysisOptionEntity> options;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public List<ScoreAnalysisOptionEntity> getOptions() {
            return options;
        }

        public void setOptions(List<ScoreAnalysisOptionEntity> options) {
            this.options = options;
        }
    }

    /**
     * One selectable option in a group. Id, name and value are all Strings, and nothing checks
     * that optionId is unique within its group.
     */
    public static final class ScoreAnalysisOptionEntity {
        private String optionId;
        private String optionName;
        private String optionValue;

        public String getOptionId() {
            return optionId;
        }

        public void setOptionId(String optionId) {
            this.optionId = optionId;
        }

        public String getOptionName() {
            return optionName;
        }

        public void setOptionName(String optionName) {
            this.optionName = optionName;
        }

        public String getOptionValue() {
            return optionValue;
        }

        public void setOptionValue(String optionValue) {
            this.optionValue = optionValue;
        }
    }

    public static final class ScoreAnalysisCommentEntity {
        private long ID;//评论信息ID
        private long PERSONID;//用户ID
        private int PERSONTYPE;//用户类型
        private String PERSONNAME;//用户名称
        private String PERSONICON;//用户头像
        private String COMMENTTIME;//评论时间
        private String COMMENTCONTENT;//评论内容
        /**
         * A separate String beside COMMENTTIME. Neither is parsed, and neither is kept consistent
         * with the other here.
         */
        private String COMMENTDATE;

        public long getPERSONID() {
            return PERSONID;
        }

        public void setPERSONID(long PERSONID) {
            this.PERSONID = PERSONID;
        }

        public String getCOMMENTDATE() {
            return COMMENTDATE;
        }

        public void setCOMMENTDATE(String COMMENTDATE) {
            this.COMMENTDATE = COMMENTDATE;
        }

        public int getPERSONTYPE() {
            return PERSONTYPE;
        }

        public void setPERSONTYPE(int PERSONTYPE) {
            this.PERSONTYPE = PERSONTYPE;
        }

        public String getCOMMENTCONTENT() {
            return COMMENTCONTENT;
        }

        public void setCOMMENTCONTENT(String COMMENTCONTENT) {
            this.COMMENTCONTENT = COMMENTCONTENT;
        }

        public String getPERSONNAME() {
            return PERSONNAME;
        }

        public void setPERSONNAME(String PERSONNAME) {
            this.PERSONNAME = PERSONNAME;
        }

        public String getPERSONICON() {
            return PERSONICON;
        }

        public void setPERSONICON(String PERSONICON) {
            this.PERSONICON = PERSONICON;
        }

        public long getID() {
            return ID;
        }

        public void setID(long ID) {
            this.ID = ID;
        }

        public String getCOMMENTTIME() {
            return COMMENTTIME;
        }

        public void setCOMMENTTIME(String COMMENTTIME) {
            this.COMMENTTIME = COMMENTTIME;
        }
    }

    /**
     * TOTAL here is an int while each TrendEntity's TOTAL is a float. Nothing ties this total to
     * the entries, so it need not equal their sum or the list size.
     */
    public static final class TrendDATAEntity {
        private int TOTAL;
        private List<TrendEntity> List;

        public int getTOTAL() {
            return TOTAL;
        }

        public void setTOTAL(int TOTAL) {
            this.TOTAL = TOTAL;
        }

        public java.util.List<TrendEntity> getList() {
            return List;
        }

        public void setList(java.util.List<TrendEntity> list) {
            this.List = list;
        }
    }

    public static final class TrendEntity {
        private String NAME;
        private float TOTAL;
        private String COLOR;
        /**
         * A String beside the float TOTAL and not derived from it here, so a caller that needs a
         * number must parse it and handle null.
         */
        private String PERSENT;

        public float getTOTAL() {
            return TOTAL;
        }

        public void setTOTAL(float TOTAL) {
            this.TOTAL = TOTAL;
        }

        public String getCOLOR() {
            return COLOR;
        }

        public void setCOLOR(String COLOR) {
            this.COLOR = COLOR;
        }

        public String getPERSENT() {
            return PERSENT;
        }

        public void setPERSENT(String PERSENT) {
            this.PERSENT = PERSENT;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }
    }
}
