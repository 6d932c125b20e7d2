/*
 * Screen for adding a student: the user enters a name, picks a gender, chooses a grade and then a
 * class from two linked spinners, and can upload an avatar. On start the presenter is asked for
 * the department tree. Once setDepartData supplies that tree, the grade spinner is filled, and
 * each grade choice refills the class spinner. The two choices are kept in spinner_position1 and
 * spinner_position2. The avatar goes through addHeard, the media picker, a presenter crop and then
 * compression and upload in onActivityResult, which leaves the server's path in imgPath.
 * Submitting checks the form and passes the name, gender code, imgPath and the chosen class node's
 * id to persenter.bindChild.
 */
package com.dalrerio.oasmart.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.DepartEntity;
import com.dalrerio.oasmart.network.HttpService;
import com.dalrerio.oasmart.presenter.AddChildPresenter;
import com.dalrerio.oasmart.util.ImageCompressUtil;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.utils.PermissionHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.media.MediaPickerActivity;
import com.dalrerio.oasmart.view.media.model.MediaEntity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.HttpResultHandler;
import com.htt.framelibrary.network.RetrofitManager;
import com.htt.framelibrary.network.https.ResponseCallback;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * 新增学生
 */

public class AddChildActivity extends BaseActivity<AddChildPresenter> implements View.OnClickListener {
    /**
     * onActivityResult compares against this code, so a crop result reaches the upload branch only
     * if the crop screen was started with this same value.
     */
    public static final int REQUEST_CODE_CROP_PHOTO = 0x11;

    @BindView(R.id.back_button)
    ImageView back_button;
    @BindView(R.id.iv_edit_child_heard)
    ImageView iv_edit_child_heard;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.rb_male)
    RadioButton rb_male;
    @BindView(R.id.rb_female)
    RadioButton rb_female;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.spinner_1)
    Spinner spinnerGrade;
    @BindView(R.id.spinner_2)
    Spinner spinnerClass;
    @BindView(R.id.iv_heard)
    ImageView iv_heard;
    /**
     * Created lazily on the first showLoadingDialog call and reused after that.
     */
    private LoadingDialog loadingDialog = null;
    /**
     * Server path of the uploaded avatar, set only when an upload reports SUCCESS; without an
     * upload it stays null and bindChild receives null.
     */
    String imgPath;
    /**
     * Grade nodes from the department tree, where each grade's children are its classes; this
     * stays null until setDepartData runs.
     */
    List<DepartEntity.SchoolNode> departData;
    int departId;
    /**
     * Index of the chosen grade in departData and of the chosen class within that grade; both
     * start at 0, and the class index goes back to 0 whenever the grade changes.
     */
    int spinner_position1,spinner_position2;
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_add_child;
    }

    @Override
    public void initViewData(Intent intent, Bundle data) {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.light_blue_500)     //统一设置状态栏颜色
                .init();
        back_button.setOnClickListener(this);
        // The grade and class lists stay empty until setDepartData supplies this tree.
        persenter.getDepartTreeByOrgId();
        initListeners();
    }

    @Override
    public AddChildPresenter newPresenter() {
        return new AddChildPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // Submit and avatar taps are routed through RxClickUtil, while back_button gets a plain
        // listener in initViewData; all three end up in onClick.
        RxClickUtil.handleViewClick(btn_submit, this);
        RxClickUtil.handleViewClick(iv_edit_child_heard, this);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }

    /**
     * Does nothing if no dialog was ever shown.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.iv_edit_child_heard:
                addHeard();
                break;
            case R.id.btn_submit:
                // The checks run in order (name, then gender, then grade and class), and the first
                // one that fails shows a toast and stops the submit.
                if (TextUtils.isEmpty(et_name.getText())) {
                    ToastUtil.toastMessage(this, "请输入名字");
                    break;
                }
                if (!rb_male.isChecked() && !rb_female.isChecked()) {
                    ToastUtil.toastMessage(this, "请选择性别");
                    break;
                }
                // Checks both indices against the loaded tree. For example, with 3 grades and
                // spinner_position1 = 3, or a grade with 2 classes and spinner_position2 = 2, the
                // submit stops here instead of indexing past the list. It also stops when the tree
                // is not loaded or the grade has no children list.
                if (departData == null || spinner_position1 >= departData.size()
                        || departData.get(spinner_position1).getChildren() == null
                        || spinner_position2 >= departData.get(spinner_position1).getChildren().size()) {
                    ToastUtil.toastMessage(this, "请选择年级和班级");
                    break;
                }
                showLoadingDialog("添加中...");
                // Gender is sent as "m" when male is checked and "f" otherwise, which can only be
                // female after the check above; the id comes from the selected class node, not the
                // grade.
                persenter.bindChild(et_name.getText().toString(), rb_male.isChecked() ? "m" : "f", imgPath,
                        departData.get(spinner_position1).getChildren().get(spinner_position2).getId());
                break;
        }
    }


    /**
     * Keeps the tree and fills the grade spinner with each grade's getGrade() label in list order,
     * so spinner positions map directly to departData indices.
     */
    public void setDepartData(List<DepartEntity.SchoolNode> departData) {
        this.departData = departData;
        List<String> gradeNames = new ArrayList<>();
        for (DepartEntity.SchoolNode grade : departData) {
            gradeNames.add(grade.getGrade());
        }
        // 创建年级数据的适配器
        gradeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, gradeNames);
        gradeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerGrade.setAdapter(gradeAdapter);
        // classAdapter must exist before the grade listener fires, because that listener clears and
        // refills it.
        classAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, new ArrayList<>());
        classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerClass.setAdapter(classAdapter);
    }

    private ArrayAdapter<String> classAdapter;
    private ArrayAdapter<String> gradeAdapter;
    private void initListeners() {
        spinnerGrade.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // The class index is reset because the class list is replaced below, and the old
                // index could point past the new, shorter list.
                spinner_position1 = position;
                spinner_position2 = 0;
                // 根据选择的年级加载相应的班级数据
                List<DepartEntity.SchoolNode> classes = departData.get(position).getChildren();
                List<String> classNames = new ArrayList<>();
                for (DepartEntity.SchoolNode classNode : classes) {
                    classNames.add(classNode.getText());
                }
                classAdapter.clear();
                classAdapter.addAll(classNames);
                classAdapter.notifyDataSetChanged();
                spinnerClass.setEnabled(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        spinnerClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedClass = parent.getItemAtPosition(position).toString();
                // Only the index is kept; the class id is looked up from departData at submit
                // time.
                spinner_position2 = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both the picker and the crop.
        if (resultCode == RESULT_OK) {
            if (requestCode == MediaPickerActivity.REQUEST_MEDIA_PICKER) {
                //获取图片
                List<MediaEntity> photos = data.getParcelableArrayListExtra("media_picker_result_list");
                if (photos != null && !photos.isEmpty()) {
                    String path = photos.get(0).getMediaPath();
                    File f = new File(path);
                    if (f.exists()) {
                        persenter.startPhotoCrop(f);
                    }
                }
            } else if (requestCode == REQUEST_CODE_CROP_PHOTO) {
                // The cropped image is read back from the presenter's temp file instead of from
                // the result Intent.
                File f = persenter.getTempCropFile();
                if (f != null && f.exists()) {
                    showLoadingDialog("头像处理中...");
                    // No extra form fields are sent with the upload; the map stays empty.
                    final HashMap<String, String> params = new HashMap<>();
                    //头像
                    ImageCompressUtil.compressImage(persenter, f.getAbsolutePath(), "upload", new ImageCompressUtil.OnCompressCallBack() {
                        @Override
                        public void onCompressResult(List<MultipartBody.Part> files) {
                            // If compression produced no parts, null is passed as the file part.
                            Observable<String> observable = RetrofitManager.getService(HttpService.class).uploadImg(params, files != null && !files.isEmpty() ? files.get(0) : null);
                            HttpResultHandler.handleHttpResult(persenter, 1, observable, new ResponseCallback() {
                                @Override
                                public <T> void onSuccess(int RequestID, T data) {
                                    // The response is parsed as JSON: a true SUCCESS flag means
                                    // DESC holds the image path, which is then shown in iv_heard
                                    // with ic_heard_img as the placeholder.
                                    JsonObject jsonObject = new Gson().fromJson((String) data, JsonObject.class);
                                    if (jsonObject.get("SUCCESS").getAsBoolean()) {
                                        imgPath = jsonObject.get("DESC").getAsString();
                                        GlideImageLoader.loadImage(Glide.with(AddChildActivity.this), imgPath, R.mipmap.ic_heard_img, iv_heard);
                                    }
                                    // The dialog is closed whether SUCCESS was true or false; a
                                    // transport failure closes it in onFail.
                                    dismissLoadingDialog();
                                }

                                @Override
                                public void onFail(int RequestID, HttpExceptionHandler.ResponseThrowable e) {
                                    dismissLoadingDialog();
                                }
                            });
                        }
                    });
                }
            }
        }
    }

    public void addHeard() {
        // Asks for CAMERA and RECORD_AUDIO. When they are granted it refreshes the app config and
        // opens the picker, whose result comes back in onActivityResult under
        // REQUEST_MEDIA_PICKER; a denial does nothing.
        PermissionHelper.checkPermissions(this, new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                AppConfigInfo.initAppConfig(AddChildActivity.this, true);
                MediaPickerActivity.startMediaPicker(AddChildActivity.this,0,1,null);
            }

            @Override
            public void doAfterDenied(String... permission) {
            }
        }, "设置/修改头像，我们需要使用相机和存储权限", "没有打开摄像头及录制音频的权限, 您需要去设置中开启使用摄像头及录制音频的权限.", Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

    }
}
