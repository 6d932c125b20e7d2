/*
 * Carries one timetable slot (class, course, teacher, day, slot number, class and break time
 * strings, and two sign-in counts) and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens every field in a fixed order, the Parcel constructor reads them back in
 * that same order, and CREATOR hands each Parcel to that constructor. The full constructor sets
 * everything except signCount and signLateCount, which stay 0 until their setters run.
 */
package com.dalrerio.oasmart.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 班级课表
 */
public class ClassTimetable implements Parcelable {
    /**
     * A boxed Long, so it may be null; writeToParcel uses writeValue for it because writeLong
     * cannot carry null.
     */
    private Long id;
    private int depId;//班级id
    private String depName;//班级名
    private String classId;//排课id
    private int classType;//排课类型 班级课表：1  老师课表：2
    private String optionalClassName;//排课名/选课名
    private String teacherName;//老师名
    private String courseName;//科目名
    private int courseSection;//本日节数
    /**
     * The time strings are stored as given and nothing here parses or checks their format, so any
     * comparison of start and end is left to callers.
     */
    private String courseStartTime;//开始时间
    private String courseEndTime;//结束时间
    private String punchCartStartTime;//课间时间
    private String punchCartEndTime;//课间时间
    private int weekDay;//周几
    private int courseNumber;//第几节
    /**
     * Left at 0 by both constructors until setSignCount runs, yet still written to and read from
     * the Parcel.
     */
    private int signCount;
    private int signLateCount;

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public int getSignLateCount() {
        return signLateCount;
    }

    public void setSignLateCount(int signLateCount) {
        this.signLateCount = signLateCount;
    }

    /**
     * Fills fifteen fields in parameter order; the two sign counts are not parameters and keep
     * their default 0.
     */
    public ClassTimetable(Long id, int depId, String depName, String classId, int classType, String optionalClassName, String teacherName, String courseName, int courseSection, String courseStartTime, String courseEndTime, String punchCartStartTime, String punchCartEndTime, int weekDay,int courseNumber) {
        this.id = id;
        this.depId = depId;
        this.depName = depName;
        this.classId = classId;
        this.classType = classType;
        this.optionalClassName = optionalClassName;
        this.teacherName = teacherName;
        this.courseName = courseName;
        this.courseSection = courseSection;
        this.courseStartTime = courseStartTime;
        this.courseEndTime = courseEndTime;
        this.punchCartStartTime = punchCartStartTime;
        this.punchCartEndTime = punchCartEndTime;
        this.weekDay = weekDay;
        this.courseNumber = courseNumber;
    }

    /**
     * Leaves every field at its Java default: null for id and the strings, 0 for the ints.
     */
    public ClassTimetable() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDepId() {
        return depId;
    }

    public void setDepId(int depId) {
        this.depId = depId;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public String getOptionalClassName() {
        return optionalClassName;
    }

    public void setOptionalClassName(String optionalClassName) {
        this.optionalClassName = optionalClassName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getCourseSection() {
        return courseSection;
    }

    public void setCourseSection(int courseSection) {
        this.courseSection = courseSection;
    }

    public String getCourseStartTime() {
        return courseStartTime;
    }

    public void setCourseStartTime(String courseStartTime) {
        this.courseStartTime = courseStartTime;
    }

    public String getCourseEndTime() {
        return courseEndTime;
    }

    public void setCourseEndTime(String courseEndTime) {
        this.courseEndTime = courseEndTime;
    }

    public String getPunchCartStartTime() {
        return punchCartStartTime;
    }

    public void setPunchCartStartTime(String punchCartStartTime) {
        this.punchCartStartTime = punchCartStartTime;
    }

    public String getPunchCartEndTime() {
        return punchCartEndTime;
    }

    public void setPunchCartEndTime(String punchCartEndTime) {
        this.punchCartEndTime = punchCartEndTime;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }

    public int getCourseNumber() {
        return courseNumber;
    }

    public void setCourseNumber(int courseNumber) {
        this.courseNumber = courseNumber;
    }

    /**
     * Returns 0 because no field is a file descriptor that would need special marshalling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seventeen values, and this order is the Parcel layout. Any added, removed or
     * reordered field must change the Parcel constructor the same way, or every later read lands
     * on the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag ahead of the number, and a null id is written as a null
        // tag instead of throwing.
        dest.writeValue(this.id);
        dest.writeInt(this.depId);
        dest.writeString(this.depName);
        dest.writeString(this.classId);
        dest.writeInt(this.classType);
        dest.writeString(this.optionalClassName);
        dest.writeString(this.teacherName);
        dest.writeString(this.courseName);
        dest.writeInt(this.courseSection);
        dest.writeString(this.courseStartTime);
        dest.writeString(this.courseEndTime);
        dest.writeString(this.punchCartStartTime);
        dest.writeString(this.punchCartEndTime);
        dest.writeInt(this.weekDay);
        dest.writeInt(this.courseNumber);
        dest.writeInt(this.signCount);
        dest.writeInt(this.signLateCount);
    }

    /**
     * Mirrors writeToParcel read for read; a mismatch need not fail loudly and could assign
     * strings and ints to the wrong fields.
     */
    protected ClassTimetable(Parcel in) {
        // readValue returns a Long or null to match the tag written by writeValue, so the cast
        // fails only if something other than a Long was written first.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.depId = in.readInt();
        this.depName = in.readString();
        this.classId = in.readString();
        this.classType = in.readInt();
        this.optionalClassName = in.readString();
        this.teacherName = in.readString();
        this.courseName = in.readString();
        this.courseSection = in.readInt();
        this.courseStartTime = in.readString();
        this.courseEndTime = in.readString();
        this.punchCartStartTime = in.readString();
        this.punchCartEndTime = in.readString();
        this.weekDay = in.readInt();
        this.courseNumber = in.readInt();
        this.signCount = in.readInt();
        this.signLateCount = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances; createFromParcel
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<ClassTimetable> CREATOR = new Creator<ClassTimetable>() {
        @Override
        public ClassTimetable createFromParcel(Parcel source) {
            return new ClassTimetable(source);
        }

        @Override
        public ClassTimetable[] newArray(int size) {
            return new ClassTimetable[size];
        }
    };
}
