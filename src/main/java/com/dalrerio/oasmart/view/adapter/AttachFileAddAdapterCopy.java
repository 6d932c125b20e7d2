/*
 * A list adapter that shows a growing list of attached files as rows, each with a name, a delete
 * control and a preview button, using the layout and ids that end in "copy". addFile creates the
 * list on first use and deleteFile removes entries; both redraw the list. Every row's delete and
 * preview views store the row position as their tag and share the one listener set through
 * setListener. That listener has to read the tag to find which entry was tapped. getView attaches
 * whatever listener is current when a row is drawn, so setListener should be called before rows
 * appear.
 */
package com.dalrerio.oasmart.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.FileListEntity;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

public class AttachFileAddAdapterCopy extends android.widget.BaseAdapter {

    /**
     * Stays null until the first addFile, so a fresh adapter reports zero rows.
     */
    private List<FileListEntity.FILELISTBean> fileList;
    private View.OnClickListener listener;

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public List<FileListEntity.FILELISTBean> getFileList() {
        return fileList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is only reached after addFile has created the
        // list.
        return fileList != null ? fileList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return fileList != null && position < fileList.size() ?
                fileList.get(position) : null;
    }

    public void addFile(FileListEntity.FILELISTBean file) {
        if (fileList == null) {
            // The capacity of 9 only sizes the first allocation; the list still grows past nine
            // files.
            fileList = new ArrayList<>(9);
        }
        fileList.add(file);
        notifyDataSetChanged();
        KLog.i("添加文件...");
    }

    public void deleteFile(int position) {
        // Positions at or beyond the size are ignored. Removing shifts later entries down by one,
        // and the full redraw below re-tags every visible row with its new position.
        if (fileList != null && position < fileList.size()) {
            fileList.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        AttachFileAddViewHolder viewHolder;
        // A recycled row already carries its holder in its tag, so the child views are looked up
        // only when a row is first inflated.
        if (convertView == null) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_attach_file_add_item_copy, parent, false);
            viewHolder = new AttachFileAddViewHolder(itemView);
            itemView.setTag(viewHolder);
        } else {
            itemView = convertView;
            viewHolder = (AttachFileAddViewHolder) itemView.getTag();
        }

        FileListEntity.FILELISTBean entity = fileList.get(position);
        viewHolder.tvFileName.setText(entity.getFILENAME());

        // The tag is the only link from a click back to the entry, because both views pass the
        // same listener.
        viewHolder.tvDelete.setTag(position);
        viewHolder.btPreview.setTag(position);

        viewHolder.tvDelete.setOnClickListener(listener);
        viewHolder.btPreview.setOnClickListener(listener);
        return itemView;
    }

    public static final class AttachFileAddViewHolder {
        TextView tvFileName;
        TextView tvDelete;
        Button btPreview;

        public AttachFileAddViewHolder(View itemView) {
            tvFileName = itemView.findViewById(R.id.tv_file_name);
            tvDelete = itemView.findViewById(R.id.tv_delete_copy);
            btPreview = itemView.findViewById(R.id.bt_preview_copy);
        }
    }

}
