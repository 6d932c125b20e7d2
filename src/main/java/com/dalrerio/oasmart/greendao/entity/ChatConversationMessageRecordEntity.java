/*
 * Plain holder for a chat message record's id, sender id, conversation type, content and identify
 * string; it declares no constructors or accessors.
 */
package com.dalrerio.oasmart.greendao.entity;

public class ChatConversationMessageRecordEntity {
    private Long id;
    /**发送者ID**/
    private long senderId;
    /**对话类型*/
    private int conversationType;
    /**消息内容*/
    private String content;
    /**识别ID*/
    private String identify;

}
