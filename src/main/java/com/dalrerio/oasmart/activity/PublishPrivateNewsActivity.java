package com.dalrerio.oasmart.activity;

import com.dalrerio.oasmart.view.activity.NoticeIssuedPublishActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人通知的发布：即通知下发的发布界面。personMap 是 SelectGroupAndItemActivity 选定的接收人
 * （键为人员标识，值为该人的信息）。
 */
public class PublishPrivateNewsActivity extends NoticeIssuedPublishActivity {

    public static Map<String, Map<String, Object>> personMap = new HashMap<String, Map<String, Object>>();
}
