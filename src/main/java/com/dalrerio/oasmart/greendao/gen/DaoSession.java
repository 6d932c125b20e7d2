/*
 * Groups the two DAOs over one database. The constructor copies each DAO's configuration from the
 * shared map and gives the copy an identity scope of the requested type. It then builds each DAO
 * on its copy and registers the DAO under its entity class, so session-level calls reach it.
 * clear() empties both identity scopes.
 */
package com.dalrerio.oasmart.greendao.gen;

import com.dalrerio.oasmart.greendao.entity.UserChatConversationRecordEntity;
import com.dalrerio.oasmart.model.ClassTimetable;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userChatConversationRecordEntityDaoConfig;
    private final DaoConfig classTimetableDaoConfig;

    private final UserChatConversationRecordEntityDao userChatConversationRecordEntityDao;
    private final ClassTimetableDao classTimetableDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config and identity cache, so the shared map stays
        // untouched and sessions do not share cached entities; a map with no entry for the DAO
        // class makes get return null and the clone call throw.
        userChatConversationRecordEntityDaoConfig = daoConfigMap.get(UserChatConversationRecordEntityDao.class).clone();
        userChatConversationRecordEntityDaoConfig.initIdentityScope(type);

        classTimetableDaoConfig = daoConfigMap.get(ClassTimetableDao.class).clone();
        classTimetableDaoConfig.initIdentityScope(type);

        userChatConversationRecordEntityDao = new UserChatConversationRecordEntityDao(userChatConversationRecordEntityDaoConfig, this);
        classTimetableDao = new ClassTimetableDao(classTimetableDaoConfig, this);

        registerDao(UserChatConversationRecordEntity.class, userChatConversationRecordEntityDao);
        registerDao(ClassTimetable.class, classTimetableDao);
    }
    
    /**
     * After clearing, later loads build new entity objects instead of returning ones cached
     * earlier in this session.
     */
    public void clear() {
        userChatConversationRecordEntityDaoConfig.clearIdentityScope();
        classTimetableDaoConfig.clearIdentityScope();
    }

    public UserChatConversationRecordEntityDao getUserChatConversationRecordEntityDao() {
        return userChatConversationRecordEntityDao;
    }

    public ClassTimetableDao getClassTimetableDao() {
        return classTimetableDao;
    }

}
