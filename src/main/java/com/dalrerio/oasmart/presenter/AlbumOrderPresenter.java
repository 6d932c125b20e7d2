/*
 * Builds request bodies for a photo-ordering screen from the cached user info and the caller's
 * ids, sends them through HttpApi, and routes each JSON reply back to the view by request code.
 * Every request method shows a loading dialog before sending, and each handled reply or failure
 * dismisses it. Photo list replies come as an array of objects whose keys are group headers and
 * whose values are arrays of photo entries; these are flattened into one PhotoListRespon per key.
 * A refresh reply replaces the view's list and resets paging, while a load-more reply appends to
 * it and advances the page.
 */
package com.dalrerio.oasmart.presenter;

import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.CreateOrderEntity;
import com.dalrerio.oasmart.model.GetFolderByUserEntity;
import com.dalrerio.oasmart.model.PhotoListBean;
import com.dalrerio.oasmart.model.PhotoListRespon;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.WXOrderEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.OrderUploadActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as presenter for OrderUploadActivity and as the ResponseCallback passed to every
 * HttpApi call, so replies are told apart only by request code.
 */
public class AlbumOrderPresenter extends BasePresenter<OrderUploadActivity> implements ResponseCallback {

    /**
     * Codes matched in onSuccess and onFail. createOrder, getPhotoList and getFolderByUserId take
     * the code from the caller, so it must be one of these to reach a handler; onSuccess ignores a
     * reply whose code matches no branch.
     */
    public final int REQUEST_REFRESH_HOME = 1;
    public final int REQUEST_LOAD_MORE_HOME = 2;
    public final int REQUEST_getFolderByUserId = 3;
    public final int REQUEST_createOrder = 4;
    public final int REQUEST_ORDER_PAY = 5;
    String sourcetype = "";
    /**
     * Sent as the view way of each photo list request.
     */
    String type = "";

    public void setSourcetype(String sourcetype) {
        this.sourcetype = sourcetype;
    }

    /**
     * 创建订单
     *
     * @param requestCode
     * @param PhotoList
     * @param payMode
     * @param depId
     * @param studId
     */
    public void createOrder(int requestCode, List<String> PhotoList, String payMode, String styleId, String styleName, String depId, String studId, String depName) {
        // User info is read from the cache on each call; its unit id becomes the org id and its
        // numeric ID the user id.
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        PhotoListBean photoListBean = new PhotoListBean();
        photoListBean.setPhotoIds(PhotoList);
        photoListBean.setPayMode(payMode);
        photoListBean.setStyleId(styleId);
        photoListBean.setStyleName(styleName);
        photoListBean.setOrgId(userInfo.getUNITID());
        // Concatenation turns the numeric ID into text, e.g. ID 42 is sent as "42".
        photoListBean.setUserId("" + userInfo.getID());
        photoListBean.setDepName(depName);
        // Login type 3 also sends the student id; every other type sends only the department id,
        // which both branches set.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            photoListBean.setDepId(depId);
            photoListBean.setStudId(studId);
        } else {
            photoListBean.setDepId(depId);
        }

        // The dialog is closed by the REQUEST_createOrder branch of onSuccess or by onFail, so the
        // caller's request code should be REQUEST_createOrder.
        getV().showLoadingDialog("加载中");
        HttpApi.createOrder(this, requestCode, photoListBean, this);
    }

    /**
     * 微信支付
     *
     * @param depId
     * @param studId
     * @param payId
     */
    public void getPayOrder(String depId, String studId, String payId, String depName) {
        // Unlike the other request methods, this one fixes its code to REQUEST_ORDER_PAY, so its
        // reply always reaches the payment branch.
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        PhotoListBean photoListBean = new PhotoListBean();
        photoListBean.setOrgId(userInfo.getUNITID());
        photoListBean.setUserId("" + userInfo.getID());
        photoListBean.setPayId(payId);
        photoListBean.setEditId("" + userInfo.getID());
        // The login type is sent as text, e.g. type 3 becomes "3".
        photoListBean.setUserType(userInfo.getLOGINTYPE()+"");
        photoListBean.setDepName(depName);
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            photoListBean.setDepId(depId);
            photoListBean.setStudId(studId);
        } else {
            photoListBean.setDepId(depId);
        }

        getV().showLoadingDialog("加载中");
        HttpApi.getPayOrder(this, REQUEST_ORDER_PAY, photoListBean, this);
    }

    /**
     * 获取列表
     *
     * @param requestCode
     * @param depId
     * @param studId
     * @param exclude
     * @param folderId
     */
    public void getPhotoList(int requestCode, int page, String depId, String studId, int exclude, String folderId) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        PhotoListBean photoListBean = new PhotoListBean();
        photoListBean.setOrgId(userInfo.getUNITID());
        photoListBean.setEditId("" + userInfo.getID());
        photoListBean.setFolderId(folderId);
        // Page size is fixed at 20; the caller supplies the page number, which the view moves
        // through resetPages and addPages.
        photoListBean.setLimit(20);
        photoListBean.setPage(page);
        photoListBean.setViewWay(type);
        photoListBean.setExclude(exclude);
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            photoListBean.setDepId(depId);
            photoListBean.setStudId(studId);
        } else {
            photoListBean.setDepId(depId);
        }

        getV().showLoadingDialog("加载中");
        HttpApi.getPhotoList(this, requestCode, photoListBean, this);
    }

    /**
     * 获取用户所在的资料夹
     *
     * @param requestCode
     * @param depId
     * @param studId
     */
    public void getFolderByUserId(int requestCode, String depId, String studId,String depName) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        PhotoListBean photoListBean = new PhotoListBean();
        photoListBean.setOrgId(userInfo.getUNITID());
        photoListBean.setEditId("" + userInfo.getID());
        photoListBean.setOperatorId(""+userInfo.getID());
        photoListBean.setDepName(depName);
        // The login type goes out as user type, and the user's ID as both edit id and operator id.
        photoListBean.setUserType("" + AppUserCacheInfo.getUserInfo().getLOGINTYPE());
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            photoListBean.setDepId(depId);
            photoListBean.setStudId(studId);
        } else {
            photoListBean.setDepId(depId);
        }

        getV().showLoadingDialog("加载中");
        HttpApi.getFolderByUserId(this, requestCode, photoListBean, this);
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        // The reply body arrives as t and is cast to String, so every branch parses it as JSON
        // text.
        if (requestCode == REQUEST_ORDER_PAY) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            // A status of 200 counts as success; any other status shows the server's msg. If Gson
            // returns null, as for an empty body, neither the view nor a toast is updated.
            WXOrderEntity wxOrderEntity = gson.fromJson((String) t, WXOrderEntity.class);
            if (wxOrderEntity != null) {
                if (wxOrderEntity.getStatus() == 200) {
                    getV().showPayDialog(wxOrderEntity);
                } else {
                    ToastUtils.showShort(wxOrderEntity.getMsg());
                }
            }
        } else if (requestCode == REQUEST_getFolderByUserId) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            GetFolderByUserEntity getFolderByUserEntity = gson.fromJson((String) t, GetFolderByUserEntity.class);
            if (getFolderByUserEntity != null) {
                if (getFolderByUserEntity.getStatus() == 200) {
                    getV().setFolderList(getFolderByUserEntity);
                } else {
                    ToastUtils.showShort(getFolderByUserEntity.getMsg());
                }
            }
        } else if (requestCode == REQUEST_createOrder) {
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            CreateOrderEntity createOrderEntity = gson.fromJson((String) t, CreateOrderEntity.class);
            if (createOrderEntity != null) {
                if (createOrderEntity.getStatus() == 200) {
                    getV().setOrder(createOrderEntity);
                } else {
                    ToastUtils.showShort(createOrderEntity.getMsg());
                }
            }
        } else if (requestCode == REQUEST_REFRESH_HOME) {
            getV().dismissLoadingDialog();
            // Only a refresh also ends the pull-to-refresh indicator; load-more skips this step.
            getV().setRefreshFinish();
            Gson gson = new Gson();
            // The body is parsed twice: first with Gson to read status and msg, then with org.json
            // to walk the data array.
            JsonObject jsonObject = gson.fromJson((String) t, JsonObject.class);
            if (jsonObject.get("status").getAsInt() == 200) {
                // 解析数据
                List<Map<String, String>> list1 = new ArrayList<Map<String, String>>();
                try {
                    JSONObject object1 = new JSONObject(t.toString());
                    JSONArray datas = object1.getJSONArray("data");
                    String flag = datas.toString();
                    // An empty array, or one holding a single empty object, counts as no data:
                    // further loading is disabled, the empty state shows and a toast is raised.
                    if ("[]".equals(flag) || "[{}]".equals(flag)) {
                        getV().setLoadFinish(false);
                        getV().showLoadEmpty();
                        Toast.makeText(getV(), "暂无数据", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Map<String, String> map1 = null;
                        // Each array element becomes a map from key to string value; getString
                        // returns an array value as its JSON text. For example, an element
                        // {"A":[{...},{...}],"B":[{...}]} yields two entries, A and B.
                        for (int i = 0; i < datas.length(); i++) {
                            map1 = new HashMap<String, String>();
                            JSONObject object2 = (JSONObject) datas.get(i);
                            Iterator<String> it = object2.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                String value = object2.getString(key);
                                map1.put(key, value);
                            }
                            list1.add(map1);
                        }
                        Gson gson1 = new Gson();

                        List<PhotoListRespon> listRespons = new ArrayList<PhotoListRespon>();

                        // Each map entry becomes its own PhotoListRespon, with the key as header
                        // and the value parsed by Gson into DataBeans. The example above gives two
                        // responses, with 2 and 1 items. HashMap does not keep key order, so
                        // headers from one element may come out in any order.
                        for (int i = 0; i < list1.size(); i++) {
                            Map<String, String> stringMap = list1.get(i);
                            Set<Map.Entry<String, String>> entries = stringMap.entrySet();
                            for (Map.Entry<String, String> item : entries) {
                                String headerValue = item.getKey();
                                String data = item.getValue();
                                Log.d("iiiii", "onSuccess: " + headerValue + "--------" + data);
                                PhotoListRespon respon = new PhotoListRespon();
                                respon.setHeader(headerValue);
                                List<PhotoListRespon.DataBean> dataBeanList = gson1.fromJson(data, new TypeToken<List<PhotoListRespon.DataBean>>() {
                                }.getType());
                                respon.setData(dataBeanList);
                                listRespons.add(respon);
                            }
                        }
                        Log.d("eeeee", "onSuccess: " + listRespons.size());
                        // With results, the view's list is replaced, content is shown, loading
                        // more is enabled and the page counter is reset.
                        if (!UIUtils.isListEmpty(listRespons)) {
                            getV().setDatasHome(listRespons);
                            getV().showLoadContent();
                            getV().setLoadFinish(true);
                            getV().resetPages();
                        } else {
                            getV().setLoadFinish(false);
                            getV().showLoadEmpty();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getV().setLoadFinish(false);
                    getV().showLoadEmpty();
                }
            } else {
                // On a non-200 status the server's msg is shown and the view is set to empty, as
                // for an empty array.
                ToastUtils.showShort(jsonObject.get("msg").getAsString());
                getV().setLoadFinish(false);
                getV().showLoadEmpty();
            }
        } else if (requestCode == REQUEST_LOAD_MORE_HOME) {
            // Load-more does not touch the refresh indicator, since only refresh started it.
            getV().dismissLoadingDialog();
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson((String) t, JsonObject.class);
            if (jsonObject.get("status").getAsInt() == 200) {
                // 解析数据
                List<Map<String, String>> list1 = new ArrayList<Map<String, String>>();
                try {
                    JSONObject object = new JSONObject(t.toString());
                    JSONArray datas = object.getJSONArray("data");
                    String flag = datas.toString();
                    // An empty page disables further loading but keeps the content already shown,
                    // and a toast reports that no more data exists.
                    if ("[]".equals(flag) || "[{}]".equals(flag)) {
                        getV().setLoadFinish(false);
                        Toast.makeText(getV(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Map<String, String> map1 = null;
                        // Same flattening as the refresh branch: each element's keys become
                        // headers and their array values become DataBean lists.
                        for (int i = 0; i < datas.length(); i++) {
                            map1 = new HashMap<String, String>();
                            JSONObject object1 = (JSONObject) datas.get(i);
                            Iterator<String> it = object1.keys();
                            while (it.hasNext()) {
                                String key = it.next();
                                String value = object1.getString(key);
                                map1.put(key, value);
                            }
                            list1.add(map1);
                        }
                        Gson gson1 = new Gson();
                        List<PhotoListRespon> listRespons = new ArrayList<PhotoListRespon>();

                        for (int i = 0; i < list1.size(); i++) {
                            Map<String, String> stringMap = list1.get(i);
                            Set<Map.Entry<String, String>> entries = stringMap.entrySet();
                            for (Map.Entry<String, String> item : entries) {
                                String headerValue = item.getKey();
                                String data = item.getValue();
                                Log.d("iiiii", "onSuccess: " + headerValue + "--------" + data);
                                PhotoListRespon respon = new PhotoListRespon();
                                respon.setHeader(headerValue);
                                List<PhotoListRespon.DataBean> dataBeanList = gson1.fromJson(data, new TypeToken<List<PhotoListRespon.DataBean>>() {
                                }.getType());
                                respon.setData(dataBeanList);
                                listRespons.add(respon);
                            }
                        }
                        Log.d("eeeee", "onSuccess: " + listRespons.size());
                        // Results are appended and the page advanced only when something was
                        // parsed; otherwise the load state stays as it was.
                        if (!UIUtils.isListEmpty(listRespons)) {
                            getV().addPhotoListHome(listRespons);
                            getV().setLoadFinish(true);
                            getV().addPages();
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error here is only logged, so the list and load state are left as
                    // they were.
                    e.printStackTrace();
                }
            } else {
                // A non-200 status disables further loading without a toast, unlike the refresh
                // branch.
                getV().setLoadFinish(false);
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable error) {
        // A failure of any request closes the dialog and shows the error's string form. Refresh
        // and load-more requests also finish their loading state.
        getV().dismissLoadingDialog();
        if (requestCode == REQUEST_REFRESH_HOME) {
            getV().setRefreshFinish();
        } else if (requestCode == REQUEST_LOAD_MORE_HOME) {
            // Passes true, as the successful page branch does, rather than false as the empty and
            // non-200 branches do.
            getV().setLoadFinish(true);
        }
        ToastUtils.showShort(error + "");
    }
}
