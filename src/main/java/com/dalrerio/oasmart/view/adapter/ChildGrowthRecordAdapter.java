/*
 * Drives one section of a vlayout page of child growth records. Each instance has one fixed view
 * type and supplies only that kind of row: a spinner header for picking a child or class, a single
 * date title, or a list of record entries. The untyped data field holds whatever the matching
 * setter stored: a ChildEntity or ClassEntity list, a String, or a ChildGrowthRecordEntity list.
 * Each bind method casts it back to that type, so the setter used must match the instance's view
 * type. Record rows show emoji codes in the description as images, put photos in a nine-image grid
 * that opens a gallery, and offer deletion only on records the current user published.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.ChildGrowthRecordEntity;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.SoftKeyboardUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.ImageGalleryActivity;
import com.dalrerio.oasmart.view.widget.emoji.EmojiDisplay;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 孩子的成长记录
 */
public class ChildGrowthRecordAdapter extends DelegateAdapter.Adapter<ChildGrowthRecordAdapter.ChildGrowthRecordViewHolder> {

    /**
     * These view types choose both the layout inflated and the bind method; an instance returns
     * its own type for every position.
     */
    public final static int TYPE_GROWTH_RECORD_CHILD = 1;
    public final static int TYPE_GROWTH_RECORD_DATE_TITLE = 2;
    public final static int TYPE_GROWTH_RECORD_CONTENT = 3;
    /**
     * Set to 1 to make the header spinner read data as a child list. Any other value leaves that
     * choice to the login type of the cached user.
     */
    private int headType = 0;

    /**
     * Layout helper handed back to vlayout from onCreateLayoutHelper, which decides how this
     * section is arranged.
     */
    private LayoutHelper layoutInflater;
    private int viewType;
    /**
     * Rows reported by getItemCount. The setters set it to 1 for the header and date sections and
     * to the list size for records. setViewCount changes it without a redraw.
     */
    private int viewCount;
    private Object data;

    private OnSelectedChildListener onSelectedChildListener;
    private OnDeleteGrowthRecordListener onDeleteGrowthRecordListener;
    /**
     * Index shown as selected in the header spinner, used for both child and class lists.
     */
    private int selectedChildIndex = 0;

    public ChildGrowthRecordAdapter(int type, int count, LayoutHelper layoutHelper) {
        this.viewCount = count;
        this.viewType = type;
        this.layoutInflater = layoutHelper;
    }

    public ChildGrowthRecordAdapter(int type, int count, LayoutHelper layoutHelper, Object list) {
        this.viewCount = count;
        this.viewType = type;
        this.layoutInflater = layoutHelper;
        this.data = list;
    }

    public void setHeadType(int headType) {
        this.headType = headType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutInflater;
    }

    @NonNull
    @Override
    public ChildGrowthRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChildGrowthRecordViewHolder holder = null;
        if (viewType == TYPE_GROWTH_RECORD_CHILD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_growth_record_child_item, parent, false);
            holder = new ChildGrowthRecordViewHolder(view, viewType);
        } else if (viewType == TYPE_GROWTH_RECORD_DATE_TITLE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_growth_record_date_title_item, parent, false);
            holder = new ChildGrowthRecordViewHolder(view, viewType);
        } else if (viewType == TYPE_GROWTH_RECORD_CONTENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_growth_record_content_item, parent, false);
            holder = new ChildGrowthRecordViewHolder(view, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ChildGrowthRecordViewHolder holder, int position) {
        if (viewType == TYPE_GROWTH_RECORD_CHILD) {
            setParentChildInfo(holder);
        } else if (viewType == TYPE_GROWTH_RECORD_DATE_TITLE) {
            setGrowthRecordDateInfo(holder);
        } else if (viewType == TYPE_GROWTH_RECORD_CONTENT) {
            setGrowthRecordInfo(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return viewCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * Generic setter: the caller supplies both the data and the row count, and these must agree
     * with what this view type's bind method expects.
     */
    public void setData(Object data, int count) {
        this.data = data;
        this.viewCount = count;
        notifyDataSetChanged();
    }

    /**
     * The header section has one row whatever the list size, because the whole list goes into that
     * row's spinner.
     */
    public void setChildData(List<ChildEntity> data, int selectedIndex) {
        this.data = data;
        this.selectedChildIndex = selectedIndex;
        this.viewCount = 1;
        notifyDataSetChanged();
    }

    public void setClassData(List<ClassEntity> data, int selectedIndex) {
        this.data = data;
        this.selectedChildIndex = selectedIndex;
        this.viewCount = 1;
        notifyDataSetChanged();
    }

    public void setOnSelectedChildListener(OnSelectedChildListener l) {
        this.onSelectedChildListener = l;
    }

    /**
     * Stores the index without notifying, so it shows only at the next bind of the header row.
     */
    public void setSelectedChildIndex(int selectedChildIndex) {
        KLog.i("selectedChildIndex:" + selectedChildIndex);
        this.selectedChildIndex = selectedChildIndex;
    }

    /**
     * 显示孩子或班级的选择信息
     * @param holder holder
     */
    private void setParentChildInfo(ChildGrowthRecordViewHolder holder) {
        if (data != null) {
            Context context = holder.itemView.getContext();
            KLog.i("selectedIndex:" + selectedChildIndex);
            // A child list is used when headType is 1 or the cached user's login type is 3.
            // Otherwise data is read as a class list, so the setter called earlier must have
            // stored the matching list type.
            if (headType == 1 || AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                List<ChildEntity> list = (List<ChildEntity>) data;
                // An empty child list leaves the spinner untouched.
                if (!list.isEmpty()) {
                    final ChildSpinnerAdapter adapter = new ChildSpinnerAdapter(context, list);
                    holder.spinner.setAdapter(adapter);
                    holder.spinner.setSelectedIndex(selectedChildIndex);
                    // With only one entry there is nothing to choose, so the spinner's compound
                    // drawables are removed.
                    if (list.size() == 1) {
                        holder.spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                    if (onSelectedChildListener != null) {
                        holder.spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                // The entity is looked up by the spinner's current selected index
                                // rather than from the callback arguments, and the child's EMPID
                                // is reported as the id.
                                ChildEntity childEntity = adapter.getItemEntity(holder.spinner.getSelectedIndex());
                                onSelectedChildListener.onSelectedChild(holder.spinner.getSelectedIndex(), childEntity.getEMPID(), childEntity);
                            }
                        });
                    }
                }
            } else {
                List<ClassEntity> list = (List<ClassEntity>) data;
                final ClassSpinnerAdapter adapter = new ClassSpinnerAdapter(context, list);
                holder.spinner.setAdapter(adapter);
                holder.spinner.setSelectedIndex(selectedChildIndex);
                if (list.size() == 1) {
                    holder.spinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                if (onSelectedChildListener != null) {
                    holder.spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                            // Works like the child branch, but reports the class's GID as the id.
                            ClassEntity classEntity = adapter.getItemEntity(holder.spinner.getSelectedIndex());
                            onSelectedChildListener.onSelectedChild(holder.spinner.getSelectedIndex(), classEntity.getGID(), classEntity);
                        }
                    });
                }
            }
        }
    }

    /**
     * Date section: a single row whose text is the given string.
     */
    public void setGrowthRecordDateData(String data) {
        this.data = data;
        this.viewCount = 1;
        notifyDataSetChanged();
    }

    private void setGrowthRecordDateInfo(ChildGrowthRecordViewHolder holder) {
        if (data != null) {
            String name = (String) data;
            holder.tvDateTitle.setText(name);
        }
    }

    /**
     * A null or empty list is ignored, so the previous records and row count stay on screen.
     */
    public void setGrowthRecordList(List<ChildGrowthRecordEntity> data) {
        if (data != null && !data.isEmpty()) {
            this.data = data;
            this.viewCount = data.size();
            notifyDataSetChanged();
        }
    }

    private void setGrowthRecordInfo(ChildGrowthRecordViewHolder holder, int position) {
        if (data != null) {
            List<ChildGrowthRecordEntity> list = (List<ChildGrowthRecordEntity>) data;
            final ChildGrowthRecordEntity info = list.get(position);
            String title = info.getPhotoDesc();
            if (!TextUtils.isEmpty(title)) {
                SpannableStringBuilder spannable = new SpannableStringBuilder(title);
                // The regex runs only when the text could hold a code. It matches a bracketed
                // token such as [abc] or a colon-wrapped token such as :abc:, where the inner text
                // has no brackets, colons or whitespace.
                if (title.contains(":") || title.contains("["))
                {
                    Pattern p = Pattern.compile("(" + "\\[[^\\[\\]:\\s\\n]+\\]" + ")|(" + ":[^:\\[\\]\\s\\n]+:" + ")");
                    Matcher matcher = p.matcher(title);
                    // Each emoji image is sized to the title view's font height so it sits in line
                    // with the text.
                    int textHeight = SoftKeyboardUtil.getFontHeight(holder.tvGrowthRecordTitle);
                    while (matcher.find()) {
                        String str = matcher.group();
                        if (!TextUtils.isEmpty(str)) {
                            Drawable drawable = EmojiDisplay.getDrawable(UIUtils.getContext(), str);
                            // Tokens for which EmojiDisplay has no drawable stay as plain text.
                            if (drawable != null) {

                                drawable.setBounds(0, 0, textHeight, textHeight);
                                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                                // The span covers the whole matched token, so its characters are
                                // drawn as the image instead.
                                spannable.setSpan(span, matcher.start(), matcher.end(), Spannable
                                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
                holder.tvGrowthRecordTitle.setText(spannable);
            } else {
                // The text is cleared because holders are recycled and could still show an earlier
                // record's text.
                holder.tvGrowthRecordTitle.setText("");
            }

            // A new grid adapter is set on every bind. It loads each image with Glide, using a
            // default placeholder.
            holder.nineGridImageView.setAdapter(new NineGridImageViewAdapter<ChildGrowthRecordEntity.ImageEntity>() {
                @Override
                protected void onDisplayImage(Context context, ImageView imageView, ChildGrowthRecordEntity.ImageEntity entity) {
                    GlideImageLoader.loadImage(Glide.with(context), entity.getPhotoUrl(),
                            R.mipmap.ic_default_load, imageView);
                }

                @Override
                protected void onItemImageClick(Context context, ImageView imageView, int index, List<ChildGrowthRecordEntity.ImageEntity> list) {
                    super.onItemImageClick(context, imageView, index, list);
                    // Collects the URLs of every image in this record in order, so the gallery
                    // opens on the tapped image and can page through the rest.
                    String[] urls = new String[list.size()];
                    int j = 0;
                    for (ChildGrowthRecordEntity.ImageEntity i : list) {
                        urls[j++] = i.getPhotoUrl();
                    }
                    ImageGalleryActivity.startImageGallery(context, urls, index, true);
                }
            });
            holder.nineGridImageView.setImagesData(info.getList());

            String publisherId = String.valueOf(AppUserCacheInfo.getUserId());
            // Delete appears only on records whose publisher id equals the current user id as a
            // string. If no delete listener has been set, the icon is shown but this code gives it
            // no click action.
            if (info.getPublisherId().equals(publisherId)) {
                holder.ivDelete.setVisibility(View.VISIBLE);
                if (onDeleteGrowthRecordListener != null) {
                    RxClickUtil.handleViewClick(holder.ivDelete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the adapter position captured at bind time together with the
                            // record.
                            onDeleteGrowthRecordListener.onDeletedGrowthRecord(position, info);
                        }
                    });
                }
            } else {
                holder.ivDelete.setVisibility(View.GONE);
                // The click action is removed so a recycled holder cannot delete a record from
                // another publisher.
                holder.ivDelete.setOnClickListener(null);
            }
        }
    }

    public void setOnDeleteGrowthRecordListener(OnDeleteGrowthRecordListener l) {
        this.onDeleteGrowthRecordListener = l;
    }

    public int getViewType() {
        return viewType;
    }

    public Object getData() {
        return data;
    }

    /**
     * No redraw happens until the adapter is notified separately.
     */
    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public static final class ChildGrowthRecordViewHolder extends RecyclerView.ViewHolder {

        MaterialSpinner spinner;

        TextView tvDateTitle;
        TextView tvGrowthRecordTitle;
        ImageView ivDelete;
        NineGridImageView nineGridImageView;

        /**
         * Only the views for the given type are looked up, so fields for other types stay null.
         * For the header type, the spinner also gets centered text, its background and the app
         * text color here.
         */
        public ChildGrowthRecordViewHolder(@NonNull View itemView, int type) {
            super(itemView);
            if (type == TYPE_GROWTH_RECORD_CHILD) {
                spinner = itemView.findViewById(R.id.spinner);
                spinner.setGravity(Gravity.CENTER);
                spinner.setBackgroundResource(R.drawable.bg_spinner);
                spinner.setTextColor(itemView.getContext().getResources().getColor(R.color.colorText));
            } else if (type == TYPE_GROWTH_RECORD_DATE_TITLE) {
                tvDateTitle = itemView.findViewById(R.id.tv_growth_record_date);
            } else if (type == TYPE_GROWTH_RECORD_CONTENT) {
                tvGrowthRecordTitle = itemView.findViewById(R.id.tv_child_growth_record_content);
                ivDelete = itemView.findViewById(R.id.iv_delete);
                nineGridImageView = itemView.findViewById(R.id.grid_image_view);
            }
        }
    }

    public interface OnSelectedChildListener {
        /**
         * id is the child's EMPID or the class's GID, and item is the matching entity.
         */
        void onSelectedChild(int position, long id, Object item);
    }

    public interface OnDeleteGrowthRecordListener {
        void onDeletedGrowthRecord(int position, ChildGrowthRecordEntity info);
    }
}
