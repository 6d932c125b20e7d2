/*
 * Shows a class photo album as a sectioned photo grid and lets the user add photos and delete them
 * in batches. initViewData picks one of two modes from the cached login type: type 3 gets a
 * horizontal row of children loaded through the presenter, and any other type gets a class spinner
 * filled from the teacher's class list. Choosing a child or a class stores it as current and
 * starts a refresh. Refresh, load-more and the custom/month/year tabs call persenter.getPhotoList,
 * and the presenter answers through setDatas, addPhotoList and the load-state methods. Camera and
 * picker results are sized and passed to persenter.getuploadFilesAction, while other add choices
 * open AlbumPhotoUploadActivity.
 */
package com.dalrerio.oasmart.view.fragment;

import android.Manifest;
import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.PhotoChildEntity;
import com.dalrerio.oasmart.model.PhotoListRespon;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.NewPhotoFragmentPresenter;
import com.dalrerio.oasmart.util.LocalMediaUtil;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.util.utils.PermissionHelper;
import com.dalrerio.oasmart.view.activity.AlbumPhotoUploadActivity;
import com.dalrerio.oasmart.view.activity.NewPhotoListDetailActivity;
import com.dalrerio.oasmart.view.adapter.ClassSpinnerAdapter;
import com.dalrerio.oasmart.view.adapter.NewPhotoAdapterNew;
import com.dalrerio.oasmart.view.adapter.UserAdapter;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.dialog.SelectPhotoDialog;
import com.dalrerio.oasmart.view.media.MediaPickerActivity;
import com.dalrerio.oasmart.view.media.model.MediaEntity;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.dalrerio.oasmart.view.widget.SpaceGridItemDecoration;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//班级相册
public class NewPhotoFragment extends BaseFragment<NewPhotoFragmentPresenter> implements SelectPhotoDialog.OnClassCirclePublishListener, UserAdapter.ItemLIsterner, NewPhotoAdapterNew.OnItemListerner, NewPhotoAdapterNew.OnCheckItemListerner {
    /**
     * Class picker, shown only when the login type is not 3.
     */
    @BindView(R.id.spinner_subject)
    MaterialSpinner typeSpinner;
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.tv_moth)
    TextView tv_moth;
    @BindView(R.id.tv_year)
    TextView tv_year;
    @BindView(R.id.tv_customer)
    TextView tv_customer;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;
    /**
     * Shown instead of the class spinner when the login type is 3.
     */
    @BindView(R.id.rl)
    RelativeLayout rl;
    /**
     * Selection and delete bar: a long press on a photo shows it and ck_box_gone hides it.
     */
    @BindView(R.id.rl_del)
    RelativeLayout rl_del;
    @BindView(R.id.rv_user)
    RecyclerView rv_user;
    /**
     * Switches between select all and deselect; its label describes what the next tap will do.
     */
    @BindView(R.id.ck_box_all)
    TextView ck_box_all;
    @BindView(R.id.ck_box_gone)
    TextView ck_box_gone;
    /**
     * True means the next tap on ck_box_all selects every photo; setSelectAllChange flips it after
     * each change.
     */
    boolean isSelect = true;
    /**
     * Grouping sent with every list request: empty for the custom tab, "month" or "year". setDatas
     * also uses it to choose the grid width.
     */
    String type = "";
    /**
     * Current child and class as "childId,childName,classId,className", rewritten whenever either
     * changes. Child 12 named Li in class 5 named A gives "12,Li,5,A". In spinner mode the child
     * fields keep their defaults, so the same class gives "0,null,5,A".
     */
    public static String data = "";

    private ClassSpinnerAdapter classAdapter;
    private UserAdapter uadapter;
    NewPhotoAdapterNew PhotoAdapter;
    private SelectPhotoDialog typeDialog;
    public LoadingDialog loadingDialog;
    //网络加载布局
    LoadingDialog newloadingDialog;
    private String photoName;
    /**
     * Request codes matched in onActivityResult; startPhotoCrop launches with the crop code.
     */
    public final int REQUEST_CODE_TAKE_PHOTO = 38;
    public final int REQUEST_CODE_CROP_PHOTO = 39;
    /**
     * Crop output file, created by startPhotoCrop and read back by the crop branch of
     * onActivityResult.
     */
    private File tempCropFile;
    /**
     * Last size string returned by persenter.getFileSizes; each result branch reuses it while
     * building its size list.
     */
    String fileSizes;
    int departId;
    String departname;
    int stuidId;
    String stuname;
    String userName;
    String childId;
    String childName;
    String userType;
    String unitId;
    String groupId;
    String groupName;
    String userId;
    /*是否选择全部*/
    private boolean isAllSelect = false;
    /*孩子列表*/
    private List<ChildEntity> childs = new ArrayList<>();
    private List<PhotoListRespon> photoListSelects = new ArrayList<>();
    /**
     * Ids of photos marked for deletion, filled by checkbox taps or select all and sent to
     * getDeleteBatch.
     */
    private List<String> photoList = new ArrayList<>();
    /**
     * Children from setChildes; their positions match the rows of uadapter.
     */
    List<PhotoChildEntity.DataBean> Mychilds;
    /**
     * True until setDatas first builds the adapter and grid; after that setDatas reuses them.
     */
    boolean isAlreadyChange = true;
    /**
     * Grid for the photo list, created once in setDatas; its span count later follows type.
     */
    GridLayoutManager layoutManager;

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        titleBar.setTitleText("班级相册");
        // Login type 3 loads children and shows their row, and any other type loads classes into
        // the spinner. Both paths refresh the photos once their list arrives.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
            typeSpinner.setVisibility(View.GONE);
            rl.setVisibility(View.VISIBLE);
            persenter.getUserPage();
        } else {
            rl.setVisibility(View.GONE);
            typeSpinner.setVisibility(View.VISIBLE);
            initSpinner();
            persenter.getTeacherClassList();
        }
        // Horizontal children row; uadapter starts with the empty childs list and gets real data
        // in setChildes.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_user.setLayoutManager(linearLayoutManager);
        uadapter = new UserAdapter(getActivity(), childs, R.layout.layout_photo_user_item);
        rv_user.setAdapter(uadapter);
        uadapter.SetItemListerner(this);
        initRefreshRecyclerView();
        RxClickUtil.handleViewClick(iv_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypeDialog();
            }
        });
        RxClickUtil.handleViewClick(ck_box_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setSelectAllChange flips isSelect, so the label set here names the next action:
                // after everything is selected the button reads "deselect".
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
                //显示删除对话框
                if (!UIUtils.isListEmpty(photoList)) {
                    DialogHelper.getConfirmDialog(getActivity(), "", "确定要删除选中相片?", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //调用批量删除接口
                            persenter.getDeleteBatch(photoList);
                        }
                    }).show();
                }
            }
        });

        // Leaves selection mode: clears every selection, resets the label to select all and hides
        // the delete bar.
        ck_box_gone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectAllChange(false);
                ck_box_all.setText("全选");
                rl_del.setVisibility(View.GONE);
            }
        });
    }

    //获取数据
    public void Onrefresh() {
        // Starts a pull-to-refresh, which ends in the onRefresh listener set in
        // initRefreshRecyclerView.
        refreshRecyclerView.autoRefresh();
    }

    private void showTypeDialog() {
        // A new dialog is built on each tap; the choice returns through onQueryCircleListType.
        typeDialog = new SelectPhotoDialog(getActivity());
        typeDialog.setOnClassCirclePublishListener(this);
        typeDialog.show();
    }

    public void setPhotoByCircle(String msg) {
        // The sync dialog is separate from loadingDialog. It is created on first use and reused
        // after that, and imgDialogDiss hides it.
        if (newloadingDialog == null) {
            newloadingDialog = new LoadingDialog(getActivity());
        }
        newloadingDialog.showLoadingDialog(msg);
    }

    public void imgDialogDiss() {
        if (newloadingDialog != null) {
            newloadingDialog.dismissLoadingDialog();
        }
    }

    public void imgErrer() {
        // Reports that the photo sync failed, then closes the host activity.
        Toast.makeText(getActivity(), "照片同步失败", Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    /**
     * Fills the children row, makes the first child current, starts automatic photo sync for that
     * child's class and refreshes the list. body must hold at least one entry, because index 0 is
     * read without a check.
     */
    public void setChildes(List<PhotoChildEntity.DataBean> body) {
        Mychilds = body;
        uadapter.setData(body);
        uadapter.notifyDataSetChanged();
        PhotoChildEntity.DataBean dataBean = Mychilds.get(0);
        departId = dataBean.getDepartId();
        departname = dataBean.getDepartName();
        stuname = dataBean.getUserName();
        stuidId = dataBean.getUserId();
        //拼出首个班级自动上传数据
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        userName = dataBean.getUserName();
        childId = dataBean.getUserId() + "";
        childName = dataBean.getUserName();
        userType = userInfo.getLOGINTYPE() + "";
        unitId = userInfo.getUNITID() + "";
        groupId = Mychilds.get(0).getDepartId() + "";
        groupName = Mychilds.get(0).getDepartName();
        userId = userInfo.getID() + "";
        /*执行自动同步，然后刷新列表*/
        persenter.autoPhotoByCircle(userName, childId, childName, userType, unitId, groupId, groupName, userId);
        refreshRecyclerView.autoRefresh();
        // Written last, so it reflects the first child and its class.
        data = stuidId + "," + stuname + "," + departId + "," + departname;
    }

    /**
     * Empty or null input shows the empty state and leaves the adapter untouched. The first
     * non-empty result builds the adapter, the grid and the decoration. Later results reuse them
     * and only reset the span count and data.
     */
    public void setDatas(List<PhotoListRespon> datas) {
        if (!UIUtils.isListEmpty(datas)) {
            if (PhotoAdapter != null && !isAlreadyChange) {
                // Columns per type: empty gives 3, "year" gives 8 and anything else, such as
                // "month", gives 5. Opening the year tab and getting data therefore sets an
                // 8-column grid.
                if (TextUtils.isEmpty(type)) {
                    layoutManager.setSpanCount(3);
                } else if ("year".equals(type)) {
                    layoutManager.setSpanCount(8);
                } else {
                    layoutManager.setSpanCount(5);
                }
                PhotoAdapter.setDataList(datas);
            } else {
                // The first build always uses 3 columns, whatever the type; only later calls apply
                // the per-type widths. The 2dp spacing decoration is added only here, so it does
                // not stack up on each refresh.
                isAlreadyChange = false;
                PhotoAdapter = new NewPhotoAdapterNew(getActivity(), datas, type);
                PhotoAdapter.setShowSelect(false);
                layoutManager = new GridLayoutManager(getActivity(), 3);
                refreshRecyclerView.getRecyclerView().addItemDecoration(new SpaceGridItemDecoration(SizeUtils.dp2px(2f)));
                refreshRecyclerView.getRecyclerView().setHasFixedSize(true);
                // The lookup takes each cell's span from the sectioned adapter, so section rows
                // and photos can differ in width.
                SectionedSpanSizeLookup lookup = new SectionedSpanSizeLookup(PhotoAdapter, layoutManager);
                layoutManager.setSpanSizeLookup(lookup);
            }
            // Layout, type and listeners are set again on every call, so the adapter always
            // matches the current tab.
            refreshRecyclerView.setLayoutManager(layoutManager);
            PhotoAdapter.setType(type);
            PhotoAdapter.setItemListerner(this);
            PhotoAdapter.setItemCheckListerner(this);
            PhotoAdapter.setLongItemListerner(this);
            refreshRecyclerView.setAdapter(PhotoAdapter);
            PhotoAdapter.notifyDataSetChanged();
        } else {
            showLoadEmpty();
        }
    }

    public void addPhotoList(List<PhotoListRespon> dates) {
        // Appends a load-more page; PhotoAdapter must already exist from setDatas. Empty pages are
        // ignored.
        if (!UIUtils.isListEmpty(dates)) {
            PhotoAdapter.addDataList(dates);
        }
    }

    public void setRefreshFinish() {
        refreshRecyclerView.setRefreshFinish();
    }

    public void setLoadFinish(boolean hasMore) {
        // Ends both refresh and load-more; hasMore is passed on to setLoadMoreFinish.
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(hasMore);
    }

    public void addPages() {
        refreshRecyclerView.addPageNumber();
    }

    public void showLoadContent() {
        refreshRecyclerView.setShowLoadContent();
    }

    public void showLoadError(String msg) {
        // Before the first result the error is ignored. Afterwards it replaces the list only when
        // no items are shown, so existing photos stay visible.
        if (PhotoAdapter == null) {
            return;
        }
        if (PhotoAdapter.getItemCount() == 0) {
            refreshRecyclerView.setLoadResultError(msg);
        }
    }

    public void resetPages() {
        // Page numbering restarts at 1, matching the page that refresh requests.
        refreshRecyclerView.resetPageNumber(1);
    }

    public void showLoadEmpty() {
        refreshRecyclerView.setLoadResultEmpty("");
    }

    /**
     * 初始化列表
     */
    private void initRefreshRecyclerView() {
        // This background shows through the 2dp gaps left by the grid decoration.
        refreshRecyclerView.getRecyclerView().setBackgroundResource(R.color.colorLine);
        // Refresh clears the shown photos and the delete selection, then requests page 1 with
        // first argument 3. Load-more requests the page after the current one with first argument
        // 4, for example page 3 when 2 pages are loaded.
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                //清空所有照片数据
                if (PhotoAdapter != null) {
                    List<PhotoListRespon> datas = PhotoAdapter.getPhotoListData();
                    if (!UIUtils.isListEmpty(datas)) {
                        datas.clear();
                    }
                }
                removeAllSelectedUserList();
                persenter.getPhotoList(3, 1, type);
            }

            @Override
            public void onLoadMore() {
                persenter.getPhotoList(4, refreshRecyclerView.getPageNumber() + 1, type);
            }
        });
        // Each tab shows its own underline, highlights its label, sets type, clears the shown
        // photos and requests page 1 directly.
        tv_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                line.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
                setTitleColor(tv_customer, tv_moth, tv_year);
                type = "";
                if (PhotoAdapter != null) {
                    List<PhotoListRespon> datas = PhotoAdapter.getPhotoListData();
                    if (!UIUtils.isListEmpty(datas)) {
                        datas.clear();
                    }
                }
                persenter.getPhotoList(3, 1, type);
            }
        });
        tv_moth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                line.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
                line3.setVisibility(View.GONE);
                setTitleColor(tv_moth, tv_customer, tv_year);
                type = "month";
                if (PhotoAdapter != null) {
                    List<PhotoListRespon> datas = PhotoAdapter.getPhotoListData();
                    if (!UIUtils.isListEmpty(datas)) {
                        datas.clear();
                    }
                }
                persenter.getPhotoList(3, 1, type);
            }
        });
        tv_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                line.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                line3.setVisibility(View.VISIBLE);
                setTitleColor(tv_year, tv_moth, tv_customer);
                type = "year";
                if (PhotoAdapter != null) {
                    List<PhotoListRespon> datas = PhotoAdapter.getPhotoListData();
                    if (!UIUtils.isListEmpty(datas)) {
                        datas.clear();
                    }
                }
                persenter.getPhotoList(3, 1, type);
            }
        });
    }

    private void setTitleColor(TextView tv_on, TextView tv_to, TextView tv_th) {
        // The first view gets the primary colour and the other two get title black.
        tv_on.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        tv_to.setTextColor(ContextCompat.getColor(getActivity(), R.color.title_black));
        tv_th.setTextColor(ContextCompat.getColor(getActivity(), R.color.title_black));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_newphoto;
    }

    @Override
    public NewPhotoFragmentPresenter newPresenter() {
        return new NewPhotoFragmentPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent event) {
        //删除照片刷新页面
        if ("event_delete_img".equals(event.getAction())) {
            if (event.getData() != null) {
                refreshRecyclerView.autoRefresh();
            }
        } else if ("EVENT_UPDATEE_IMG".equals(event.getAction())) {
            refreshRecyclerView.autoRefresh();
        }
    }

    @Override
    public void onQueryCircleListType(int type) {
        // Maps the dialog choice. 0 opens the camera after the permission check and 1 opens the
        // media picker. 2, 3 and 4 open AlbumPhotoUploadActivity for the current class and child
        // with mode "0", "2" and "1", so type 3 sends "2" and type 4 sends "1". Other values do
        // nothing.
        if (type == 0) {
            requestCamera();
        } else if (type == 1) {
            MediaPickerActivity.startMediaPicker(this, 0, 9, null);
        } else if (type == 2) {
            AlbumPhotoUploadActivity.StartAlbumPhotoUploadActivity(getActivity(), departId + "", stuidId + "", "", "0", departname, stuname);
        } else if (type == 3) {
            AlbumPhotoUploadActivity.StartAlbumPhotoUploadActivity(getActivity(), departId + "", stuidId + "", "", "2", departname, stuname);
        } else if (type == 4) {
            AlbumPhotoUploadActivity.StartAlbumPhotoUploadActivity(getActivity(), departId + "", stuidId + "", "", "1", departname, stuname);
        }
    }

    /*检查相机权限*/
    public void requestCamera() {
        // takePhoto runs only after the camera permission is granted; a denial does nothing in
        // this fragment.
        PermissionHelper.checkPermissions(getActivity(), new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                takePhoto();
            }

            @Override
            public void doAfterDenied(String... permission) {
            }
        }, "拍照功能，我们需要使用相机权限", "没有相机权限, 您需要去设置中开启使用相机的权限.", Manifest.permission.CAMERA);
    }

    protected void takePhoto() {
        // photoName is cleared first and kept after the camera starts, because getTakePhotoPath
        // rebuilds the file path from it when the result arrives.
        photoName = null;
        KLog.i("进入拍照函数...");
        String sdCardPath = null;
        if (SDCardUtils.isSDCardEnableByEnvironment()) {
            sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
            File sdCardDir = new File(sdCardPath);
            if (!sdCardDir.exists()) {
                sdCardDir.mkdirs();
            }
        }
        // Without usable external storage the user is told, and the camera is not started.
        if (TextUtils.isEmpty(sdCardPath)) {
            Toast.makeText(getActivity(), "无法保存照片，请检查SD卡是否挂载", Toast.LENGTH_LONG).show();
            return;
        }
        //生成文件名称
        photoName = System.currentTimeMillis() + ".jpg";
        KLog.i("imageName:" + photoName);
        File file = new File(sdCardPath, photoName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //设置文件类型-->取决于是否是Android 7.0
        KLog.i("SDK_INT:" + Build.VERSION.SDK_INT);
        // From API 24 the file is passed as a content URI through the FileProvider authority,
        // because file URIs may not be shared with other apps there; older versions use a plain
        // file URI.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(getActivity(), "com.dalrerio.oasmart.provider", file) : Uri.fromFile(file);
        //设置文件地址
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        KLog.i("启动相机...");
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK results are handled. Each branch builds a list of paths and a parallel
        // list of size strings, one index per file, and passes both to getuploadFilesAction with
        // type "img".
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                KLog.i("拍照回调...");
                File photo;
                // Path of the photo the camera just wrote; it is empty if photoName was never set.
                String takePhotoPath = getTakePhotoPath();
                Log.d("ddddd", "onActivityResult: " + takePhotoPath);
                List<String> fileSizes = new ArrayList<>();
                List<String> selectPaths = new ArrayList<>();
                selectPaths.add(takePhotoPath);
                photo = new File(takePhotoPath);
                try {
                    // If getFileSizes throws, the value left by the previous call goes into this
                    // file's size list.
                    this.fileSizes = persenter.getFileSizes(photo) + "";
                } catch (Exception e) {
                    e.printStackTrace();
                }
                long length = photo.length();
                fileSizes.add(this.fileSizes + "");
                String[] img_urls = selectPaths.toArray(new String[selectPaths.size()]);
                persenter.getuploadFilesAction(img_urls, null, "img", fileSizes);
            } else if (requestCode == 4369) {
                //从相册添加
                ArrayList<MediaEntity> mediaEntities = intent.getParcelableArrayListExtra("media_picker_result_list");
                if (mediaEntities == null || mediaEntities.isEmpty()) {
                    return;
                }
                Log.d("ddddd", "onActivityResult: " + mediaEntities.size());
                List<String> selectPaths = new ArrayList<>();
                List<String> fileSizes = new ArrayList<>();
                // One size per path, in picker order, so 3 picked images give 3 entries in each
                // list.
                for (int i = 0; i < mediaEntities.size(); i++) {
                    String localPath = mediaEntities.get(i).getMediaPath();
                    File photos = new File(localPath);
                    try {
                        this.fileSizes = persenter.getFileSizes(photos) + "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fileSizes.add(this.fileSizes + "");
                    selectPaths.add(localPath);
                }
                String[] img_url = selectPaths.toArray(new String[selectPaths.size()]);
                persenter.getuploadFilesAction(img_url, null, "img", fileSizes);
            } else if (requestCode == REQUEST_CODE_CROP_PHOTO) {
                // Uploads the cropped image only if startPhotoCrop created the file and it still
                // exists.
                if (tempCropFile != null && tempCropFile.exists()) {
                    String takePhotoPath = tempCropFile.getAbsolutePath();
                    Log.d("ddddd", "onActivityResult: " + takePhotoPath);
                    List<String> fileSizes = new ArrayList<>();
                    List<String> selectPaths = new ArrayList<>();
                    selectPaths.add(takePhotoPath);
                    File photo = new File(takePhotoPath);
                    try {
                        this.fileSizes = persenter.getFileSizes(photo) + "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    long length = photo.length();
                    fileSizes.add(this.fileSizes + "");
                    String[] img_urls = selectPaths.toArray(new String[selectPaths.size()]);
                    persenter.getuploadFilesAction(img_urls, null, "img", fileSizes);
                }
            } else if (requestCode != 1009) {
                Log.d("ddddd", "没有: ");
            }
        }
    }

    /**
     * 获取拍照返回图片路径
     */
    public String getTakePhotoPath() {
        // Must build the same DCIM/Camera path that takePhoto used, or the upload would read the
        // wrong file.
        if (!TextUtils.isEmpty(photoName)) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/" + photoName;
        } else {
            return "";
        }
    }

    /**
     * Opens the system crop screen for the given image and asks for a square 200 by 200 result
     * written to a new temp file in the app images folder. The result returns under
     * REQUEST_CODE_CROP_PHOTO. A toast ends the method early when no content URI is found or the
     * temp file cannot be created.
     */
    public void startPhotoCrop(File uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        Uri contentUri = LocalMediaUtil.getImageContentUri(getActivity(), uri);
        if (contentUri == null) {
            ToastUtil.toastMessage(getActivity(), "未找到图片地址");
            return;
        }
        try {
            tempCropFile = File.createTempFile("image_temp", ".jpg", new File(AppConfigInfo.APP_IMAGES_DIR_PATH));
            // The temp file is marked for deletion when the JVM exits.
            tempCropFile.deleteOnExit();
        } catch (Exception e) {
            tempCropFile = null;
            ToastUtil.toastMessage(getActivity(), "图片临时文件创建失败");
            return;
        }
        if (tempCropFile == null) {
            ToastUtil.toastMessage(getActivity(), "图片临时文件创建失败");
            return;
        }
        intent.setDataAndType(contentUri, "image/*");
        //设置裁剪
        intent.putExtra("output", Uri.fromFile(tempCropFile));
        intent.putExtra("crop", "true");
        //设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //裁剪图片的宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        // With return-data false, the crop result comes back through the output file instead of
        // the intent.
        intent.putExtra("return-data", false);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, REQUEST_CODE_CROP_PHOTO);
    }


    /*显示加载效果*/
    public void showLoadingDialog(String msg) {
        // Main loading dialog, created on first use and reused after that.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showLoadingDialog(msg);
    }

    /*隐藏加载效果*/
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    @Override
    public void setItemListenre(int position) {
        // A tap on a child row makes that child current and rewrites data. It then clears the
        // shown photos, passes the index to the presenter, refreshes and highlights the row.
        // position must be valid for Mychilds.
        PhotoChildEntity.DataBean dataBean = Mychilds.get(position);
        departId = dataBean.getDepartId();
        departname = dataBean.getDepartName();
        stuidId = dataBean.getUserId();
        stuname = dataBean.getUserName() + "";
        data = stuidId + "," + stuname + "," + departId + "," + departname;
        /*切换人员清空所有数据*/
        if (PhotoAdapter != null) {
            List<PhotoListRespon> responList = PhotoAdapter.getPhotoListData();
            if (!UIUtils.isListEmpty(responList)) {
                responList.clear();
            }
        }
        Log.d("TAG", "setItemListenre: ");
        persenter.setCurrentChildIndex(position);
        Onrefresh();
        uadapter.setSelectedPosition(position);
    }

    /*查看大图*/
    @Override
    public void setItemListerner(String photoId, List<String> test, int position,String id) {
        //放入所有数据
        String[] photoList = new String[test.size()];
        // Copies the list into an array, because the detail screen gets it as a String[] extra.
        int x = 0;
        for (String text : test) {
            photoList[x] = text;
            x++;
        }
        Intent intent = new Intent(getActivity(), NewPhotoListDetailActivity.class);
        intent.putExtra("photoId", photoId);
        intent.putExtra("test", photoList);
        intent.putExtra("editId", id);
        intent.putExtra("position", position);
        intent.putExtra("userType", AppUserCacheInfo.getUserInfo().getLOGINTYPE());
        intent.putExtra("orderId", "");
        intent.putExtra("folderId", "");
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void setItemLong() {
        // A long press only shows the delete bar; photos are selected through checkbox taps.
        rl_del.setVisibility(View.VISIBLE);
    }

    private void setSelectAllChange(boolean isSelect) {
        // Selects or clears every photo and keeps photoList in step, then flips isSelect for the
        // next tap. Nothing changes when there is no adapter or no items.
        if (PhotoAdapter == null) {
            return;
        }
        if (PhotoAdapter.getItemCount() > 0) {
            if (isSelect) {
                this.isSelect = false;
                this.PhotoAdapter.setSelectedAll(true);
                addAllSelectedUserList(PhotoAdapter.getPhotoListData());
            } else {
                this.isSelect = true;
                removeAllSelectedUserList();
                this.PhotoAdapter.setSelectedAll(false);
            }
        }
    }

    /*清除所有选中项*/
    public void removeAllSelectedUserList() {
        if (!UIUtils.isListEmpty(photoList)) {
            photoList.clear();
        }
    }

    /*添加所有项*/
    public void addAllSelectedUserList(List<PhotoListRespon> dates) {
        // Rebuilds photoList with every photo id across all sections; two sections of 3 and 2
        // photos give 5 ids.
        if (!UIUtils.isListEmpty(photoList)) {
            photoList.clear();
        }
        for (int i = 0; i < dates.size(); i++) {
            List<PhotoListRespon.DataBean> data = dates.get(i).getData();
            for (PhotoListRespon.DataBean bean : data) {
                String photoId = bean.getPhotoId();
                photoList.add(photoId);
            }
        }
    }

    //返回选择照片
    @Override
    public void setItemCheckListerner(String id, int index, int child) {
        // Toggles one photo found by section index and its position in the section. A selected
        // photo loses its first matching id from photoList, an unselected one has its id appended,
        // and the whole list is redrawn.
        PhotoListRespon.DataBean linkPhoto = PhotoAdapter.getLinkPhoto(index, child);
        if (linkPhoto.isSelected()) {
            linkPhoto.setSelected(false);
            Log.d("TAG", "setItemListerner: " + photoListSelects);
            //从删除队列中移除
            if (!UIUtils.isListEmpty(photoList)) {
                photoList.remove(id);
            }
        } else {
            linkPhoto.setSelected(true);
            Log.d("TAG", "setItemListerner: " + photoListSelects);
            photoList.add(id);
        }
        PhotoAdapter.notifyDataSetChanged();
    }

    private void initSpinner() {
        typeSpinner.setGravity(Gravity.CENTER);
        typeSpinner.setBackgroundResource(R.drawable.bg_spinner_gray);
        typeSpinner.setTextColor(getResources().getColor(R.color.colorText));
        typeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Selections made before classAdapter exists are ignored. The class is read at
                // typeSpinner.getSelectedIndex() and stored here and in the presenter. The shown
                // photos are cleared before the refresh.
                if (classAdapter != null) {
                    //班级切换后清空所有照片数据
                    if (PhotoAdapter != null) {
                        List<PhotoListRespon> datas = PhotoAdapter.getPhotoListData();
                        if (!UIUtils.isListEmpty(datas)) {
                            datas.clear();
                        }
                    }
                    ClassEntity selectClass = classAdapter.getItemEntity(typeSpinner.getSelectedIndex());
                    departId = (int) selectClass.getGID();
                    departname = selectClass.getGNAME();
                    persenter.setDepid(departId + "");
                    persenter.setDepName(departname);
                    data = stuidId + "," + stuname + "," + departId + "," + departname;
                    refreshRecyclerView.autoRefresh();
                }
            }
        });
    }

    /**
     * 接收当前班级列表
     */
    public void setClassTypeList(List<LinkUserEntity> dataBeanList) {
        // Turns each entry into a ClassEntity with the same id and name; an empty list changes
        // nothing.
        List<ClassEntity> classEntities = new ArrayList<>();
        for (int i = 0; i < dataBeanList.size(); i++) {
            ClassEntity classEntity = new ClassEntity();
            String name1 = dataBeanList.get(i).getGNAME();
            long id = dataBeanList.get(i).getGID();
            classEntity.setGNAME(name1);
            classEntity.setGID(id);
            classEntities.add(classEntity);
        }

        if (!UIUtils.isListEmpty(classEntities)) {
            KLog.i("list_size:" + classEntities.size());
            // With one class the spinner's compound drawables are removed, since there is nothing
            // else to choose.
            if (classEntities.size() == 1) {
                typeSpinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // The first call creates the adapter. Later calls move the selection back to index 0
            // and replace the data, so the first class is current either way.
            if (classAdapter == null) {
                classAdapter = new ClassSpinnerAdapter(getActivity(), classEntities);
                typeSpinner.setAdapter(classAdapter);
            } else {
                typeSpinner.setSelectedIndex(0);
                classAdapter.setDataList(classEntities);
            }
            // The first class becomes current here and in the presenter before the refresh.
            departId = (int) classEntities.get(0).getGID();
            departname = classEntities.get(0).getGNAME();
            persenter.setDepid(departId + "");
            persenter.setDepName(departname);
            data = stuidId + "," + stuname + "," + departId + "," + departname;
            refreshRecyclerView.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        KLog.i("hidden：" + hidden);
        // Refreshes each time the fragment is shown again; hiding it does nothing.
        if (!hidden) {
            refreshRecyclerView.autoRefresh();
        }
    }
}
