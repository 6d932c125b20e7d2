/*
 * Lets the user rate a product and write a comment, then publish both through the presenter by
 * tapping the title bar's right-hand text. The product id comes from the launch intent and is
 * handed to the presenter in initViewData. The loading-dialog methods show and hide a single
 * progress dialog that is created on first use.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.presenter.BrandMallProductPublishCommentPresenter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;

public class BrandMallProductPublishCommentActivity extends BaseActivity<BrandMallProductPublishCommentPresenter> {

    @BindView(R.id.ratingBar)
    AppCompatRatingBar ratingBar;

    @BindView(R.id.edit_content)
    EditText etContent;

    private LoadingDialog loadingDialog;

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("评论");
        titleBar.setRightText("发布");
        // A missing "product_id" extra passes null to the presenter.
        persenter.setProductId(intent.getStringExtra("product_id"));
    }

    @Override
    public BrandMallProductPublishCommentPresenter newPresenter() {
        return new BrandMallProductPublishCommentPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rating is truncated to an int, so 3.5 stars is sent as 3.
                persenter.publishBrandMallProductComment((int) ratingBar.getRating(), etContent.getText().toString());
            }
        });
    }

    public void showLoadingDialog(String message) {
        // The dialog is created on first use and reused after that, so repeated calls show the
        // same dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }

        loadingDialog.showLoadingDialog(message);
    }

    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never shown.
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_brand_mall_product_publish_comment;
    }
}
