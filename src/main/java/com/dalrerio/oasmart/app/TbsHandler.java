/*
 * Wraps the Tencent X5 (TBS) SDK behind one shared instance. initConfig allows the core to
 * download off Wi-Fi, installs callbacks that only log and starts X5 initialization. displayFile
 * opens a document in a caller-supplied TbsReaderView, using a temp folder on external storage.
 * The reader type comes from the file extension, and the file opens only if the view accepts that
 * type.
 */
package com.dalrerio.oasmart.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.htt.framelibrary.log.KLog;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * 使用腾讯提供的文件查看组件
 */
public class TbsHandler {

	/**
	 * Created eagerly when the class loads, so BASE_PATH is fixed at that moment.
	 */
	private static TbsHandler handler = new TbsHandler();

	public static TbsHandler getInstance() {
		return handler;
	}

	/**
	 * Computed once for the single instance; a later change in the external storage path is not
	 * picked up.
	 */
	private String BASE_PATH = Environment.getExternalStorageDirectory().toString() + "/TbsReaderTemp";

	/** 浏览服务初始化 **/
	public void initConfig(Context context) {

		QbSdk.setDownloadWithoutWifi(true);
		QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

			@Override
			public void onViewInitFinished(boolean arg0) {
				KLog.e("apptbs", " onViewInitFinished is " + arg0);
			}

			@Override
			public void onCoreInitFinished() {
				KLog.e("apptbs", " onCoreInitFinished is ");
			}
		};

		QbSdk.setTbsListener(new TbsListener() {

			@Override
			public void onDownloadFinish(int i) {
				KLog.d("apptbs", "onDownloadFinish");
			}

			@Override
			public void onInstallFinish(int i) {
				KLog.d("apptbs", "onInstallFinish");
			}

			@Override
			public void onDownloadProgress(int i) {
				KLog.d("apptbs", "onDownloadProgress:" + i);
			}
		});
		// Initialization outcomes reach only the log through the callbacks above; nothing is
		// reported back to the caller.
		QbSdk.initX5Environment(context, cb);
	}

	/**
	 * 显示文件
	 *
	 * @param file
	 *            文档文件路径
	 */
	public void displayFile(Context context, String file, TbsReaderView mTbsReaderView) {

		// 阅读器临时目录
		File pluginFile = new File(BASE_PATH);
		if (!pluginFile.exists()) {
			KLog.d("print", "准备创建/TbsReaderTemp！！");
			// mkdir creates only the last folder level. A failure is just logged and the open
			// still goes ahead.
			boolean mk = pluginFile.mkdir();
			if (!mk) {
				KLog.d("print", "创建/TbsReaderTemp失败！！！！！");
			}
		}
		Bundle bundle = new Bundle();
		bundle.putString("filePath", file);
		bundle.putString("tempPath", BASE_PATH);
		// If the view rejects the extension, openFile is skipped and nothing is shown beyond the
		// log line.
		boolean result = mTbsReaderView.preOpen(getFileType(file), false);
		KLog.d("print", "查看文档---" + result);
		if (result) {
			mTbsReaderView.openFile(bundle);
		}
	}

	private String getFileType(String filePath) {
		String str = "";

		if (TextUtils.isEmpty(filePath)) {
			return str;
		}
		// Takes the text after the last dot: "/docs/report.final.pdf" gives "pdf", while a path
		// with no dot, or a null or empty path, gives "".
		int i = filePath.lastIndexOf('.');
		if (i <= -1) {
			return str;
		}
        return filePath.substring(i + 1);
    }

}
