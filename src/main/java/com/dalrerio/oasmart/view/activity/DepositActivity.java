/*
 * Runs an online card top-up screen. On start it asks the presenter for card data. The public
 * setters setBodyList, setDepositList, setData and setHideView then fill the person and amount
 * spinners and turn the confirm button on or gray it out. Spinner picks copy the chosen person's
 * IDs and the chosen amount into fields. The confirm click checks those fields and opens a
 * payment-method dialog, whose callbacks send them to the presenter with a method code. Payment
 * results arrive as EventBus events on the main thread, and every handled result posts a refresh
 * event.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.DepositEntity;
import com.dalrerio.oasmart.model.event.OrderPayEvent;
import com.dalrerio.oasmart.presenter.DepositPresenter;
import com.dalrerio.oasmart.util.PayResult;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.adapter.ClassSpinnerAdapter;
import com.dalrerio.oasmart.view.dialog.OrderPayDialog;
import com.dalrerio.oasmart.view.widget.TitleBar;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @des 在线充值
 */
public class DepositActivity extends BaseActivity<DepositPresenter> implements OrderPayDialog.OnPayOrderListener {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_stunum)
    TextView tvStunum;
    @BindView(R.id.tv_card_id)
    TextView tvCardId;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.nice_spinner)
    NiceSpinner niceSpinner;
    @BindView(R.id.nice_spinner_deposit)
    NiceSpinner spinnerDeposit;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.toolbar)
    TitleBar toolbar;
    @BindView(R.id.ll_item)
    LinearLayout ll_item;

    private ClassSpinnerAdapter classAdapter;
    /**
     * Details of the currently chosen person. setBodyList and the person spinner listener fill
     * them, and each payment callback sends them with the order.
     */
    private String userName;
    private String workNo;
    private String cardNo;
    private String userid;
    private String depid;
    private String depname;
    /**
     * Index of the person to preselect. It is left at the last entry whose name equals bodyName,
     * or at 0 when bodyName is empty.
     */
    private int position;
    /**
     * Amount sent with the order, taken from UIUtils.subZeroAndDot. It comes from the amount
     * spinner, or else falls back to the first amount in the list.
     */
    private String price;
    /**
     * Payment-method flags set in setData. Because they are built with "" + value, a null becomes
     * the text "null", which never equals "0".
     */
    String aliPay;
    /**
     * Name passed in the intent, used to preselect a person. When it is empty or null, the first
     * person is used.
     */
    String bodyName;
    /**
     * Passed through unchanged to every order request.
     */
    private String walletNo;
    String wechat;
    String abcBankplay;
    private boolean isfirst = true;
    /**
     * Set by setDepositList. The amount listener reads it by spinner index, and the payment
     * fallbacks read index 0.
     */
    List<DepositEntity.DATABean.AmountsBean> depositlist;// 充值List
    List<DepositEntity.DATABean.InfoListBean> bodylist;//小孩List

    /**
     * Each flag turns true on the first spinner callback and is never reset. While a flag is
     * false, the confirm click and the payment callbacks fall back to defaults.
     */
    boolean isbodySelect = false;
    boolean isPriceSelect = false;

    /**
     * Built lazily on the first valid confirm, so the payment flags read at that moment are the
     * ones the dialog keeps for all later shows.
     */
    OrderPayDialog orderPayDialog;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_deposit;
    }

    @Override
    public DepositPresenter newPresenter() {
        return new DepositPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the tv_confirm click handler through
        // DepositActivity_ViewBinding. The later methods use these fields.
        ButterKnife.bind(this);
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        bodyName = intent.getStringExtra("bodyName");
        walletNo = intent.getStringExtra("walletNo");
        titleBar.setTitleText("在线充值");
        tvName.setText("您好:" + AppUserCacheInfo.getUserInfo().getNAME());
        // Starts loading the card data. Nothing in this method waits for the result.
        persenter.getloadSingleCardInfo();
        initOnitemClick();
        String imgpath = AppUserCacheInfo.getUserInfo().getIMGPATH();
        // Loads the cached user's avatar, with a mipmap resource as the placeholder.
        GlideImageLoader.loadImage(Glide.with(this), imgpath, R.mipmap.ic_nav_me_actived, ivHead);

    }

    private void initOnitemClick() {
        niceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

                // Index i lines up with bodylist because setBodyList adds names to the spinner in
                // list order.
                String status = bodylist.get(i).getStatus();
                String msg = bodylist.get(i).getMsg();
                if (TextUtils.isEmpty(msg)) {
                    msg = "卡号存在问题不能在线充值，请联系客服";
                }
                // A status of "0" disables confirm and shows a toast with the person's name
                // followed by the server message, or the default text when the message is empty.
                // Any other status turns confirm back on.
                if ("0".equals(status)) {
                    tvConfirm.setClickable(false);
                    String userName = bodylist.get(i).getUserName();
                    Toast.makeText(view.getContext(), userName + msg, Toast.LENGTH_SHORT).show();
                    tvConfirm.setBackgroundResource(R.drawable.desport_comfirm_gray_style);
                    tvConfirm.setTextColor(ContextCompat.getColor(view.getContext(), R.color.c999999));
                } else {
                    tvConfirm.setClickable(true);
                    tvConfirm.setBackgroundResource(R.drawable.desport_comfirm_style);
                    tvConfirm.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));
                }
                // These fields update even for a blocked person, so the selection always follows
                // the spinner.
                userName = bodylist.get(i).getUserName();
                workNo = bodylist.get(i).getWorkNo();
                cardNo = bodylist.get(i).getCardNo();
                userid = bodylist.get(i).getUserId();
                depid = bodylist.get(i).getDepId();
                depname = bodylist.get(i).getDepName();
                tvStunum.setText(workNo);
                tvCardId.setText(cardNo);
                isbodySelect = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //  在线充值的 金额
        spinnerDeposit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The value is turned into text with "" + and passed through subZeroAndDot. The
                // result becomes the amount sent with the order.
                price = UIUtils.subZeroAndDot("" + depositlist.get(position).getValue());
                isPriceSelect = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Picks the preselected person with the same matching rule as setBodyList and applies the same
     * confirm enable or disable logic, but with a fixed message. It then stores the payment flags
     * and reloads the avatar.
     */
    public void setData(DepositEntity data) {
        List<DepositEntity.DATABean.InfoListBean> infoList = data.getDATA().getInfoList();
        if (!UIUtils.isListEmpty(infoList)) {
            int selectIndex = 0;
            // Keeps the last match. For example, with names [A, B, A] and bodyName A, selectIndex
            // ends at 2. With no match it stays at 0.
            for (int i = 0; i < infoList.size(); i++) {
                if (TextUtils.isEmpty(bodyName)) {
                    selectIndex = 0;
                } else {
                    DepositEntity.DATABean.InfoListBean infoListBean = infoList.get(i);
                    String userName = infoListBean.getUserName();
                    if (bodyName.equals(userName)) {
                        selectIndex = i;
                    }
                }
            }
            String status = infoList.get(selectIndex).getStatus();
            if ("0".equals(status)) {
                tvConfirm.setClickable(false);
                String userName = infoList.get(selectIndex).getUserName();
                Toast.makeText(this, userName + "卡号挂失中，不能在线充值", Toast.LENGTH_SHORT).show();
                tvConfirm.setBackgroundResource(R.drawable.desport_comfirm_gray_style);
                tvConfirm.setTextColor(ContextCompat.getColor(this, R.color.c999999));
            } else {
                tvConfirm.setClickable(true);
                tvConfirm.setBackgroundResource(R.drawable.desport_comfirm_style);
                tvConfirm.setTextColor(ContextCompat.getColor(this, R.color.white));
            }
        }
        aliPay = "" + data.getDATA().getAliPay();
        wechat = "" + data.getDATA().getWxPay();
        abcBankplay = "" + data.getDATA().getAbcPay();
        String imgpath = AppUserCacheInfo.getUserInfo().getIMGPATH();
        GlideImageLoader.loadImage(Glide.with(this), imgpath, R.mipmap.ic_nav_me_actived, ivHead);
        // This runs after the status check, so when all three methods are "0" the button is grayed
        // out even if the person's status had turned it on.
        if ("0".equals(aliPay) && "0".equals(wechat) && "0".equals(abcBankplay)) {
            tvConfirm.setClickable(false);
            tvConfirm.setBackgroundResource(R.drawable.desport_comfirm_gray_style);
            tvConfirm.setTextColor(ContextCompat.getColor(this, R.color.c999999));
            tvConfirm.setText("确认充值");
        }
    }

    /**
     * Hides the ll_item section. Nothing else in this class shows it again.
     */
    public void setHideView() {
        ll_item.setVisibility(View.GONE);
    }

    /**
     * Stores the list, fills the person spinner, preselects an entry and copies that entry's
     * details into the fields. This lets confirm work without the user touching the spinner.
     */
    public void setBodyList(List<DepositEntity.DATABean.InfoListBean> list) {
        this.bodylist = list;
        List<String> bodyList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String userName = list.get(i).getUserName();
            // With a non-empty bodyName and no match, position keeps its earlier value, which is 0
            // on the first call.
            if (TextUtils.isEmpty(bodyName)) {
                position = 0;
            } else {
                if (bodyName.equals(userName)) {
                    position = i;
                }
            }
            bodyList.add(userName);
        }
        // With an empty list it returns before attaching any data, so the detail fields and text
        // views stay unset.
        if (bodyList.isEmpty()) {
            ToastUtil.toastMessage(this, "没有小孩信息！");
            return;
        }
        niceSpinner.attachDataSource(bodyList);
        niceSpinner.setBackgroundResource(R.drawable.deposit_style);
        niceSpinner.setTextColor(Color.BLACK);
        niceSpinner.setTextSize(13);
        niceSpinner.setSelectedIndex(position);
        userName = list.get(position).getUserName();
        workNo = list.get(position).getWorkNo();
        cardNo = list.get(position).getCardNo();
        userid = bodylist.get(position).getUserId();
        depid = bodylist.get(position).getDepId();
        depname = bodylist.get(position).getDepName();
        tvStunum.setText(workNo);
        tvCardId.setText(cardNo);
    }

    /**
     * Shows each amount's text in the spinner and keeps the list so values can be read by index.
     * No index is selected here, so isPriceSelect stays false until the user picks an amount.
     */
    public void setDepositList(List<DepositEntity.DATABean.AmountsBean> list) {
        this.depositlist = list;
        List<String> depositList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            depositList.add(list.get(i).getText());
        }
        spinnerDeposit.attachDataSource(depositList);
        spinnerDeposit.setBackgroundResource(R.drawable.deposit_style);
        spinnerDeposit.setTextColor(Color.BLACK);
        spinnerDeposit.setTextSize(13);
    }

    /**
     * Checks input in this order: person, card number, work number, amount. The card and work
     * numbers are read from the text views rather than the fields. The dialog opens only when
     * every check passes.
     */
    @OnClick(R.id.tv_confirm)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_confirm) {//点击确认充值
            String tvcardId = tvCardId.getText().toString();
            String workno = tvStunum.getText().toString();
            // When no person was picked, only the first entry's name is checked. A null or empty
            // list skips this check.
            if (!isbodySelect) {
                if (!UIUtils.isListEmpty(bodylist)) {
                    String stuName = bodylist.get(0).getUserName();
                    if (TextUtils.isEmpty(stuName)) {
                        Toast.makeText(this, "小孩不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

            }

            if (TextUtils.isEmpty(tvcardId)) {
                Toast.makeText(this, "卡号不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(workno)) {
                Toast.makeText(this, "学号不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // Falls back to the first amount when the amount spinner was never touched. With an
            // empty list, confirming stops with a message.
            if (!isPriceSelect) {

                if (!UIUtils.isListEmpty(depositlist)) {
                    price = UIUtils.subZeroAndDot("" + depositlist.get(0).getValue());
                    if (TextUtils.isEmpty(price)) {
                        Toast.makeText(this, "充值金额不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    Toast.makeText(this, "充值金额不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // The dialog gets the wechat, aliPay and abcBankplay flags once. Later calls to
            // setData do not reach an existing dialog.
            if (orderPayDialog == null) {
                orderPayDialog = new OrderPayDialog(this, wechat, aliPay, abcBankplay);
                orderPayDialog.setOnPayOrderListener(this);
            }
            orderPayDialog.show();
        }
    }

    /**
     * Builds a WeChat order from the cached login user and the chosen person. A type name of
     * teacher (教师) maps to "2", parent (家长) to "1", and any other value to null.
     */
    @Override
    public void onWeChatPay() {
        String userUnitId = "" + AppUserCacheInfo.getUserInfo().getUNITID();
        String userid = "" + AppUserCacheInfo.getUserInfo().getID();
        String userName = AppUserCacheInfo.getUserInfo().getNAME();
        String typeName = AppUserCacheInfo.getUserInfo().getTYPENAME();
        String userType = null;
        if ("教师".equals(typeName)) {
            userType = "2";
        } else if ("家长".equals(typeName)) {
            userType = "1";
        }
        // Repeats the first-amount fallback because the dialog may be used before any amount is
        // picked.
        if (!isPriceSelect) {
            price = UIUtils.subZeroAndDot("" + depositlist.get(0).getValue());
        }
        // DepositActivity.this.userid and this.userName pick the chosen person's fields, because
        // locals with the same names hold the logged-in user's values. Method code 2 is passed.
        persenter.getCreateSingleCardPayOrder(userUnitId, userid, userName, AppUserCacheInfo.getUserInfo().getLOGINNAME(), DepositActivity.this.userid, workNo, cardNo, this.userName, depid, depname, 2, price, userType, walletNo);
    }

    /**
     * Same as onWeChatPay, but passes method code 1.
     */
    @Override
    public void onAliPay() {
        String userUnitId = "" + AppUserCacheInfo.getUserInfo().getUNITID();
        String userid = "" + AppUserCacheInfo.getUserInfo().getID();
        String userName = AppUserCacheInfo.getUserInfo().getNAME();
        String typeName = AppUserCacheInfo.getUserInfo().getTYPENAME();
        String userType = null;
        if ("教师".equals(typeName)) {
            userType = "2";
        } else if ("家长".equals(typeName)) {
            userType = "1";
        }
        if (!isPriceSelect) {
            price = UIUtils.subZeroAndDot("" + depositlist.get(0).getValue());
        }
        persenter.getCreateSingleCardPayOrder(userUnitId, userid, userName, AppUserCacheInfo.getUserInfo().getLOGINNAME(), DepositActivity.this.userid, workNo, cardNo, this.userName, depid, depname, 1, price, userType, walletNo);
    }

    /**
     * Same user and person data as the other callbacks. It also rejects an empty price, calls the
     * separate Abc presenter method with code 5, and sends the price after
     * UIUtils.shiftDecimalLeftTwoPlaces.
     */
    @Override
    public void onBankPay() {
        String userUnitId = "" + AppUserCacheInfo.getUserInfo().getUNITID();
        String userid = "" + AppUserCacheInfo.getUserInfo().getID();
        String userName = AppUserCacheInfo.getUserInfo().getNAME();
        String typeName = AppUserCacheInfo.getUserInfo().getTYPENAME();
        String userType = null;
        if ("教师".equals(typeName)) {
            userType = "2";
        } else if ("家长".equals(typeName)) {
            userType = "1";
        }
        if (!isPriceSelect) {
            price = UIUtils.subZeroAndDot("" + depositlist.get(0).getValue());
        }
        if (TextUtils.isEmpty(price)) {
            Toast.makeText(this, "请选择金额", Toast.LENGTH_SHORT).show();
            return;
        }
        persenter.getCreateSingleCardPayOrderAbc(userUnitId, userid, userName, AppUserCacheInfo.getUserInfo().getLOGINNAME(), DepositActivity.this.userid, workNo, cardNo, this.userName, depid, depname, 5, UIUtils.shiftDecimalLeftTwoPlaces(price), userType, walletNo);
    }


    /**
     * Turns on EventBus binding for this screen, which onReceivedPayEvent needs in order to get
     * pay events.
     */
    @Override
    public boolean isBindEventBus() {
        return true;
    }

    /**
     * Handles results on the main thread. An Alipay result is parsed from its String data. Status
     * "9000" shows success and closes the screen, "8000" shows a pending notice and stays open,
     * and anything else shows failure. A WeChat event closes the screen without checking a result.
     * Other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPayEvent(OrderPayEvent event) {
        if ("event_pay_alipay".equals(event.getAction())) {
            String result = (String) event.getData();
            KLog.i("result:" + result);
            PayResult payResult = new PayResult(result);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            KLog.i("resultInfo:" + resultInfo);
            KLog.i("resultStatus:" + resultStatus);
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                finish();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                Toast.makeText(this, "支付结果确认中，请稍后在我的订单中查看结果。", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
            // Posted for every Alipay outcome, including failure, so listeners refresh in each
            // case.
            EventBus.getDefault().post(new OrderPayEvent("EVENT_EVENT_FRESH", null));
        } else if ("event_pay_weixin".equals(event.getAction())) {
            finish();
            EventBus.getDefault().post(new OrderPayEvent("EVENT_EVENT_FRESH", null));
        }
    }
}
