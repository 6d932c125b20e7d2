/*
 * Timetable reply: a success flag, a data string and a list of lessons, each naming the teacher,
 * the student, the course and its slot by weekday and section.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * Timetable of a teacher or a student from the class table query.
 */
public class TeacherTableEntity {

    /**
     * Lower-case success, data and list, unlike the SUCCESS, DESC and DATA replies elsewhere in
     * this package.
     */
    private boolean success;
    /**
     * A plain string here, not a nested object.
     */
    private String data;
    private List<ListBean> list;

    public boolean isSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One lesson.
     */
    public static class ListBean {

        private String teacherId;
        private String teacherName;
        private String studentId;
        private String studentName;
        private String cardNo; //学号
        private String courseName;
        /**
         * Both slot fields stay 0 if omitted, so 0 cannot be told apart from a missing value.
         */
        private int weekDay; //周几
        private int courseSection; //第几节

        public String getTeacherId() {
            return teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getStudentId() {
            return studentId;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getCourseName() {
            return courseName;
        }

        public int getWeekDay() {
            return weekDay;
        }

        public int getCourseSection() {
            return courseSection;
        }
    }
}
