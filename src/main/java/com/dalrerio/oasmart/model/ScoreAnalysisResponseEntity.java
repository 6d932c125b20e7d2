package com.dalrerio.oasmart.model;

import java.util.List;

public class ScoreAnalysisResponseEntity {

    private List<ClassEntity> classList;
    private String DESC;
    private List<StudentEntity> student;
    private boolean SUCCESS;

    public List<ClassEntity> getClassList() {
        return classList;
    }

    public String getDESC() {
        return DESC;
    }

    public List<StudentEntity> getStudent() {
        return student;
    }

    public boolean isSUCCESS() {
        return SUCCESS;
    }
}
