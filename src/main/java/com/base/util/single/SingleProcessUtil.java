/*
 * Keeps a process-wide set of string keys that callers can mark, test and clear; every method
 * upper-cases the key with the default locale, so lookups ignore case, and each method is
 * synchronized on the class.
 */
package com.base.util.single;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 代码片段功能描述： 单实例ui
 */

public class SingleProcessUtil {

	private static ConcurrentHashMap<String, String> map = new ConcurrentHashMap<String, String>();

	public synchronized static void setKey(String key) {
		map.put(key.toUpperCase(Locale.getDefault()), "1");
	}

	public synchronized static boolean keyExists(String key) {
		return map.containsKey(key.toUpperCase(Locale.getDefault()));
	}

	public synchronized static void removeKey(String key) {
		if (map.containsKey(key.toUpperCase(Locale.getDefault()))) {
			map.remove(key.toUpperCase(Locale.getDefault()));
		}
	}
}
