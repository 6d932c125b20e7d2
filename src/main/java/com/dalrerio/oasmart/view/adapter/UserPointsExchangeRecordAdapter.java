/*
 * Shows a user's points-gift exchange records as a RecyclerView list, one row per entry.
 * setDataList replaces the rows and addDataList appends further pages. Both feed the single
 * dataList that getItemCount and onBindViewHolder read. Each bound row shows the gift name, the
 * exchange time and a signed score. Tapping a row opens the gift's web page only when that entry
 * has a URL.
 */
package com.dalrerio.oasmart.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.UserPointsExchangeEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 用户积分礼品兑换记录
 */
public class UserPointsExchangeRecordAdapter
        extends RecyclerView.Adapter<UserPointsExchangeRecordAdapter.UserPointsExchangeRecordViewHolder> {

    /**
     * The only store of rows. It is created empty, so getItemCount returns 0 before any data
     * arrives.
     */
    private List<UserPointsExchangeEntity> dataList = new ArrayList<>();

    /**
     * Replaces every row with resultList. A null or empty list returns at once, so the rows
     * already shown stay as they are rather than being cleared.
     */
    public void setDataList(List<UserPointsExchangeEntity> resultList) {
        if (resultList == null || resultList.isEmpty()) {
            return;
        }

        if (!dataList.isEmpty()) {
            dataList.clear();
        }

        dataList.addAll(resultList);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page after the existing rows. Null or empty input is ignored.
     */
    public void addDataList(List<UserPointsExchangeEntity> resultList) {
        if (resultList == null || resultList.isEmpty()) {
            return;
        }

        dataList.addAll(resultList);
        notifyDataSetChanged();
    }

    @Override
    public UserPointsExchangeRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_points_exchange_record_item,
                parent, false);
        return new UserPointsExchangeRecordViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final UserPointsExchangeRecordViewHolder holder, int position) {
        final UserPointsExchangeEntity entity = dataList.get(position);

        holder.tvName.setText(entity.getGIFTNAME());
        holder.tvTime.setText(entity.getEXCHANGETIME());
        // The sign comes from the state. STATE 1 with SCORE 50 shows "+50", while any other state
        // with the same score shows "-50".
        holder.tvCoastPoints.setText(new StringBuilder()
                .append(entity.getSTATE() == 1 ? "+" : "-").append(entity.getSCORE()).toString());

        // Holders are reused across rows, so each binding must set or clear the click behaviour.
        // Otherwise a row without a URL could keep the handler of an earlier row that had one.
        if (!TextUtils.isEmpty(entity.getGIFTURL())) {
            RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.startWebViewActivity(holder.itemView.getContext(), entity.getGIFTNAME(),
                            entity.getGIFTURL());
                }
            });
        } else {
            // Removes a listener set through setOnClickListener, so a tap on this recycled row
            // opens nothing.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }







    /**********************************************UserPointsExchangeRecordViewHolder*********************************************/

    public static final class UserPointsExchangeRecordViewHolder extends RecyclerView.ViewHolder {
        /**
         * The views are looked up once per holder in the constructor, so binding does no
         * findViewById calls.
         */
        TextView tvName;
        TextView tvTime;
        TextView tvCoastPoints;

        public UserPointsExchangeRecordViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvCoastPoints = itemView.findViewById(R.id.tv_coast_points);
        }
    }
}
