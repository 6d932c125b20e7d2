/*
 * Opens the oasmart.db database lazily and builds one shared DaoSession over it, registering the
 * chat conversation and class timetable DAOs. getInstance returns the single manager, and
 * getDaoSession creates the session only on its first call, so contexts passed in later are
 * ignored.
 */
package com.dalrerio.oasmart.greendao;

import android.content.Context;

import com.dalrerio.oasmart.greendao.gen.ClassTimetableDao;
import com.dalrerio.oasmart.greendao.gen.DaoSession;
import com.dalrerio.oasmart.greendao.gen.UserChatConversationRecordEntityDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地数据库：打开数据库、建表，提供唯一的DaoSession
 */
public class GreenDaoManager {

    private static final String DB_NAME = "oasmart.db";
    private static final int SCHEMA_VERSION = 1;

    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a partly
     * built instance.
     */
    private static volatile GreenDaoManager instance;

    private DaoSession daoSession;

    public static GreenDaoManager getInstance() {
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
                if (instance == null) {
                    instance = new GreenDaoManager();
                }
            }
        }
        return instance;
    }

    public synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            // The application context is used so the helper keeps no reference to an activity.
            Database db = new OpenHelper(context.getApplicationContext()).getWritableDb();
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap = new HashMap<>();
            daoConfigMap.put(UserChatConversationRecordEntityDao.class, new DaoConfig(db, UserChatConversationRecordEntityDao.class));
            daoConfigMap.put(ClassTimetableDao.class, new DaoConfig(db, ClassTimetableDao.class));
            // With the session identity scope, loading the same row twice in this session returns
            // the same cached object.
            daoSession = new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
        }
        return daoSession;
    }

    private static class OpenHelper extends DatabaseOpenHelper {

        OpenHelper(Context context) {
            super(context, DB_NAME, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            UserChatConversationRecordEntityDao.createTable(db, true);
            ClassTimetableDao.createTable(db, true);
        }

        /**
         * Any version change drops both tables and recreates them empty, so stored conversations
         * and timetables do not survive a schema version bump.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            UserChatConversationRecordEntityDao.dropTable(db, true);
            ClassTimetableDao.dropTable(db, true);
            onCreate(db);
        }
    }
}
