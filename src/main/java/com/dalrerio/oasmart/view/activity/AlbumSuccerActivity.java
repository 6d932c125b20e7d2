/*
 * Shows the payment result for an album style. initViewData reads the style id, name and head
 * image URL from the starting intent, sets the title, hides the back button and asks the presenter
 * for the style's cost. setMoney then fills the name, address and price views and loads the head
 * image. The button opens NewPhotoActivity. The layout, the presenter and the EventBus opt-out are
 * supplied to BaseActivity through the overrides.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.GetAlbumMoneyEntity;
import com.dalrerio.oasmart.presenter.AlbumSuccerPresenter;
import com.dalrerio.oasmart.view.widget.CustomRoundImageView;

public class AlbumSuccerActivity extends BaseActivity<AlbumSuccerPresenter> {

    @BindView(R.id.btn_listimg_zhizuo)
    Button btn_listimg_zhizuo;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_succer_tianshu)
    TextView tv_succer_tianshu;
    @BindView(R.id.tv_style_name)
    TextView tv_style_name;
    private String styleId;
    private String styleName;
    @BindView(R.id.img_head)
    CustomRoundImageView img_cust_head;
    private String imgHead;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("支付详情");
        titleBar.goneBackButton();
        this.styleId = intent.getStringExtra("styleId");
        this.styleName = intent.getStringExtra("styleName");
        this.imgHead = intent.getStringExtra("imgHead");
        // If the intent had no "styleId" extra, the cost request is sent with null.
        persenter.getStyleNewCost(styleId);
        // Starts NewPhotoActivity with no extras; nothing from this screen is passed on.
        btn_listimg_zhizuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AlbumSuccerActivity.this,NewPhotoActivity.class);
                ActivityUtils.startActivity(intent);
            }
        });

    }

    /**
     * Neither entity nor entity.getData() is null-checked, so a missing result throws here. The
     * style name comes from the intent, not from the cost result.
     */
    public void setMoney(GetAlbumMoneyEntity entity){
        String address = entity.getData().getAddress();
        String viewVipFee = entity.getData().getViewVipFee();
        tv_style_name.setText(styleName);
        tv_succer_tianshu.setText(address);
        tv_money.setText(viewVipFee);
        // The text left showing is the yuan sign plus viewFee: viewFee "19.9" gives "￥19.9",
        // replacing the text set on the line before.
        tv_money.setText("￥"+entity.getData().getViewFee());
        // imgHead comes from the intent extra "imgHead" and is loaded into the round image view.
        Glide.with(this)
                .load(imgHead)
                .into(img_cust_head);
    }
    @Override
    public AlbumSuccerPresenter newPresenter() {
        return new AlbumSuccerPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_zhifu_succer;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
