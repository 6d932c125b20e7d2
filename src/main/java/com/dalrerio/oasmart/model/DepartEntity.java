/*
 * Wraps a status, a message and a list of root SchoolNode objects. Each node has an id, text, a
 * grade and its own children, so the tree can be of any depth.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * Department tree of a school: grade, class and so on (status 200 on success).
 */
public class DepartEntity {

    private int status;
    private String msg;
    private List<SchoolNode> data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<SchoolNode> getData() {
        return data;
    }

    /**
     * One node of the tree.
     */
    public static class SchoolNode {

        private int id;
        private String text;
        private String grade;
        /**
         * Nothing gives children a default, so a leaf left unfilled has null here, not an empty
         * list.
         */
        private List<SchoolNode> children;

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public String getGrade() {
            return grade;
        }

        public List<SchoolNode> getChildren() {
            return children;
        }
    }
}
