/*
 * Lists homework entries, showing course and date as the title, with unread entries' titles in the
 * primary color. Tapping an entry opens its detail screen, or, in home-school link mode, opens its
 * attachments directly (one) or as a list (several). A delete icon appears only on entries
 * published by the cached current user when that user's login type is 2, and its taps go to the
 * OnClickDeleteItemListener. The list can be replaced, appended to, shortened by one row or have
 * an entry marked read in place, each followed by the matching change notice.
 */
package com.dalrerio.oasmart.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.HomeworkEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.AttachFileListActivity;
import com.dalrerio.oasmart.view.activity.BDocViewActivity;
import com.dalrerio.oasmart.view.activity.HomeWorkDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeworkAdapter extends RecyclerView.Adapter<HomeworkAdapter.HomeworkViewHolder> {
    private List<HomeworkEntity> homeworkList;
    private OnClickDeleteItemListener onClickDeleteItemListener;

    /**
     * False by default, so a tap opens the detail screen unless this is turned on.
     */
    private boolean isHomeSchoolLink = false;

    public HomeworkAdapter(){
        this.homeworkList = new ArrayList<>();
    }
    public void setOnClickDeleteItemListener(OnClickDeleteItemListener onClickDeleteItemListener){
        this.onClickDeleteItemListener = onClickDeleteItemListener;
    }

    public void setHomeSchoolLink(boolean homeSchoolLink) {
        isHomeSchoolLink = homeSchoolLink;
    }

    /**
     * A null or empty list is ignored and the old rows stay, so this cannot empty the adapter.
     */
    public void setDataList(List<HomeworkEntity> homeworkList){
        if(homeworkList != null && !homeworkList.isEmpty()){
            // The entries are copied into the adapter's own list, so later changes to the caller's
            // list object do not reach it.
            if(!this.homeworkList.isEmpty()){
                this.homeworkList.clear();
            }
            this.homeworkList.addAll(homeworkList);
            notifyDataSetChanged();
        }
    }

    public void removeItem(int position){
        if(position < 0 || position >= getItemCount()){
            return;
        }
        homeworkList.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one shift up and their click handlers hold the old position, so
        // they are re-bound: with 5 rows, removing position 1 leaves 4 and re-binds positions 1 to
        // 3.
        notifyItemRangeChanged(position, homeworkList.size() - position);
    }

    /**
     * Appends without clearing and redraws all rows; null or empty input does nothing.
     */
    public void addDataList(List<HomeworkEntity> homeworkList){
        if(homeworkList != null && !homeworkList.isEmpty()){
            this.homeworkList.addAll(homeworkList);
            notifyDataSetChanged();
        }
    }

    @Override
    public HomeworkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_homework_list_item, parent, false);
        return new HomeworkViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HomeworkViewHolder holder, int position) {
        HomeworkEntity info = homeworkList.get(position);
        if(TextUtils.isEmpty(info.getCOURSENAME())){
            holder.tvTitle.setText(info.getPUBLISHDATE());
        }else {
            holder.tvTitle.setText("【"+info.getCOURSENAME()+"】"+info.getPUBLISHDATE());
        }
        holder.tvClass.setText("班级："+info.getORGNAME());
        holder.tvName.setText("发布人："+info.getOPERNAME());
        holder.tvTime.setText(info.getPUBLISHTIME());
        holder.tvContent.setText(info.getTITLE());

        if(TextUtils.isEmpty(info.getTYPENAME())){
            holder.tvType.setText("");
        }else {
            holder.tvType.setText(info.getTYPENAME());
        }
        // READED 0 marks an unread entry; any other value is drawn as read.
        if(info.getREADED() == 0){
            holder.tvTitle.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.colorPrimary));
        }else{
            holder.tvTitle.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.colorMainBlack));
        }
        //跳转到详情或附件
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isHomeSchoolLink){
                    HomeWorkDetailActivity.startHomeWorkDetailActivity(view.getContext(),info);
                }else{
                    List<HomeworkEntity.AttachFileEntity> fileEntityList = info.getATTACHS();
                    if(fileEntityList != null && !fileEntityList.isEmpty()){
                        // A single attachment opens straight in the document viewer; two or more
                        // open the attachment list screen.
                        if(fileEntityList.size() ==1){
                            HomeworkEntity.AttachFileEntity fileEntity = fileEntityList.get(0);
                            BDocViewActivity.startDocViewActivity(view.getContext(),fileEntity.getHOST(),fileEntity.getDOCID(),"doc",fileEntity.getTOKEN(),
                                    AppConfigInfo.APP_DOWNLOAD_DIR_PATH,50,fileEntity.getNAME());
                        }else {
                            AttachFileListActivity.startAttachFileListActivity(view.getContext(),info);
                        }
                        // Reported only on this attachment path and only when there are
                        // attachments, after the screen is started.
                        if(onClickDeleteItemListener != null){
                            onClickDeleteItemListener.onClickItem(position,info);
                        }
                    }else {
                        ToastUtil.toastMessage(view.getContext(),"没有相关附件");
                    }
                }
            }
        });


        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // Both the operator id must equal the user's id and the login type must be 2 for the icon
        // to show.
        if(info.getOPERID() == userInfo.getID() && userInfo.getLOGINTYPE() == 2){
            holder.ivDelete.setVisibility(View.VISIBLE);
            // If no listener is set, the icon still shows but gets no handler here.
            if(onClickDeleteItemListener != null){
                //删除
                RxClickUtil.handleViewClick(holder.ivDelete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickDeleteItemListener.onDeleteItem(position,info);
                    }
                });
            }
        }else {
            holder.ivDelete.setVisibility(View.GONE);
            // Clears any handler left from a row this recycled holder showed before, so a hidden
            // icon cannot delete the wrong entry.
            holder.ivDelete.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return homeworkList.size();
    }

    public static final class HomeworkViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvName;
        TextView tvClass;
        TextView tvTime;
        TextView tvContent;
        ImageView ivDelete;
        TextView tvType;
        public HomeworkViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvName = itemView.findViewById(R.id.tv_name);
            tvClass = itemView.findViewById(R.id.tv_class);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            tvType = itemView.findViewById(R.id.tv_type);
        }
    }

    /**
     * Scans in order, counting the index, and stops at the first entry with a matching ID; if none
     * matches, nothing changes.
     */
    public void updateReadItem(long dataID){
        HomeworkEntity data = null;
        int position = 0;
        for (HomeworkEntity temp: homeworkList) {
            if(temp.getID() == dataID){  //item是阅读的对象item
                data = temp;
                break;
            }
            position += 1;
        }
        if(data != null){
            data.setREADED(1); //表示阅读了该item
            notifyItemChanged(position); //只更新该阅读的item
        }
    }

    /**
     * Same as the ID version but by row index; an index outside the list is ignored.
     */
    public void updateReadItem(int position){
        if(position < 0 || position >= getItemCount()){
            return;
        }
        HomeworkEntity data = homeworkList.get(position);
        data.setREADED(1); //表示阅读了该item
        notifyItemChanged(position); //只更新该阅读的item
    }

    public interface OnClickDeleteItemListener{
        void onDeleteItem(int position, HomeworkEntity homeworkEntity);

        void onClickItem(int position, HomeworkEntity homeworkEntity);
    }
}
