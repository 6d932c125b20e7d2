/*
 * Binds the views of BrandMallProductPriceFragment to its fields and releases them again. The
 * constructor looks up each view by id in the given root and assigns it to the matching fragment
 * field, and unbind sets all those fields back to null. A binder can be unbound only once.
 */
package com.dalrerio.oasmart.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerio.oasmart.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class BrandMallProductPriceFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; a null value here means the bindings are already cleared.
     */
    private BrandMallProductPriceFragment target;


    public BrandMallProductPriceFragment_ViewBinding(BrandMallProductPriceFragment target, View source) {
        this.target = target;
    
        // findRequiredViewAsType fails with an exception naming the quoted field if the id is
        // missing from the layout or the view has another type, so every id below must exist in
        // the fragment's layout.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'",
            SmartRefreshLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_nowprice, "field 'tvNowPrice'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_oldprice, "field 'tvOldPrice'", TextView.class);
        target.tvStruction = Utils.findRequiredViewAsType(source, R.id.tv_struction, "field 'tvStruction'", TextView.class);
        target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_headview, "field 'ivHeadImg'", CircleImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopname, "field 'tvShopName'", TextView.class);
        target.tvFeelCount = Utils.findRequiredViewAsType(source, R.id.tv_feelcount, "field 'tvFeelCount'", TextView.class);
        target.tvStudentCount = Utils.findRequiredViewAsType(source, R.id.tv_studentcount, "field 'tvStudentCount'", TextView.class);
        target.tvClassCount = Utils.findRequiredViewAsType(source, R.id.tv_classcount, "field 'tvClassCount'", TextView.class);
        target.ivLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
        target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'",
            LinearLayout.class);
        target.tvPriceMark = Utils.findRequiredViewAsType(source, R.id.tv_price_mark, "field 'tvPriceMark'",
            TextView.class);
        // The field btnGoShop is bound to the id btn_go_school, which is the id that onClick in
        // the fragment switches on.
        target.btnGoShop = Utils.findRequiredViewAsType(source, R.id.btn_go_school, "field 'btnGoShop'",
            Button.class);
        // Binds the horizontal catalog strip that setBrandMallProductCatalogInfo later fills.
        target.rv_content=Utils.findRequiredViewAsType(source,R.id.rv_content,"field 'rv_content'", RecyclerView.class);
    }
    
    @Override
    public void unbind() {
        BrandMallProductPriceFragment target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before its fields so that any later unbind call hits the check
        // above.
        this.target = null;
        
        // Nulling every bound field drops the fragment's references to the views, and each field
        // set in the constructor is cleared here.
        target.refreshLayout = null;
        target.tvTitle = null;
        target.tvNowPrice = null;
        target.tvOldPrice = null;
        target.tvStruction = null;
        target.ivHeadImg = null;
        target.tvShopName = null;
        target.tvFeelCount = null;
        target.tvStudentCount = null;
        target.tvClassCount = null;
        target.ivLevel = null;
        target.llSelect = null;
        target.tvPriceMark = null;
        target.btnGoShop = null;
        target.rv_content=null;
    }
}
