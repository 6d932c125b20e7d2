package com.dalrerio.oasmart.greendao.entity;

public class UserChatConversationRecordEntity {
}
