/*
 * Holds one chat conversation record as a greenDAO entity. Each field is a column of its table,
 * and the getters and setters are what the generated DAO uses to read and write rows.
 */
package com.dalrerio.oasmart.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;

/**
 * 聊天会话记录: one conversation the user has opened, a row of UserChatConversationRecordEntityDao.
 * The constructor and property order match the DAO's columns.
 */
@Entity
public class UserChatConversationRecordEntity {

    /**
     * A boxed Long so a new record can carry null. With autoincrement, inserting a null id lets
     * the database assign the next row id, which greenDAO then writes back into the entity.
     */
    @Id(autoincrement = true)
    private Long id;
    /**单位ID*/
    private int unitId;
    /**发送者ID**/
    private long senderId;
    /**接收者ID*/
    private long receiverId;
    /**接收者名称*/
    @NotNull
    private String receiverName;
    /**接收者头像*/
    private String receiverHeader;
    /**识别ID*/
    @NotNull
    private String identify;
    /**对话类型*/
    private int conversationType;

    /**
     * Takes every column in order, and passing null for id gives a record that has not been stored
     * yet.
     */
    public UserChatConversationRecordEntity(Long id, int unitId, long senderId, long receiverId,
            String receiverName, String receiverHeader, String identify, int conversationType) {
        this.id = id;
        this.unitId = unitId;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.receiverName = receiverName;
        this.receiverHeader = receiverHeader;
        this.identify = identify;
        this.conversationType = conversationType;
    }

    /**
     * Builds an empty record to be filled through setters. receiverName and identify must be set
     * before an insert, because their columns are NOT NULL.
     */
    public UserChatConversationRecordEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverHeader() {
        return receiverHeader;
    }

    public void setReceiverHeader(String receiverHeader) {
        this.receiverHeader = receiverHeader;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }
}
