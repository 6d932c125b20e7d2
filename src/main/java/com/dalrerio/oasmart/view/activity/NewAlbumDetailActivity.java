/*
 * Shows one photo album folder as a three-column sectioned grid and lets the folder's editor add,
 * select and delete photos or edit and delete the album. initViewData reads the launch extras,
 * decides which editing controls are visible and requests the album details; setData stores the
 * department and student values from those details and starts an auto refresh. The refresh
 * listener then pages photos through the presenter, and setDatas, addPhotoList and the page
 * helpers take the results. photoList, isSelect and getphotolist hold the multi-select state
 * shared by the adapter callbacks, while photo capture runs through onQueryCircleListType, the
 * camera or picker, and onActivityResult, which uploads.
 */
package com.dalrerio.oasmart.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.AlbumDetailBean;
import com.dalrerio.oasmart.model.PhotoListRespon;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.NewAlbumDetailPresenter;
import com.dalrerio.oasmart.util.CustomViewUtil;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.adapter.AlbunDetailAdapter;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.dialog.SelectPhotoDialog;
import com.dalrerio.oasmart.view.media.MediaPickerActivity;
import com.dalrerio.oasmart.view.media.model.MediaEntity;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.SpaceGridItemDecoration;
import com.htt.framelibrary.log.KLog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for the photo-source dialog (onQueryCircleListType) and for the adapter's
 * item tap, long press and checkbox callbacks, so all grid interaction comes back into this class.
 */
public class NewAlbumDetailActivity extends BaseActivity<NewAlbumDetailPresenter> implements SelectPhotoDialog.OnClassCirclePublishListener, AlbunDetailAdapter.OnItemListerner, AlbunDetailAdapter.OnLongItemListerner,AlbunDetailAdapter.OnCheckItemListerner {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.tv_quxiao)
    TextView tv_quxiao;
    @BindView(R.id.ck_box_all)
    TextView ck_box_all;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.rl_rv)
    RelativeLayout rl_rv;
    @BindView(R.id.rl_gone)
    RelativeLayout rl_gone;
    @BindView(R.id.ll_upload)
    LinearLayout ll_upload;
    @BindView(R.id.tv_upload)
    TextView tv_upload;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.tv_show_tv)
    TextView tv_show_tv;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;

    /**
     * Replaced by a new instance each time setDatas gets a non-empty list or setNewAdapter runs;
     * it stays null until then, which is why showLoadError checks for null.
     */
    AlbunDetailAdapter albunDetailAdapter;
    GridLayoutManager layoutManager;

    /**
     * Sent with every detail, list, delete and upload request made here.
     */
    String folderId;
    private String editId;
    //1、个人   2、圈子  3、学校
    private String folderType;
    /**
     * Set from folderType in initViewData: "" for 1, "0" for 2, "1" for 3, and left null for any
     * other value; passed to every getPhotoList call.
     */
    String type;
    LoadingDialog loadingDialog;
    String userType;
    private SelectPhotoDialog typeDialog;
    /**
     * Size string of the file most recently measured in onActivityResult; it is shared across loop
     * iterations and keeps its previous value when a size read throws.
     */
    String fileSizes;

    /**
     * These four come from the album details in setData and are null until then; they feed the
     * photo list requests, the upload screen, the edit screen and the presenter before uploads.
     */
    String depId;
    String studId;
    String stuname;
    String depname;

    /**
     * Editor name and id taken from the album details, unlike editId, which comes from the launch
     * intent; editid goes to the album delete request and the edit screen.
     */
    String editer;
    String editid;
    /**
     * True means the next tap on the select-all button selects everything; setSelectAllChange
     * flips it only when the adapter has items.
     */
    boolean isSelect = true;
    /**
     * Ids of the currently checked photos, sent as-is to getDeletePhoto; cleared on every refresh.
     */
    private List<String> photoList = new ArrayList<>();
    /**
     * The list last given to setDatas; setNewAdapter rebuilds the grid from it when checkboxes are
     * shown or hidden.
     */
    List<PhotoListRespon> getphotolist = new ArrayList<>();

    /**
     * The extra keys here must match the ones read back in initViewData. folderType and editId
     * are used there with equals() and no null check, so callers must pass non-null values.
     */
    public static void StartNewAlbumDetailActivity(Context context, String folderId, String editId, String folderType, String userType) {
        Intent intent = new Intent(context, NewAlbumDetailActivity.class);
        intent.putExtra("folderId", folderId);
        intent.putExtra("editId", editId);
        intent.putExtra("folderType", folderType);
        intent.putExtra("userType", userType);
        ActivityUtils.startActivity(intent);

    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_detail_newabum;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setRightImageOneResource(R.mipmap.album_dot_ico);
        titleBar.findViewById(R.id.titlebar_right_image_item_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreDialog();
            }
        });
        folderId = getIntent().getStringExtra("folderId");
        editId = getIntent().getStringExtra("editId");
        folderType = getIntent().getStringExtra("folderType");
        userType = getIntent().getStringExtra("userType");
        // Picks the title and the list type from the folder kind; for example folderType "2" sets
        // type to "0", which is also the value the upload button passes for that kind.
        if (folderType.equals("1")) {
            titleBar.setTitleText("个人文件夹");
            type = "";
        } else if (folderType.equals("2")) {
            titleBar.setTitleText("圈子主题");
            type = "0";
        } else if (folderType.equals("3")) {
            titleBar.setTitleText("学校打卡任务主题");
            type = "1";
        }
        UserInfoEntity userInfo1 = AppUserCacheInfo.getUserInfo();
        // The numeric user ID is turned into a string so it can be compared with the editId extra.
        String userId = "" + userInfo1.getID();
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilds the adapter without checkboxes first, so the following deselect-all
                // acts on the new adapter, clearing photoList and resetting isSelect to true.
                setNewAdapter(false);
                setSelectAllChange(false);
                rl_gone.setVisibility(View.GONE);
                ck_box_all.setText("全选");
            }
        });
        // Only the details are requested here; the photo list is loaded by the autoRefresh in
        // setData, because the list request needs the department and student values from the
        // details.
        persenter.getdetailAlbum(folderId);
        initRefreshRecyclerView();
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // For login type 3, userType "2" always means view-only; otherwise controls appear only
        // when editId matches the user. For other login types the controls change only when the
        // login type as a string equals userType (e.g. type 1 with userType "1" and editId "42"
        // for user 42 shows them); otherwise the layout's own visibility is kept.
        if (userInfo.getLOGINTYPE() == 3) {
            if ("2".equals(userType)) {
                tv_upload.setVisibility(View.GONE);
                iv_add.setVisibility(View.GONE);
                tv_show_tv.setVisibility(View.VISIBLE);
                titleBar.findViewById(R.id.titlebar_right_image_item_one).setVisibility(View.GONE);
            } else {
                if (editId.equals(userId)) {
                    titleBar.findViewById(R.id.titlebar_right_image_item_one).setVisibility(View.VISIBLE);
                    tv_upload.setVisibility(View.VISIBLE);
                    iv_add.setVisibility(View.VISIBLE);
                    tv_show_tv.setVisibility(View.GONE);
                } else {
                    titleBar.findViewById(R.id.titlebar_right_image_item_one).setVisibility(View.GONE);
                    tv_upload.setVisibility(View.GONE);
                    iv_add.setVisibility(View.GONE);
                    tv_show_tv.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (("" + userInfo.getLOGINTYPE()).equals(userType)) {
                if (editId.equals(userId)) {
                    titleBar.findViewById(R.id.titlebar_right_image_item_one).setVisibility(View.VISIBLE);
                    tv_upload.setVisibility(View.VISIBLE);
                    iv_add.setVisibility(View.VISIBLE);
                    tv_show_tv.setVisibility(View.GONE);
                } else {
                    titleBar.findViewById(R.id.titlebar_right_image_item_one).setVisibility(View.GONE);
                    tv_upload.setVisibility(View.GONE);
                    iv_add.setVisibility(View.GONE);
                    tv_show_tv.setVisibility(View.VISIBLE);
                }
            }
        }
        // This second pass overrides the title-bar menu: any folder kind other than personal hides
        // it, and for a personal folder with login type 3 it depends on userType alone, not on the
        // editor match above.
        if (folderType.equals("1")) {
            if (userInfo.getLOGINTYPE() == 3) {
                if ("2".equals(userType)) {
                    titleBar.findViewById(R.id.titlebar_right_image_item_one).setVisibility(View.GONE);
                } else {
                    titleBar.findViewById(R.id.titlebar_right_image_item_one).setVisibility(View.VISIBLE);
                }
            }
        } else {
            titleBar.findViewById(R.id.titlebar_right_image_item_one).setVisibility(View.GONE);
        }

        // The upload text and the add icon do the same thing: a personal folder opens the
        // photo-source dialog, circle and school folders open the upload screen with "0" or "1".
        RxClickUtil.handleViewClick(tv_upload, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (folderType.equals("1")) {
                    showTypeDialog();
                }
                if (folderType.equals("2")) {
                    AlbumPhotoUploadActivity.StartAlbumPhotoUploadActivity(NewAlbumDetailActivity.this, depId, studId, folderId, "0", depname, stuname);
                }
                if (folderType.equals("3")) {
                    AlbumPhotoUploadActivity.StartAlbumPhotoUploadActivity(NewAlbumDetailActivity.this, depId, studId, folderId, "1", depname, stuname);
                }
            }
        });
        RxClickUtil.handleViewClick(iv_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (folderType.equals("1")) {
                    showTypeDialog();
                }
                if (folderType.equals("2")) {
                    AlbumPhotoUploadActivity.StartAlbumPhotoUploadActivity(NewAlbumDetailActivity.this, depId, studId, folderId, "0", depname, stuname);
                }
                if (folderType.equals("3")) {
                    AlbumPhotoUploadActivity.StartAlbumPhotoUploadActivity(NewAlbumDetailActivity.this, depId, studId, folderId, "1", depname, stuname);
                }
            }
        });
        RxClickUtil.handleViewClick(ck_box_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses isSelect rather than the label to decide the direction, then swaps the
                // label to match.
                if (isSelect) {
                    setSelectAllChange(true);
                    ck_box_all.setText("反选");
                } else {
                    setSelectAllChange(false);
                    ck_box_all.setText("全选");
                }

            }
        });
        RxClickUtil.handleViewClick(iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked the tap does nothing; otherwise the checked ids and folder
                // are sent for deletion only after confirmation.
                if (!UIUtils.isListEmpty(photoList)) {
                    DialogHelper.getConfirmDialog(NewAlbumDetailActivity.this, "",
                            "确定要删除选中相片?", "确定", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    persenter.getDeletePhoto(photoList, folderId);
                                }
                            }).show();
                }
            }
        });
    }

    private void showTypeDialog() {
        // A new dialog is made on every tap; the chosen source comes back through
        // onQueryCircleListType.
        typeDialog = new SelectPhotoDialog(this);
        typeDialog.setOnClassCirclePublishListener(this);
        typeDialog.show();
    }

    private void initRefreshRecyclerView() {
        refreshRecyclerView.getRecyclerView().setBackgroundResource(R.color.colorLine);
        // Three columns with 2dp spacing; setDatas later attaches a span lookup so section rows
        // can be wider than one cell.
        layoutManager = new GridLayoutManager(this, 3);
        refreshRecyclerView.getRecyclerView().addItemDecoration(new SpaceGridItemDecoration(SizeUtils.dp2px(2f)));
        refreshRecyclerView.getRecyclerView().setHasFixedSize(true);
        refreshRecyclerView.setLayoutManager(layoutManager);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {

                // Clears the adapter's own list in place and hides the selection bar so old photos
                // and selections do not mix with page 1 of the new result.
                if (albunDetailAdapter != null) {
                    List<PhotoListRespon> photoListData = albunDetailAdapter.getPhotoListData();
                    if (!UIUtils.isListEmpty(photoListData)) {
                        photoListData.clear();
                        rl_gone.setVisibility(View.GONE);
                    }
                }
                photoList.clear();
                // A refresh always asks for page 1; the presenter's response is expected to reset
                // the page counter through resetPages.
                persenter.getPhotoList(persenter.REQUEST_REFRESH, 1, type, depId, studId, folderId,depname);

            }

            @Override
            public void onLoadMore() {
                // Asks for the page after the one the view last recorded, e.g. page 3 after
                // addPages has moved the counter to 2.
                persenter.getPhotoList(persenter.REQUEST_LOAD_MORE, refreshRecyclerView.getPageNumber() + 1, type, depId, studId, folderId,depname);
            }
        });
    }

    public void setData(AlbumDetailBean albumDetailBean) {
        // With no data nothing happens, so no auto refresh starts and the photo list stays
        // unloaded.
        if (albumDetailBean.getData() != null) {
            AlbumDetailBean.DataBean data = albumDetailBean.getData();
            String folderName = data.getFolderName();
            String photos = data.getPhotos();
            String folderDesc = data.getFolderDesc();
            tv_name.setText(folderName);
            if (TextUtils.isEmpty(data.getEditor())) {
                // The count line leaves out the creator label when no editor is given; with an
                // editor it shows the editor name, a wide gap, then the photo count.
                tv_num.setText("共" + photos + "张");
            } else {
                tv_num.setText("创建人:" + data.getEditor() + "       共" + photos + "张");
            }
            tv_desc.setText(folderDesc);
            depId = data.getDepId();
            studId = data.getStudId();
            stuname = data.getStudName();
            depname = data.getDepName();
            editer = data.getEditor();
            editid = data.getEditId();
            // Starts the photo list load only now, after depId, studId and depname are known.
            refreshRecyclerView.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent event) {
        // Both update events re-fetch the details, whose setData then refreshes the list as well;
        // a delete event only refreshes the list.
        if ("event_updata_img_info".equals(event.getAction())) {
            persenter.getdetailAlbum(folderId);
        } else if ("event_album_update".equals(event.getAction())) {
            persenter.getdetailAlbum(folderId);
        } else if ("event_delete_img".equals(event.getAction())) {
            refreshRecyclerView.autoRefresh();

        }

    }

    @Override
    public NewAlbumDetailPresenter newPresenter() {
        return new NewAlbumDetailPresenter();
    }

    public void showEmpty() {
        rl_rv.setVisibility(View.GONE);
        ll_upload.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the list for later adapter rebuilds even when empty; an empty list only swaps in the
     * upload prompt and leaves any previous adapter attached.
     */
    public void setDatas(List<PhotoListRespon> data) {
        this.getphotolist = data;
        if (UIUtils.isListEmpty(data)) {
            rl_rv.setVisibility(View.GONE);
            ll_upload.setVisibility(View.VISIBLE);
        } else {
            rl_rv.setVisibility(View.VISIBLE);
            ll_upload.setVisibility(View.GONE);
        }
        if (!UIUtils.isListEmpty(data)) {
            albunDetailAdapter = new AlbunDetailAdapter(this, data, "");
            albunDetailAdapter.setShowSelect(false);
            // The sectioned lookup lets section header rows take the full width of the
            // three-column grid while each photo takes one cell.
            SectionedSpanSizeLookup lookup = new SectionedSpanSizeLookup(albunDetailAdapter, layoutManager);
            layoutManager.setSpanSizeLookup(lookup);
            albunDetailAdapter.setItemListerner(this);
            albunDetailAdapter.setItemCheckListerner(this);
            albunDetailAdapter.setLongItemCheckListerner(this);
            refreshRecyclerView.setAdapter(albunDetailAdapter);
            albunDetailAdapter.notifyDataSetChanged();
        }
    }

    public void setNewAdapter(boolean isSelect) {
        // Builds a fresh adapter over getphotolist with checkboxes shown or hidden; the lookup
        // must be rebuilt because it holds the old adapter.
        albunDetailAdapter = new AlbunDetailAdapter(this, getphotolist, "");
        albunDetailAdapter.setShowSelect(isSelect);
        SectionedSpanSizeLookup lookup = new SectionedSpanSizeLookup(albunDetailAdapter, layoutManager);
        layoutManager.setSpanSizeLookup(lookup);
        albunDetailAdapter.setItemListerner(this);
        albunDetailAdapter.setItemCheckListerner(this);
        albunDetailAdapter.setLongItemCheckListerner(this);
        refreshRecyclerView.setAdapter(albunDetailAdapter);
        albunDetailAdapter.notifyDataSetChanged();
    }

    public void resetPages() {
        // Paging helpers called from outside: page number reset to 1 here, incremented by
        // addPages, and the empty, finish and content states passed through to the refresh view.
        refreshRecyclerView.resetPageNumber(1);
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");

    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void addPhotoList(List<PhotoListRespon> dataBeans) {
        if (!UIUtils.isListEmpty(dataBeans)) {
            albunDetailAdapter.addDataList(dataBeans);
        }
    }

    public void setLoadFinish(boolean b) {
        refreshRecyclerView.setRefreshFinish();
        // Ends both the refresh and the load-more indicator, with b passed straight to the
        // load-more finish.
        refreshRecyclerView.setLoadMoreFinish(b);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadError(String s) {
        // The error view replaces the grid only when nothing is shown yet, so a failed load-more
        // keeps the photos already on screen.
        if (albunDetailAdapter == null || albunDetailAdapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(s);
        }
    }

    private void moreDialog() {
        // Bottom sheet for editing or deleting the album, sized to nine tenths of the screen width
        // (e.g. 1080 px gives 972 px).
        final Dialog dialog = new Dialog(this, R.style.AlertDialog);
        dialog.getWindow().setDimAmount(0.6f);
        dialog.setContentView(R.layout.photo_detail_name_dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout llContent = (LinearLayout) dialog.findViewById(R.id.layout);
        LinearLayout ll_et = (LinearLayout) dialog.findViewById(R.id.ll_et);
        LinearLayout ll_delete = (LinearLayout) dialog.findViewById(R.id.ll_delete);
        ll_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the album editor in "detail" mode with the values stored by setData, so it
                // depends on the details having loaded.
                NewAlbumActivity.StartNewAlbumActivity(NewAlbumDetailActivity.this, depId, depname, stuname, studId, editer, editid, "detail", folderId);
                dialog.dismiss();
            }
        });
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.getConfirmDialog(NewAlbumDetailActivity.this, "",
                        "确定要删除该相册?", "确定", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // The album is deleted by folder and by the editor id from the
                                // details, then the sheet is closed.
                                persenter.getdeleteAlbum(folderId, editid);
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
        int screenWidth = CustomViewUtil.getScreenWidth(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        llContent.setLayoutParams(params);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Goes through the base class's back handling instead of the default one.
        back();
    }

    public void showLoadingDialog(String des) {
        // Created once on first use and reused for later messages.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(des);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    @Override
    public void setItemListerner(String photoId, String editid, int position, List<String> photoIds) {
        // Copies the photo ids into an array so they can go into the intent as a string array
        // extra.
        String[] addAll=new String[photoIds.size()];
        int i=0;
        for (String s : photoIds) {
            addAll[i]=s;
            i++;
        }
        Intent intent = new Intent(this, NewPhotoListDetailActivity.class);
        intent.putExtra("photoId", photoId);
        intent.putExtra("test", addAll);
        // Passes the editId from the launch intent, not the editid from the album details.
        intent.putExtra("editId", editId);
        intent.putExtra("position", position);
        intent.putExtra("orderId", "");
        intent.putExtra("folderId", folderId);
        // userType has to be a numeric string or empty here, because Integer.parseInt throws on
        // anything else.
        intent.putExtra("userType", TextUtils.isEmpty(userType) ? 0 : Integer.parseInt(userType));
        ActivityUtils.startActivity(intent);

    }

    @Override
    public void setItemLong(boolean isSelect) {
        // A long press shows the selection bar and rebuilds the grid with checkboxes according to
        // isSelect.
        rl_gone.setVisibility(View.VISIBLE);
        setNewAdapter(isSelect);
    }

    public void deleteImg() {
        // Null check guards against a call arriving when the bound view is not set.
        if (rl_gone != null) {
            rl_gone.setVisibility(View.GONE);
        }
    }

    @Override
    public void setItemCheckListerner(String id, int group, int child) {
        // Flips the photo's selected flag and mirrors it in photoList; remove drops only the first
        // matching id, and the whole grid is redrawn afterwards.
        PhotoListRespon.DataBean linkPhoto = albunDetailAdapter.getLinkPhoto(group, child);
        if (linkPhoto.isSelected()) {
            linkPhoto.setSelected(false);
            if (!UIUtils.isListEmpty(photoList)){
                photoList.remove(id);
            }
        } else {
            linkPhoto.setSelected(true);
            photoList.add(id);
        }
        albunDetailAdapter.notifyDataSetChanged();

    }
    private void setSelectAllChange(boolean isSelect) {
        // When the adapter reports no items, neither the flags nor photoList nor isSelect change.
        if (albunDetailAdapter.getItemCount() > 0 ) {
            if(isSelect){
                this.isSelect = false;
                albunDetailAdapter.setSelectedAll(true);
                // On select-all the adapter flags are set first and then every id is collected; on
                // deselect the ids are cleared before the flags.
                addAllSelectedUserList(albunDetailAdapter.getPhotoListData());
            }else {
                this.isSelect = true;
                removeAllSelectedUserList();
                albunDetailAdapter.setSelectedAll(false);
            }
        }
    }


    public void removeAllSelectedUserList() {
        if (!UIUtils.isListEmpty(photoList)) {
            photoList.clear();
        }
    }
    public void addAllSelectedUserList(List<PhotoListRespon> photoListData) {
        if (!UIUtils.isListEmpty(photoList)) {
            photoList.clear();
        }
        // Walks every section and every photo in it, so two sections of 3 and 2 photos leave 5
        // ids; duplicate ids are kept.
        for (int i = 0; i < photoListData.size(); i++) {
            List<PhotoListRespon.DataBean> data = photoListData.get(i).getData();
            for (PhotoListRespon.DataBean dataBean : data) {
                String id = dataBean.getPhotoId();
                photoList.add(id);
            }
        }
    }
    @Override
    public void onQueryCircleListType(int type) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // The presenter gets the organisation, editor, folder, operator, student and department
        // before capture, because the later upload call passes only paths and sizes.
        persenter.setOrgId(""+userInfo.getUNITID());
        persenter.setEditId(editId);
        persenter.setFolderId(folderId);
        persenter.setOperatorId(""+userInfo.getID());
        persenter.setStudName(stuname);
        persenter.setStudId(studId);
        persenter.setDepid(depId);
        persenter.setDepname(depname);
        if (type == 0) {
            //拍照
            requestCamera();
        } else if (type == 1) {
            //选择图片
            //限制选择的总数量
            MediaPickerActivity.startMediaPicker(NewAlbumDetailActivity.this,
                    0, 9, null);
        }
    }
    public void requestCamera() {
        // requestEach reports each permission separately; only a granted camera permission goes on
        // to takePhoto, other outcomes are only logged and errors are ignored.
        new RxPermissions(this)
                .requestEach(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            //用户已经同意该权限
                            KLog.i(permission.name + "权限");
                            takePhoto();


                        } else if (permission.shouldShowRequestPermissionRationale) {
                            //用户拒绝了该权限，没有选择『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            KLog.i(permission.name + "显示权限");
                        } else {
                            //用户拒绝了该权限，并且选中『不再询问』
                            KLog.i(permission.name + "权限拒绝");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Request code matched in onActivityResult to tell a camera result from a picker result.
     */
    public final int REQUEST_CODE_TAKE_PHOTO = 38;

    /**
     * File name of the pending capture; getTakePhotoPath rebuilds the full path from it.
     */
    private String photoName;


    //拍照  用于存储拍照后的图片路径
    protected void takePhoto() {
        KLog.i("进入拍照函数...");
        String path = null;
        // Reset first so that if the setup below stops early, getTakePhotoPath returns an empty
        // string.
        photoName = null;

        // A path is set only when external storage is available; the camera folder is created if
        // it is missing.
        if (SDCardUtils.isSDCardEnableByEnvironment()) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_LONG).show();
            return;
        }

        // The name is the current time in milliseconds plus ".jpg", so each capture gets its own
        // file.
        photoName = System.currentTimeMillis() + ".jpg";

        KLog.i("imageName:" + photoName);

        File imagePath = new File(path, photoName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        KLog.i("SDK_INT:" + android.os.Build.VERSION.SDK_INT);
        Uri tempUri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            tempUri = FileProvider.getUriForFile(this, "com.dalrerio.oasmart.provider", imagePath);
        } else {
            tempUri = Uri.fromFile(imagePath);
        }
        //添加指定路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        KLog.i("启动相机...");
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }

    public String getTakePhotoPath() {
        // Must build the same directory as takePhoto, otherwise the uploaded path would not point
        // at the captured file.
        String pathPhoto = "";
        if (!TextUtils.isEmpty(photoName)) {
            pathPhoto = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/" + photoName;
        }
        return pathPhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored, so nothing is uploaded.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CODE_TAKE_PHOTO)    //拍照返回
        {
            KLog.i("拍照回调...");
            String photoPath = getTakePhotoPath();
            Log.d("ddddd", "onActivityResult: " +photoPath);
            // The size list and the path list are filled in step, so the size at each index
            // belongs to the path at the same index.
            List<String> fileSizeLists = new ArrayList<>();
            List<String> photopathList = new ArrayList<>();
            photopathList.add(photoPath);
            File f = new File(photoPath);
            try {
                fileSizes = "" + getFileSizes(f);
            } catch (Exception e) {
                e.printStackTrace();
            }
            fileSizeLists.add("" + fileSizes);
            String[] photoPaths = photopathList.toArray(new String[photopathList.size()]);
            persenter.getuploadFilesAction(photoPaths, null, "img",fileSizeLists);
        } else if (requestCode == MediaPickerActivity.REQUEST_MEDIA_PICKER) //选择图片返回
        {
            // Picked media arrive as a parcelable list under this key; an empty or missing list
            // uploads nothing.
            ArrayList<MediaEntity> mediaList = data.getParcelableArrayListExtra("media_picker_result_list");
            if (mediaList != null && !mediaList.isEmpty()) {
                Log.d("ddddd", "onActivityResult: " +mediaList.size());
                List<String> photopathList = new ArrayList<>();
                List<String> fileSizeLists = new ArrayList<>();
                for (int i = 0;i<mediaList.size();i++){
                    MediaEntity mediaEntity =mediaList.get(i);
                    String mediaPath =mediaEntity.getMediaPath();
                    File f = new File(mediaPath);
                    try {
                        fileSizes = "" + getFileSizes(f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fileSizeLists.add("" + fileSizes);
                    photopathList.add(mediaPath);
                }
                String[] photoPaths = photopathList.toArray(new String[photopathList.size()]);
                persenter.getuploadFilesAction(photoPaths, null, "img",fileSizeLists);
            }
        }
    }

    /**
     * Returns the byte count from available(), which for an unread local file is its length; a
     * missing file is created empty and 0 is returned.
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
}
