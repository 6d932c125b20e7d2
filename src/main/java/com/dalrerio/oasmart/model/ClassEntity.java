/*
 * Holds one class or group record with identifiers, names and a student list, plus a
 * ResponseEntity that carries a success flag, a description and a list of such records. Apart from
 * getStudentList, every accessor reads or writes its field directly.
 */
package com.dalrerio.oasmart.model;

import com.dalrerio.oasmart.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassEntity {
    private String cardNo;
    private String workNo;
    private String counts;
    private String desport;
    private long kindid;
    private String MARK;
    private String depId;
    private String depName;

    /**
     * When UIUtils.isListEmpty reports the list empty, the field is replaced with a new ArrayList,
     * and that same object is returned. Items a caller adds to it therefore stay on this entity,
     * and an empty list passed to setStudentList is dropped in favour of the new one.
     */
    public List<StudentEntity> getStudentList() {
        if (UIUtils.isListEmpty(studentList)){
            studentList = new ArrayList<>();
            return studentList;
        }
        return studentList;
    }

    public void setStudentList(List<StudentEntity> studentList) {
        this.studentList = studentList;
    }

    /**
     * Starts null until set or until getStudentList replaces it, so reading the field directly can
     * see null where the getter would not.
     */
    private List<StudentEntity> studentList;

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    private String folderId;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getWorkNo() {
        return workNo;
    }

    public void setWorkNo(String workNo) {
        this.workNo = workNo;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public String getDesport() {
        return desport;
    }

    public void setDesport(String desport) {
        this.desport = desport;
    }

    public long getKindid() {
        return kindid;
    }

    public void setKindid(long kindid) {
        this.kindid = kindid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private String code;
    private long GID;
    private String GNAME;
    public long getGID() {
        return GID;
    }

    public void setGID(long GID) {
        this.GID = GID;
    }

    public String getGNAME() {
        return GNAME;
    }

    public void setGNAME(String GNAME) {
        this.GNAME = GNAME;
    }

    public String getMARK() {
        return MARK;
    }

    public void setMARK(String MARK) {
        this.MARK = MARK;
    }

    public String getDepId() {
        return depId;
    }

    public void setDepId(String depId) {
        this.depId = depId;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    /**
     * Unlike getStudentList, getList hands back the stored list as it is, which stays null until
     * setList is called.
     */
    public static final class ResponseEntity {
        private boolean success;
        private String desc;
        private List<ClassEntity> list;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<ClassEntity> getList() {
            return list;
        }

        public void setList(List<ClassEntity> list) {
            this.list = list;
        }


    }
}
