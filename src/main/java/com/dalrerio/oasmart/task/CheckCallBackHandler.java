/*
 * Declares a single callback that receives a boolean success flag.
 */
package com.dalrerio.oasmart.task;

public interface CheckCallBackHandler {
	public void callBack(boolean success);
}
