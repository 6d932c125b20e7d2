/*
 * Binds BrandMallProductCatalogEntity rows as a list of names. Tapping a name posts a UserEvent
 * "event_thub_img" on the default EventBus, carrying the name, the extension and a locator joined
 * by commas. The list is read again from getData on every bind, so the rows follow the base
 * adapter's current data rather than only the constructor's list.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.BrandMallProductCatalogEntity;
import com.dalrerio.oasmart.model.event.UserEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContentAdapter extends BaseAdapter {

    List<BrandMallProductCatalogEntity> mlist;
    private int layoutPosition = -1;
    private boolean isfirst = true;
    private boolean isfirstOn = true;

    ItemLIsterner lIsterner;

    public ContentAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
        mlist = list;

    }

    public void setSelectedPosition(int currentPosition) {
        layoutPosition = currentPosition;
    }


    @Override
    public void onBind(final BaseHolder holder, Object o, final int position) {

        // Reading getData here keeps mlist in step with data that was set through the base class
        // after construction.
        mlist = getData();
        final BrandMallProductCatalogEntity chapterEntity = mlist.get(position);
        String chName = chapterEntity.getNodeName();


        TextView tv_item_name = (TextView) holder.getView(R.id.tv_item_name);
        tv_item_name.setText(chName);

        tv_item_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String exention = chapterEntity.getExention();
                // videos are addressed by URL, other files by document id
                String s = "";
                // The match is exact and case sensitive, so "MP4" or a null extension takes the
                // docid branch.
                if ("mp4".equals(exention)) {
                    s = chapterEntity.getNodeUrl();
                } else {
                    s = chapterEntity.getDocid();
                }
                // For example, name "Intro", extension "mp4" and URL u give "Intro,mp4,u"; a comma
                // inside the name would shift the fields for any receiver that splits on commas.
                String s1 = chapterEntity.getNodeName() + "," + exention + "," + s;

                EventBus.getDefault().post(new UserEvent("event_thub_img", s1));

            }
        });
    }

    public void SetItemListerner(ItemLIsterner listerner) {
        this.lIsterner = listerner;

    }
    public  interface ItemLIsterner {

        void  setItemListenre(int position);
    }

}
