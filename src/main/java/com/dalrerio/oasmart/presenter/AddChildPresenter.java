/*
 * Lets a parent pick a department, crop a photo and bind a new child to their account. The
 * department request (code 1) sends back a school tree, and only its third level is passed to the
 * view as the department list. bindChild sends the child's details under code 2; when it succeeds,
 * the screen closes with RESULT_OK. startPhotoCrop launches an external crop activity with request
 * code 17, which writes its output to tempCropFile; getTempCropFile exposes that file afterwards.
 * Each crop call replaces tempCropFile, so only the most recent crop target can be reached.
 */
package com.dalrerio.oasmart.presenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.ChildParentInfo;
import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.DepartEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.LocalMediaUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.view.activity.AddChildActivity;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddChildPresenter extends BasePresenter<AddChildActivity> implements ResponseCallback {

    private String userPhone;

    public void getDepartTreeByOrgId() {
        HttpApi.getDepartTreeByOrgId(this, 1, 194492,this);
    }

    /**
     * Wraps the child's fields in a ChildParentInfo under the cached user id as parent, then posts
     * it under code 2; onSuccess and onFail close the loading dialog for that code.
     */
    public void bindChild(String childName, String sex, String imgPath, int departId) {
        ChildParentInfo childParentInfo = new ChildParentInfo();
        ChildParentInfo.Child child = new ChildParentInfo.Child();
        child.setDepartId(departId);
        child.setUserName(childName);
        child.setSex(sex);
        child.setImgPath(imgPath);
        childParentInfo.setParentId(AppUserCacheInfo.getUserId());
        childParentInfo.setChild(child);
        HttpApi.bindChildAi(this, 2, childParentInfo, this);
    }


    public void startPhotoCropNew(File file) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 通过FileProvider创建一个content类型的Uri
        Uri inputUri = FileProvider.getUriForFile(getV(), "com.dalrerio.oasmart.provider", file);


        try {
            // The crop target is a fresh temp file in the app image directory; if it cannot be
            // created, the crop is abandoned with a toast before any activity starts.
            tempCropFile = File.createTempFile("image_temp", ".jpg",
                    new File(AppConfigInfo.APP_IMAGES_DIR_PATH));
            tempCropFile.deleteOnExit();
        } catch (Exception e) {
            tempCropFile = null;
            ToastUtil.toastMessage(getV(), "图片临时文件创建失败");
            return;
        }
        if (tempCropFile == null) {
            ToastUtil.toastMessage(getV(), "图片临时文件创建失败");
            return;
        }


        //设置intent的Data和Type属性。
        intent.setDataAndType(inputUri, "image/*");
        Uri outputUri = FileProvider.getUriForFile(getV(), "com.dalrerio.oasmart.provider", tempCropFile);

        // This runs before the input URI grant because it turns the intent explicit: afterwards
        // the action is null and the component is the first matching activity, so the grant on the
        // next call goes to that same package.
        grantPermissionFix(intent, outputUri);//添加这一句表示对目标应用临时授权该Uri所代表的文件

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        grantPermissionFix(intent, inputUri);//添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri); // 传递Uri, 输出到文件

        // The crop frame is fixed at 1:1 and the output is scaled to 200x200; return-data false
        // means the result is written to EXTRA_OUTPUT instead of coming back as an in-memory
        // bitmap.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); // 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200); // 输出图片大小
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("scaleUpIfNeeded", true);// 去黑边


        // The result for request code 17 is delivered to the activity's onActivityResult, and the
        // cropped image is then read from tempCropFile.
        getV().startActivityForResult(intent, 17); //启动图片截取
    }

    private File tempCropFile;

    public File getTempCropFile() {
        return tempCropFile;
    }

    /**
     * 找出第一个能处理该意图的应用，进行事先授权
     *
     * @param intent 意图
     * @param uri    uri
     */
    private void grantPermissionFix(Intent intent, Uri uri) {
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        List<ResolveInfo> resolvedIntentActivities = getV().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
            String packageName = resolvedIntentInfo.activityInfo.packageName;
            getV().getApplicationContext().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Clearing the action and naming the component pins the crop to the activity that was
            // just granted, so no other app can receive the intent.
            intent.setAction(null);
            intent.setComponent(new ComponentName(resolvedIntentInfo.activityInfo.packageName, resolvedIntentInfo.activityInfo.name));
            break;
        }
    }


    public void startPhotoCrop(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            startPhotoCropNew(file);
        } else {
            Intent intent = new Intent("com.android.camera.action.CROP");
            // A null URI means the file could not be mapped to a media-store image, so no crop is
            // started.
            Uri uri = LocalMediaUtil.getImageContentUri(getV(), file);
            if (uri == null) {
                ToastUtil.toastMessage(getV(), "未找到图片地址");
                return;
            }

            try {
                tempCropFile = File.createTempFile("image_temp", ".jpg",
                        new File(AppConfigInfo.APP_IMAGES_DIR_PATH));
                tempCropFile.deleteOnExit();
            } catch (Exception e) {
                tempCropFile = null;
                ToastUtil.toastMessage(getV(), "图片临时文件创建失败");
                return;
            }
            if (tempCropFile == null) {
                ToastUtil.toastMessage(getV(), "图片临时文件创建失败");
                return;
            }
            intent.setDataAndType(uri, "image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempCropFile));
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1); // 裁剪框比例
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 200); // 输出图片大小
            intent.putExtra("outputY", 200);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra("scaleUpIfNeeded", true);// 去黑边
            getV().startActivityForResult(intent, 17);
        }
    }

    @Override
    public <T> void onSuccess(int what, T response) {
        // Code 1 flattens the tree: for 2 schools with 2 departments each and 3 categories per
        // department, departList ends up with 12 nodes. Empty or null data still sends an empty
        // list to the view.
        if (what == 1) {
            DepartEntity entity = (DepartEntity) response;
            if (entity.getStatus() == 200) {
                List<DepartEntity.SchoolNode> departList = new ArrayList<>();
                if (entity.getData() != null && entity.getData().size() > 0) {
                    List<DepartEntity.SchoolNode> schoolNodeList = entity.getData();
                    for (DepartEntity.SchoolNode schoolNode : schoolNodeList) {
                        List<DepartEntity.SchoolNode> departNodeList = schoolNode.getChildren();
                        for (DepartEntity.SchoolNode departNode : departNodeList) {
                            List<DepartEntity.SchoolNode> categoryNodeList = departNode.getChildren();
                            departList.addAll(categoryNodeList);
                        }
                    }
                }
                getV().setDepartData(departList);
            } else {
                ToastUtils.showShort(entity.getMsg());
            }
        } else if (what == 2) {
            // The loading dialog is closed before the status is checked, so it goes away whether
            // binding succeeded or failed.
            getV().dismissLoadingDialog();
            JsonObject jsonObject = (JsonObject) response;
            if (jsonObject.get("status").getAsInt() == 200) {
                ToastUtils.showShort("绑定成功");
                getV().setResult(Activity.RESULT_OK);
                getV().finish();
            } else {
                ToastUtils.showShort(jsonObject.get("msg").getAsString());
            }
        }
    }

    @Override
    public void onFail(int what, HttpExceptionHandler.ResponseThrowable e) {
        // The error message is toasted for every request code; code 2 also closes the dialog and
        // adds a generic submit-failed toast.
        ToastUtils.showShort(e.message);
        if (what == 2) {
            getV().dismissLoadingDialog();
            ToastUtils.showShort("提交失败");
        }
    }
}
