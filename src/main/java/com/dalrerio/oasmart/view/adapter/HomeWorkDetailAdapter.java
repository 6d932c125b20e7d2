/*
 * Shows one homework entry as exactly two rows: a header with title and time, and a web page for
 * the entry's URL. Because the view type equals the position, row 0 always gets the title layout
 * and row 1 the web layout. The web row is filled by putting an AgentWebViewFragment into the
 * row's container through the FragmentManager given at construction.
 */
package com.dalrerio.oasmart.view.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.HomeworkEntity;
import com.dalrerio.oasmart.view.fragment.AgentWebViewFragment;

public class HomeWorkDetailAdapter extends RecyclerView.Adapter<HomeWorkDetailAdapter.HomeWorkDetailViewHolder> {
    private HomeworkEntity homeInfo;
    private FragmentManager fragmentManager;

    public HomeWorkDetailAdapter(HomeworkEntity homeInfo,FragmentManager fragmentManager){
        this.homeInfo = homeInfo;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public HomeWorkDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        // Only types 0 and 1 arise, as there are two rows and each row's type equals its position.
        if(viewType ==0){
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_homework_detail_title_item, parent, false);
        }else if (viewType ==1){
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_homework_detail_web_item, parent, false);
        }
        if (itemView != null) {
            return new HomeWorkDetailViewHolder(itemView,viewType);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(HomeWorkDetailViewHolder holder, int position) {
        if(position == 0 ){
            if(TextUtils.isEmpty(homeInfo.getCOURSENAME())){
                holder.tvTitle.setText(homeInfo.getPUBLISHDATE());
            }else{
                // With course name "Math" and publish date D the title reads "【Math】D"; an empty
                // course name leaves just D.
                holder.tvTitle.setText("【"+homeInfo.getCOURSENAME()+"】"+homeInfo.getPUBLISHDATE());
            }
            holder.tvTime.setText(homeInfo.getPUBLISHDATE()+" "+homeInfo.getPUBLISHTIME());
        }else if(position == 1){
            Bundle bundle = new Bundle();
            // The URL and two flags go to the fragment as its arguments.
            bundle.putString("url", homeInfo.getURL());
            bundle.putBoolean("is_intercept", true);
            bundle.putBoolean("is_custom_indicator", true);
            AgentWebViewFragment fragment = new AgentWebViewFragment();
            fragment.setArguments(bundle);
            // The container id from the inflated layout is the target; replace swaps out any
            // fragment already there when the row is bound again, and commitAllowingStateLoss lets
            // the commit run even after state is saved, at the risk of it being lost on restore.
            fragmentManager.beginTransaction().replace(holder.itemView.findViewById(R.id.layout_web_container).getId(), fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public static final class HomeWorkDetailViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        public HomeWorkDetailViewHolder(View itemView,int type) {
            super(itemView);
            // Only the header row has text views; for the web row both fields stay null, and
            // binding never reads them for position 1.
            if(type==0){
                tvTitle = itemView.findViewById(R.id.tv_homework_title);
                tvTime = itemView.findViewById(R.id.tv_time);
            }
        }
    }
}
