/*
 * Reply with a success flag, a description and two lists, classList of ClassEntity and student of
 * StudentEntity; each list is null when the reply omits it.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * The classes and students a teacher can analyse scores for.
 */
public class ScoreAnalysisResponseEntity {

    private boolean SUCCESS;
    private String DESC;
    private List<ClassEntity> classList;
    private List<StudentEntity> student;

    public boolean isSUCCESS() {
        return SUCCESS;
    }

    public String getDESC() {
        return DESC;
    }

    public List<ClassEntity> getClassList() {
        return classList;
    }

    public List<StudentEntity> getStudent() {
        return student;
    }
}
