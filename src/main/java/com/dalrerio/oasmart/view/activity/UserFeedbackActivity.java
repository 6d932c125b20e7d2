/*
 * Collects a feedback or complaint text for one class or one child, with pictures picked through
 * the media picker. initViewData reads the launch "type" to set the title and hint. It then asks
 * the presenter for a class list when LOGINTYPE is 2, or a child list otherwise. The list that
 * comes back through setClassList or setChildSpinnerAdapter fills the single spinner, and each
 * selection copies that entry's id and name into the presenter with setDepid and setDepname.
 * Submit passes the typed text to the presenter, and getImages exposes the previewer's picture
 * paths.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.presenter.UserFeedbackPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.adapter.ChildSpinnerAdapterCopy;
import com.dalrerio.oasmart.view.adapter.ClassSpinnerAdapter;
import com.dalrerio.oasmart.view.adapter.StudentAdapter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.media.MediaPickerActivity;
import com.dalrerio.oasmart.view.publishview.PublishPicturePreviewer;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

public class UserFeedbackActivity extends BaseActivity<UserFeedbackPresenter> {

    @BindView(R.id.edit_content)
    EditText etContent;
    @BindView(R.id.picture_preview)
    PublishPicturePreviewer picturePreviewer;
    @BindView(R.id.btn_submit)
    Button btSubmit;
    @BindView(R.id.spinner)
    MaterialSpinner spinner;

    private LoadingDialog loadingDialog;
    private StudentAdapter adapter;
    private ClassSpinnerAdapter classAdapter;
    /**
     * Stays null until a non-empty child list arrives, like classAdapter for class lists; the
     * spinner listener reads whichever one matches the login type.
     */
    ChildSpinnerAdapterCopy childAdapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_feedback;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The launching intent must carry extras. A "type" of "0" selects the feedback title and
        // hint, and any other value, including a missing one, selects the complaint wording.
        String type = intent.getExtras().getString("type");
        if("0".equals(type)){
            titleBar.setTitleText("问题反馈");
            etContent.setHint("请输入正文内容");
        }else{
            titleBar.setTitleText("投诉举报");
            etContent.setHint("请输入投诉举报内容");
        }
        // The same LOGINTYPE test is repeated in the selection listener, so the adapter it reads
        // is the kind that was requested here.
        if(AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2){
            persenter.getScoreRecordAnalysisList();

        }else{
            persenter.getParentChildList();
        }



        // The listener is attached after the list requests are sent, but it only reads an adapter
        // once the user picks an item.
        initSpinner();
    }


    private void initSpinner() {
        spinner.setGravity(Gravity.CENTER);
        spinner.setBackgroundResource(R.drawable.bg_spinner);
        spinner.setTextColor(getResources().getColor(R.color.colorText));

        spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                if(AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2){
                    // getItemEntity may give null for a position, so the presenter keeps its
                    // previous id and name in that case.
                    ClassEntity entity = classAdapter.getItemEntity(position);
                    if(entity!=null){
                        // Appending "" turns the id and name into strings; class entries use GID
                        // and GNAME, while child entries use EMPID and EMPNAME.
                        persenter.setDepid(entity.getGID()+"");
                        persenter.setDepname(entity.getGNAME()+"");
                    }
                }else{
                    ChildEntity entity = childAdapter.getItemEntity(position);
                    if(entity!=null){
                        persenter.setDepid(entity.getEMPID()+"");
                        persenter.setDepname(entity.getEMPNAME()+"");
                    }

                }
            }
        });

    }

    public void setClassList(List<ClassEntity> list){
        if(list != null && !list.isEmpty()){
            // A one-entry list has its compound drawables removed; a null or empty list leaves the
            // spinner and classAdapter unchanged.
            if(list.size() == 1){
                spinner.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }

            classAdapter = new ClassSpinnerAdapter(this,list);
            spinner.setAdapter(classAdapter);
        }
    }

    public void setChildSpinnerAdapter(List<ChildEntity> childList){
        if(childList != null && !childList.isEmpty()){
            // Same rule as for classes: with a single child the spinner's compound drawables are
            // removed, and an empty list installs nothing.
            if(childList.size()==1){
                spinner.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }

            childAdapter = new ChildSpinnerAdapterCopy(this,childList);
            spinner.setAdapter(childAdapter);
        }
    }

    @Override
    public UserFeedbackPresenter newPresenter() {
        return new UserFeedbackPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(btSubmit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the raw text is handed over; this screen does no length or emptiness check
                // before submitting.
                persenter.userFeedback(etContent.getText().toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful media-picker result is handled, and the returned list is passed to the
        // previewer in one call.
        if (resultCode == RESULT_OK && requestCode == MediaPickerActivity.REQUEST_MEDIA_PICKER) {
            ArrayList mediaList = data.getParcelableArrayListExtra("media_picker_result_list");
            picturePreviewer.setMediaData(mediaList);
        }
    }

    public void showLoadingDialog(String s){
        // The dialog is created on first use and reused for later messages.
        if(loadingDialog==null){
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(s);
    }

    public void dismissLoadingDialog(){
        // Does nothing if no dialog was ever created.
        if(loadingDialog!=null){
            loadingDialog.dismissLoadingDialog();
        }
    }

    public String[] getImages() {
        return picturePreviewer.getPaths();
    }



}
