package com.dalrerio.oasmart.view.publishview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.model.event.BaseEvent;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.view.media.MediaPickerActivity;
import com.dalrerio.oasmart.view.media.model.MediaEntity;
import com.dalrerio.oasmart.view.widget.SpaceGridItemDecoration;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked for a post, as a grid of square thumbnails with a delete mark on each and
 * an add cell after them while fewer than the most allowed are picked. The add cell (or
 * {@link #selectPicture()}) opens the media picker with the current pictures selected; its result
 * comes back to the screen's onActivityResult under request code
 * {@link MediaPickerActivity#REQUEST_MEDIA_PICKER}, and the screen hands it to
 * {@link #setMediaData(List)}.
 * <p>
 * The screen hears of changes through EventBus UserEvents: a deleted picture's index
 * ({@link BaseEvent#EVENT_DELETE_PIC} and {@link BaseEvent#EVENT_DELETE_UNPUBLISH}), the last
 * one gone ({@link BaseEvent#EVENT_HIDE_PIC}), and, when the add cell is used, which side picks
 * ({@link BaseEvent#EVENT_SELECT_PIC_COPY} with "1").
 */
public class PublishPicturePreviewer extends RecyclerView {
    private static final int SPAN_COUNT = 4;
    private static final int MAX_COUNT = 9;

    private final ArrayList<MediaEntity> mediaList = new ArrayList<>();
    private final PictureAdapter adapter = new PictureAdapter();
    private int maxCount = MAX_COUNT;

    public PublishPicturePreviewer(Context context) {
        this(context, null);
    }

    public PublishPicturePreviewer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishPicturePreviewer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        addItemDecoration(new SpaceGridItemDecoration(SizeUtils.dp2px(5)));
        setNestedScrollingEnabled(false);
        setAdapter(adapter);
    }

    /**
     * Opens the picker for up to 9 pictures, the current ones selected.
     */
    public void selectPicture() {
        selectPicture(MAX_COUNT);
    }

    protected void selectPicture(int max) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        maxCount = max;
        EventBus.getDefault().post(new UserEvent(BaseEvent.EVENT_SELECT_PIC_COPY, getSide()));
        MediaPickerActivity.startMediaPicker(activity, 0, max, new ArrayList<>(mediaList));
    }

    /**
     * Shows these pictures in place of the ones before; null clears the grid.
     */
    public void setMediaData(List<MediaEntity> list) {
        mediaList.clear();
        if (list != null) {
            mediaList.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The paths of the pictures shown, in order.
     */
    public String[] getPaths() {
        String[] paths = new String[mediaList.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = mediaList.get(i).getMediaPath();
        }
        return paths;
    }

    protected String getSide() {
        return "1";
    }

    protected String getDeleteEvent() {
        return BaseEvent.EVENT_DELETE_PIC;
    }

    protected String getDeleteUnpublishEvent() {
        return BaseEvent.EVENT_DELETE_UNPUBLISH;
    }

    protected String getHideEvent() {
        return BaseEvent.EVENT_HIDE_PIC;
    }

    private void deletePicture(int index) {
        if (index < 0 || index >= mediaList.size()) {
            return;
        }
        mediaList.remove(index);
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new UserEvent(getDeleteEvent(), index));
        EventBus.getDefault().post(new UserEvent(getDeleteUnpublishEvent(), index));
        if (mediaList.isEmpty()) {
            EventBus.getDefault().post(new UserEvent(getHideEvent(), null));
        }
    }

    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private class PictureAdapter extends RecyclerView.Adapter<PictureHolder> {
        private static final int TYPE_PICTURE = 0;
        private static final int TYPE_ADD = 1;

        @Override
        public int getItemCount() {
            return mediaList.size() < maxCount ? mediaList.size() + 1 : mediaList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position < mediaList.size() ? TYPE_PICTURE : TYPE_ADD;
        }

        @Override
        public PictureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PictureHolder(parent.getContext(), viewType == TYPE_ADD);
        }

        @Override
        public void onBindViewHolder(final PictureHolder holder, int position) {
            if (getItemViewType(position) == TYPE_ADD) {
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPicture(maxCount);
                    }
                });
                return;
            }
            Glide.with(holder.image).load(mediaList.get(position).getMediaPath()).centerCrop().into(holder.image);
            holder.delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    deletePicture(holder.getAdapterPosition());
                }
            });
        }
    }

    private static class PictureHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        PictureHolder(Context context, boolean addCell) {
            super(new FrameLayout(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // square cell: as high as it is wide
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            });
            FrameLayout cell = (FrameLayout) itemView;
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (addCell) {
                image.setScaleType(ImageView.ScaleType.CENTER);
                image.setBackgroundColor(Color.parseColor("#EEEEEE"));
                image.setImageResource(android.R.drawable.ic_input_add);
                delete = null;
            } else {
                delete = new ImageView(context);
                delete.setImageResource(android.R.drawable.ic_delete);
            }
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (delete != null) {
                int size = SizeUtils.dp2px(22);
                cell.addView(delete, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
            }
        }
    }
}
