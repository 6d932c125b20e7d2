/*
 * Subclass of JPush's JCommonService that adds nothing to the SDK service.
 */
package com.dalrerio.push.rom.jiguang;

import cn.jpush.android.service.JCommonService;

public class JPushCommonService extends JCommonService {
}
