/*
 * Package-private holder for one ImageView and one TextView of a row.
 */
package com.dalrerio.oasmart.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView delImage;
	TextView textView;
}
