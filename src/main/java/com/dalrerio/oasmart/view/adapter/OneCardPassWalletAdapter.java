/*
 * Shows wallet balance cards in a horizontal-style RecyclerView: one card per wallet entry, or a
 * single placeholder card when no wallets are held. setListData supplies the wallets together with
 * the jump settings and student name, and onBindViewHolder then sizes each card, fills its texts
 * and decides which buttons show. The deposit button either opens a native deposit screen with the
 * clicked wallet's number or opens a web page whose URL is built from the cached user's
 * identifiers. Fields filled at bind time, such as bodyName, are shared by every card and read
 * later by the click handlers.
 */
package com.dalrerio.oasmart.view.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.UserWalletEntity;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.DepoistRecordActivity;
import com.dalrerio.oasmart.view.activity.DepositActivity;
import com.dalrerio.oasmart.view.activity.WebViewActivity;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

public class OneCardPassWalletAdapter extends RecyclerView.Adapter<OneCardPassWalletAdapter
	.OneCardPassWalletViewHolder> {

    /**
     * Never null: the constructor creates it and setListData clears and refills this same instance
     * rather than replacing it.
     */
    private List<UserWalletEntity.DATABean.LISTBean> list;
    /**
     * Only ever overwritten with a non-empty value, so once set it is kept for later setListData
     * calls.
     */
    private String jumpType;
    private String studentName;
    /**
     * "1" makes the deposit button open the native deposit screen; any other value, including
     * null, uses jumpWalletURL instead.
     */
    private String jumpWalletType;
    private String jumpWalletURL;
    private String studId;
    /**
     * Rebuilt on every deposit click, so it always carries a fresh timestamp.
     */
    private String NewjumpWalletURL;
    private String walletNo;
    /**
     * Set during binding only when a student name is known, and then kept; the deposit click
     * refuses to continue while it is empty.
     */
    String bodyName = "";

    /**
     * For a user whose LOGINTYPE is 2, the user's own name is used as the student name until
     * setListData supplies another.
     */
    public OneCardPassWalletAdapter() {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        if(userInfo.getLOGINTYPE() == 2){
            studentName=userInfo.getNAME();
        }
        list = new ArrayList<>();
    }

    public String getStudId() {
        return studId;
    }

    /**
     * Passed unchanged to the recharge record screen; it stays null if never set.
     */
    public void setStudId(String studId) {
        this.studId = studId;
    }

    @NonNull
    @Override
    public OneCardPassWalletViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .layout_one_card_pass_wallet_item, parent, false);
        return new OneCardPassWalletViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OneCardPassWalletViewHolder holder, int position) {
        int count = getItemCount();
        KLog.i("count:" + count);
        // Card width is the screen width minus 24dp, narrowed to four fifths when there are
        // several cards; e.g. 1080px at 3x density gives 1080 - 72 = 1008, and with two or more
        // cards 1008 * 4 / 5 = 806 by integer division.
        int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24);
        if (count > 1) {
            width = width * 4 / 5;
        }
        KLog.i("width:" + width);
        // A new LayoutParams replaces the inflated one, so the item takes the computed width and
        // the parent's full height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width,
                ViewGroup.LayoutParams.MATCH_PARENT);
        holder.itemView.setLayoutParams(layoutParams);
        // Placeholder texts for the empty case; with real wallets the name and balance are
        // overwritten below, but the student name stays.
        if (!TextUtils.isEmpty(studentName)) {
            holder.tvStudentName.setText(studentName);
            holder.tvWalletName.setText("总余额（元）");
            holder.tvWalletMoneys.setText("0");
            holder.tvPaymentNumber.setText("");
            bodyName = studentName;
        }
        if (!UIUtils.isListEmpty(list)) {
            // Indexing by position is in range because getItemCount equals the list size whenever
            // the list is not empty.
            UserWalletEntity.DATABean.LISTBean htWallet = list.get(position);
            holder.tvWalletName.setText(htWallet.getName());
            holder.tvWalletMoneys.setText(htWallet.getBalance());
            // Left unchanged when the wallet has no code.
            if(!TextUtils.isEmpty(htWallet.getCode())){
                holder.tv_num.setText(htWallet.getCode());
            }
            if (htWallet.getType() == 1) {
                if (!TextUtils.isEmpty(jumpType)) {
                    holder.tv_wallet_deposit.setVisibility(View.GONE);
                } else {
                    holder.tv_wallet_deposit.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tv_wallet_deposit.setVisibility(View.GONE);
            }
        }
        // Runs after the per-wallet check, so the deposit button's final visibility depends only
        // on jumpWalletType: "0" hides it, any other value shows it.
        if ("0".equals(jumpWalletType)) {
            holder.tv_wallet_deposit.setVisibility(View.GONE);
        } else {
            holder.tv_wallet_deposit.setVisibility(View.VISIBLE);
        }
        // Only the first card offers the recharge record link.
        if (position == 0) {
            holder.tv_recharge_record.setVisibility(View.VISIBLE);
        } else {
            holder.tv_recharge_record.setVisibility(View.GONE);
        }
        // The listener is set again on each bind and captures this bind's position.
        holder.tv_wallet_deposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // bodyName is empty only if no student name was ever supplied, so no deposit is
                // attempted for an unknown student.
                if (TextUtils.isEmpty(bodyName)) {
                    Toast.makeText(view.getContext(), "抱歉，没有找到您的子女信息", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if ("1".equals(jumpWalletType)) {
                        if (UIUtils.isListEmpty(list)) {
                            Toast.makeText(view.getContext(), "学生没有充值卡号,暂时无法充值", Toast.LENGTH_SHORT).show();
                        } else {
                            walletNo = list.get(position).getWalletNo();
                            Intent intent = new Intent(view.getContext(), DepositActivity.class);
                            intent.putExtra("bodyName", bodyName);
                            intent.putExtra("walletNo", walletNo);
                            ActivityUtils.startActivity(intent);
                        }
                    } else {
                        // The user is read from the cache at click time, so the URL reflects
                        // whoever is logged in then.
                        UserInfoEntity user= AppUserCacheInfo.getUserInfo();
                        // An empty URL makes the click do nothing.
                        if(!TextUtils.isEmpty(jumpWalletURL))
                        {
                            // Query parameters are joined to match the URL's shape: "pay?" gets
                            // them directly, "pay?a=1" gets them after "&", and "pay" gets them
                            // after "?".
                            if (jumpWalletURL.contains("?"))
                            {
                                if (jumpWalletURL.endsWith("?")) {
                                    NewjumpWalletURL = jumpWalletURL+"orgId="+user.getUNITID()+"&userId="+
                                            user.getID()+"&loginName="+user.getLOGINNAME()+"&timestamp="
                                            +System.currentTimeMillis()+"&loginType="+user.getLOGINTYPE()+"&isShowMenu=0";
                                }else
                                {
                                    NewjumpWalletURL = jumpWalletURL+"&orgId="+user.getUNITID()+"&userId="+
                                            user.getID()+"&loginName="+user.getLOGINNAME()+"&timestamp="
                                            +System.currentTimeMillis()+"&loginType="+user.getLOGINTYPE()+"&isShowMenu=0";
                                }
                            }
                            else
                            {
                                NewjumpWalletURL = jumpWalletURL+"?orgId="+user.getUNITID()+"&userId="+
                                        user.getID()+"&loginName="+user.getLOGINNAME()+"&timestamp="
                                        +System.currentTimeMillis()+"&loginType="+user.getLOGINTYPE()+"&isShowMenu=0";
                            }

                            WebViewActivity.startWebViewActivity(UIUtils.getContext(), "一卡通充值", NewjumpWalletURL,"0","0");
                        }
                    }
                }
            }
        });

        holder.tv_recharge_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the recharge history for studId, the same id for every card.
                DepoistRecordActivity.startDepoistRecordActivity(v.getContext(), studId);
            }
        });

        // Set on every bind so a recycled view gets the background for its new position.
        setWalletBackground(holder.layoutWallet, position);
    }

    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so the placeholder card is still shown.
        return list.isEmpty() ? 1 : list.size();
    }

    /**
     * jumpWalletType and jumpWalletURL are always replaced, even by null, while an empty jumpType
     * or studentName keeps the earlier value; a null or empty list leaves only the placeholder
     * card.
     */
    public void setListData(String studentName, List<UserWalletEntity.DATABean.LISTBean> list,
                            String jumpType, String jumpWalletType, String jumpWalletURL) {

        this.jumpWalletType = jumpWalletType;
        this.jumpWalletURL = jumpWalletURL;
        if (!TextUtils.isEmpty(jumpType)) {
            this.jumpType = jumpType;
        }
        if (!TextUtils.isEmpty(studentName)) {
            this.studentName = studentName;
        }
        if (!this.list.isEmpty()) {
            this.list.clear();
        }
        if (list != null && !list.isEmpty()) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置钱包背景样式
     *
     * @param view
     * @param position
     */
    private void setWalletBackground(View view, int position) {
        // Backgrounds repeat every five cards: position 7 gives 7 % 5 = 2, so the third image is
        // used.
        switch (position % 5) {
            case 0:
                view.setBackgroundResource(R.mipmap.ic_wallet_bg_01);
                break;
            case 1:
                view.setBackgroundResource(R.mipmap.ic_wallet_bg_02);
                break;
            case 2:
                view.setBackgroundResource(R.mipmap.ic_wallet_bg_03);
                break;
            case 3:
                view.setBackgroundResource(R.mipmap.ic_wallet_bg_04);
                break;
            case 4:
                view.setBackgroundResource(R.mipmap.ic_wallet_bg_05);
                break;
            default:
                break;
        }
    }


    /**
     * Caches the card's views once so binding avoids repeated lookups.
     */
    public static final class OneCardPassWalletViewHolder extends RecyclerView.ViewHolder {
        TextView tvWalletName;
        TextView tvWalletMoneys;
        TextView tvStudentName;
        TextView tvPaymentNumber;
        FrameLayout layoutWallet;
        TextView tv_wallet_deposit;
        TextView tv_recharge_record;
        TextView tv_num;

        public OneCardPassWalletViewHolder(@NonNull View itemView) {
            super(itemView);
            tvWalletName = (TextView) itemView.findViewById(R.id.tv_wallet_name);
            tvStudentName = (TextView) itemView.findViewById(R.id.tv_student_name);
            tvWalletMoneys = (TextView) itemView.findViewById(R.id.tv_wallet_moneys);
            layoutWallet = (FrameLayout) itemView.findViewById(R.id.layout_wallet);
            tvPaymentNumber = (TextView) itemView.findViewById(R.id.tv_payment_number);
            tv_wallet_deposit = (TextView) itemView.findViewById(R.id.tv_wallet_deposit);
            tv_recharge_record = (TextView) itemView.findViewById(R.id.tv_recharge_record);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }
}
