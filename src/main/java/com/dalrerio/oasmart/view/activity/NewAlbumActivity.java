/*
 * Form screen for creating or editing an album, with name and description fields and a submit
 * button. StartNewAlbumActivity packs the department, student, editor ids, a type and the album id
 * into intent extras. initViewData reads those extras back, gives the type to the presenter, picks
 * the title, and connects the submit button through RxClickUtil. On submit, an empty name shows a
 * toast and stops. Otherwise a type of "home" calls the presenter's getSaveAlbum, and any other
 * type calls getupdateAlbum with the album id. Loading-dialog helpers are public, and the back key
 * goes through back().
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.AlbumDetailBean;
import com.dalrerio.oasmart.presenter.NewAlbumPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.adapter.NewAlbumDetailPhotoAdapter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.dialog.SelectPhotoDialog;

import net.qiujuer.genius.ui.widget.Button;

public class NewAlbumActivity extends BaseActivity<NewAlbumPresenter> implements SelectPhotoDialog.OnClassCirclePublishListener{

    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.edit_content)
    EditText edit_content;
    @BindView(R.id.edit_name)
    EditText edit_name;
    LoadingDialog loadingDialog;
    /**
     * Built anew on each showTypeDialog call, with this activity registered as its listener.
     */
    SelectPhotoDialog typeDialog;
    String imgpath;
    NewAlbumDetailPhotoAdapter PhotoAdapter;
    GridLayoutManager layoutManager;
    String folderId;

    public static void StartNewAlbumActivity(Context context, String depId, String depName, String studName, String studId, String editor, String editId, String type,String gid){
        Intent intent = new Intent(context, NewAlbumActivity.class);
        intent.putExtra("depId", depId);
        intent.putExtra("depName", depName);
        intent.putExtra("studName", studName);
        intent.putExtra("studId", studId);
        intent.putExtra("editor", editor);
        intent.putExtra("editId", editId);
        // gid is stored under the key "folderId"; initViewData reads these same keys.
        intent.putExtra("type", type);
        intent.putExtra("folderId", gid);
        ActivityUtils.startActivity(intent);

    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The extras are held in effectively final locals so the submit click listener below can
        // capture them.
        String depId = getIntent().getStringExtra("depId");
        String depName = getIntent().getStringExtra("depName");
        String studName = getIntent().getStringExtra("studName");
        String studId = getIntent().getStringExtra("studId");
        String editor = getIntent().getStringExtra("editor");
        String editId = getIntent().getStringExtra("editId");
        String type = getIntent().getStringExtra("type");
        // The presenter gets the type here, before any submit can reach it.
        persenter.setType(type);
        String gid = getIntent().getStringExtra("folderId");

            // Only the exact string "home" gives the create title. Any other value, including null
            // when the extra is missing, gives the edit title.
            if ("home".equals(type)) {
                titleBar.setTitleText("新建相册");
            } else{
                titleBar.setTitleText("编辑相册");
            }

        RxClickUtil.handleViewClick(btn_submit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name= edit_name.getText().toString();
                String description= edit_content.getText().toString();
                // TextUtils.isEmpty rejects only an empty name, so a name of just spaces such as "
                // " passes and is submitted.
                if (TextUtils.isEmpty(name)){
                    Toast.makeText(NewAlbumActivity.this,"相册名称不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                if ("home".equals(type)) {
                    // Creating an album sends no album id.
                    persenter.getSaveAlbum(depId, depName, studName, studId, editor, editId,description,name);
                }else {
                    // Editing passes gid, the value read from the "folderId" extra.
                    persenter.getupdateAlbum(depId, depName, studName, studId, editor, editId,description,name,gid);
                }

            }
        });


    }

    public void setData(AlbumDetailBean albumDetailBean) {
        albumDetailBean.getData();
    }

    private void showTypeDialog() {
        // A new dialog is made for each call rather than reusing the previous typeDialog.
        typeDialog = new SelectPhotoDialog(this);
        typeDialog.setOnClassCirclePublishListener(this);
        typeDialog.show();
    }

    @Override
    public NewAlbumPresenter newPresenter() {
        return new NewAlbumPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_newabum;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }


    @Override
    public void onQueryCircleListType(int selectType) {

    }

    @Override
    public void onBackPressed() {
        // Sends the back key through the base class's back() instead of the default Activity
        // handling.
        back();
    }

    /**
     * The LoadingDialog is created lazily once and reused for every later message.
     */
    public void showLoadingDialog(String content) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(content);
    }

    public void dismissLoadingDialog() {
        // Does nothing if no loading dialog was ever shown.
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }


}
