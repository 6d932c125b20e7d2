package com.dalrerio.oasmart.model;

import java.util.List;

public class DepartEntity {

    private List<Void> data;
    private Void msg;
    private int status;

    public List<Void> getData() {
        return data;
    }

    public Void getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public static class SchoolNode {

        private List<DepartEntity.SchoolNode> children;
        private Void grade;
        private Void text;
        private Void id;

        public List<DepartEntity.SchoolNode> getChildren() {
            return children;
        }

        public Void getGrade() {
            return grade;
        }

        public Void getText() {
            return text;
        }

        public Void getId() {
            return id;
        }
    }
}
