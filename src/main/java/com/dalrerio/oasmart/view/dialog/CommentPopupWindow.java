/*
 * Shows a popup that dims its host activity and lists organizations fetched page by page from
 * HttpApi.pageOrganByOrgNameAction, filtered by the keyword in et_keyword. Refresh and search
 * requests use request code 3 and replace the adapter rows, while load-more uses code 4 and
 * appends to them; both answers come back through onSuccess and onFail. The field start is the
 * page counter shared by the search button, the refresh and load-more listeners and onFail. Item
 * clicks go from TestAdapter to the OnFilterMenuCheckedItemListener, and dismissing the popup
 * restores the activity window alpha.
 */
package com.dalrerio.oasmart.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.NewSchoolEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.adapter.TestAdapter;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

public class CommentPopupWindow extends PopupWindow implements ResponseCallback {

    private OnFilterMenuCheckedItemListener onFilterMenuCheckedItemListener;
    private final int REQUEST_GET_DATA = 3;
    private Context context;
    private BasePresenter presenter;
    private RefreshRecyclerView refreshRecyclerView;
    private TestAdapter adapter;
    private String shopId;
    private EditText et_keyword;
    private TextView tv_search;


    public CommentPopupWindow(Context context, BasePresenter basPresenter, OnFilterMenuCheckedItemListener listener) {
        super();
        this.context = context;
        this.presenter = basPresenter;
        // The listener is assigned before initView because initView hands it to the adapter. The
        // context must be an Activity, since it is cast to one here and in the dismiss listener.
        this.onFilterMenuCheckedItemListener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.register_dialog, null);
        setContentView(view);
        initView(view);
        setAnimationStyle(R.style.popup_anim_style_alpha);
        float heightPercent = 0.76f;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Height is 76% of the screen height, rounded; on a 2000-pixel-tall display that is 1520
        // pixels.
        int popWindowHeight = Math.round(heightPercent * dm.heightPixels);
        setHeight(popWindowHeight);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);

        // Dims the host window as soon as the popup is built, not when it is shown; the dismiss
        // listener set in initView puts alpha back to 1.
        backgroundAlpha((Activity) context, 0.5f);

        // Runs last, once initView has attached the refresh listener and the adapter.
        refreshRecyclerView.autoRefresh();
    }

    /**
     * Only replaces the field; the adapter keeps the listener it was given in initView.
     */
    public void setOnFilterMenuCheckedItemListener(OnFilterMenuCheckedItemListener listener) {
        this.onFilterMenuCheckedItemListener = listener;
    }

    private void initView(View view) {
        refreshRecyclerView = view.findViewById(R.id.refresh_recycler_view);
        et_keyword = view.findViewById(R.id.et_keyword);
        tv_search = view.findViewById(R.id.tv_search);

        RecyclerView recyclerView = refreshRecyclerView.getRecyclerView();
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL,
                SizeUtils.dp2px(0.5f), context.getResources().getColor(R.color.colorLightText)));
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the label reads 取消 when pressed, the keyword is cleared first, so that press
                // reloads the unfiltered first page; the label then flips to the other text.
                if(tv_search.getText().equals("取消")){
                    et_keyword.setText("");
                }
                if(tv_search.getText().equals("搜索")){
                    tv_search.setText("取消");
                }else {
                    tv_search.setText("搜索");
                }
                // A search always restarts paging and uses request code 3, so its result replaces
                // the list instead of appending to it.
                start=0;
                String keyword=et_keyword.getText().toString();
                getShopFilterMenuLsit(keyword,start);


            }
        });

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {

                String keyword=et_keyword.getText().toString();
                start=0;
                getShopFilterMenuLsit(keyword,start);
            }

            @Override
            public void onLoadMore() {
                // start counts pages of 10, so the offset sent is start*10: the first load-more
                // after a refresh asks from row 10, the next from row 20.
                start++;
                String keyword=et_keyword.getText().toString();
                getonLoadMoreLsit(keyword,start*10);
            }
        });
        adapter = new TestAdapter();
        adapter.setOnFilterMenuCheckedItemListener(onFilterMenuCheckedItemListener);
        refreshRecyclerView.setAdapter(adapter);


        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha((Activity) context, 1f);
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window and sets FLAG_DIM_BEHIND on it; 0.5 dims the
     * window and 1 restores it.
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * This is a page index, not a row offset. Refresh and search reset it to 0, and because 0*10
     * is 0 they pass it straight through as the offset.
     */
    int start=0;
    public  void getonLoadMoreLsit(String oganName, int start){
        HttpApi.pageOrganByOrgNameAction(presenter, 4, oganName, start, 10, this);

    }

    public void getShopFilterMenuLsit(String oganName, int start) {


        HttpApi.pageOrganByOrgNameAction(presenter, REQUEST_GET_DATA, oganName,start,10, this);
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff) {
        int sdkInt = Build.VERSION.SDK_INT;
    }

    @Override
    public <T> void onSuccess(int requestCode, T t) {
        // Refresh result: replaces the adapter data. An empty or null list clears the previous
        // rows.
        if(requestCode==REQUEST_GET_DATA){
            // The refresh indicator stops before the response is read, so it ends even when the
            // server reports failure.
            refreshRecyclerView.setRefreshFinish();
            // The cast assumes every response for these request codes is a NewSchoolEntity.
            NewSchoolEntity schoolEntity = (NewSchoolEntity) t;
            if (schoolEntity.isSUCCESS()) {
                List<NewSchoolEntity.DATABean.OrganizaWsListBean> list = schoolEntity.getDATA().getOrganizaWsList();
                if(!UIUtils.isListEmpty(list)){
                    adapter.setDataList(list);
                }else {
                    adapter.clearData();
                }

            } else {
                ToastUtil.toastMessage(context, schoolEntity.getDESC());
            }
        }
        // On a load-more result both indicators are finished and a non-empty page is appended. An
        // empty page leaves the rows as they are, and start keeps its advanced value.
        if(requestCode==4){
            refreshRecyclerView.setRefreshFinish();
            refreshRecyclerView.setLoadMoreFinish(true);
                NewSchoolEntity schoolEntity = (NewSchoolEntity) t;
                if (schoolEntity.isSUCCESS()) {
                    List<NewSchoolEntity.DATABean.OrganizaWsListBean> list = schoolEntity.getDATA().getOrganizaWsList();
                    if(!UIUtils.isListEmpty(list)){
                        adapter.addDataList(list);
                    }

                } else {
                    ToastUtil.toastMessage(context, schoolEntity.getDESC());
                }


        }

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Request code 3 ends the refresh indicator; code 4 ends load-more and steps the page back.
        ToastUtil.toastMessage(context, responseThrowable.message);
        if(requestCode==REQUEST_GET_DATA){
            refreshRecyclerView.setRefreshFinish();
        }
        if(requestCode==4){
            refreshRecyclerView.setLoadMoreFinish(true);
            // Stepping start back means the next load-more asks for the same page again.
            start--;
        }




    }
    /**
     * Handed to TestAdapter in initView, which receives the id and name of the chosen item.
     */
    public interface OnFilterMenuCheckedItemListener {
        /**
         * 某菜单下的选项被点击
         *
         * @param schoolId 菜单Id
         * @param schoolname 点击的菜单项
         */
        void onMenuCheckedItem(String schoolId, String schoolname);
    }
}
