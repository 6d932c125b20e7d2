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

/**
 * Thumbnail grid reading "th_url" from each map; same logic as the aesthetic grid with a different
 * item layout.
 */
public class NoScrollGridAdapter extends BaseAdapter {
	private List<Map<String, Object>> imageurls;
	private Context ctx;

	public NoScrollGridAdapter(Context ctx, List<Map<String, Object>> imageurls) {
		this.ctx = ctx;
		this.imageurls = imageurls;
	}

	/**
	 * Leaves the list null, so getCount is 0 until setImageurls is called.
	 */
	public NoScrollGridAdapter() {
		super();
	}

	/**
	 * Clears and refills the existing list, which may be the caller's own list. urls must be
	 * non-null.
	 */
	public void setImageurls(List<Map<String, Object>> urls) {
		if (this.imageurls != null) {
			this.imageurls.clear();
		} else {
			this.imageurls = new ArrayList<Map<String, Object>>();
		}

		this.imageurls.addAll(urls);
		
	}
	public void clearImageurls(){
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
			convertView = LayoutInflater.from(ctx).inflate(R.layout.quanzigridview_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.quanzi_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Loads only when the view's URL tag differs, so recycled views showing the same image are
		// not reloaded.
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
