package com.dalrerio.oasmart.view.media;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.view.media.adapter.MediaPickerFolderAdapter;
import com.dalrerio.oasmart.view.media.model.MediaFolderEntity;
import com.dalrerio.oasmart.view.widget.OnClickRecyclerViewItemListener;

/**
 * Drop-down list of the picker's media folders. Picking a row hands that folder to the
 * callback; the callback also hears when the list opens and closes.
 */
public class MediaPickerFolderPopupWindow extends PopupWindow {

    public interface Callback {
        void onSelect(MediaPickerFolderPopupWindow popupWindow, MediaFolderEntity folderEntity);

        void onDismiss();

        void onShow();
    }

    private final Callback callback;
    private final RecyclerView recyclerView;

    public MediaPickerFolderPopupWindow(Context context, Callback callback) {
        super(context);
        this.callback = callback;
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setBackgroundColor(Color.WHITE);
        setContentView(recyclerView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(context.getResources().getDisplayMetrics().heightPixels * 3 / 5);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                MediaPickerFolderPopupWindow.this.callback.onDismiss();
            }
        });
    }

    public void setAdapter(final MediaPickerFolderAdapter adapter) {
        adapter.setOnClickItemListener(new OnClickRecyclerViewItemListener() {
            @Override
            public void onClickItem(int position) {
                callback.onSelect(MediaPickerFolderPopupWindow.this, adapter.getMediaFolder(position));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        callback.onShow();
    }
}
