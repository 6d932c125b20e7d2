/*
 * Maps UserChatConversationRecordEntity objects to rows of the
 * USER_CHAT_CONVERSATION_RECORD_ENTITY table for greenDAO, in the same way as ClassTimetableDao.
 * Properties ordinals give column positions, bindValues writes each field to parameter ordinal +
 * 1, and readEntity reads it from cursor position offset + ordinal. Unlike the timetable table,
 * receiverName and identify are NOT NULL text columns, so they are bound and read without null
 * checks. Only the id and receiverHeader may be null.
 */
package com.dalrerio.oasmart.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dalrerio.oasmart.greendao.entity.UserChatConversationRecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserChatConversationRecordEntityDao extends AbstractDao<UserChatConversationRecordEntity, Long> {

    public static final String TABLENAME = "USER_CHAT_CONVERSATION_RECORD_ENTITY";

    public static class Properties {
        /**
         * Ordinals 0 to 7 match the column order in createTable and the cursor offsets in
         * readEntity; senderId and receiverId are long values stored as SQLite INTEGER.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UnitId = new Property(1, int.class, "unitId", false, "UNIT_ID");
        public final static Property SenderId = new Property(2, long.class, "senderId", false, "SENDER_ID");
        public final static Property ReceiverId = new Property(3, long.class, "receiverId", false, "RECEIVER_ID");
        public final static Property ReceiverName = new Property(4, String.class, "receiverName", false, "RECEIVER_NAME");
        public final static Property ReceiverHeader = new Property(5, String.class, "receiverHeader", false, "RECEIVER_HEADER");
        public final static Property Identify = new Property(6, String.class, "identify", false, "IDENTIFY");
        public final static Property ConversationType = new Property(7, int.class, "conversationType", false, "CONVERSATION_TYPE");
    }

    public UserChatConversationRecordEntityDao(DaoConfig config) {
        super(config);
    }

    public UserChatConversationRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when requested; otherwise creating over an existing table
        // fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // RECEIVER_NAME and IDENTIFY are TEXT NOT NULL, so SQLite rejects a row missing either;
        // RECEIVER_HEADER is the only nullable text column.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_CHAT_CONVERSATION_RECORD_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UNIT_ID\" INTEGER NOT NULL ," + // 1: unitId
                "\"SENDER_ID\" INTEGER NOT NULL ," + // 2: senderId
                "\"RECEIVER_ID\" INTEGER NOT NULL ," + // 3: receiverId
                "\"RECEIVER_NAME\" TEXT NOT NULL ," + // 4: receiverName
                "\"RECEIVER_HEADER\" TEXT," + // 5: receiverHeader
                "\"IDENTIFY\" TEXT NOT NULL ," + // 6: identify
                "\"CONVERSATION_TYPE\" INTEGER NOT NULL );"); // 7: conversationType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS avoids an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_CHAT_CONVERSATION_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserChatConversationRecordEntity entity) {
        // Statements are reused, so clearing stops a null receiverHeader or id from inheriting the
        // previous entity's bound value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next AUTOINCREMENT id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUnitId());
        stmt.bindLong(3, entity.getSenderId());
        stmt.bindLong(4, entity.getReceiverId());
        // receiverName and identify are bound without a null check, so callers must set both;
        // Android's bindString rejects null with an IllegalArgumentException.
        stmt.bindString(5, entity.getReceiverName());

        String receiverHeader = entity.getReceiverHeader();
        // Only receiverHeader is optional; for example, an entity without a header leaves
        // parameter 6 NULL while parameters 7 and 8 are still bound.
        if (receiverHeader != null) {
            stmt.bindString(6, receiverHeader);
        }
        stmt.bindString(7, entity.getIdentify());
        stmt.bindLong(8, entity.getConversationType());
    }

    /**
     * Same binding for the Android SQLiteStatement path; keep it identical to the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserChatConversationRecordEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUnitId());
        stmt.bindLong(3, entity.getSenderId());
        stmt.bindLong(4, entity.getReceiverId());
        stmt.bindString(5, entity.getReceiverName());

        String receiverHeader = entity.getReceiverHeader();
        if (receiverHeader != null) {
            stmt.bindString(6, receiverHeader);
        }
        stmt.bindString(7, entity.getIdentify());
        stmt.bindLong(8, entity.getConversationType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id at the start of this entity's columns; NULL gives a null key.
        return cursor.isNull(offset + 0)? null: cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public UserChatConversationRecordEntity readEntity(Cursor cursor, int offset) {
        // Arguments must follow the entity constructor's parameter order; with offset 0,
        // receiverName comes from column 4 and identify from column 6, read without isNull because
        // those columns are NOT NULL.
        UserChatConversationRecordEntity entity = new UserChatConversationRecordEntity( //
                cursor.isNull(offset + 0)? null: cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // unitId
                cursor.getLong(offset + 2), // senderId
                cursor.getLong(offset + 3), // receiverId
                cursor.getString(offset + 4), // receiverName
                cursor.isNull(offset + 5)? null: cursor.getString(offset + 5), // receiverHeader
                cursor.getString(offset + 6), // identify
                cursor.getInt(offset + 7) // conversationType
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserChatConversationRecordEntity entity, int offset) {
        // Overwrites every field of an existing entity from the same column positions as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0)? null: cursor.getLong(offset + 0));
        entity.setUnitId(cursor.getInt(offset + 1));
        entity.setSenderId(cursor.getLong(offset + 2));
        entity.setReceiverId(cursor.getLong(offset + 3));
        entity.setReceiverName(cursor.getString(offset + 4));
        entity.setReceiverHeader(cursor.isNull(offset + 5)? null: cursor.getString(offset + 5));
        entity.setIdentify(cursor.getString(offset + 6));
        entity.setConversationType(cursor.getInt(offset + 7));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserChatConversationRecordEntity entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so later updates and deletes target
        // that row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(UserChatConversationRecordEntity entity) {
        // Returns null for a null entity rather than throwing.
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    @Override
    public boolean hasKey(UserChatConversationRecordEntity entity) {
        // Dereferences entity directly, so a non-null entity is required; false means no id is set
        // yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls through the base class for this entity type.
        return true;
    }

}
