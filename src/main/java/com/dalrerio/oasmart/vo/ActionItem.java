/*
 * Holds one menu entry's text and an icon loaded once at construction through ContextCompat.
 * drawableId must therefore be a drawable resource valid in the given context.
 */
package com.dalrerio.oasmart.vo;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * One entry of a title popup menu: its text and icon.
 */
public class ActionItem {

	private CharSequence title;
	private Drawable drawable;

	public ActionItem(Context context, CharSequence title, int drawableId) {
		this.title = title;
		this.drawable = ContextCompat.getDrawable(context, drawableId);
	}

	public CharSequence getTitle() {
		return title;
	}

	public Drawable getDrawable() {
		return drawable;
	}
}
