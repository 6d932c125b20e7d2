/*
 * Holds a success flag and the lessons of a timetable, each placed by weekDay and courseSection
 * and carrying a course name and a teacher name.
 */
package com.dalrerio.oasmart.model;

import java.util.List;

/**
 * Timetable of one classroom.
 */
public class ClassTableEntity {

    private boolean success;
    private List<ListBean> list;

    public boolean isSuccess() {
        return success;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One lesson of the classroom timetable.
     */
    public static class ListBean {

        /**
         * Both position fields are ints with no range check here, so any value in the reply passes
         * through unchanged.
         */
        private int weekDay; //周几
        private int courseSection; //第几节
        private String courseName;
        private String teacherName;

        public int getWeekDay() {
            return weekDay;
        }

        public int getCourseSection() {
            return courseSection;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getTeacherName() {
            return teacherName;
        }
    }
}
