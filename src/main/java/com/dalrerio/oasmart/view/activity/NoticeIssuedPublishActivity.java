/*
 * Form for publishing a notice with a title, content text, picked images, up to nine attached
 * files and a list of linked users. Linked users arrive as a list over the event bus and leave by
 * swiping their row; files return from MediaStoreActivity under request code 3, and images come
 * back as a media picker result. One onClick handles choosing linked users, adding, deleting and
 * previewing files, and publishing, which requires a non-empty title before the presenter gets the
 * title and content. Public getters expose the picked images, files and linked users.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.LinkUserEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.NoticeIssuedPublishPresenter;
import com.dalrerio.oasmart.util.MobileUtil;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.adapter.AttachFileAddAdapter;
import com.dalrerio.oasmart.view.adapter.LinkUserSelectedAdapter;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.media.MediaPickerActivity;
import com.dalrerio.oasmart.view.publishview.PublishPicturePreviewer;
import com.dalrerio.oasmart.view.selectfile.activity.MediaStoreActivity;
import com.dalrerio.oasmart.view.widget.swipelistview.SwipeDismissListViewTouchListener;
import com.htt.framelibrary.log.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明：通知下发的发布界面
 */

public class NoticeIssuedPublishActivity extends BaseActivity<NoticeIssuedPublishPresenter>
        implements SwipeDismissListViewTouchListener.DismissCallbacks, View.OnClickListener {

    @BindView(R.id.edit_content)
    EditText etContent;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.picture_preview)
    PublishPicturePreviewer publishPreviewer;
    @BindView(R.id.tip)
    TextView tvTip;
    @BindView(R.id.lv_link_user)
    ListView lvLinkUser;
    @BindView(R.id.lv_files)
    ListView lvFiles;
    @BindView(R.id.iv_add_file)
    ImageView ivAddFile;
    private LoadingDialog loadingDialog;
    private AttachFileAddAdapter fileAdapter;
    private LinkUserSelectedAdapter selectedAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_notice_issued_publish;
    }

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        titleBar.setTitleText("通知下发");
        titleBar.setRightText("发布");
        // The same touch listener also has to receive the list's scroll events, so a swipe and a
        // scroll are handled together.
        SwipeDismissListViewTouchListener touchListener = new SwipeDismissListViewTouchListener(lvLinkUser, this);
        lvLinkUser.setOnTouchListener(touchListener);
        lvLinkUser.setOnScrollListener(touchListener.makeScrollListener());
        selectedAdapter = new LinkUserSelectedAdapter();
        lvLinkUser.setAdapter(selectedAdapter);
        fileAdapter = new AttachFileAddAdapter();
        // The activity is the file adapter's listener; the tv_delete and bt_preview cases in
        // onClick handle clicks coming from file rows.
        fileAdapter.setListener(this);
        lvFiles.setAdapter(fileAdapter);

        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(view.getId() == R.id.edit_content){
                    // While the content box can still scroll, the parent is asked not to take the
                    // touch, so dragging scrolls the text and not the page; ACTION_UP gives the
                    // parent control back.
                    if(UIUtils.canVerticalScrollEdit(etContent)){
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    switch(motionEvent.getAction()&MotionEvent.ACTION_MASK){
                        case MotionEvent.ACTION_UP:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false leaves the EditText's own touch handling, such as cursor
                // placement and scrolling, in place.
                return false;
            }
        });
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(findViewById(R.id.ll_select),this);
        RxClickUtil.handleViewClick(ivAddFile,this);
        titleBar.setOnClickRightListener(this);
    }

    @Override
    public NoticeIssuedPublishPresenter newPresenter() {
        return new NoticeIssuedPublishPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == MediaPickerActivity.REQUEST_MEDIA_PICKER){
                ArrayList selectedList = data.getParcelableArrayListExtra("media_picker_result_list");
                // The picker's result list is handed whole to the previewer.
                publishPreviewer.setMediaData(selectedList);
            } else if(requestCode == 3) {
                String filePath = data.getStringExtra("filePath");
                File file = new File(filePath);
                // A path whose file does not exist is only logged, so neither the file list nor
                // the add button changes.
                if(file.exists()){
                    fileAdapter.addFile(file);
                    handleAddFile();
                } else {
                    KLog.i("文件不存在:"+file.getName());
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent event){
        // Events with null data are skipped; if the data is not a List the cast throws and the
        // empty catch drops the event.
        if("event_select_link_user".equals(event.getAction()) && event.getData() != null){
            try{
                List<LinkUserEntity> linkUserList = (List<LinkUserEntity>) event.getData();
                // An empty list leaves the selection and the tip as they are.
                if(!linkUserList.isEmpty()){
                    KLog.i("linkUserList:"+linkUserList.size());
                    selectedAdapter.addLinkUserSelectedList(linkUserList);
                    tvTip.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){

            }
        }
    }

    @Override
    public void onDismiss(ListView listView, int[] reverseSortedPositions) {
        // Positions arrive largest first, so each removal leaves the smaller positions still to
        // come valid: for [4, 1], row 4 goes first and row 1 is unchanged.
        for(int position:reverseSortedPositions){
            LinkUserEntity info = (LinkUserEntity) selectedAdapter.getItem(position);
            selectedAdapter.remove(info);
            // The tip is shown while at least one linked user is left and hidden once the list is
            // empty.
            if(selectedAdapter.getCount() == 0){
                if(tvTip.getVisibility() != View.GONE)
                    tvTip.setVisibility(View.GONE);
            } else {
                if(tvTip.getVisibility() != View.VISIBLE)
                    tvTip.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean canDismiss(int position) {
        // Every linked user row may be swiped away.
        return true;
    }

    public void contentEditRequestFocus(){
        etContent.requestFocus();
    }

    public List<LinkUserEntity> getSelectedLinkUserList(){
        return selectedAdapter.getLinkList();
    }

    public void showLoadingDialog(String message){
        if(loadingDialog == null)
            loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoadingDialog(message);
    }

    public void dismissLoadingDialog(){
        if(loadingDialog != null)
            loadingDialog.dismissLoadingDialog();
    }

    public String[] getPublishImages(){
        return publishPreviewer.getPaths();
    }

    private void chooseFile(){
        // Request code 3 routes the chosen path to the file branch of onActivityResult.
        ActivityUtils.startActivityForResult(this, MediaStoreActivity.class, 3);
    }

    private void deleteAddAttachFile(View v){
        KLog.i("点击删除...");
        Object object = v.getTag();
        KLog.i("obj:"+object);
        // The row position travels in the clicked view's tag; a tag that is not an Integer leaves
        // the click unhandled.
        if(object instanceof Integer){
            final int position = ((Integer) object).intValue();
            DialogHelper.getConfirmDialog(this, "是否删除?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The position was read when the dialog opened; after deleting, handleAddFile
                    // may show the add button again.
                    fileAdapter.deleteFile(position);
                    handleAddFile();
                }
            }).show();
        }
    }

    private void previewFile(View v){
        Object object = v.getTag();
        if(object instanceof  Integer){
            int position = ((Integer) object).intValue();
            // Opens the file only if the adapter has an item at that position.
            if(fileAdapter.getItem(position) != null)
                MobileUtil.openFile((File) fileAdapter.getItem(position));
        }
    }

    public List<File> getSelectedFile(){
        return fileAdapter.getFileList();
    }

    private void handleAddFile(){
        // The add button is hidden only at exactly nine files: adding a ninth hides it, and
        // deleting one of nine brings it back.
        if(fileAdapter.getCount() == 9) {
            if(ivAddFile.getVisibility() == View.VISIBLE)
                ivAddFile.setVisibility(View.GONE);
        } else {
            if(ivAddFile.getVisibility() == View.GONE)
                ivAddFile.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_select:
                // 选择关联人
               ActivityUtils.startActivity(NoticeIssuedSelectGroupActivity.class);
                break;
            case R.id.iv_add_file:
                // 选择文件
                chooseFile();
                break;
            case R.id.tv_delete:
                // 删除文件
                deleteAddAttachFile(v);
                break;
            case R.id.bt_preview:
                // 预览文件
                previewFile(v);
                break;
            case R.id.layout_right_menu:
                // 发布
                String title = et_title.getText().toString();
                if(TextUtils.isEmpty(title)){
                    Toast.makeText(this,"输入标题不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                String content = etContent.getText().toString();
                // Only title and content are passed here; images, files and linked users are
                // available through the public getters above.
                persenter.publishNoticeIssued(title, content);
                break;
        }
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }
}
