/*
 * Mutable holder for one chat message, with a private field and a plain getter and setter for each
 * value. No method validates, derives or copies anything, so whatever a caller sets is returned
 * unchanged. Fields keep Java's defaults until set: 0 for the numbers, false for the flag and null
 * for the strings. An id or groupId that was never assigned therefore reads as 0.
 */
package com.dranedor.bean;

/**
 * 聊天消息（界面列表与本地表 T_MESSAGE 的一行）；source 区分发出与收到
 */
public class ChatBean {

    /**
     * Defaults to 0 until setId is called; this class never generates or checks it.
     */
    private long id;
    private String content;
    private int contentType;
    /**
     * Stored as a bare int with no range check; the class comment ties its values to sent versus
     * received, but nothing here enforces which values are allowed.
     */
    private int source;
    /**
     * Sender and receiver are plain long ids, with no link to any other object kept here.
     */
    private long sender;
    private long receiver;
    /**
     * Date and time are kept as two separate strings with no parsing or format check, so callers
     * that sort or compare them must agree on one format.
     */
    private String sendDate;
    private String sendTime;
    /**
     * The int is stored as given; no setter restricts it to 0 or 1.
     */
    private int readed;
    private int chatType;
    private String sendName;
    /**
     * A long that is 0 until set, kept next to groupName with no check that the two agree.
     */
    private long groupId;
    private String groupName;
    private int report;
    private int msgflag;
    /**
     * att1 through att8 are untyped spare string slots; this class gives them no meaning and
     * treats all of them the same way.
     */
    private String att1;
    private String att2;
    private String att3;
    private String att4;
    private String att5;
    private String att6;
    private String att7;
    private String att8;
    /**
     * The only boolean field, so it is read through isAddToChatList rather than a get prefix; it
     * starts as false.
     */
    private boolean addToChatList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public long getSender() {
        return sender;
    }

    public void setSender(long sender) {
        this.sender = sender;
    }

    public long getReceiver() {
        return receiver;
    }

    public void setReceiver(long receiver) {
        this.receiver = receiver;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public int getReaded() {
        return readed;
    }

    public void setReaded(int readed) {
        this.readed = readed;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getReport() {
        return report;
    }

    public void setReport(int report) {
        this.report = report;
    }

    public int getMsgflag() {
        return msgflag;
    }

    public void setMsgflag(int msgflag) {
        this.msgflag = msgflag;
    }

    public String getAtt1() {
        return att1;
    }

    public void setAtt1(String att1) {
        this.att1 = att1;
    }

    public String getAtt2() {
        return att2;
    }

    public void setAtt2(String att2) {
        this.att2 = att2;
    }

    public String getAtt3() {
        return att3;
    }

    public void setAtt3(String att3) {
        this.att3 = att3;
    }

    public String getAtt4() {
        return att4;
    }

    public void setAtt4(String att4) {
        this.att4 = att4;
    }

    public String getAtt5() {
        return att5;
    }

    public void setAtt5(String att5) {
        this.att5 = att5;
    }

    public String getAtt6() {
        return att6;
    }

    public void setAtt6(String att6) {
        this.att6 = att6;
    }

    public String getAtt7() {
        return att7;
    }

    public void setAtt7(String att7) {
        this.att7 = att7;
    }

    public String getAtt8() {
        return att8;
    }

    public void setAtt8(String att8) {
        this.att8 = att8;
    }

    public boolean isAddToChatList() {
        return addToChatList;
    }

    public void setAddToChatList(boolean addToChatList) {
        this.addToChatList = addToChatList;
    }
}
