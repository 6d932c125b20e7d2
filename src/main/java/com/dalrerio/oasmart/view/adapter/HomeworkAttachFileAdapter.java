/*
 * Backs a ListView of homework attachments, showing each file's name next to an underlined share
 * link. Rows reuse their views through a holder stored in the view's tag. When a share listener is
 * set, every row's share area carries its AttachFileEntity as the tag, so one listener can tell
 * which file was tapped.
 */
package com.dalrerio.oasmart.view.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.HomeworkEntity;
import com.dalrerio.oasmart.util.RxClickUtil;

import java.util.List;

/**
 * 作业附件列表
 */
public class HomeworkAttachFileAdapter extends android.widget.BaseAdapter {
    private List<HomeworkEntity.AttachFileEntity> files;
    private View.OnClickListener onClickShareListener;
    /**
     * The caller's list reference is kept as is, so changes made to it later show here once the
     * list is redrawn.
     */
    public HomeworkAttachFileAdapter(List files){
        this.files = files;
    }


    public void setOnClickShareListener(View.OnClickListener onClickShareListener){
        this.onClickShareListener = onClickShareListener;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is just its position.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttachFileViewHolder viewHolder = null;
        // A new row view is inflated only when none is given for reuse; otherwise the holder saved
        // in its tag is taken back.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_homework_attach_file_item, parent,false);
            viewHolder = new AttachFileViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (AttachFileViewHolder) convertView.getTag();
        }
        HomeworkEntity.AttachFileEntity fileEntity = files.get(position);
        viewHolder.tvFileName.setText(fileEntity.getNAME());
        if (onClickShareListener != null) {
            // The tag is set again on every bind, so a reused row always points at the file it now
            // shows.
            viewHolder.layoutAttachShare.setTag(fileEntity);
            RxClickUtil.handleViewClick(viewHolder.layoutAttachShare,onClickShareListener);
        }
        return convertView;
    }

    public static final class AttachFileViewHolder{
        TextView tvFileName,tvFileShare;
        LinearLayout layoutAttachShare;
        public AttachFileViewHolder(View convertView) {
            tvFileName =convertView.findViewById(R.id.tv_attach_file);
            tvFileShare=convertView.findViewById(R.id.tv_attach_share);
            // 下划线
            tvFileShare.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // 抗锯齿
            tvFileShare.getPaint().setAntiAlias(true);
            layoutAttachShare=convertView.findViewById(R.id.layout_attach_share);

        }
    }

}
