/*
 * Shows school notifications in a RecyclerView and keeps its own list of MessageNotifyEntity.
 * setDataList replaces that list, addDataList appends to it, and removeItem and updateReadItem
 * change one row and tell the view which row changed. Binding maps NEWSTYPE to a label and the
 * organisation line. It colours the title by read state and shows a delete button only on the
 * cached user's own notices when their login type is 2. Tapping a row opens the detail screen. The
 * type sent there comes from setNotifyType when that value is 1024, and from the entry otherwise.
 */
package com.dalrerio.oasmart.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.MessageNotifyEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.activity.MessageNotifyDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageNotifyAdapter extends RecyclerView.Adapter<MessageNotifyAdapter.MessageNotifyViewHolder> {
    private List<MessageNotifyEntity> messageNotifyList = null;
    /**
     * Zero until setNotifyType is called; only the value 1024 changes what a tap sends.
     */
    private int notifyType;
    /**
     * May stay null. Delete clicks are then never wired, even for rows whose delete icon is
     * visible.
     */
    private OnClickDeleteItemListener onClickDeleteItemListener;

    public MessageNotifyAdapter() {
        messageNotifyList = new ArrayList<>();
    }

    public void setDataList(List<MessageNotifyEntity> messageNotifyEntityList) {
        // A null or empty list is ignored, so this method cannot clear the adapter. Old rows stay
        // when a refresh returns nothing.
        if (messageNotifyEntityList == null || messageNotifyEntityList.isEmpty()) {
            return;
        }
        if (!messageNotifyList.isEmpty()) {
            messageNotifyList.clear();
        }
        messageNotifyList.addAll(messageNotifyEntityList);
        notifyDataSetChanged();
    }

    public void setNotifyType(int type) {
        notifyType = type;
    }

    public void setOnClickDeleteItemListener(OnClickDeleteItemListener onClickDeleteItemListener) {
        this.onClickDeleteItemListener = onClickDeleteItemListener;
    }

    public void addDataList(List<MessageNotifyEntity> messageNotifyEntityList) {
        if (messageNotifyEntityList == null || messageNotifyEntityList.isEmpty()) {
            return;
        }
        messageNotifyList.addAll(messageNotifyEntityList);
        notifyDataSetChanged();
    }

    @Override
    public MessageNotifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_message_notify_item, parent, false);
        return new MessageNotifyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MessageNotifyViewHolder holder, int position) {
        final MessageNotifyEntity messageNotifyEntity = messageNotifyList.get(position);
        // Label handed to the detail screen. Types 1 and 4 set their own label, and 6 keeps this
        // default. Types 2 and 5, and any other value, send an empty string.
        String messname = "个人通知";
        // Cleared first because a recycled holder may still show the previous row's organisation,
        // and type 6 and unknown types never set it.
        holder.tvClass.setText("");
        if(messageNotifyEntity.getNEWSTYPE() == 1){
            holder.tvTitle.setText("班级通知");
            holder.tvClass.setText("班级：" + messageNotifyEntity.getORGNAME());
            messname = "班级通知";
        } else  if(messageNotifyEntity.getNEWSTYPE() == 2){
            holder.tvTitle.setText("学校通知");
            holder.tvClass.setText("班级：" + messageNotifyEntity.getORGNAME());
            messname = "";
        } else  if(messageNotifyEntity.getNEWSTYPE() == 4){
            holder.tvTitle.setText("校内通知");
            holder.tvClass.setText("组：" + messageNotifyEntity.getORGNAME());
            messname = "校内通知";
        } else  if(messageNotifyEntity.getNEWSTYPE() == 5){
            holder.tvTitle.setText("年级通知");
            holder.tvClass.setText("班级：" + messageNotifyEntity.getORGNAME());
            messname = "";
        } else  if(messageNotifyEntity.getNEWSTYPE() == 6){
            holder.tvTitle.setText("个人通知");
        } else {
            messname = "";
        }

        holder.tvName.setText("发布人:" + messageNotifyEntity.getOPERNAME());
        holder.tvTime.setText(messageNotifyEntity.getPUBLISHTIME());
        holder.tvTitle.setText(messageNotifyEntity.getPUBLISHDATE());
        holder.tvContent.setText(messageNotifyEntity.getTITLE());

        // READED 0 gets the primary colour and anything else the main black colour. Both branches
        // set a colour so recycled holders never keep an old one.
        if(messageNotifyEntity.getREADED() == 0){ //0：未读 1：已读
            holder.tvTitle.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.colorPrimary));
        }else{
            holder.tvTitle.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.colorMainBlack));

        }


        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // The delete icon appears only when the notice's OPERID equals the cached user's ID and
        // the login type is 2.
        if (messageNotifyEntity.getOPERID() == userInfo.getID() && userInfo.getLOGINTYPE() == 2) {
            holder.ivDelete.setVisibility(View.VISIBLE);
            if(onClickDeleteItemListener!=null){
                RxClickUtil.handleViewClick(holder.ivDelete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition is read at click time rather than the bound position,
                        // so it stays correct after earlier removals. removeItem ignores the
                        // out-of-range value it returns while the row is detached.
                        onClickDeleteItemListener.onDeleteItem(holder.getAdapterPosition(),messageNotifyEntity);
                    }
                });
            }
        } else {
            holder.ivDelete.setVisibility(View.GONE);
            // Clears any click handler a recycled holder carried from a deletable row.
            holder.ivDelete.setOnClickListener(null);
        }
        // Copied into a final local so the anonymous click listener can capture it.
        final  String finalMessname = messname;
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, with notifyType 1024 and an entry of NEWSTYPE 4, 1024 is passed.
                // With notifyType 0, the entry's 4 is passed.
                MessageNotifyDetailActivity.startMessageNotifyDetailActivity(view.getContext(),notifyType == 1024 ? notifyType : messageNotifyEntity.getNEWSTYPE(),messageNotifyEntity, finalMessname);
            }
        });
    }

    public void removeItem(int position) {
        // Bounds check against the current list size; a negative or too-large position changes
        // nothing.
        if(position < 0 ||position >= getItemCount()){
            return;
        }
        messageNotifyList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return messageNotifyList.size();
    }
    public static final class MessageNotifyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvClass;
        ImageView ivDelete;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;

        public MessageNotifyViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvClass = itemView.findViewById(R.id.tv_class);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }

    /*
        更新已经阅读的消息
     */
    public void updateReadItem(long messageId) {
        // Walks the list with a manual index so the matching row can be redrawn by position. It
        // stops at the first ID match, and an unknown ID changes nothing.
        int index = 0;
        for (MessageNotifyEntity messageNotifyEntity : messageNotifyList) {
            if (messageNotifyEntity.getID() == messageId) {
                messageNotifyEntity.setREADED(1);
                notifyItemChanged(index);
                break;
            }
            index++;
        }
    }


    public interface OnClickDeleteItemListener{
        void onDeleteItem(int posoition,MessageNotifyEntity entity);
    }

    }
