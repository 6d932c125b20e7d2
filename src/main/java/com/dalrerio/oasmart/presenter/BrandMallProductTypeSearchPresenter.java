/*
 * Loads products for the category ids taken from the launching Intent, ten per page. handleIntent
 * must run before the first load, or the three ids are sent as null. onSuccess follows the same
 * rules as the keyword search: a refresh replaces the list, a load-more appends to it, and only a
 * full page of ten passes true and moves the view's page counter.
 */
package com.dalrerio.oasmart.presenter;

import android.content.Intent;

import com.dalrerio.oasmart.model.BrandMallProductEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.BrandMallProductTypeSearchActivity;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class BrandMallProductTypeSearchPresenter extends BasePresenter<BrandMallProductTypeSearchActivity> implements ResponseCallback {

    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;

    private String searchId;
    private String classId;
    private String subjectId;

    public void handleIntent(Intent intent) {
        // Missing extras give null, which is then passed on unchanged to the request.
        searchId = intent.getStringExtra("search_id");
        classId = intent.getStringExtra("class_id");
        subjectId = intent.getStringExtra("subject_id");
    }

    /**
     * 根据分类（学段、年级、学科）获取商品，每页10条
     */
    public void getBandMallProductList(int requestCode, int pageIndex) {
        // pageIndex 3 becomes offset 30 with a limit of 10.
        HttpApi.getBrandMallProductByType(this, requestCode, searchId, classId, subjectId, pageIndex * 10, 10, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        // The cast assumes this reply type for every request code.
        BrandMallProductEntity.ResponseEntity responseEntity = (BrandMallProductEntity.ResponseEntity) response;
        if (requestCode == REQUEST_REFRESH) {
            if (responseEntity.isSUCCESS()) {
                List<BrandMallProductEntity> itemList = responseEntity.getProductList();
                if (itemList != null && !itemList.isEmpty()) {
                    getV().setBrandMallList(itemList);
                    // A page of one to nine rows is the last one: false is passed and the counter
                    // is left alone.
                    if (itemList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    return;
                }
            }
            // Reached when SUCCESS is false or the list is null or empty; the shown list keeps its
            // rows.
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            if (responseEntity.isSUCCESS()) {
                List<BrandMallProductEntity> itemList = responseEntity.getProductList();
                if (itemList != null && !itemList.isEmpty()) {
                    getV().addBrandMallList(itemList);
                    if (itemList.size() < 10) {
                        getV().setLoadFinish(false);
                    } else {
                        getV().setLoadFinish(true);
                        // Advances the counter only after a full page has been appended.
                        getV().addPages();
                    }
                    return;
                }
            }
            getV().setLoadFinish(false);
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            // Failures pass true, unlike an empty reply, and leave the list untouched.
            getV().setLoadFinish(true);
        }
    }
}
