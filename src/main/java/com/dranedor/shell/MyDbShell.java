/*
 * Creates the local SQLite schema for chat messages and the contact directory: organisations,
 * groups, employees, teachers, parents and the link tables between them. One call to initDataBase
 * runs ten CREATE TABLE IF NOT EXISTS statements on the database given to the constructor, then
 * closes that database, so the handle is spent once the call returns.
 */
package com.dranedor.shell;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * sqlite数据库操作类
 */
public class MyDbShell
{
    /**
     * Supplied by the caller and closed when initDataBase finishes, so a caller that needs the
     * database afterwards must open it again.
     */
    private SQLiteDatabase db;

    public MyDbShell(SQLiteDatabase db)
    {
        this.db = db;
    }

    /**
     * 初始化sqlite数据库
     */
    public synchronized void initDataBase()
    {
        // Each statement uses IF NOT EXISTS, so running this on an existing database leaves its
        // tables and rows untouched, and a table that already exists keeps its old column layout.
        try
        {
            // A message row is keyed by MSGID together with RECEIVER, so one message id can be
            // stored once per receiver; ATT1 to ATT15 are spare text columns, and SendThread
            // writes its send state into ATT2, ATT4 and ATT5.
            db.execSQL("CREATE TABLE IF NOT EXISTS T_MESSAGE "
                    + "(MSGID INTEGER, CONTENT TEXT, MSGTYPE SMALLINT,SENDER INTERGER,RECEIVER INTERGER,SENDDATE TEXT,SENDTIME TEXT,READED SMALLINT,CHATTYPE SMALLINT,SENDNAME TEXT,GROUPID TEXT,GROUPNAME TEXT,REPORT INTEGER,MSGFLAG SMALLINT,"
                    + "ATT1 TEXT,ATT2 TEXT,ATT3 TEXT,ATT4 TEXT,ATT5 TEXT,ATT6 TEXT,ATT7 TEXT,ATT8 TEXT,ATT9 TEXT,ATT10 TEXT,ATT11 TEXT,ATT12 TEXT,ATT13 TEXT,ATT14 TEXT,ATT15 TEXT,PRIMARY KEY (MSGID,RECEIVER))");

            // T_ORG, T_TGROUP and the person tables below each have a single integer primary key,
            // so a plain insert of an id that is already present fails.
            db.execSQL("CREATE TABLE IF NOT EXISTS T_ORG "
                            + "(ORGID INTEGER PRIMARY KEY, ORGNAME TEXT, PY TEXT, PORGID INTEGER,GSEQ TEXT,ORGTYPE INTEGER,DATAVERSION INTEGER,UNITID INTEGER,RECORDSTATUS INTEGER,"
                            + "ATT1 TEXT,ATT2 TEXT,ATT3 TEXT,ATT4 TEXT,ATT5 TEXT)");

            db.execSQL("CREATE TABLE IF NOT EXISTS T_TGROUP "
                            + "(GID INTEGER PRIMARY KEY, GNAME TEXT, PY TEXT, PGID INTEGER,GSEQ TEXT,DATAVERSION INTEGER,UNITID INTEGER,RECORDSTATUS INTEGER,"
                            + "ATT1 TEXT,ATT2 TEXT,ATT3 TEXT,ATT4 TEXT,ATT5 TEXT)");

            db.execSQL("CREATE TABLE IF NOT EXISTS T_EMPLOYEE "
                            + "(EMPID INTEGER PRIMARY KEY, EMPNAME TEXT, PY TEXT, ORGID INTEGER,EMPTYPE INTEGER,DATAVERSION INTEGER,SEX TEXT,MOBILENO TEXT,RECORDSTATUS INTEGER,EMAIL TEXT,ICON TEXT,UNITID INTEGER,"
                            + "ATT1 TEXT,ATT2 TEXT,ATT3 TEXT,ATT4 TEXT,ATT5 TEXT)");

            db.execSQL("CREATE TABLE IF NOT EXISTS T_TEACHER "
                            + "(TID INTEGER PRIMARY KEY, TNAME TEXT, PY TEXT, DATAVERSION INTEGER,SEX TEXT,MOBILENO TEXT,RECORDSTATUS INTEGER, EMAIL TEXT,ICON TEXT,UNITID INTEGER,SUBJECTID INTEGER,SUBJECTNAME TEXT,TWORKNO TEXT,"
                            + "ATT1 TEXT,ATT2 TEXT,ATT3 TEXT,ATT4 TEXT,ATT5 TEXT)");

            db.execSQL("CREATE TABLE IF NOT EXISTS T_PARENT "
                            + "(PID INTEGER PRIMARY KEY, PNAME TEXT, PY TEXT, DATAVERSION INTEGER,SEX TEXT,MOBILENO TEXT,RECORDSTATUS INTEGER, EMAIL TEXT,ICON TEXT,UNITID INTEGER,"
                            + "ATT1 TEXT,ATT2 TEXT,ATT3 TEXT,ATT4 TEXT,ATT5 TEXT)");

            // The four link tables use two-column primary keys, so each pair, such as one EMPID
            // with one PARENTID, is stored at most once.
            db.execSQL("CREATE TABLE IF NOT EXISTS T_CHILD_PARENT "
                    + "(EMPID INTEGER,PARENTID INTEGER, RECORDSTATUS INTEGER, DATAVERSION INTEGER,UNITID INTEGER,"
                    + "ATT1 TEXT,ATT2 TEXT,ATT3 TEXT,ATT4 TEXT,ATT5 TEXT,PRIMARY KEY (EMPID,PARENTID) ) ");

            db.execSQL("CREATE TABLE IF NOT EXISTS T_TEACHER_CLASS "
                    + "(TID INTEGER,ORGID INTEGER, RECORDSTATUS INTEGER, DATAVERSION INTEGER,UNITID INTEGER,"
                    + "ATT1 TEXT,ATT2 TEXT,ATT3 TEXT,ATT4 TEXT,ATT5 TEXT,PRIMARY KEY (TID,ORGID) ) ");

            db.execSQL("CREATE TABLE IF NOT EXISTS T_TEACHER_GROUP "
                    + "(TID INTEGER,GID INTEGER, RECORDSTATUS INTEGER, DATAVERSION INTEGER,UNITID INTEGER,"
                    + "ATT1 TEXT,ATT2 TEXT,ATT3 TEXT,ATT4 TEXT,ATT5 TEXT,PRIMARY KEY (TID,GID) ) ");

            db.execSQL("CREATE TABLE IF NOT EXISTS T_ORG_EMP "
                    + "(ORGID INTEGER,EMPID INTEGER, RECORDSTATUS INTEGER, DATAVERSION INTEGER,UNITID INTEGER,"
                    + "ATT1 TEXT,ATT2 TEXT,ATT3 TEXT,ATT4 TEXT,ATT5 TEXT,PRIMARY KEY (ORGID,EMPID) ) ");

            Log.i("DB", "初始化成功");
        } catch (Exception e)
        {
            // Any SQL failure is printed and swallowed, so the caller gets no signal, and tables
            // created before the failing statement remain.
            e.printStackTrace();
        } finally
        {
            // Runs on success and on failure alike.
            db.close();
        }

    }

}
