package com.dalrerio.oasmart.model;

import java.util.List;

public class TeacherTableEntity {

    private Void data;
    private List<TeacherTableEntity.ListBean> list;
    private boolean success;

    public Void getData() {
        return data;
    }

    public List<TeacherTableEntity.ListBean> getList() {
        return list;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class ListBean {

        private Void cardNo;
        private Void courseName;
        private Void studentId;
        private Void studentName;
        private Void teacherId;
        private Void teacherName;

        public Void getCardNo() {
            return cardNo;
        }

        public Void getCourseName() {
            return courseName;
        }

        public Void getStudentId() {
            return studentId;
        }

        public Void getStudentName() {
            return studentName;
        }

        public Void getTeacherId() {
            return teacherId;
        }

        public Void getTeacherName() {
            return teacherName;
        }
    }
}
