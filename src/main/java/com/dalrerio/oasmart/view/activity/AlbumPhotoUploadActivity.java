/*
 * Android screen that shows photos in a sectioned four-column grid, lets the user pick some,
 * preview the picks and submit them as one batch. An empty or missing "orderId" extra selects
 * circle mode: pages come from getPhotoByCircle into a NewPhotoSelectAdapter, and the title bar
 * offers select-all. A non-empty one selects order mode: pages come from getPhotoList into a
 * NewPhotoAdapterNew, and the bottom bar is hidden. In circle mode each selection is kept twice,
 * as a URL in photoListImg for preview and as a FILELISTBean in imgFilelist for upload. A refresh
 * clears both lists. The public setters below install or extend the adapters and drive the refresh
 * widget's page counter and load states.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.FileListEntity;
import com.dalrerio.oasmart.model.NewPhotoListEntity;
import com.dalrerio.oasmart.model.PhotoListRespon;
import com.dalrerio.oasmart.model.PhotoSelectBean;
import com.dalrerio.oasmart.presenter.AlbumPhotoUploadPresenter;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.adapter.NewPhotoAdapterNew;
import com.dalrerio.oasmart.view.adapter.NewPhotoSelectAdapter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.SpaceGridItemDecoration;
import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the item and check listeners of both adapters, so taps from whichever adapter is
 * installed arrive at the same callbacks.
 */
public class AlbumPhotoUploadActivity extends BaseActivity<AlbumPhotoUploadPresenter> implements NewPhotoSelectAdapter.OnCheckItemListerner, NewPhotoSelectAdapter.OnItemListerner, NewPhotoAdapterNew.OnItemListerner, NewPhotoAdapterNew.OnCheckItemListerner {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.tv_look)
    TextView tv_look;
    @BindView(R.id.tv_submit)
    TextView tv_submit;


    /**
     * Photo ids gathered by addAllSelectedUserListHome. Cleared on refresh and by
     * removeAllSelectedUserList.
     */
    private List<String> photoList = new ArrayList<>();
    /**
     * URLs of selected photos in circle mode, in selection order. The preview button sends these
     * to the detail viewer.
     */
    private List<String> photoListImg = new ArrayList<>();
    /**
     * Store paths gathered by addAllSelectedUserListHome.
     */
    private List<String> photoListImgNew = new ArrayList<>();


    GridLayoutManager layoutManager;

    NewPhotoSelectAdapter PhotoAdapter;
    NewPhotoAdapterNew PhotoAdapterHome;
    /**
     * True when the next right-button click should select all. setSelectAllChange flips it only
     * when the adapter has rows.
     */
    boolean isSelect = true;
    String depid;
    String stuid;
    String folderId;
    String type;
    String departname;
    String stuname;
    String folderType;
    String orderId;
    String path;

    /**
     * Scratch reference reused by addAllSelectedUserList for the current section's items.
     */
    List<PhotoSelectBean.DataBean.ListBean> data;

    List<NewPhotoListEntity> newphotoList = new ArrayList<>();
    /**
     * Upload entries handed to QuanzisaveBatch. Each entry pairs with one URL in photoListImg.
     */
    List<FileListEntity.FILELISTBean> imgFilelist = new ArrayList<>();

    /**
     * A non-empty "orderId" puts the screen in order mode: the bottom bar is hidden, select-all
     * does nothing, and pages load through getPhotoList.
     */
    public static void StartAlbumPhotoUploadActivity(Context mContext, String depId, String studentid, String folderId, String type
            , String departname, String stuname, String orderId) {
        Intent intent = new Intent(mContext, AlbumPhotoUploadActivity.class);
        intent.putExtra("depId", depId);
        intent.putExtra("studId", studentid);
        intent.putExtra("folderId", folderId);
        intent.putExtra("type", type);
        intent.putExtra("departname", departname);
        intent.putExtra("stuname", stuname);
        intent.putExtra("orderId", orderId);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Puts no "orderId" extra, so getStringExtra returns null, TextUtils.isEmpty treats it as
     * empty, and the screen opens in circle mode.
     */
    public static void StartAlbumPhotoUploadActivity(Context context, String depId, String studId, String folderId, String type, String departname, String stuname) {
        Intent intent = new Intent(context, AlbumPhotoUploadActivity.class);
        intent.putExtra("depId", depId);
        intent.putExtra("studId", studId);
        intent.putExtra("folderId", folderId);
        intent.putExtra("type", type);
        intent.putExtra("departname", departname);
        intent.putExtra("stuname", stuname);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("相片选择");
        titleBar.setOnClickRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads orderId when it is clicked, so it sees the value assigned
                // below. In order mode the click does nothing.
                if (TextUtils.isEmpty(orderId)) {
                    if (PhotoAdapter == null) {
                        return;
                    }
                    // The right text toggles between "全选" and "反选" to match which action the next
                    // click takes.
                    if (isSelect) {
                        setSelectAllChange(true);
                        titleBar.setRightText("反选");
                    } else {
                        setSelectAllChange(false);
                        titleBar.setRightText("全选");
                    }
                }
            }
        });
        depid = getIntent().getStringExtra("depId");
        stuid = getIntent().getStringExtra("studId");
        folderId = getIntent().getStringExtra("folderId");
        type = getIntent().getStringExtra("type");
        departname = getIntent().getStringExtra("departname");
        stuname = getIntent().getStringExtra("stuname");
        folderType = getIntent().getStringExtra("folderType");
        orderId = getIntent().getStringExtra("orderId");

        // The grid layout manager must exist before setDatas passes it to SectionedSpanSizeLookup,
        // so it is built before the first load is requested.
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
        // Order mode hides the bottom bar that holds the preview and submit buttons.
        if (!TextUtils.isEmpty(orderId)) {
            ll_bottom.setVisibility(View.GONE);
        } else {
            titleBar.setRightText("全选");
        }

        tv_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview works from photoListImg, the selected URLs, not from the upload entries.
                if (UIUtils.isListEmpty(photoListImg)) {
                    Toast.makeText(AlbumPhotoUploadActivity.this, "请选择需要预览的相片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The detail activity takes the URLs as a String[] extra, so the list is copied in
                // order into an array.
                String[] test = new String[photoListImg.size()];
                int i = 0;
                for (String fileBean : photoListImg) {
                    test[i] = fileBean;
                    i++;
                }
                Intent intent = new Intent(AlbumPhotoUploadActivity.this, NewPhotoListDetailActivity.class);
                intent.putExtra("photoId", "");
                intent.putExtra("test", test);
                intent.putExtra("editId", "yulang");
                intent.putExtra("position", 0);
                intent.putExtra("orderId", "");
                intent.putExtra("folderId", folderId);
                intent.putExtra("userType", AppUserCacheInfo.getUserInfo().getLOGINTYPE());
                ActivityUtils.startActivity(intent);
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission is gated on imgFilelist, the upload entries, rather than on the
                // preview list.
                if (UIUtils.isListEmpty(imgFilelist)) {
                    Toast.makeText(AlbumPhotoUploadActivity.this, "请选择上传相片", Toast.LENGTH_SHORT).show();
                    return;
                }

                persenter.QuanzisaveBatch(stuid, stuname, depid, departname, folderId, imgFilelist, type);
            }
        });

    }

    @Override
    public void setItemCheckListerner(String filePath, int sectionPosition, int itemPositon) {
        PhotoSelectBean.DataBean.ListBean photo = PhotoAdapter.getLinkPhoto(sectionPosition, itemPositon);
        String  finalPath= photo.getUrl();
        if (photo.isSelected()) {
            if (!UIUtils.isListEmpty(imgFilelist)) {
                photoListImg.remove(finalPath);
                for (int i = 0; i < imgFilelist.size(); i++) {
                    if (filePath.equals(imgFilelist.get(i).getFILEPATH())) {
                        photo.setSelected(false);
                        imgFilelist.remove(i);
                    }
                }
            }
        } else {
            FileListEntity.FILELISTBean fileListBean = new FileListEntity.FILELISTBean();
            String path = photo.getUrl();
            // Publisher id, name, type and publish time come from the section the photo sits in,
            // not from the photo.
            String publisherId = "" + PhotoAdapter.getPhotoListData().get(sectionPosition).getPublisherId();
            String checkName = PhotoAdapter.getPhotoListData().get(sectionPosition).getPublisherName();
            String createTime = PhotoAdapter.getPhotoListData().get(sectionPosition).getPublishTime();
            String checkType = "" + PhotoAdapter.getPhotoListData().get(sectionPosition).getPublisherType();
            // Starts at "0". The background thread below replaces it once the download finishes,
            // and it stays "0" if that fails.
            fileListBean.setFileSize("0");

            // the file size is measured in the background from Glide's cached download
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // submit().get() blocks until Glide has fetched the file to its cache,
                        // which is why this runs on its own thread instead of the UI thread.
                        File checkFile = Glide.with(AlbumPhotoUploadActivity.this)
                                .downloadOnly()
                                .load(finalPath)
                                .submit()
                                .get();
                        fileListBean.setFileSize("" + getFileSizes(checkFile));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();

            String url = "";
            url =photo.getUrl();
            // The name is everything after the first "com/" in the URL. For a URL ending in
            // "com/album/p1.jpg" the substring is "com/album/p1.jpg", FILENAME1 is "album/p1.jpg",
            // and the suffix is "jpg". A URL without "com/" makes indexOf return -1, and
            // substring(-1) throws StringIndexOutOfBoundsException.
            String substring = url.substring(url.indexOf("com/"));
            String FILENAME1 = substring.replace("com/", "");
            int index = substring.indexOf(".");
            String suffix = substring.substring(index);
            String FILESUFFIX1 = suffix.replace(".", "");

            fileListBean.setFILEPATH(filePath);
            fileListBean.setCREATETIME(createTime);
            fileListBean.setSUFFIX(FILESUFFIX1);
            // In this single-select path the thumbnail and the name both come from the full URL.
            // The select-all path uses getThUrl for them.
            fileListBean.setTHUMBNAILPATH(path);
            fileListBean.setFILEKEY(FILENAME1);
            fileListBean.setFILENAME(FILENAME1);
            fileListBean.setSourceName(checkName);
            fileListBean.setSourceId(publisherId);
            fileListBean.setSourceType(checkType);

            photo.setSelected(true);

            photoListImg.add(finalPath);
            imgFilelist.add(fileListBean);
        }
        PhotoAdapter.notifyDataSetChanged();
    }

    String fileSize = "0";

    /**
     * A missing file is created empty and reported as size 0. Otherwise the size is what
     * FileInputStream.available() reports for a freshly opened stream, an int count of bytes that
     * can be read.
     */
    public long getFileSizes(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            try (FileInputStream fis = new FileInputStream(f)) {
                size = fis.available();
            }
        } else {
            f.createNewFile();
            System.out.println("文件不存在");
        }
        return size;
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.getRecyclerView().setBackgroundResource(R.color.colorLine);
        // A 2dp gap between cells, with the grid background colour showing through as separator
        // lines.
        refreshRecyclerView.getRecyclerView().addItemDecoration(new SpaceGridItemDecoration(SizeUtils.dp2px(2)));
        refreshRecyclerView.getRecyclerView().setHasFixedSize(true);
        // Four columns. SectionedSpanSizeLookup, installed later, lets section headers span the
        // full row.
        layoutManager = new GridLayoutManager(this, 4);
        refreshRecyclerView.setLayoutManager(layoutManager);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Selections are dropped on refresh because the reloaded pages build fresh item
                // objects.
                if (!UIUtils.isListEmpty(photoList)) {
                    photoList.clear();
                }
                if (!UIUtils.isListEmpty(photoListImg)) {
                    photoListImg.clear();
                }
                if (!UIUtils.isListEmpty(imgFilelist)) {
                    imgFilelist.clear();
                }
                if (TextUtils.isEmpty(orderId)) {
                    // A refresh always asks for page 1. resetPages puts the widget's counter back
                    // to 1 to match.
                    persenter.getPhotoByCircle(persenter.REQUEST_REFRESH, 1, type, depid, stuid, departname);
                } else {
                    persenter.getPhotoList(persenter.REQUEST_REFRESH_HOME, 1, depid, stuid, orderId);
                }
            }

            @Override
            public void onLoadMore() {
                if (TextUtils.isEmpty(orderId)) {
                    // Asks for the page after the widget's counter. The counter is moved forward
                    // by addPages, so a second load-more before that would ask for the same page
                    // again.
                    persenter.getPhotoByCircle(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber() + 1, type, depid, stuid, departname);
                } else {
                    persenter.getPhotoList(persenter.REQUEST_LOAD_MORE_HOME, refreshRecyclerView.getPageNumber() + 1, depid, stuid, orderId);
                }
            }
        });

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_photoupload_abum;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * Builds a new circle-mode adapter for the first page and swaps it into the grid. The span
     * lookup is rebuilt with the new adapter because it reads that adapter's section structure.
     */
    public void setDatas(List<PhotoSelectBean.DataBean> data) {
        Log.d("TAG", "setDatas: ");
        PhotoAdapter = new NewPhotoSelectAdapter(this, data, "");
        SectionedSpanSizeLookup lookup = new SectionedSpanSizeLookup(PhotoAdapter, layoutManager);

        layoutManager.setSpanSizeLookup(lookup);
        PhotoAdapter.setItemListerner(this);
        PhotoAdapter.setItemCheckListerner(this);
        refreshRecyclerView.setAdapter(PhotoAdapter);
        PhotoAdapter.notifyDataSetChanged();
    }

    /**
     * Order-mode counterpart of setDatas. The adapter receives the screen's type both in its
     * constructor and through setType.
     */
    public void setDatasHome(List<PhotoListRespon> photoList) {
        Log.d("TAG", "setDatas: ");
        PhotoAdapterHome = new NewPhotoAdapterNew(this, photoList, type);
        SectionedSpanSizeLookup lookup = new SectionedSpanSizeLookup(PhotoAdapterHome, layoutManager);

        layoutManager.setSpanSizeLookup(lookup);
        PhotoAdapterHome.setType(type);
        PhotoAdapterHome.setItemListerner(this);
        PhotoAdapterHome.setItemCheckListerner(this);
        refreshRecyclerView.setAdapter(PhotoAdapterHome);
        PhotoAdapterHome.notifyDataSetChanged();
    }

    /**
     * Order-mode select-all. With zero rows it changes nothing, and isSelect keeps its value.
     */
    private void setSelectAllChangeHome(boolean checked) {
        if (PhotoAdapterHome.getItemCount() > 0) {
            if (checked) {
                isSelect = false;
                PhotoAdapterHome.setSelectedAll(true);
                addAllSelectedUserListHome(PhotoAdapterHome.getPhotoListData());
            } else {
                isSelect = true;
                removeAllSelectedUserList();
                PhotoAdapterHome.setSelectedAll(false);
            }
        }
    }

    /**
     * Marks the adapter first, then rebuilds the selection lists from all loaded sections.
     * Clearing runs in the opposite order. With zero rows nothing changes.
     */
    private void setSelectAllChange(boolean checked) {
        if (PhotoAdapter.getItemCount() > 0) {
            if (checked) {
                isSelect = false;
                PhotoAdapter.setSelectedAll(true);
                addAllSelectedUserList(PhotoAdapter.getPhotoListData());
            } else {
                isSelect = true;
                removeAllSelectedUserList();
                PhotoAdapter.setSelectedAll(false);
            }
        }
    }


    /**
     * Walks every section and photo, adding each photo id to photoList and each store path to
     * photoListImgNew at the same position.
     */
    public void addAllSelectedUserListHome(List<PhotoListRespon> data) {
        if (!UIUtils.isListEmpty(photoList)) {
            photoList.clear();
        }
        for (int i = 0; i < data.size(); i++) {
            for (PhotoListRespon.DataBean bean : data.get(i).getData()) {
                String photoId = bean.getPhotoId();
                String path = bean.getStorePath();
                photoList.add(photoId);
                photoListImgNew.add(path);
            }
        }
    }

    /**
     * Rebuilds photoListImg and imgFilelist from scratch, one entry per photo across all sections.
     * The publisher fields are looked up by the same index in PhotoAdapter's data, so the list
     * passed in must be that adapter's section list, as setSelectAllChange passes it.
     */
    public void addAllSelectedUserList(List<PhotoSelectBean.DataBean> list) {
        if (!UIUtils.isListEmpty(photoListImg)) {
            photoListImg.clear();
        }
        if (!UIUtils.isListEmpty(imgFilelist)) {
            imgFilelist.clear();
        }

        for (int i = 0; i < list.size(); i++) {
            data = list.get(i).getList();
            for (int j = 0; j < data.size(); j++) {
                FileListEntity.FILELISTBean fileListBean = new FileListEntity.FILELISTBean();
                path = data.get(j).getUrl();
                fileListBean.setFILEPATH(path);
                String finalPath = data.get(j).getUrl();
                String thUrl = data.get(j).getThUrl();

                String publisherId = "" + PhotoAdapter.getPhotoListData().get(i).getPublisherId();
                String checkType = "" + PhotoAdapter.getPhotoListData().get(i).getPublisherType();
                String checkName = PhotoAdapter.getPhotoListData().get(i).getPublisherName();
                String createTime = PhotoAdapter.getPhotoListData().get(i).getPublishTime();
                fileListBean.setFileSize("0");

                // the file size is measured in the background from Glide's cached download
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            File checkFile = Glide.with(AlbumPhotoUploadActivity.this)
                                    .downloadOnly()
                                    .load(finalPath)
                                    .submit()
                                    .get();
                            String size = "" + getFileSizes(checkFile);
                            fileListBean.setFileSize(size);
                            Log.i("fileSize", size);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();

                // Same "com/" parsing as in setItemCheckListerner, applied here to the thumbnail
                // URL. A thumbnail URL without "com/" throws StringIndexOutOfBoundsException.
                int index = thUrl.indexOf("com/");
                String substring = thUrl.substring(index);
                String FILENAME = substring.replace("com/", "");
                int suffixIndex = substring.indexOf(".");
                String suffix = substring.substring(suffixIndex);
                String FILESUFFIX = suffix.replace(".", "");

                // Overwrites the FILEPATH set earlier in the loop with the same URL.
                fileListBean.setFILEPATH(finalPath);
                fileListBean.setCREATETIME(createTime);
                fileListBean.setSUFFIX(FILESUFFIX);
                fileListBean.setTHUMBNAILPATH(thUrl);
                fileListBean.setFILEKEY(FILENAME);
                fileListBean.setFILENAME(FILENAME);
                fileListBean.setSourceName(checkName);
                fileListBean.setSourceId(publisherId);
                fileListBean.setSourceType(checkType);
                photoListImg.add(finalPath);
                imgFilelist.add(fileListBean);
            }
        }

        for (int i = 0; i < imgFilelist.size(); i++) {
            Log.i("testtest", imgFilelist.get(i).getFILEPATH());
        }
        for (FileListEntity.FILELISTBean FileListBean : imgFilelist) {
            Log.i("path---1", FileListBean.getFILEPATH());
        }
    }

    /**
     * Clears all four selection lists, for both modes.
     */
    public void removeAllSelectedUserList() {
        if (!UIUtils.isListEmpty(photoList)) {
            photoList.clear();
        }
        if (!UIUtils.isListEmpty(photoListImg)) {
            photoListImg.clear();
        }
        if (!UIUtils.isListEmpty(photoListImgNew)) {
            photoListImgNew.clear();
        }
        if (!UIUtils.isListEmpty(imgFilelist)) {
            imgFilelist.clear();
        }
    }

    /**
     * Puts the widget's page counter back to 1, matching the page that onRefresh requests.
     */
    public void resetPages() {
        refreshRecyclerView.resetPageNumber(1);
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    /**
     * Appends a later page to the circle adapter. A null or empty page leaves the adapter as it
     * was.
     */
    public void addPhotoList(List<PhotoSelectBean.DataBean> data) {
        if (!UIUtils.isListEmpty(data)) {
            PhotoAdapter.addDataList(data);
        }
    }

    public void addPhotoListHome(List<PhotoListRespon> data) {
        if (!UIUtils.isListEmpty(data)) {
            PhotoAdapterHome.addDataList(data);
        }
    }

    /**
     * Ends both the refresh and the load-more indicators. hasMore tells the widget whether further
     * pages may be requested.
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
     * The error state is shown only while the circle adapter has no rows, so a failed later page
     * leaves the loaded photos on screen.
     */
    public void showLoadError(String msg) {
        if (PhotoAdapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(msg);

        }
    }

    @Override
    public AlbumPhotoUploadPresenter newPresenter() {
        return new AlbumPhotoUploadPresenter();
    }

    @Override
    public void setItemListerner(String headername, List<String> datas, int position, String id) {
        String[] test = new String[datas.size()];
        int i = 0;
        for (String data : datas) {
            test[i] = data;
            i++;
        }
        Intent intent = new Intent(this, NewPhotoListDetailActivity.class);
        intent.putExtra("photoId", headername);
        intent.putExtra("test", test);
        intent.putExtra("editId", id);
        intent.putExtra("position", position);
        intent.putExtra("orderId", "orderId");
        intent.putExtra("folderId", folderId);
        intent.putExtra("userType", AppUserCacheInfo.getUserInfo().getLOGINTYPE());
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void setItemListerner(String s, int count) {

    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void setItemLong() {

    }

    LoadingDialog loadingDialog;

    /**
     * One dialog is created on first use and reused for every later message.
     */
    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }

    /**
     * Does nothing if no dialog has been shown yet.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }
}
