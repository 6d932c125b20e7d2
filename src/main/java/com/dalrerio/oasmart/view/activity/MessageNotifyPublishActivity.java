/*
 * Provides one compose-and-publish screen whose form changes with the integer notify type in the
 * starting intent. Type 12 shows a category spinner filled by the presenter, opens an input panel
 * on the edit box and hides the title field. Types 1 and 4 show the file attachment area and
 * preload linked users for that type, and type 6 hides the file area. The presenter calls back
 * into the public methods here (getLinkUser, setClassCircleTypeList and the loading dialog) and
 * reads the chosen users, files and images through the getters. Linked users also arrive through
 * an EventBus UserEvent after the selection screen and can be swiped out of the list. Attachments
 * arrive through activity results, and the title bar's right button sends title, content and
 * kindid to the presenter.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.ClassListTypeEntity;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.MessageNotifyPublishPresenter;
import com.dalrerio.oasmart.util.MobileUtil;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.adapter.AttachFileAddAdapter;
import com.dalrerio.oasmart.view.adapter.ClassSpinnerAdapter;
import com.dalrerio.oasmart.view.adapter.LinkUserSelectedAdapter;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.media.MediaPickerActivity;
import com.dalrerio.oasmart.view.publishview.PublishPicturePreviewer;
import com.dalrerio.oasmart.view.selectfile.activity.MediaStoreActivity;
import com.dalrerio.oasmart.view.widget.CustomerEnjoyView;
import com.dalrerio.oasmart.view.widget.NoScrollListView;
import com.dalrerio.oasmart.view.widget.TitleBar;
import com.dalrerio.oasmart.view.widget.emoji.EmojiEditText;
import com.dalrerio.oasmart.view.widget.swipelistview.SwipeDismissListViewTouchListener;
import com.htt.framelibrary.log.KLog;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布活动、通知、圈子
 */
public class MessageNotifyPublishActivity extends BaseActivity<MessageNotifyPublishPresenter>
        implements SwipeDismissListViewTouchListener.DismissCallbacks, View.OnClickListener {

    /**
     * Holds the picked images; onActivityResult fills it from the media picker result and
     * getPublishImages reads its paths.
     */
    @BindView(R.id.picture_preview)
    PublishPicturePreviewer publishPreviewer;
    /**
     * Shown while at least one linked user is listed; onDismiss hides it again once the list is
     * empty.
     */
    @BindView(R.id.tip)
    TextView tvTip;
    @BindView(R.id.lv_link_user)
    ListView lvLinkUser;
    // 编辑框
    @BindView(R.id.edit_content)
    EmojiEditText etContent;
    // 标题控件
    @BindView(R.id.et_title)
    EditText et_title;

    /**
     * Visible only for type 12; picking an item copies that category's kindid into kindid.
     */
    @BindView(R.id.spinner_subject)
    MaterialSpinner typeSpinner;

    /**
     * For type 12 this is tied to etContent, opened by tapping the edit box and closed before
     * publishing.
     */
    @BindView(R.id.enjoy_view)
    CustomerEnjoyView inputView;
    @BindView(R.id.toolbar)
    TitleBar toolbar;
    // 文件
    @BindView(R.id.lv_files)
    NoScrollListView lvFiles;
    // 文件上加号
    @BindView(R.id.iv_add_file)
    ImageView ivAddFile;
    // 文件框
    @BindView(R.id.ll_file)
    LinearLayout llFile;
    // 选择谁能看到view
    @BindView(R.id.ll_select)
    LinearLayout llSelect;

    /**
     * Label above the linked-user area, set per type in initViewData.
     */
    @BindView(R.id.tv_hint)
    TextView tv_hint;

    /**
     * Created on the first showLoadingDialog call and reused after that.
     */
    private LoadingDialog loadingDialog;
    private AttachFileAddAdapter fileAdapter;
    // 文档
    private ArrayList<String> docPaths = new ArrayList<>();
    private LinkUserSelectedAdapter selectedAdapter;

    /**
     * Shown only for type 12.
     */
    @BindView(R.id.tv_hint_select)
    TextView tv_hint_select;
    /**
     * Stays null until the first non-empty category list arrives, and is then reused with new
     * data, so the spinner listener must check it for null.
     */
    private ClassSpinnerAdapter classAdapter;
    /**
     * Replaced by a new list on every setClassCircleTypeList call; the publish click falls back to
     * its first entry.
     */
    List<ClassEntity> classEntityList;
    /**
     * NotifyType is static. startMessageNotifyPublish sets it, and initViewData sets it again from
     * the "notify_type" extra, so every branch in this screen follows the type in the intent that
     * started it. The same value is handed to the presenter.
     */
    private static int NotifyType;
    /**
     * Category id sent with a publish. It stays 0 until categories load or an item is picked, so 0
     * means no category is known.
     */
    private long kindid = 0;

    @Override
    public boolean canDismiss(int position) {
        // Every linked-user row may be swiped away.
        return true;
    }

    @Override
    public void onDismiss(ListView listView, int[] dismissPositions) {
        // Each dismissed row's entity is removed, then the tip follows the remaining count.
        // Example: one user left and swiped away gives a count of 0, so the tip is hidden.
        for (int position : dismissPositions) {
            //删除联系人列表数据
            LinkUserEntity linkUserEntity = (LinkUserEntity) selectedAdapter.getItem(position);
            selectedAdapter.remove(linkUserEntity);

            if (selectedAdapter.getCount() == 0) {
                if (tvTip.getVisibility() != View.GONE) {
                    tvTip.setVisibility(View.GONE);
                }
            } else {
                if (tvTip.getVisibility() != View.VISIBLE) {
                    tvTip.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public MessageNotifyPublishPresenter newPresenter() {
        return new MessageNotifyPublishPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findRequiredViewAsType throws when a view is missing, so binding runs after
        // super.onCreate.
        ButterKnife.bind(this);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_message_notify_publish;
    }

    @Override
    public boolean isBindEventBus() {
        // Returns true because handleSelectLinkEvent subscribes to UserEvent posts.
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText(intent.getStringExtra("notify_title"));
        titleBar.setRightText("发布");
        // If the extra is absent, the current static value is kept.
        NotifyType = intent.getIntExtra("notify_type", NotifyType);
        persenter.setNotifyType(NotifyType);
        if (NotifyType == 12) {
            typeSpinner.setVisibility(View.VISIBLE);
            initSpinner();
            //请求接口
            persenter.getCircleTypeList();
            // Connects the input panel to the content box so that tapping the box can open the
            // panel.
            inputView.setEditexView(etContent, inputView);
            etContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputView.showCommentInputView(etContent);
                }
            });
            tv_hint_select.setVisibility(View.VISIBLE);
            //请求关联人数据
            persenter.getCircleLinkUser();
            et_title.setVisibility(View.GONE);
        } else if (NotifyType == 1 ||
                NotifyType == 4) {
            // Types 1 and 4 allow attachments and request their linked users with the type; only
            // the label text differs between them.
            llFile.setVisibility(View.VISIBLE);
            if (NotifyType == 1) {
                tv_hint.setText("关联的班");
            } else {
                tv_hint.setText("关联的教师组");
            }
            //请求关联人数据
            persenter.getNoticeLinkUser(NotifyType);
            et_title.setVisibility(View.VISIBLE);
        } else if (NotifyType == 6) {
            // Type 6 requests no preloaded users, so its list fills only from the selection
            // screen.
            llFile.setVisibility(View.GONE);
            tv_hint.setText("关联的人");
            et_title.setVisibility(View.VISIBLE);
        }
        // 滑动删除关联人
        SwipeDismissListViewTouchListener listViewTouchListener = new SwipeDismissListViewTouchListener(
                lvLinkUser, this);
        // The same swipe object is also installed as the scroll listener, so it is told when the
        // list scrolls.
        lvLinkUser.setOnTouchListener(listViewTouchListener);
        lvLinkUser.setOnScrollListener(listViewTouchListener.makeScrollListener());
        // 关联人adapter
        selectedAdapter = new LinkUserSelectedAdapter();
        lvLinkUser.setAdapter(selectedAdapter);
        // 保存添加的文件
        fileAdapter = new AttachFileAddAdapter();
        // onClick handles this adapter's bt_preview and tv_delete clicks, reading the row position
        // from the view tag.
        fileAdapter.setListener(this);
        lvFiles.setAdapter(fileAdapter);

        // Add-file clicks are routed to onClick, which opens the file chooser.
        RxClickUtil.handleViewClick(findViewById(R.id.iv_add_file), this);
        // 解决编辑框与外层滚动的冲突
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() == R.id.edit_content) {
                    if (UIUtils.canVerticalScrollEmojiEdit(etContent)) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    // Masking with ACTION_MASK strips the pointer index bits before the action is
                    // compared.
                    if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false leaves normal editing and cursor handling to the EditText.
                return false;
            }
        });
    }

    // 获取关联人
    public void getLinkUser(LinkUserEntity.ResponseEntity responseEntity) {
        // Appends the server's users to the list; an empty or null list leaves both the list and
        // the tip unchanged.
        List<LinkUserEntity> linkUserEntities = responseEntity.getLIST();
        if (!UIUtils.isListEmpty(linkUserEntities)) {
            KLog.i("linkUserList:" + linkUserEntities.size());
            selectedAdapter.addLinkUserSelectedList(linkUserEntities);
            tvTip.setVisibility(View.VISIBLE);
        }
    }

    private void initSpinner() {
        typeSpinner.setGravity(Gravity.CENTER);
        typeSpinner.setBackgroundResource(R.drawable.bg_spinner_gray);
        typeSpinner.setTextColor(getResources().getColor(R.color.colorText));
        typeSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                if (null != classAdapter) {
                    // Reads the spinner's own selected index and ignores the callback's position;
                    // nothing happens before classAdapter exists.
                    ClassEntity classEntity = classAdapter.getItemEntity(typeSpinner.getSelectedIndex());
                    kindid = classEntity.getKindid();
                }
            }
        });
    }

    // 设置圈子类型集合
    public void setClassCircleTypeList(List<ClassListTypeEntity.LISTBean> list) {
        // Maps each server entry's name and id into a ClassEntity. Example: entries (A, 7) and (B,
        // 9) give two spinner items and kindid 7.
        classEntityList = new ArrayList<>();
        if (!UIUtils.isListEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                ClassEntity classEntity = new ClassEntity();
                classEntity.setGNAME(list.get(i).getName());
                classEntity.setKindid(list.get(i).getId());
                classEntityList.add(classEntity);
            }
        }
        if (!UIUtils.isListEmpty(classEntityList)) {
            KLog.i("list_size:" + classEntityList.size());
            // list cannot be empty here, because a non-empty classEntityList came from it. With a
            // single category the spinner's compound drawables are cleared.
            if (list.size() == 1) {
                typeSpinner.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            if (null == classAdapter) {
                classAdapter = new ClassSpinnerAdapter(this, classEntityList);
                typeSpinner.setAdapter(classAdapter);
            } else {
                // On a reload the selection goes back to index 0, which matches kindid being reset
                // to the first entry below.
                typeSpinner.setSelectedIndex(0);
                classAdapter.setDataList(classEntityList);
            }
            // Any earlier pick is dropped; kindid always follows the first category after a load.
            kindid = classEntityList.get(0).getKindid();
        }
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        //选择关联人
        RxClickUtil.handleViewClick(findViewById(R.id.ll_select), this);
        //设置发布按钮
        titleBar.setOnClickRightListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_preview:
                previewFile(v);
                break;
            case R.id.tv_delete:
                deleteAddAttachFile(v);
                break;
            case R.id.layout_right_menu://发布
                // title stays null for type 12, since its title field is hidden.
                String title = null;
                if (NotifyType == 12) {
                    // If no category id is known yet, the first loaded category is used; with none
                    // loaded, 0 is sent.
                    if (kindid == 0) {
                        if (!UIUtils.isListEmpty(classEntityList)) {
                            kindid = classEntityList.get(0).getKindid();
                        } else {
                            kindid = 0;
                        }
                    }
                    inputView.closeCommentInputView(etContent);
                } else {
                    title = et_title.getText().toString();
                    // For every type other than 12 an empty title shows a toast, and nothing is
                    // sent.
                    if (TextUtils.isEmpty(title)) {
                        Toast.makeText(MessageNotifyPublishActivity.this, "通知标题不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                persenter.publishMessageNotify(title, etContent.getText().toString(), kindid);
                break;
            case R.id.ll_select://关联的人
                // 选择联系人
                if (NotifyType == 6) {
                    persenter.startSelectLinkUser(null);
                } else {
                    List<LinkUserEntity> linkList = selectedAdapter.getLinkList();
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < linkList.size(); i++) {
                        list.add(linkList.get(i).getGID() + "");
                    }
                    persenter.startSelectLinkUser(list);
                }
                break;
            case R.id.iv_add_file:// 添加文件
                chooseFile();
                break;
        }
    }

    // 选择文件
    private void chooseFile() {
        // Request code 3 is matched by the file branch in onActivityResult.
        ActivityUtils.startActivityForResult(this, MediaStoreActivity.class, 3);
    }

    /**
     * 获得关联人数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent event) {
        // Only events with action "event_select_link_user" and non-null data are handled. Any
        // exception while handling one is caught and the rest of the update is skipped.
        if ("event_select_link_user".equals(event.getAction()) && null != event.getData())
            try {
                List<LinkUserEntity> linkUserEntities = (List<LinkUserEntity>) event.getData();
                // 清除现有关联人
                if (NotifyType != 6) {
                    List<LinkUserEntity> linkList = selectedAdapter.getLinkList();
                    if (!UIUtils.isListEmpty(linkList)) {
                        linkList.clear();
                    }
                }
                if (!linkUserEntities.isEmpty()) {
                    KLog.i("linkUserList:" + linkUserEntities.size());
                    selectedAdapter.addLinkUserSelectedList(linkUserEntities);
                    tvTip.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == MediaPickerActivity.REQUEST_MEDIA_PICKER) {
                ArrayList entities = data.getParcelableArrayListExtra("media_picker_result_list");
                publishPreviewer.setMediaData(entities);
            } else if (requestCode == 3) {
                // The chosen file is added only if it exists on disk; a missing file is just
                // logged.
                String path = data.getStringExtra("filePath");
                File file = new File(path);
                if (file.exists()) {
                    fileAdapter.addFile(file);
                    handleAddFile();
                } else {
                    KLog.i("文件不存在:" + file.getName());
                }
            } else if (requestCode == 234) {
                // Each returned document path is added without an existence check, and the add
                // button is rechecked after each one.
                ArrayList paths = data.getParcelableArrayListExtra("SELECTED_DOCS");
                if (!UIUtils.isListEmpty(paths)) {
                    for (int i = 0; i < paths.size(); i++) {
                        String path = String.valueOf(paths.get(i));
                        File file = new File(path);
                        fileAdapter.addFile(file);
                        handleAddFile();
                    }

                }
            }
        }
    }

    public void contentEditRequestFocus() {
        etContent.requestFocus();
    }


    public List<LinkUserEntity> getSelectedLinkUserList() {
        return selectedAdapter.getLinkList();
    }

    // 获取文件
    public List<File> getSelectedFile() {
        return fileAdapter.getFileList();
    }

    /**
     * The dialog is created once and then reused for every later message.
     */
    public void showLoadingDialog(String msg) {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never shown.
        if (null != loadingDialog) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * 获取已选择的图片
     */
    public String[] getPublishImages() {
        return publishPreviewer.getPaths();
    }

    /**
     * 删除选择的文件
     */
    private void deleteAddAttachFile(final View tvDel) {
        KLog.i("点击删除...");
        Object object = tvDel.getTag();
        KLog.i("obj:" + object);
        // Only an Integer tag counts as a row position; the file is removed only after the user
        // confirms, and the add button is then rechecked.
        if (object instanceof Integer) {
            final int position = (Integer) object;
            DialogHelper.getConfirmDialog(this, "是否删除?",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            fileAdapter.deleteFile(position);
                            handleAddFile();
                        }
                    }).show();
        }
    }

    /**
     * 打开文件
     */
    private void previewFile(View view) {
        Object object = view.getTag();
        if (object instanceof Integer) {
            final int position = (Integer) object;
            // The file opens only when the tagged position gives a non-null item.
            if(null != fileAdapter.getItem(position)){
                MobileUtil.openFile((File) fileAdapter.getItem(position));
            }
        }
    }

    /**
     * 添加按钮处理
     */
    private void handleAddFile() {
        // The add button hides at exactly 9 files. Deleting one of 9 leaves 8, so the button shows
        // again.
        if (fileAdapter.getCount() == 9) {
            if (ivAddFile.getVisibility() == View.VISIBLE) {
                ivAddFile.setVisibility(View.GONE);
            }
        } else {
            if (ivAddFile.getVisibility() == View.GONE) {
                ivAddFile.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void startMessageNotifyPublish(Activity activity, int notifyType, String title) {
        Intent intent = new Intent(activity, MessageNotifyPublishActivity.class);
        intent.putExtra("notify_type", notifyType);
        intent.putExtra("notify_title", title);
        // NotifyType is set before the activity starts; the intent goes through ActivityUtils, and
        // the activity argument serves only as the intent's context.
        NotifyType = notifyType;
        ActivityUtils.startActivity(intent);
    }
}
