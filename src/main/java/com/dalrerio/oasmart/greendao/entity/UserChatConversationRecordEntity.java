package com.dalrerio.oasmart.greendao.entity;

public class UserChatConversationRecordEntity {

    private int conversationType;
    private Long id;
    private String identify;
    private String receiverHeader;
    private long receiverId;
    private String receiverName;
    private long senderId;
    private int unitId;

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getReceiverHeader() {
        return receiverHeader;
    }

    public void setReceiverHeader(String receiverHeader) {
        this.receiverHeader = receiverHeader;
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

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }
}
