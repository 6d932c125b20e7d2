/*
 * Shows a flat, mixed list in a RecyclerView where CategoryItem entries become header rows and
 * ChildItem entries become detail rows, with the layout chosen per position from the runtime type
 * of each element of mDatas. Both holder types read the adapter's selectPosition. The header at
 * that position gets the highlighted background, and the row directly after it is filled with one
 * inflated line per element of childItems. A header tap reports its index, adapter position and
 * current isShow flag to ClickCategoryListener, then swaps the arrow icon and inverts isShow. None
 * of the setters here notify RecyclerView, so any refresh after changing selectPosition,
 * childItems or mDatas has to come from the caller.
 */
package com.dalrerio.oasmart.view.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.CategoryItem;
import com.dalrerio.oasmart.model.ChildItem;
import com.dalrerio.oasmart.util.UIUtils;

import java.util.List;

/**
 * 工资查询的RecyclerView
 */
public class WageQueryAdapter extends RecyclerView.Adapter<WageQueryAdapter.BaseViewHolder> {
    /**
     * Raw list of row models; getItemViewType and both holders expect a CategoryItem or a
     * ChildItem, and any other element falls through to the empty fallback holder.
     */
    private List mDatas;
    /**
     * Returned by getItemViewType and matched in onCreateViewHolder; unknown elements get -1,
     * which reaches the default branch.
     */
    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_CHILD = 1;
    /**
     * Public so CategoryViewHolder can reach it through its mAdapter reference; it must be
     * non-null before any header can be tapped.
     */
    public ClickCategoryListener mListener;
    /**
     * Lines drawn under the selected header; only the child row at selectPosition + 1 reads it, so
     * it must be set before that row binds.
     */
    private List<ChildItem> childItems;


    /**
     * Adapter position of the highlighted header; it starts at 0, so until it is changed the first
     * row counts as selected and row 1 receives the child lines.
     */
    private int selectPosition;

    public List<ChildItem> getChildItems() {
        return childItems;
    }

    public void setChildItems(List<ChildItem> childItems) {
        this.childItems = childItems;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * Replaces the backing list without notifying RecyclerView, so getItemCount and binding only
     * see the new list after the caller triggers a refresh.
     */
    public void setmDatas(List mDatas) {
        this.mDatas = mDatas;
    }

    public WageQueryAdapter(List datas, ClickCategoryListener mListener) {
        mDatas = datas;
        this.mListener = mListener;
    }

    //创建ViewHolder
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A CategoryItem row gets the category layout plus a back-reference to this adapter, and a
        // ChildItem row gets the book layout.
        switch (viewType) {
            case TYPE_CATEGORY:
                return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category_item, parent, false), this);
            case TYPE_CHILD:
                return new ChildItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_book, parent, false));
            default:
                //这里也需要写 否则找不到  view的话就报错
                return new BaseViewHolder(new LinearLayout(parent.getContext())) {
                    @Override
                    public void bindView(List datas, Object item) {

                    }
                };
        }

    }

    @Override
    public int getItemViewType(int position) {

        // The type is decided per element, so categories and children may interleave in any order.
        Object itemData = mDatas.get(position);
        //当前数据为一级id样式
        if (itemData instanceof CategoryItem) {
            return TYPE_CATEGORY;
        }
        //当前数据为二级id样式
        if (itemData instanceof ChildItem) {
            return TYPE_CHILD;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Each holder receives the whole list plus its own element and checks the element's type
        // itself before drawing.
        Object itemData = mDatas.get(position);
        holder.bindView(mDatas, itemData);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    //一级ViewHolder
    public class CategoryViewHolder extends BaseViewHolder {
        private TextView mTextView;
        private ImageView mImageView;
        /**
         * Used only to reach mListener from the click handler.
         */
        private WageQueryAdapter mAdapter;
        private View mView;
        private RelativeLayout rl_bg;


        public CategoryViewHolder(View itemView, WageQueryAdapter adapter) {
            super(itemView);
            mView = itemView;
            this.mAdapter = adapter;
        }

        @Override
        public void bindView(List datas, Object item) {
            if (item instanceof CategoryItem) {

                CategoryItem categoryItem = (CategoryItem) item;
                mTextView = itemView.findViewById(R.id.text_view);
                mImageView = itemView.findViewById(R.id.image_view);
                rl_bg = itemView.findViewById(R.id.rl_bg);
                mTextView.setText(categoryItem.getCategoryName());
                // With selectPosition 2, only the header bound at position 2 gets the colorPrimary
                // background. Every other header is explicitly reset to white, which matters
                // because holders are recycled between positions.
                if (getAdapterPosition() == getSelectPosition()) {
                    Toast.makeText(UIUtils.getContext(), "当前选中的是我大类" + getAdapterPosition(), Toast.LENGTH_SHORT).show();
                    //设置被选中的背景
                    rl_bg.setBackgroundColor(ContextCompat.getColor(UIUtils.getContext(), R.color.colorPrimary));
                } else {
                    Toast.makeText(UIUtils.getContext(), "去掉", Toast.LENGTH_SHORT).show();
                    rl_bg.setBackgroundColor(ContextCompat.getColor(UIUtils.getContext(), R.color.white));
                }

                //传入二级position
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener gets isShow as it was before the tap, because the flip
                        // comes afterwards. If the item was shown before the tap, the icon becomes
                        // the down arrow; if it was hidden, it becomes the up arrow.
                        mAdapter.mListener.click(categoryItem.getIndex(), getAdapterPosition(), categoryItem.isShow());
                        if (categoryItem.isShow()) {
                            mImageView.setImageResource(R.drawable.ic_down);
                        } else {
                            mImageView.setImageResource(R.drawable.ic_up);
                        }
                        categoryItem.setShow(!categoryItem.isShow());
                    }
                });
            }
        }
    }

    //二级ViewHolder
    public class ChildItemViewHolder extends BaseViewHolder {
        private TextView mBookTextView;//科目
        private TextView text_num;//金额
        private LinearLayout ll_bg;
        /**
         * Count of the children ll_bg has from its layout, recorded on the first bind; -1 means
         * not yet recorded. Anything beyond this count was added dynamically.
         */
        private int baseChildCount = -1;//ll_bg自带的子View数量


        public ChildItemViewHolder(View itemView) {
            super(itemView);
        }


        @Override
        public void bindView(List data, Object item) {
            if (item instanceof ChildItem) {
                mBookTextView = itemView.findViewById(R.id.text_book);
                text_num = itemView.findViewById(R.id.text_num);
                ll_bg = itemView.findViewById(R.id.ll_bg);
                if (baseChildCount < 0) {
                    baseChildCount = ll_bg.getChildCount();
                }
                // Trims lines added by an earlier bind of this recycled holder. For example, with
                // 2 layout children and 3 added lines, getChildCount is 5 and removeViews(2, 3)
                // leaves the original 2.
                ll_bg.removeViews(baseChildCount, ll_bg.getChildCount() - baseChildCount);
                Log.d("TAG", "bindView: "+data.size());

                //选中大类的下一项显示ll_bg
                int pos = getAdapterPosition();
                // Only the row right after the selected header gets child lines. With
                // selectPosition 3, the row at position 4 inflates one line per childItems element
                // and turns orange, while every other child row stays white with no extra lines.
                if (getSelectPosition() + 1 == pos) {
                    //动态的布局
                    for (int i = 0; i < childItems.size(); i++) {
                        // Each line reuses this row's own layout and is appended after the base
                        // children.
                        View view1 = UIUtils.addItemView(ll_bg, R.layout.layout_item_book);
                        TextView child_name = view1.findViewById(R.id.text_book);
                        TextView text_num = view1.findViewById(R.id.text_num);
                        child_name.setText(childItems.get(i).getItemName());
                        text_num.setText("100.00");
                    }
                    ll_bg.setBackgroundColor(ContextCompat.getColor(UIUtils.getContext(), R.color.orange));
                } else {
                    ll_bg.setBackgroundColor(ContextCompat.getColor(UIUtils.getContext(), R.color.white));
                }
            }
        }
    }

    //父布局的点击事件
    public interface ClickCategoryListener {
        /**
         * p receives the CategoryItem's index, position its adapter position, and isShow the flag
         * as it was before the tap.
         */
        void click(int p, int position, boolean isShow);
    }

    /**
     * Declared as an inner, non-static class so holders can read the enclosing adapter's
     * selectPosition and childItems; onBindViewHolder calls bindView on every holder.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bindView(List datas, Object item);
    }
}
