/*
 * Renders one section of a vlayout DelegateAdapter screen for a one-card wallet and its spending
 * records. Each instance is fixed at construction to one of three view types: a horizontal strip
 * of wallets, a menu row with a segmented control and a time picker, or a list of consume or
 * recharge records. getItemViewType returns that single type, onCreateViewHolder inflates the
 * matching layout, the holder looks up only that layout's views, and onBindViewHolder fills them
 * from fields. The setters store data and call notifyDataSetChanged, and binding reads the stored
 * fields. The menu's listeners belong to the caller and are attached on bind.
 */
package com.dalrerio.oasmart.view.adapter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.ListConsumeRecordEntity;
import com.dalrerio.oasmart.model.UserWalletEntity;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.List;

public class OneCardPassAdapter extends DelegateAdapter.Adapter<OneCardPassAdapter.OneCardPassViewHolder> {
    private LayoutHelper layoutHelper;
    /**
     * Item count for the section: fixed by the constructor for user and menu sections, and
     * replaced by the record count in setOneCardPassRecordData and clearOneCardPassRecordData.
     */
    private int viewCount;
    /**
     * The one view type used for every position in this instance; binding branches on this field
     * rather than on the holder.
     */
    private int viewType;
    private List<UserWalletEntity.DATABean.LISTBean> newrecordList;
    private String studentName;
    private String studentAmount;
    private String studenTime;
    private String jumpWalletType;
    private String jumpWalletURL;
    /**
     * Record mode read by setOneCardPassRecordInfo: 0 renders consume records, and any other value
     * renders recharge records.
     */
    private int type =0;
    /**
     * Only passed to the wallet adapter on the next bind of the user section; this setter does not
     * call notifyDataSetChanged.
     */
    private String studId;

    public void setStudId(String studId) {
        this.studId = studId;
    }

    private String jumpType;
    private List<ListConsumeRecordEntity.DATABean> recordList;
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener;
    private View.OnClickListener onClickListener;
    /**
     * View type constants; each one selects a layout in onCreateViewHolder and a set of view
     * lookups in the holder.
     */
    public static final int TYPE_ONE_CARD_USER = 1;
    public static final int TYPE_ONE_CARD_MENU = 2;
    public static final int TYPE_ONE_CARD_RECORD = 3;

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    /**
     * layoutHelper is returned as is by onCreateLayoutHelper and sets how vlayout arranges this
     * section.
     */
    public OneCardPassAdapter(int viewType, int viewCount, LayoutHelper layoutHelper) {
        this.viewType = viewType;
        this.viewCount = viewCount;
        this.layoutHelper = layoutHelper;
    }

    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public OneCardPassViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        OneCardPassViewHolder holder = null;

        // Only the three type constants inflate a layout and build a holder.
        if (type == TYPE_ONE_CARD_USER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_one_card_pass_user_wallet_item, parent, false);
            holder = new OneCardPassViewHolder(view, type);
        } else if (type == TYPE_ONE_CARD_MENU) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_one_card_pass_menu_item, parent, false);
            holder = new OneCardPassViewHolder(view, type);
        } else if (type == TYPE_ONE_CARD_RECORD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_one_card_pass_record_item, parent, false);
            holder = new OneCardPassViewHolder(view, type);
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(OneCardPassViewHolder holder, int position) {
        if (viewType == TYPE_ONE_CARD_USER) {
            setStudentWalletInfo(holder);
        } else if (viewType == TYPE_ONE_CARD_MENU) {
            // Listeners are passed straight through, so segment changes and time clicks are
            // handled by whoever set them.
            holder.segmentedGroup.setOnCheckedChangeListener(onCheckedChangeListener);
            holder.img_time.setOnClickListener(onClickListener);
            // An empty time leaves whatever text the view already has, such as the layout default.
            if (!TextUtils.isEmpty(studenTime)) {
                holder.tv_time.setText(studenTime);
            }

        } else if (viewType == TYPE_ONE_CARD_RECORD) {
            setOneCardPassRecordInfo(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return viewCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the same type for every position, which keeps onCreateViewHolder and
        // onBindViewHolder in agreement.
        return viewType;
    }

    @Deprecated
    public void setStudentName(String name, String amount) {
        this.studentName = name;
        notifyDataSetChanged();
    }


    @Deprecated
    public void setStudentName(String name) {
        this.studentName = name;
        notifyDataSetChanged();
    }

    /**
     * 设置时间
     *
     * @param time
     */
    public void setTime(String time) {
        this.studenTime = time;
        notifyDataSetChanged();
    }

    @Deprecated
    public void setStudentAmount(String amount) {
        this.studentAmount = amount;
        notifyDataSetChanged();
    }

    /**
     * Both values are read when the user section binds and are forwarded to the wallet strip's
     * adapter.
     */
    public void setStudentWalletData(String name, List<UserWalletEntity.DATABean.LISTBean> list) {
        this.studentName = name;
        this.newrecordList = list;
        notifyDataSetChanged();
    }

    /**
     * Stored for the wallet adapter along with jumpType; nothing here reads them itself.
     */
    public void setJumpWalletType(String type, String url) {
        this.jumpWalletType = type;
        this.jumpWalletURL = url;
        notifyDataSetChanged();
    }

    /**
     * 设置一卡通消费记录
     *
     * @param list
     */
    public void setOneCardPassRecordData(int type,List<ListConsumeRecordEntity.DATABean> list) {
        this.type = type;
        this.recordList = list;
        // The item count follows the list; for example, 5 records give 5 rows, while null or empty
        // gives 0.
        if (recordList != null && !recordList.isEmpty()) {
            this.viewCount = recordList.size();
        } else {
            this.viewCount = 0;
        }
        notifyDataSetChanged();
    }

    /**
     * 清空一卡通消费记录
     */
    public void clearOneCardPassRecordData() {
        if (recordList != null && !recordList.isEmpty()) {
            // Empties the list object the caller passed in, since setOneCardPassRecordData stores
            // that same reference.
            this.recordList.clear();
        }
        viewCount = 0;
        notifyDataSetChanged();
    }

    @Deprecated
    private void setStudentInfo(OneCardPassViewHolder holder) {
        if (!TextUtils.isEmpty(studentName)) {
            holder.tvStudentName.setText(studentName);
        }

        if (!TextUtils.isEmpty(studentAmount)) {
            holder.tvStudentBalance.setText(studentAmount);
        }
    }

    private void setStudentWalletInfo(OneCardPassViewHolder holder) {
       // A new wallet adapter is created and attached on every bind; setStudId runs before
       // setListData hands over the name, wallet list, jump type and wallet jump type and URL.
       OneCardPassWalletAdapter walletAdapter = new OneCardPassWalletAdapter();
        holder.rvWallet.setAdapter(walletAdapter);
        walletAdapter.setStudId(studId);
       walletAdapter.setListData(studentName,newrecordList,jumpType,jumpWalletType,jumpWalletURL);

    }

    private void setOneCardPassRecordInfo(OneCardPassViewHolder holder, int position) {
        // position indexes recordList directly, relying on viewCount having been set from this
        // list's size.
        if (recordList != null && !recordList.isEmpty()) {
            ListConsumeRecordEntity.DATABean info = recordList.get(position);
           // Consume mode: the title falls back when NAME is empty, and the balance line depends
           // on BALANCE.
           if(type == 0) {
               String title = info.getNAME();
               if (TextUtils.isEmpty(title)) {
                   // With no NAME, a FLAG of 1 gives the one-card consume title, and any other
                   // FLAG gives the recharge title.
                   if(info.getFLAG() == 1){
                       title = "一卡通消费";
                   }else {
                       title = "充值";
                   }

               }
               holder.tvTitle.setText(title);
               holder.tvMoney.setText(info.getCONSUME());
               holder.tvTime.setText(info.getDATE());

                 // The balance row is shown, with a "余额:" prefix, only when BALANCE is non-empty;
                 // otherwise it is GONE, so a recycled row does not keep an old balance.
                 if( !StringUtils.isEmpty(info.getBALANCE())){
                     holder.tv_money.setVisibility(View.VISIBLE);
                       holder.tv_money.setText("余额:"+ info.getBALANCE());
                 } else {
                     holder.tv_money.setVisibility(View.GONE);
                 }

           }else {
               // Recharge mode: a fixed title, the amount from AMOUNT instead of CONSUME, and the
               // balance row always hidden.
               holder.tvTitle.setText("一卡通充值");
               holder.tvMoney.setText(info.getAMOUNT());
               holder.tvTime.setText(info.getDATE());
               holder.tv_money.setVisibility(View.GONE);

           }

        }
    }


    public static final class OneCardPassViewHolder extends RecyclerView.ViewHolder {
        TextView tvStudentName;
        TextView tvStudentBalance;
        TextView tvTitle;
        TextView tvMoney;
        TextView tvTime;
        TextView tv_time;
        TextView tv_money;
        SegmentedGroup segmentedGroup;
        ImageView img_time;
        RecyclerView rvWallet;
        OneCardPassWalletAdapter walletAdapter;


        public OneCardPassViewHolder(View view, int viewType) {
            super(view);
            if (viewType == TYPE_ONE_CARD_USER) {
                rvWallet = view.findViewById(R.id.rv_user_wallet);
                final LinearLayoutManager manager = new LinearLayoutManager(view.getContext());
                manager.setOrientation(RecyclerView.HORIZONTAL);
                rvWallet.setLayoutManager(manager);
                rvWallet.addItemDecoration(new RecyclerView.ItemDecoration() {
                    // Base gap of 6dp in pixels; at a density of 2 that is 12px, so the first item
                    // gets 24px on its left and 12px on its right.
                    int space = SizeUtils.dp2px(6f);
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        outRect.bottom = 0;
                        outRect.top = 0;
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
                        // Outer edges get double spacing, and each pair of neighbours adds up to 2
                        // × space between them; a single item matches position 0 first, so it gets
                        // the double gap on its left only.
                        if(parent.getChildAdapterPosition(view) == 0){
                            outRect.left = space * 2;
                            outRect.right = space;
                        }else if(parent.getChildAdapterPosition(view) == (linearLayoutManager.getItemCount()  - 1)){
                            outRect.left = space;
                            outRect.right = space * 2;
                        } else{
                            outRect.left = space;
                            outRect.right = space;
                        }

                    }
                });
            } else if (viewType == TYPE_ONE_CARD_MENU) {
                // Menu holders get only these three views; the other fields stay null for this
                // type.
                segmentedGroup = view.findViewById(R.id.segment_control);
                img_time = view.findViewById(R.id.img_time);
                tv_time  = view.findViewById(R.id.tv_selecttime);
            } else if (viewType == TYPE_ONE_CARD_RECORD){
                tvTitle = view.findViewById(R.id.tv_title);
                tvMoney = view.findViewById(R.id.tv_price);
                tvTime = view.findViewById(R.id.tv_time);
                tv_money = view.findViewById(R.id.tv_money);
            }
        }
    }
}
