/*
 * Holds questionnaire entities and binds each row to its paper name, a publish time shown relative
 * to now, the publish-status text, and a "published to" memo, with an icon chosen by the numeric
 * publish state. setDataList replaces the rows and addDataList appends to them; removeItem drops a
 * single row. Clicks are wired on every bind, and each click captures that row's entity. Long
 * presses also report the row's live adapter position.
 */
package com.dalrerio.oasmart.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.TimeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.QuestionnaireEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.activity.QuestionnaireDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists questionnaires. Tapping a row opens its detail screen, and a long press passes the item
 * and its current adapter position to the optional listener.
 */
public class QuestionnaireAdapter extends RecyclerView.Adapter<QuestionnaireAdapter.QuestionnaireViewHolder> {

    private List<QuestionnaireEntity> dataList = new ArrayList<>();
    private OnHandleQuestionnaireListener onHandleQuestionnaireListener;

    public void setOnHandleQuestionnaireListener(OnHandleQuestionnaireListener onHandleQuestionnaireListener) {
        this.onHandleQuestionnaireListener = onHandleQuestionnaireListener;
    }

    /**
     * Replaces the contents only when the new list has items. A null or empty list leaves the
     * current rows in place, so this cannot be used to empty the adapter.
     */
    public void setDataList(List<QuestionnaireEntity> list) {
        if (list != null && !list.isEmpty()) {
            if (!dataList.isEmpty()) {
                dataList.clear();
            }
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends the new items, but notifyDataSetChanged rebinds every row instead of signalling only
     * the inserted range.
     */
    public void addDataList(List<QuestionnaireEntity> list) {
        if (list != null && !list.isEmpty()) {
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public QuestionnaireViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_questionnaire_item, parent, false);
        return new QuestionnaireViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuestionnaireViewHolder holder, int position) {
        final QuestionnaireEntity info = dataList.get(position);
        holder.paperName.setText(info.getPAPERNAME());
        // Date and time are joined with a single space so the text matches the "yyyy-MM-dd
        // HH:mm:ss" pattern. TimeUtils parses that string and renders the span between it and the
        // current time.
        holder.time.setText(TimeUtils.getFriendlyTimeSpanByNow(info.getPUBLISHDATE() + " " + info.getPUBLISHTIME(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
        holder.isPublishCn.setText(info.getISPUBLISHCN());
        holder.memo.setText("发布到：" + info.getMEMO());
        // State 0 hides the memo, while states 1 and 2 show it. Any other value uses the initial
        // icon and shows the memo only when it is non-empty. Every branch sets both the icon and
        // the visibility, so a recycled row never keeps the previous record's state.
        int isPublish = info.getISPUBLISH();
        if (isPublish == 0) {
            //未发布
            holder.img.setBackgroundResource(R.mipmap.ic_task_init);
            holder.memo.setVisibility(View.GONE);
        } else if (isPublish == 1) {
            //已发布
            holder.img.setBackgroundResource(R.mipmap.ic_task_runing);
            holder.memo.setVisibility(View.VISIBLE);
        } else if (isPublish == 2) {
            //已结束
            holder.img.setBackgroundResource(R.mipmap.ic_task_stop);
            holder.memo.setVisibility(View.VISIBLE);
        } else {
            holder.img.setBackgroundResource(R.mipmap.ic_task_init);
            if (TextUtils.isEmpty(info.getMEMO())) {
                holder.memo.setVisibility(View.GONE);
            } else {
                holder.memo.setVisibility(View.VISIBLE);
            }
        }

        // Set again on each bind, so the listener always opens the entity currently bound to this
        // recycled view.
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuestionnaireDetailActivity.startQuestionnaireDetailActivity(v.getContext(), info);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onHandleQuestionnaireListener != null) {
                    // The position is read when the press happens rather than captured at bind
                    // time, so it reflects rows removed since then. It can be
                    // RecyclerView.NO_POSITION while a layout is pending.
                    onHandleQuestionnaireListener.onHandleQuestionnaire(info, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so the click handler does not also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Out-of-range positions are ignored. notifyItemRemoved updates only that row, and later rows
     * shift down by one; the long-press path reads the live position for this reason.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            dataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public interface OnHandleQuestionnaireListener {
        void onHandleQuestionnaire(QuestionnaireEntity info, int position);
    }

    /**
     * Caches the row's child views once per inflated layout so binding needs no lookups.
     */
    public static final class QuestionnaireViewHolder extends RecyclerView.ViewHolder {

        TextView paperName;

        TextView time;

        TextView isPublishCn;

        TextView memo;

        ImageView img;

        public QuestionnaireViewHolder(View itemView) {
            super(itemView);
            paperName = itemView.findViewById(R.id.papername);
            time = itemView.findViewById(R.id.time);
            isPublishCn = itemView.findViewById(R.id.ispublishcn);
            memo = itemView.findViewById(R.id.memo);
            img = itemView.findViewById(R.id.img);
        }
    }
}
