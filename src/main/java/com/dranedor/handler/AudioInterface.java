/*
 * Callback by which an implementer receives a ChatBean to display.
 */
package com.dranedor.handler;

import com.dranedor.bean.ChatBean;

public interface  AudioInterface {
	
	public void putMessageToDisplay(ChatBean msg);
}
