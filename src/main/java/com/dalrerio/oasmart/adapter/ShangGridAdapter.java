/*
 * Grid adapter for shop items, each a map holding ID, NAME, PRICE, BUYCOUNT and ICON. Every
 * getView call looks its child views up again and rebinds all fields. It also stores the item's ID
 * as a long tag under shop_item_id, and PRICE is converted from hundredths for display.
 */
package com.dalrerio.oasmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranedor.utils.ObjectUtil;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class ShangGridAdapter extends BaseAdapter {
	private List<Map<String, Object>> shopitemlist;
	private Context ctx;

	public ShangGridAdapter(Context ctx, List<Map<String, Object>> shopitemlist) {
		this.ctx = ctx;
		this.shopitemlist = shopitemlist;
	}

	@Override
	public int getCount() {
		return shopitemlist == null ? 0 : shopitemlist.size();
	}

	@Override
	public Object getItem(int position) {
		return shopitemlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.shangpingridview_item, null);
		}
		// ID goes through BigDecimal, so "42" and "42.0" both become 42L; a non-numeric ID throws
		// NumberFormatException.
		convertView.setTag(R.id.shop_item_id, new BigDecimal(ObjectUtil.objToString(shopitemlist.get(position).get("ID"))).longValue());
		TextView spname = (TextView) convertView.findViewById(R.id.spname);
		TextView spprice = (TextView) convertView.findViewById(R.id.spprice);
		TextView sppaynum = (TextView) convertView.findViewById(R.id.sppaynum);
		ObjectUtil.objToString(shopitemlist.get(position).get("NAME"));
		spname.setText(ObjectUtil.objToString(shopitemlist.get(position).get("NAME")));
		// PRICE is in hundredths, rounded half-up to two places: "1999" gives 19.99 and "5" gives
		// 0.05. doubleValue drops trailing zeros, so "1000" shows as 10.0.
		spprice.setText(String.valueOf(new BigDecimal(ObjectUtil.objToString(shopitemlist.get(position).get("PRICE"))).divide(new BigDecimal("100"),2,BigDecimal.ROUND_HALF_UP).doubleValue()));
		// intValue drops any fraction, so "12.0" shows as 12.
		sppaynum.setText(String.valueOf(new BigDecimal(ObjectUtil.objToString(shopitemlist.get(position).get("BUYCOUNT"))).intValue()));
		ImageView imageView = (ImageView) convertView.findViewById(R.id.sp_image);
		// There is no tag check here, so each bind starts a fresh image load for ICON.
		ImageLoader.getInstance().displayImage(
				ObjectUtil.objToString(shopitemlist.get(position).get("ICON")), imageView, // 将图片显示到ImageView控件
				Options.getListOptions());
		return convertView;
	}
}
