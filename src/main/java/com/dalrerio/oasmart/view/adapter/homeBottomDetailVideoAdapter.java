/*
 * Binds one video per row: each element of getData is a QUESFILESBean whose file path goes to the
 * AppVideoPlayer and whose thumbnail path is loaded into the player's thumbImageView through
 * GlideImageLoader, with colorLine as the extra colour argument. Tapping paly_view reports "paly",
 * the row position and the file path to OnItemListerner, which must be set before a tap.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.NewHomeworkDetailEntity;
import com.dalrerio.oasmart.view.widget.AppVideoPlayer;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.List;

public class homeBottomDetailVideoAdapter extends BaseAdapter {
    Context context;
	public homeBottomDetailVideoAdapter(Context context,
										List list,int layoutId) {
		super(context, list,layoutId);
		this.context = context;
	}
	
	@Override
	public void onBind(BaseHolder holder, Object item, final int position) {
		// Elements are cast to QUESFILESBean, so the list must hold only that type.
		List a5Deatils =getData();

		final String filepath = ((NewHomeworkDetailEntity.DATABean.QUESFILESBean) a5Deatils.get(position)).getFILEPATH();
		AppVideoPlayer videoPlayer=(AppVideoPlayer)holder.getView(R.id.video_player);
		View viewPalay=holder.getView(R.id.paly_view);
		viewPalay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemListerner.setOnHomeVideoListerner("paly",position,filepath);
			}
		});

		videoPlayer.setUp(filepath, 1);

		GlideImageLoader.loadImage(Glide.with(holder.itemView),((NewHomeworkDetailEntity.DATABean.QUESFILESBean) a5Deatils.get(position)).getTHUMBNAILPATH(),R.color.colorLine,videoPlayer.thumbImageView);

	}
	public interface OnItemListerner{
		public void setOnHomeVideoListerner(String type, int palyPosition, String palyfilePath);
	}
	OnItemListerner onItemListerner;
	public void setHomeVideoListerner(OnItemListerner onItemListerner){
		this.onItemListerner = onItemListerner;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
}
