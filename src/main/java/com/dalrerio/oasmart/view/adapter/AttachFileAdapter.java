/*
 * A vlayout DelegateAdapter that lists homework attachments by name. Tapping a row opens the
 * attachment in BDocViewActivity, using the entity's host, document id, token and share URL. If a
 * share listener was set, each row's share area carries its entity as a tag and runs that shared
 * listener. The list is kept by reference and the adapter has no update methods, so the caller
 * changes the list and notifies.
 */
package com.dalrerio.oasmart.view.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.model.HomeworkEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.activity.BDocViewActivity;

import java.util.List;

public class AttachFileAdapter extends DelegateAdapter.Adapter<AttachFileAdapter.AttachFileViewHolder> {

    private List<HomeworkEntity.AttachFileEntity> fileList;
    /**
     * Must be set before rows are bound; rows bound while it is null get no share handler.
     */
    private View.OnClickListener onClickShareListener;

    public void setOnClickShareListener(View.OnClickListener onClickShareListener) {
        this.onClickShareListener = onClickShareListener;
    }

    public AttachFileAdapter(List<HomeworkEntity.AttachFileEntity> fileList) {
        this.fileList = fileList;
    }

    /**
     * Items stack vertically with a 10dp gap between them and 10dp above the first and below the
     * last.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        int margin = SizeUtils.dp2px(10);
        linearLayoutHelper.setDividerHeight(margin);
        linearLayoutHelper.setMarginTop(margin);
        linearLayoutHelper.setMarginBottom(margin);
        return linearLayoutHelper;
    }

    @Override
    public AttachFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_attach_file_item, parent, false);
        return new AttachFileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttachFileViewHolder holder, int position) {
        final HomeworkEntity.AttachFileEntity info = fileList.get(position);
        holder.tvFileName.setText(info.getNAME());
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the viewer with the entity's fields plus fixed values: the "doc" kind, the
                // app download directory, 50, and the "附件" label. The entity's name is passed
                // twice.
                BDocViewActivity.startDocViewActivity(v.getContext(), info.getHOST(), info.getDOCID(),
                        "doc",info.getTOKEN(),
                        AppConfigInfo.APP_DOWNLOAD_DIR_PATH,50,
                        info.getNAME(),"附件",info.getSHAREURL(), info.getNAME());
            }
        });
        // The tag lets one shared listener learn which attachment was tapped by reading the view's
        // tag.
        if(onClickShareListener != null) {
            holder.layoutAttachShare.setTag(info);
            RxClickUtil.handleViewClick(holder.layoutAttachShare, onClickShareListener);
        }
    }

    @Override
    public int getItemCount() {
        return fileList.size();
    }

    public static final class AttachFileViewHolder extends RecyclerView.ViewHolder {

        TextView tvFileName;
        TextView tvFileShare;
        LinearLayout layoutAttachShare;

        public AttachFileViewHolder(View itemView) {
            super(itemView);
            tvFileName = itemView.findViewById(R.id.tv_file_name);
            layoutAttachShare = itemView.findViewById(R.id.layout_attach_share);
            tvFileShare = itemView.findViewById(R.id.tv_attach_share);
            // setFlags replaces all paint flags with just the underline, which also clears
            // anti-aliasing, so anti-aliasing has to be turned back on right after.
            tvFileShare.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvFileShare.getPaint().setAntiAlias(true);
        }
    }
}
