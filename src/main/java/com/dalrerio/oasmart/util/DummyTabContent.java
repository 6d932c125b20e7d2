/*
 * Each createTabContent call returns a new blank View built from the Context kept by the
 * constructor and ignores the tag, so no two tabs share a view.
 */
package com.dalrerio.oasmart.util;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * 虚拟的TabContentFactory，为每个Tab返回一个空的View，
 * 用于只使用TabWidget选择Tab而没有实际Tab内容视图的情况，以避免空指针异常。
 */
public class DummyTabContent implements TabHost.TabContentFactory {
	private Context context;
	   public  DummyTabContent(Context c) {
	     super();           
	     context = c;
	   }
	   @Override
	   public View createTabContent(String tag) {
	     return new View(context);
	   }
	}
