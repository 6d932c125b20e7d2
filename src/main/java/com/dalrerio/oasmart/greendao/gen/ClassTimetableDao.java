/*
 * Maps ClassTimetable objects to rows of the CLASS_TIMETABLE table for greenDAO. The Properties
 * ordinals give each field's column position, and createTable lays the columns out in that order.
 * The bindValues overloads write each field into the statement parameter one higher than its
 * ordinal, and the readEntity methods read the fields back from a cursor at the same positions.
 * The base AbstractDao drives these hooks during insert, update, load and delete, using readKey,
 * getKey and hasKey to find the row id and updateKeyAfterInsert to store the id SQLite assigns.
 * Adding or moving a field means changing all of these together, since nothing checks that the
 * positions agree.
 */
package com.dalrerio.oasmart.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalrerio.oasmart.model.ClassTimetable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ClassTimetableDao extends AbstractDao<ClassTimetable, Long> {

    public static final String TABLENAME = "CLASS_TIMETABLE";

    /**
     * Properties of entity ClassTimetable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in the table and cursor, and true marks the
         * primary key, stored in the _id column; statement parameter numbers in bindValues are
         * this ordinal plus one, so Id binds at 1 and CourseNumber (ordinal 14) at 15.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DepId = new Property(1, int.class, "depId", false, "DEP_ID");
        public final static Property DepName = new Property(2, String.class, "depName", false, "DEP_NAME");
        public final static Property ClassId = new Property(3, String.class, "classId", false, "CLASS_ID");
        public final static Property ClassType = new Property(4, int.class, "classType", false, "CLASS_TYPE");
        public final static Property OptionalClassName = new Property(5, String.class, "optionalClassName", false, "OPTIONAL_CLASS_NAME");
        public final static Property TeacherName = new Property(6, String.class, "teacherName", false, "TEACHER_NAME");
        public final static Property CourseName = new Property(7, String.class, "courseName", false, "COURSE_NAME");
        public final static Property CourseSection = new Property(8, int.class, "courseSection", false, "COURSE_SECTION");
        public final static Property CourseStartTime = new Property(9, String.class, "courseStartTime", false, "COURSE_START_TIME");
        public final static Property CourseEndTime = new Property(10, String.class, "courseEndTime", false, "COURSE_END_TIME");
        public final static Property PunchCartStartTime = new Property(11, String.class, "punchCartStartTime", false, "PUNCH_CART_START_TIME");
        public final static Property PunchCartEndTime = new Property(12, String.class, "punchCartEndTime", false, "PUNCH_CART_END_TIME");
        public final static Property WeekDay = new Property(13, int.class, "weekDay", false, "WEEK_DAY");
        public final static Property CourseNumber = new Property(14, int.class, "courseNumber", false, "COURSE_NUMBER");
    }

    /**
     * Builds a DAO without a session; DaoSession uses the two-argument form below.
     */
    public ClassTimetableDao(DaoConfig config) {
        super(config);
    }

    public ClassTimetableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns for primitive int fields are NOT NULL, while the String columns and the Long id
        // are nullable; a null _id lets AUTOINCREMENT pick the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"CLASS_TIMETABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEP_ID\" INTEGER NOT NULL ," + // 1: depId
                "\"DEP_NAME\" TEXT," + // 2: depName
                "\"CLASS_ID\" TEXT," + // 3: classId
                "\"CLASS_TYPE\" INTEGER NOT NULL ," + // 4: classType
                "\"OPTIONAL_CLASS_NAME\" TEXT," + // 5: optionalClassName
                "\"TEACHER_NAME\" TEXT," + // 6: teacherName
                "\"COURSE_NAME\" TEXT," + // 7: courseName
                "\"COURSE_SECTION\" INTEGER NOT NULL ," + // 8: courseSection
                "\"COURSE_START_TIME\" TEXT," + // 9: courseStartTime
                "\"COURSE_END_TIME\" TEXT," + // 10: courseEndTime
                "\"PUNCH_CART_START_TIME\" TEXT," + // 11: punchCartStartTime
                "\"PUNCH_CART_END_TIME\" TEXT," + // 12: punchCartEndTime
                "\"WEEK_DAY\" INTEGER NOT NULL ," + // 13: weekDay
                "\"COURSE_NUMBER\" INTEGER NOT NULL );"); // 14: courseNumber
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLASS_TIMETABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClassTimetable entity) {
        // Clearing is needed because greenDAO reuses compiled statements across entities: a
        // parameter skipped below for a null field would otherwise keep the previous entity's
        // value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, and so NULL, which gives an insert a fresh
        // AUTOINCREMENT id; updateKeyAfterInsert then copies that id back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive int getters cannot return null, so they are bound unconditionally, matching
        // their NOT NULL columns.
        stmt.bindLong(2, entity.getDepId());

        String depName = entity.getDepName();
        // Each nullable text field is bound only when present; for example, a timetable with
        // depName null leaves parameter 3 NULL.
        if (depName != null) {
            stmt.bindString(3, depName);
        }

        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(4, classId);
        }
        stmt.bindLong(5, entity.getClassType());

        String optionalClassName = entity.getOptionalClassName();
        if (optionalClassName != null) {
            stmt.bindString(6, optionalClassName);
        }

        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(7, teacherName);
        }

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(8, courseName);
        }
        stmt.bindLong(9, entity.getCourseSection());

        String courseStartTime = entity.getCourseStartTime();
        if (courseStartTime != null) {
            stmt.bindString(10, courseStartTime);
        }

        String courseEndTime = entity.getCourseEndTime();
        if (courseEndTime != null) {
            stmt.bindString(11, courseEndTime);
        }

        String punchCartStartTime = entity.getPunchCartStartTime();
        if (punchCartStartTime != null) {
            stmt.bindString(12, punchCartStartTime);
        }

        String punchCartEndTime = entity.getPunchCartEndTime();
        if (punchCartEndTime != null) {
            stmt.bindString(13, punchCartEndTime);
        }
        // Parameters 14 and 15 are the last two columns, WEEK_DAY and COURSE_NUMBER, so the
        // statement has 15 parameters in total.
        stmt.bindLong(14, entity.getWeekDay());
        stmt.bindLong(15, entity.getCourseNumber());
    }

    /**
     * Same binding as the DatabaseStatement overload, for the raw Android SQLiteStatement; the two
     * must stay identical or a row would differ depending on which path wrote it.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ClassTimetable entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDepId());

        String depName = entity.getDepName();
        if (depName != null) {
            stmt.bindString(3, depName);
        }

        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(4, classId);
        }
        stmt.bindLong(5, entity.getClassType());

        String optionalClassName = entity.getOptionalClassName();
        if (optionalClassName != null) {
            stmt.bindString(6, optionalClassName);
        }

        String teacherName = entity.getTeacherName();
        if (teacherName != null) {
            stmt.bindString(7, teacherName);
        }

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(8, courseName);
        }
        stmt.bindLong(9, entity.getCourseSection());

        String courseStartTime = entity.getCourseStartTime();
        if (courseStartTime != null) {
            stmt.bindString(10, courseStartTime);
        }

        String courseEndTime = entity.getCourseEndTime();
        if (courseEndTime != null) {
            stmt.bindString(11, courseEndTime);
        }

        String punchCartStartTime = entity.getPunchCartStartTime();
        if (punchCartStartTime != null) {
            stmt.bindString(12, punchCartStartTime);
        }

        String punchCartEndTime = entity.getPunchCartEndTime();
        if (punchCartEndTime != null) {
            stmt.bindString(13, punchCartEndTime);
        }
        stmt.bindLong(14, entity.getWeekDay());
        stmt.bindLong(15, entity.getCourseNumber());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // + 0; a NULL _id yields null rather than 0.
        return cursor.isNull(offset + 0)? null: cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ClassTimetable readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order and must match the parameter order of ClassTimetable's
        // all-fields constructor; with offset 2, for example, depId is read from cursor column 3
        // and courseNumber from column 16.
        ClassTimetable entity = new ClassTimetable( //
                cursor.isNull(offset + 0)? null: cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // depId
                cursor.isNull(offset + 2)? null: cursor.getString(offset + 2), // depName
                cursor.isNull(offset + 3)? null: cursor.getString(offset + 3), // classId
                cursor.getInt(offset + 4), // classType
                cursor.isNull(offset + 5)? null: cursor.getString(offset + 5), // optionalClassName
                cursor.isNull(offset + 6)? null: cursor.getString(offset + 6), // teacherName
                cursor.isNull(offset + 7)? null: cursor.getString(offset + 7), // courseName
                cursor.getInt(offset + 8), // courseSection
                cursor.isNull(offset + 9)? null: cursor.getString(offset + 9), // courseStartTime
                cursor.isNull(offset + 10)? null: cursor.getString(offset + 10), // courseEndTime
                cursor.isNull(offset + 11)? null: cursor.getString(offset + 11), // punchCartStartTime
                cursor.isNull(offset + 12)? null: cursor.getString(offset + 12), // punchCartEndTime
                cursor.getInt(offset + 13), // weekDay
                cursor.getInt(offset + 14) // courseNumber
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ClassTimetable entity, int offset) {
        // Refills an existing entity in place instead of creating one, reading the same positions
        // as the constructor form above.
        entity.setId(cursor.isNull(offset + 0)? null: cursor.getLong(offset + 0));
        // Text columns go through isNull so a NULL cell becomes a Java null, while int columns are
        // NOT NULL and are read directly.
        entity.setDepId(cursor.getInt(offset + 1));
        entity.setDepName(cursor.isNull(offset + 2)? null: cursor.getString(offset + 2));
        entity.setClassId(cursor.isNull(offset + 3)? null: cursor.getString(offset + 3));
        entity.setClassType(cursor.getInt(offset + 4));
        entity.setOptionalClassName(cursor.isNull(offset + 5)? null: cursor.getString(offset + 5));
        entity.setTeacherName(cursor.isNull(offset + 6)? null: cursor.getString(offset + 6));
        entity.setCourseName(cursor.isNull(offset + 7)? null: cursor.getString(offset + 7));
        entity.setCourseSection(cursor.getInt(offset + 8));
        entity.setCourseStartTime(cursor.isNull(offset + 9)? null: cursor.getString(offset + 9));
        entity.setCourseEndTime(cursor.isNull(offset + 10)? null: cursor.getString(offset + 10));
        entity.setPunchCartStartTime(cursor.isNull(offset + 11)? null: cursor.getString(offset + 11));
        entity.setPunchCartEndTime(cursor.isNull(offset + 12)? null: cursor.getString(offset + 12));
        entity.setWeekDay(cursor.getInt(offset + 13));
        entity.setCourseNumber(cursor.getInt(offset + 14));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ClassTimetable entity, long rowId) {
        // Stores SQLite's row id, the AUTOINCREMENT _id, in the entity so that later update or
        // delete calls, which go through getKey, find the inserted row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ClassTimetable entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    @Override
    public boolean hasKey(ClassTimetable entity) {
        // Unlike getKey, this dereferences entity directly, so it expects a non-null entity; false
        // means no id has been set yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update calls for this entity type.
        return true;
    }
}
