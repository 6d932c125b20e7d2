/*
 * Shows a product's summary as four rich-text sections in a pull-to-refresh layout. initViewData
 * gives the presenter the product from the arguments and starts a refresh; the refresh listener
 * asks the presenter for the summary, which comes back as a JSON object through
 * setMallBrandSummaryInfo, and setRefreshFinish stops the indicator.
 */
package com.dalrerio.oasmart.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.presenter.BrandMallProductInfoPresenter;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zzhoujay.richtext.RichText;

public class BrandMallProductInfoFragment extends BaseFragment<BrandMallProductInfoPresenter> {

    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_chapterKnow)
    protected TextView tvChapterKnow;  //章节知识点
    @BindView(R.id.tv_teachObject)
    protected TextView tvTeachObject;  //教学目标
    @BindView(R.id.tv_defficuPoint)
    protected TextView tvDefficutPoint;  //课程难点
    @BindView(R.id.tv_teachProcess)
    protected TextView tvTeachProgress;  //教学过程

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        persenter.setProduct((BrandMallProductEntity) bundle.getParcelable("product_info"));

        initRefresh();
        // autoRefresh shows the indicator and calls the listener set in initRefresh, so
        // initRefresh must run first.
        refreshLayout.autoRefresh();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_brand_mall_product_info;
    }

    /**
     * Returning false keeps this fragment off the event bus; it has no subscriber methods.
     */
    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public BrandMallProductInfoPresenter newPresenter() {
        return new BrandMallProductInfoPresenter();
    }

    private void initRefresh() {
        // Load more is off, so the refresh listener below is the only path that requests the
        // summary.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                persenter.getBrandMallProductSummaryInfo();
            }
        });
    }

    public void setRefreshFinish() {
        // Stops the refresh indicator started by autoRefresh or a pull.
        refreshLayout.finishRefresh();
    }

    /**
     * A null object changes nothing; otherwise each of four keys is read into a string and
     * rendered as rich text into its view. Values must be JSON primitives, since getAsString
     * throws on an object or array.
     */
    public void setMallBrandSummaryInfo(JsonObject jsonObject) {
        if (jsonObject != null) {

            // A missing key, or a key present with JSON null, becomes an empty string.
            String chapterKnow = jsonObject.get("chapterKnow") == null || jsonObject.get("chapterKnow").isJsonNull() ? "" : jsonObject.get("chapterKnow").getAsString();
            String teachObject = jsonObject.get("teachObject") == null || jsonObject.get("teachObject").isJsonNull() ? "" : jsonObject.get("teachObject").getAsString();
            String defficuPoint = jsonObject.get("defficuPoint") == null || jsonObject.get("defficuPoint").isJsonNull() ? "" : jsonObject.get("defficuPoint").getAsString();
            String teachProcess = jsonObject.get("teachProcess") == null || jsonObject.get("teachProcess").isJsonNull() ? "" : jsonObject.get("teachProcess").getAsString();

            // An empty value skips the render, so that view keeps whatever text it showed before;
            // a refresh cannot blank a section.
            if (!TextUtils.isEmpty(chapterKnow)){
                RichText.from(chapterKnow).into(tvChapterKnow);
            }

            if (!TextUtils.isEmpty(teachObject)){
                RichText.from(teachObject).into(tvTeachObject);
            }

            if (!TextUtils.isEmpty(defficuPoint)){
                RichText.from(defficuPoint).into(tvDefficutPoint);
            }

            if (!TextUtils.isEmpty(teachProcess)){
                RichText.from(teachProcess).into(tvTeachProgress);
            }

        }
    }
}
