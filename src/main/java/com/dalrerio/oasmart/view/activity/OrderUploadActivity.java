/*
 * Lets the user pick photos of one student for an album order of a given style, then creates the
 * order and starts WeChat payment. initViewData reads the style and price from the intent and the
 * student and department from NewPhotoFragment.data, asks the presenter for the student's folders,
 * sets up the four-column grid and triggers the first refresh. Methods such as setFolderList,
 * setDatasHome and addPhotoListHome take loaded data into the spinners and the grid. Every photo
 * request carries the shared filters folderId (from spinner_one) and exclude (from spinner_two).
 * Selected photo IDs collect in photoListImg, which feeds createOrder; setOrder then requests
 * payment data, showPayDialog opens the WeChat payment, and an OrderPayEvent opens the success
 * screen.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.CreateOrderEntity;
import com.dalrerio.oasmart.model.GetFolderByUserEntity;
import com.dalrerio.oasmart.model.PhotoListRespon;
import com.dalrerio.oasmart.model.PhotoSelectBean;
import com.dalrerio.oasmart.model.WXOrderEntity;
import com.dalrerio.oasmart.model.event.OrderPayEvent;
import com.dalrerio.oasmart.model.event.UnreadMessageEvent;
import com.dalrerio.oasmart.presenter.AlbumOrderPresenter;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.util.WeiXinUtil;
import com.dalrerio.oasmart.view.adapter.ClassSpinnerAdapter;
import com.dalrerio.oasmart.view.adapter.NewPhotoAdapterNew;
import com.dalrerio.oasmart.view.adapter.NewPhotoSelectAdapter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.dialog.OrderDialog;
import com.dalrerio.oasmart.view.fragment.NewPhotoFragment;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.SpaceGridItemDecoration;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as both tap and check listener on the two photo adapters; only the check
 * callback at the end does work, the tap callbacks are empty.
 */
public class OrderUploadActivity extends BaseActivity<AlbumOrderPresenter> implements NewPhotoSelectAdapter.OnCheckItemListerner, NewPhotoSelectAdapter.OnItemListerner , NewPhotoAdapterNew.OnItemListerner ,NewPhotoAdapterNew.OnCheckItemListerner{


    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    @BindView(R.id.spinner_one)
    MaterialSpinner spinner_one;

    @BindView(R.id.spinner_two)
    MaterialSpinner spinner_two;


    @BindView(R.id.btn_go_order)
    Button btn_go_order;

    //已选张数提示
    @BindView(R.id.tv_sizi)
    TextView tv_sizi;

    @BindView(R.id.tv_show)
    TextView tv_show;

    LoadingDialog loadingDialog;

    /**
     * Never filled here; it is only cleared on refresh and on deselect-all.
     */
    private List<String> photoList = new ArrayList<>();
    private String imgHead;
    String departId, stuId, sturname, departname;

    /**
     * In the home grid path this holds photo IDs (getPhotoId), not image URLs; its contents are
     * what createOrder sends, and its size is what the count label shows.
     */
    private List<String> photoListImg = new ArrayList<>();

    /**
     * Store paths collected alongside the IDs on select-all; cleared only by
     * removeAllSelectedUserList.
     */
    private List<String> photoListImgNew = new ArrayList<>();

    OrderDialog dialog;

    GridLayoutManager layoutManager;

    NewPhotoSelectAdapter PhotoAdapter;

    NewPhotoAdapterNew PhotoAdapterHome;

    /**
     * 分类的ID
     */
    String styleId, styleName, maxLimits, minLimits, folderId;
    /**
     * Last payment response; the dialog's button reads it at click time, so a later showPayDialog
     * call replaces what is paid.
     */
    WXOrderEntity payData;
    private String setMoney;

    /**
     * True means the title bar's right button will select all on the next press; the select-all
     * methods flip it.
     */
    boolean isSelect = true;


    ClassSpinnerAdapter classAdapter;

    /**
     * 0 shows photos already made, 1 hides them; set by spinner_two and sent with every photo
     * request.
     */
    int exclude = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_orderupload_abum;
    }


    @Override
    public AlbumOrderPresenter newPresenter() {
        return new AlbumOrderPresenter();
    }

    @Override
    public void initViewData(Intent intent,Bundle savedInstanceState) {
        titleBar.setTitleText("相片选择");
        titleBar.setRightText("全选");

        // minLimits and maxLimits are used here only for the hint text; nothing below checks the
        // selection count against them.
        styleId = intent.getStringExtra("styleId");
        styleName = intent.getStringExtra("styleName");
        minLimits = intent.getStringExtra("minLimits");
        maxLimits = intent.getStringExtra("maxLimits");
        imgHead = intent.getStringExtra("imgHead");
        setMoney = intent.getStringExtra("setMoney");
        tv_show.setText("最少选 " + minLimits + " 张,   最多选 " + maxLimits + " 张");
        tv_sizi.setText("已选 " + 0 + " 张");


        // The loop adds exactly two fixed entries, at index 0 and index 1. The same list seeds
        // both spinners, and spinner_one is later replaced by the folder list in setFolderList.
        List<ClassEntity> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                ClassEntity classEntity = new ClassEntity();
                classEntity.setGNAME("显示已制作照片");
                list.add(classEntity);

            }

            if (i == 1) {
                ClassEntity classEntity = new ClassEntity();
                classEntity.setGNAME("隐藏已制作照片");
                list.add(classEntity);

            }

        }
        setClassSpinner(list);
        setTwoSpinner(list);


        // 格式: stuId,sturname,departId,departname
        String data = NewPhotoFragment.data;
        // Expects at least four comma-separated fields in the order stuId, sturname, departId,
        // departname. If data is empty, all four stay null and are sent as null in every request.
        if (!TextUtils.isEmpty(data)) {
            String[] split = data.split(",");
            stuId = split[0];
            sturname = split[1];
            departId = split[2];
            departname = split[3];
        }


        btn_go_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only checks that at least one photo is selected; "2" is passed through as given
                // to createOrder.
                if (photoListImg.size() > 0){
                    persenter.createOrder(persenter.REQUEST_createOrder,photoListImg, "2", styleId, styleName,departId,stuId,departname);
                }else {
                    Toast.makeText(OrderUploadActivity.this, "请选择影集照片", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The folder request is sent before the first refresh, so the first photo page is
        // requested with folderId still null.
        persenter.getFolderByUserId(persenter.REQUEST_getFolderByUserId, departId, stuId, departname);

        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against a press before the first page has been loaded, when the home
                // adapter does not exist yet.
                if (PhotoAdapterHome == null) {
                    return;
                }

                if (isSelect) {
                    setSelectAllChangeHome(true);
                    titleBar.setRightText("反选");
                } else {
                    setSelectAllChangeHome(false);
                    titleBar.setRightText("全选");
                }
            }
        });


        initRefreshRecyclerView();

        // autoRefresh runs onRefresh below, which clears the selection and requests page 0.
        refreshRecyclerView.autoRefresh();
    }

    /**
     * The data string of the create-order result is passed as the order reference to getPayOrder,
     * after an "imgorder" UnreadMessageEvent is posted.
     */
    public void  setOrder(CreateOrderEntity createOrderEntity){
        String data = createOrderEntity.getData();
        EventBus.getDefault().post(new UnreadMessageEvent("","imgorder"));
        persenter.getPayOrder(departId,stuId,data,departname);
    }

    /**
     * A new OrderDialog is built on each call, showing the price and style name from the intent.
     */
    public void showPayDialog(WXOrderEntity e){
        payData=e;
        dialog = new OrderDialog(OrderUploadActivity.this, setMoney, styleName);
        dialog.setOnClickShareListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String appId = payData.getData().getAppId();
                String mchId = payData.getData().getMchId();
                String prepayId = payData.getData().getPrepayId();
                String nonceStr = payData.getData().getNonceStr();
                String timeStamp = payData.getData().getTimeStamp();
                String paySign = payData.getData().getPaySign();

                WeiXinUtil.weChatPay(OrderUploadActivity.this,appId,mchId,prepayId,nonceStr,timeStamp,paySign);

            }
        });
        dialog.show();
    }


    /**
     * Prepends one "所有照片" entry with an empty folderId (the first loop runs once), so index 0
     * requests photos with an empty folder filter. The folders from the response follow in their
     * given order, and the result replaces spinner_one's two fixed entries.
     */
    public void setFolderList(GetFolderByUserEntity getFolderByUserEntity) {
        List<ClassEntity> list = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            ClassEntity classEntity = new ClassEntity();
            classEntity.setFolderId("");
            classEntity.setGNAME("所有照片");
            list.add(classEntity);
        }

        for (int i = 0; i < getFolderByUserEntity.getData().size(); i++) {
            ClassEntity classEntity = new ClassEntity();
            classEntity.setFolderId(getFolderByUserEntity.getData().get(i).getFolderId());
            classEntity.setGNAME(getFolderByUserEntity.getData().get(i).getFolderName());
            list.add(classEntity);
        }
        setClassSpinner(list);


    }




    /**
     * Selects index 0 and hides the arrow when there is only one entry. Choosing an entry stores
     * its folderId and reloads page 0 with the current exclude value. classAdapter is shared with
     * setTwoSpinner, so it points to whichever spinner was set up last.
     */
    public void setClassSpinner(List<ClassEntity> classList) {
        spinner_one.setGravity(Gravity.CENTER);
        spinner_one.setBackgroundResource(R.drawable.bg_spinner_gray);
        spinner_one.setTextColor(getResources().getColor(R.color.colorText));

        if (!classList.isEmpty()) {
            classAdapter = new ClassSpinnerAdapter(this, classList);
            spinner_one.setAdapter(classAdapter);
            spinner_one.setSelectedIndex(0);

            if (classList.size() == 1) {
                spinner_one.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            spinner_one.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                        // position indexes classList directly because the adapter
                                        // was built from this same list.
                                        folderId = classList.get(position).getFolderId();
                    Toast.makeText(OrderUploadActivity.this, folderId, Toast.LENGTH_SHORT).show();
                    persenter.getPhotoList(persenter.REQUEST_REFRESH_HOME, 0, departId, stuId,exclude, folderId);

                }
            });
        }
    }

/**
 *   显示/隐藏已制作照片
*/

    public void setTwoSpinner(List<ClassEntity> list) {
        // Same styling as spinner_one; it also overwrites classAdapter.
        spinner_two.setGravity(Gravity.CENTER);
        spinner_two.setBackgroundResource(R.drawable.bg_spinner_gray);
        spinner_two.setTextColor(getResources().getColor(R.color.colorText));

        if (!list.isEmpty()) {
            classAdapter = new ClassSpinnerAdapter(this, list);
            spinner_two.setAdapter(classAdapter);
            spinner_two.setSelectedIndex(0);

            if (list.size() == 1) {
                spinner_two.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            spinner_two.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                    // Index 0 gives exclude 0 and any other index gives 1. For example, picking
                    // "隐藏已制作照片" at index 1 sets exclude to 1 and reloads page 0, keeping the
                    // current folderId.
                    if (position == 0){
                        exclude = 0;
                    }else {
                        exclude = 1;
                    }
                    persenter.getPhotoList(persenter.REQUEST_REFRESH_HOME, 0, departId, stuId,exclude, folderId);

                }
            });
        }

    }


    private void initRefreshRecyclerView() {
        // Spacing of 2dp between cells; the grid has four columns, and the span lookup is set
        // later per adapter.
        refreshRecyclerView.getRecyclerView().addItemDecoration(new SpaceGridItemDecoration(SizeUtils.dp2px(2)));
        refreshRecyclerView.getRecyclerView().setHasFixedSize(true);

        layoutManager = new GridLayoutManager(this, 4);
        refreshRecyclerView.setLayoutManager(layoutManager);
        refreshRecyclerView.getRecyclerView().setBackgroundResource(R.color.colorLine);

        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // A refresh drops the selection before asking for page 0; the count label is reset
                // once setDatasHome builds the new adapter.
                if (!UIUtils.isListEmpty(photoList)){
                    photoList.clear();
                }

                if (!UIUtils.isListEmpty(photoListImg)){
                    photoListImg.clear();
                }

                persenter.getPhotoList(persenter.REQUEST_REFRESH_HOME, 0, departId, stuId,exclude, folderId);

            }

            @Override
            public void onLoadMore() {
                // Asks for the page after the one the widget holds; for example, with page number
                // 1 it requests page 2 with the same folder and exclude filters.
                persenter.getPhotoList(persenter.REQUEST_LOAD_MORE_HOME, refreshRecyclerView.getPageNumber() + 1, departId, stuId,exclude, folderId);
            }
        });
    }


    /**
     * Builds a fresh adapter for the PhotoSelectBean data. The sectioned span lookup is what lets
     * section headers take a full row in the four-column grid.
     */
    public void setDatas(List<PhotoSelectBean.DataBean> datas) {
        Log.d("TAG", "setDatas: ");

        PhotoAdapter = new NewPhotoSelectAdapter(this, datas, "");

        SectionedSpanSizeLookup lookup = new SectionedSpanSizeLookup(PhotoAdapter, layoutManager);
        layoutManager.setSpanSizeLookup(lookup);

        PhotoAdapter.setItemListerner(this);
        PhotoAdapter.setItemCheckListerner(this);

        refreshRecyclerView.setAdapter(PhotoAdapter);
        PhotoAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the home adapter on each call, clears the selection and resets the label to zero,
     * so a refresh never keeps old checks. The span lookup must be rebound because it wraps the
     * specific adapter instance.
     */
    public void setDatasHome(List<PhotoListRespon> datas) {

        Log.d("TAG", "setDatas: ");
        PhotoAdapterHome = new NewPhotoAdapterNew(this, datas, "");

        PhotoAdapterHome.setShowSelect(true);

        SectionedSpanSizeLookup lookup = new SectionedSpanSizeLookup(PhotoAdapterHome, layoutManager);
        layoutManager.setSpanSizeLookup(lookup);
        PhotoAdapterHome.setType("");

        PhotoAdapterHome.setItemListerner(this);
        PhotoAdapterHome.setItemCheckListerner(this);

        refreshRecyclerView.setAdapter(PhotoAdapterHome);

        if (!UIUtils.isListEmpty(photoListImg)){
            photoListImg.clear();
        }

        tv_sizi.setText("已选" + photoListImg.size() + "张");

        PhotoAdapterHome.notifyDataSetChanged();
    }



    /**
     * Returns early on an empty grid. Select-all takes only the pages loaded so far. On deselect,
     * the lists are cleared before the adapter's flags are reset.
     */
    private void setSelectAllChangeHome(boolean isAll) {
        if (PhotoAdapterHome.getItemCount() <= 0) {
            return;
        }

        if (isAll) {
            isSelect = false;
            PhotoAdapterHome.setSelectedAll(true);
            addAllSelectedUserListHome(PhotoAdapterHome.getPhotoListData());
        } else {
            isSelect = true;
            removeAllSelectedUserList();
            PhotoAdapterHome.setSelectedAll(false);
        }


    }





    /**
     * Same as setSelectAllChangeHome but for PhotoAdapter; its select-all fills photoListImg with
     * URLs and does not update the label.
     */
    private void setSelectAllChange(boolean isAll) {
        if (PhotoAdapter.getItemCount() <= 0) {
            return;
        }

        if (isAll) {
            isSelect = false;
            PhotoAdapter.setSelectedAll(true);
            addAllSelectedUserList(PhotoAdapter.getPhotoListData());
        } else {
            isSelect = true;
            removeAllSelectedUserList();
            PhotoAdapter.setSelectedAll(false);
        }
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    /**
     * Only the "event_pay_weixin" action counts. It posts an "imgordersuccer" message event and
     * opens AlbumSuccerActivity with the style and head image, while this activity stays in the
     * stack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedPayEvent(OrderPayEvent event) {

        if ("event_pay_weixin".equals(event.getAction())) {
                EventBus.getDefault().post(new UnreadMessageEvent("","imgordersuccer"));
                Intent intent = new Intent(this, AlbumSuccerActivity.class);
                intent.putExtra("styleId", styleId);
                intent.putExtra("styleName", styleName);

                intent.putExtra("imgHead", imgHead);
                ActivityUtils.startActivity(intent);
        }
    }


    /**
     * Clears photoListImg first, so pressing select-all twice does not duplicate IDs. For example,
     * two groups of 3 and 5 photos give "已选8张".
     */
    public void addAllSelectedUserListHome(List<PhotoListRespon> data) {
        if (!UIUtils.isListEmpty(photoListImg)){
            photoListImg.clear();
        }

        for (int j = 0; j < data.size(); j++) {
            List<PhotoListRespon.DataBean> data1 = data.get(j).getData();
            for (PhotoListRespon.DataBean dataBean : data1) {
                String storePathThumbnail = dataBean.getPhotoId();
                String storePathHigh = dataBean.getStorePath();

                photoListImg.add(storePathThumbnail);
                photoListImgNew.add(storePathHigh);
            }
        }
        tv_sizi.setText("已选"+photoListImg.size()+"张");

    }
    /**
     * Collects URLs, not photo IDs, and leaves the count label unchanged.
     */
    public void addAllSelectedUserList(List<PhotoSelectBean.DataBean> data) {
        if (!UIUtils.isListEmpty(photoListImg)) {
            photoListImg.clear();
        }
        for (int i = 0; i < data.size(); i++) {
            List<PhotoSelectBean.DataBean.ListBean> list = data.get(i).getList();
            for (PhotoSelectBean.DataBean.ListBean linkPhoto : list) {
                String photoMid = linkPhoto.getUrl();
                photoListImg.add(photoMid);
            }
        }
    }

    /**
     * Resets all three lists and the label to zero; callers reset the adapter's check flags
     * themselves.
     */
    public void removeAllSelectedUserList() {

        if (!UIUtils.isListEmpty(photoList)){
            photoList.clear();
        }
        tv_sizi.setText("已选"+0+"张");

        if (!UIUtils.isListEmpty(photoListImg)){
            photoListImg.clear();
        }
        if (!UIUtils.isListEmpty(photoListImgNew)){
            photoListImgNew.clear();
        }
    }

    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void addPhotoList(List<PhotoSelectBean.DataBean> datas) {
        if (!UIUtils.isListEmpty(datas)) {
            PhotoAdapter.addDataList(datas);
        }
    }
    public void addPhotoListHome(List<PhotoListRespon> datas) {
        if (!UIUtils.isListEmpty(datas)) {
            PhotoAdapterHome.addDataList(datas);
        }
    }

    /**
     * Ends both the refresh and the load-more spinners; hasMore tells the widget whether further
     * pages can be requested.
     */
    public void setLoadFinish(boolean hasMore) {
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    /**
     * Takes the count from PhotoAdapter if it exists, otherwise from the home adapter, otherwise
     * 0. The error view is shown only when no items are on screen, so a failed load-more keeps the
     * loaded photos.
     */
    public void showLoadError(String errorMsg) {
        int count = PhotoAdapter != null ? PhotoAdapter.getItemCount()
                : (PhotoAdapterHome != null ? PhotoAdapterHome.getItemCount() : 0);
        if (count == 0) {
            refreshRecyclerView.setLoadResultError(errorMsg);
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Created lazily on first use and reused; dismissLoadingDialog is a no-op before that.
     */
    public void showLoadingDialog(String msg) {
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null){
            loadingDialog.dismissLoadingDialog();
        }
    }

    @Override
    public void setItemListerner(String type, int position) {

    }

    @Override
    public void setItemListerner(String type, List<String> imgList, int possition, String groupName) {

    }

    @Override
    public void setItemLong() {

    }

    /**
     * Finds the photo by group and child position and toggles its flag. Deselect removes the first
     * matching ID; for example, with three selected, unchecking one shows "已选2张". The label
     * updates on deselect only if the list was non-empty.
     */
    @Override
    public void setItemCheckListerner(String type, int groupPosition, int groupPositionId) {
        PhotoListRespon.DataBean linkPhoto = PhotoAdapterHome.getLinkPhoto(groupPosition, groupPositionId);
        String photoMid = linkPhoto.getPhotoId();

        boolean selected = linkPhoto.isSelected();

        if (selected) {
            linkPhoto.setSelected(false);

            if (!UIUtils.isListEmpty(photoListImg)) {
                photoListImg.remove(photoMid);
                tv_sizi.setText("已选"+photoListImg.size()+"张");
            }

        } else {
            linkPhoto.setSelected(true);

            photoListImg.add(photoMid);
            tv_sizi.setText("已选" + photoListImg.size() + "张");
        }

        // Rebinds the whole grid, so the changed check mark is drawn.
        PhotoAdapterHome.notifyDataSetChanged();
    }
}
