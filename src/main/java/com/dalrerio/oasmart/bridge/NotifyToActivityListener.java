/*
 * Callback the host activity implements to receive a dialog's result code.
 */
package com.dalrerio.oasmart.bridge;

/**
 * 由宿主Activity实现，对话框Fragment通过它把结果通知给Activity
 */
public interface NotifyToActivityListener {

    void postResult(int rescode);
}
