/*
 * Lists voice files the user has added, one row per file, with files added one at a time and
 * removed by position. Each row shows the file name plus delete and preview controls that share
 * one caller-supplied listener. Both controls carry the row position as an Integer tag, so the
 * listener can read the row from the tag.
 */
package com.dalrerio.oasmart.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.htt.framelibrary.log.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VoiceFileAddAdapter extends BaseAdapter {

    /**
     * Stays null until the first addFile; getCount treats null as an empty list.
     */
    private List<File> fileList;

    private OnClickListener listener;

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public List<File> getFileList() {
        return fileList;
    }

    public VoiceFileAddAdapter() {
    }

    @Override
    public int getCount() {
        return fileList != null? fileList.size() : 0 ;
    }

    @Override
    public Object getItem(int position) {
        // Returns null before the first file is added or when the position is past the end.
        if (fileList != null && position < fileList.size()){
            return fileList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    public void addFile(File file){
        if(fileList == null){
            // The list is created lazily with an initial capacity of 9.
            fileList = new ArrayList<>(9);
        }
        fileList.add(file);
        notifyDataSetChanged();
        KLog.i("添加文件...");
    }

    public void deleteFile(int position){
        // Positions past the end are ignored. Removing a file shifts later files up, and the
        // refresh rebinds rows so their tags match the new positions.
        if (fileList != null && position < fileList.size()) {
            fileList.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AttachFileAddViewHolder viewHolder;
        // A new row inflates its layout and stores its holder in the tag; a recycled row takes its
        // holder back from the tag.
        if (convertView == null){

            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_attach_voice_file_add_item,
                            parent,
                            false);
            viewHolder = new AttachFileAddViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (AttachFileAddViewHolder) convertView.getTag();
        }

        File file = fileList.get(position);
        viewHolder.tvFileName.setText(file.getName());
        // Tags are rewritten on every bind, so after deleting row 1 of 3, the former row 2 rebinds
        // with tag 1.
        viewHolder.tvDelete.setTag(Integer.valueOf(position));
        viewHolder.btPreview.setTag(Integer.valueOf(position));

        viewHolder.tvDelete.setOnClickListener(listener);
        viewHolder.btPreview.setOnClickListener(listener);
        return convertView;
    }

    public static final class AttachFileAddViewHolder{

        TextView tvFileName;
        //删除按钮
        TextView tvDelete;
        //预览按钮
        Button btPreview;

        public AttachFileAddViewHolder(View view) {
            tvFileName = view.findViewById(R.id.tv_file_name);
            tvDelete = view.findViewById(R.id.tv_delete);
            btPreview = view.findViewById(R.id.bt_preview);
        }
    }
}
