/*
 * A ListView-style BaseAdapter for the files a user has picked to attach. The list is created on
 * the first addFile. deleteFile removes a file by position and rebinds. Each row's delete and
 * preview buttons share one caller-supplied listener and carry the row position as their tag.
 */
package com.dalrerio.oasmart.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.htt.framelibrary.log.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AttachFileAddAdapter extends BaseAdapter {

    private List<File> fileList;
    private View.OnClickListener listener;

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public List<File> getFileList() {
        return fileList;
    }
    /**
     * Reports 0 before any file is added, while the list is still null.
     */
    @Override
    public int getCount() {
        return fileList != null ? fileList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing.
        return fileList != null && position < fileList.size() ? fileList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The initial capacity of 9 is only a starting size; the list grows past it.
     */
    public void addFile(File file) {
        if(fileList == null) {
            fileList = new ArrayList<>(9);
        }
        fileList.add(file);
        notifyDataSetChanged();
        KLog.i("添加文件...");
    }

    /**
     * Later files shift down by one, so removing index 1 from [a, b, c] leaves c at 1. The rebind
     * refreshes the position tags to match.
     */
    public void deleteFile(int position) {
        if(fileList != null && position < fileList.size()) {
            fileList.remove(position);
            notifyDataSetChanged();
        }
    }
    /**
     * Reuses convertView and the holder stored in its tag, and only inflates a new row when no
     * view is given.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AttachFileAddViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_attach_file_add_item, parent, false);
            holder = new AttachFileAddViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AttachFileAddViewHolder) convertView.getTag();
        }
        final File file = fileList.get(position);
        holder.tvFileName.setText(file.getName());
        // The Integer position tags let the shared listener find which file's row was tapped.
        holder.tvDelete.setTag(position);
        holder.btPreview.setTag(position);
        holder.tvDelete.setOnClickListener(listener);
        holder.btPreview.setOnClickListener(listener);
        return convertView;
    }

    public static final class AttachFileAddViewHolder  {

        TextView tvFileName;
        TextView tvDelete;
        Button btPreview;

        public AttachFileAddViewHolder (View view) {
            tvFileName = view.findViewById(R.id.tv_file_name);
            tvDelete = view.findViewById(R.id.tv_delete);
            btPreview = view.findViewById(R.id.bt_preview);
        }
    }
}
