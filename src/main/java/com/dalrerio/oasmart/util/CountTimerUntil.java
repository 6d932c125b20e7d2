package com.dalrerio.oasmart.util;

/**
 * 倒计时（设置页保留了字段，没有使用）
 */
public class CountTimerUntil {
}
