package com.dalrerio.oasmart.app;

import cn.jpush.android.service.JPushMessageService;

/**
 * 极光推送服务
 */

public class JPushService extends JPushMessageService{

}
