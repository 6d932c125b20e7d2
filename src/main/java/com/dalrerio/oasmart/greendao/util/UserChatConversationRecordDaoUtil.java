/*
 * Stores, lists and removes chat conversation records in the local greenDAO database. Each method
 * gets a DaoSession from the GreenDaoManager singleton for the given Context and works through the
 * entity's generated DAO. Insert and delete first run the same query on sender id, receiver id and
 * identify. A record is therefore added only when none matches, and a delete touches only matching
 * rows. Both writes run inside a database transaction that a finally block always ends.
 */
package com.dalrerio.oasmart.greendao.util;

import android.content.Context;

import com.dalrerio.oasmart.greendao.GreenDaoManager;
import com.dalrerio.oasmart.greendao.entity.UserChatConversationRecordEntity;
import com.dalrerio.oasmart.greendao.gen.DaoSession;
import com.dalrerio.oasmart.greendao.gen.UserChatConversationRecordEntityDao;
import com.htt.framelibrary.log.KLog;

import java.util.List;

public class UserChatConversationRecordDaoUtil {

    /**
     * Returns the row id from insert, or -1 when a record with the same sender, receiver and
     * identify already exists; unitId is stored but is not part of that match, so two calls
     * differing only in unitId still yield one record.
     */
    public static long insertUserChatConversationRecord(Context context, long senderId, long receiverId, int unitId, String receiverName, String receiverHeader, String identify, int conversationType) {
        DaoSession daoSession = GreenDaoManager.getInstance().getDaoSession(context);
        UserChatConversationRecordEntityDao userChatConversationRecordEntityDao = daoSession.getUserChatConversationRecordEntityDao();

        //未避免重复添加
        List<UserChatConversationRecordEntity> userChatConversationRecordEntityList = userChatConversationRecordEntityDao.queryBuilder().where(UserChatConversationRecordEntityDao.Properties.SenderId.eq(senderId), UserChatConversationRecordEntityDao.Properties.ReceiverId.eq(receiverId), UserChatConversationRecordEntityDao.Properties.Identify.eq(identify)).list();
        // Any non-empty result counts as a duplicate, whatever its other columns hold.
        if (userChatConversationRecordEntityList != null && userChatConversationRecordEntityList.isEmpty() == false) {
            return -1;
        }

        // The transaction starts only after the duplicate check, so the early return above never
        // leaves a transaction open.
        daoSession.getDatabase().beginTransaction();
        long result;
        try {
        UserChatConversationRecordEntity userChatConversationRecordEntity = new UserChatConversationRecordEntity();
        userChatConversationRecordEntity.setSenderId(senderId);
        userChatConversationRecordEntity.setReceiverId(receiverId);
        userChatConversationRecordEntity.setUnitId(unitId);
        userChatConversationRecordEntity.setReceiverName(receiverName);
        userChatConversationRecordEntity.setReceiverHeader(receiverHeader);
        userChatConversationRecordEntity.setIdentify(identify);
        userChatConversationRecordEntity.setConversationType(conversationType);
        result = userChatConversationRecordEntityDao.insert(userChatConversationRecordEntity);

        // Marking success before endTransaction commits the insert; if insert throws, finally ends
        // the transaction unmarked, it rolls back, and the exception reaches the caller.
        daoSession.getDatabase().setTransactionSuccessful();
        } finally {
            daoSession.getDatabase().endTransaction();
        }
        KLog.i("result:" + result);
        return result;
    }

    /**
     * Returns every record stored under this senderId; with no match the list is empty.
     */
    public static List<UserChatConversationRecordEntity> getUserChatConversationRecordList(Context context, long senderId, int unitId) {
        DaoSession daoSession = GreenDaoManager.getInstance().getDaoSession(context);
        return daoSession
                .getUserChatConversationRecordEntityDao()
                .queryBuilder()
                .where(UserChatConversationRecordEntityDao.Properties.SenderId.eq(senderId))
                .list();
    }

    /**
     * Removes every record matching sender, receiver and identify, the same key the insert checks;
     * does nothing when none match.
     */
    public static void deleteUserChatConversationRecord(Context context, long senderId, long receiverId, int unitId, String identify) {
        DaoSession daoSession = GreenDaoManager.getInstance().getDaoSession(context);
        UserChatConversationRecordEntityDao userChatConversationRecordEntityDao = daoSession.getUserChatConversationRecordEntityDao();

        List<UserChatConversationRecordEntity> userChatConversationRecordEntityList = userChatConversationRecordEntityDao.queryBuilder().where(UserChatConversationRecordEntityDao.Properties.SenderId.eq(senderId), UserChatConversationRecordEntityDao.Properties.ReceiverId.eq(receiverId), UserChatConversationRecordEntityDao.Properties.Identify.eq(identify)).list();
        if (userChatConversationRecordEntityList == null || userChatConversationRecordEntityList.isEmpty())
            return;
        daoSession.getDatabase().beginTransaction();
        try {
        // All matches are deleted inside one transaction, so a failure part way leaves every one
        // of them in place.
        for (UserChatConversationRecordEntity vo : userChatConversationRecordEntityList) {
            userChatConversationRecordEntityDao.delete(vo);
        }
        daoSession.getDatabase().setTransactionSuccessful();
        } finally {
            daoSession.getDatabase().endTransaction();
        }
    }
}
