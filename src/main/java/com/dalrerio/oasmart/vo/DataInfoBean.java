/*
 * Has getters only, so until filled the fields keep their defaults: success false, maxVersion 0,
 * list null. Each list row maps keys to values.
 */
package com.dalrerio.oasmart.vo;

import java.util.List;
import java.util.Map;

/**
 * One page of base data from the sync calls; maxVersion is the newest version it holds.
 */
public class DataInfoBean {

	private boolean success;
	private long maxVersion;
	private List<Map<String, Object>> list;

	public boolean isSuccess() {
		return success;
	}

	public long getMaxVersion() {
		return maxVersion;
	}

	public List<Map<String, Object>> getList() {
		return list;
	}
}
