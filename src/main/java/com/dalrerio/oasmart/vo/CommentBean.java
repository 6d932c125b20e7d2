package com.dalrerio.oasmart.vo;

public class CommentBean {
}
