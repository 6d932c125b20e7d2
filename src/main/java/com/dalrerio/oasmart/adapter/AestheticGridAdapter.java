/*
 * Grid adapter that shows one thumbnail per entry, loading each map's th_url through the shared
 * ImageLoader. Cells reuse a nested ViewHolder. The URL last loaded into each ImageView is kept as
 * a view tag, so rebinding the same entry skips another load.
 */
package com.dalrerio.oasmart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalrerio.oasmart.R;
import com.dranedor.imageloader.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranedor.utils.ObjectUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AestheticGridAdapter extends BaseAdapter {
	private List<Map<String, Object>> imageurls;
	private Context ctx;

	public AestheticGridAdapter(Context ctx, List<Map<String, Object>> imageurls) {
		this.ctx = ctx;
		this.imageurls = imageurls;
	}

	/**
	 * Replaces the contents in place, and urls must be non-null. Because the constructor keeps the
	 * caller's own list, that list is emptied and refilled too. Nothing here notifies the grid, so
	 * callers must call notifyDataSetChanged.
	 */
	public void setImageurls(List<Map<String, Object>> urls) {
		if (this.imageurls != null) {
			this.imageurls.clear();
		} else {
			this.imageurls = new ArrayList<Map<String, Object>>();
		}

		this.imageurls.addAll(urls);
	}

	public void clearImageurls() {
		if (this.imageurls != null) {
			this.imageurls.clear();
		}
	}

	@Override
	public int getCount() {
		return imageurls == null ? 0 : imageurls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageurls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ctx).inflate(R.layout.aestheticgridview_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.aesthetic_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Example: a recycled cell tagged with URL A and bound again to A loads nothing; bound to
		// an entry with URL B, it loads B and records B as its tag.
		if (!ObjectUtil.objToString(holder.imageView.getTag(R.id.image_url)).equals(
				ObjectUtil.objToString(imageurls.get(position).get("th_url")))) {
			ImageLoader.getInstance().displayImage(
					ObjectUtil.objToString(imageurls.get(position).get("th_url")), holder.imageView, // 将图片显示到ImageView控件
					Options.getListOptions());
			
			holder.imageView.setTag(R.id.image_url, ObjectUtil.objToString(imageurls.get(position).get("th_url")));
		}

		return convertView;
	}

	class ViewHolder {
		private ImageView imageView;
	}
}
