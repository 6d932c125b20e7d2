package com.dalrerio.oasmart.task;

import java.util.Map;

public interface DownLoadBaseDataCallBackHandler {
	void onCallBack(Map<String, Object> resultMap);
}
