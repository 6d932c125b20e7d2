/*
 * Sends user feedback text, with images the view supplies, to the server, and loads data that
 * decides which class or child the feedback is tied to. The department id and name are state
 * shared between the calls. The class-list and child-list responses each preset them to the first
 * entry returned, and userFeedback sends them only when they are non-empty. All three requests
 * report back through the same onSuccess and onFail, where the request code picks the branch. Only
 * the submit (code 1) shows a loading dialog. A successful submit ends in a hint dialog whose
 * confirm button closes the activity.
 */
package com.dalrerio.oasmart.presenter;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.ClassEntity;
import com.dalrerio.oasmart.model.ScoreAnalysisResponseEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.CustomViewUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.UserFeedbackActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserFeedbackPresenter extends BasePresenter<UserFeedbackActivity> implements ResponseCallback {

    /**
     * Request codes tell responses apart in the shared callbacks; the submit passes a literal 1,
     * so these values must stay different from 1 and from each other.
     */
    private final int REQUEST_GET_SCORE_ANALYSIS = 5;//获取班级数据

    private final int REQUEST_CHILD_LIST = 6;//学生列表

    /**
     * Passed to the class-score request; it stays 0 unless setOrgId is called first.
     */
    private long orgId = 0;
    /**
     * Filled from the first class or first child when those lists load, or set through the setter;
     * left null if neither happens, and then omitted from the submit.
     */
    private String depid;
    private String depname;

    public String getDepid() {
        return depid;
    }

    public void setDepid(String depid) {
        this.depid = depid;
    }

    public String getDepname() {
        return depname;
    }

    public void setDepname(String depname) {
        this.depname = depname;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void userFeedback(String content) {
        // Empty or null content stops here with a toast, before any loading dialog or request.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toastMessage(getV(), "请输入正文内容");
            return;
        }

        HashMap<String, String> queryMap = new HashMap<>(4);

        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();

        queryMap.put("userId", String.valueOf(userInfoEntity.getID()));
        // Falls back to the login name when the display name is empty, so userName is never sent
        // blank when a login name exists.
        queryMap.put("userName", TextUtils.isEmpty(userInfoEntity.getNAME()) ?
                userInfoEntity.getLOGINNAME() : userInfoEntity.getNAME());
        queryMap.put("loginName", userInfoEntity.getLOGINNAME());
        queryMap.put("content", content);
        // Sends an empty string rather than null when the unit name is missing.
        queryMap.put("unitName", TextUtils.isEmpty(userInfoEntity.getUNITNAME()) ? "" : userInfoEntity.getUNITNAME());
        queryMap.put("devType", "2");
        // The "" + concatenation turns the numeric unit id and login type into strings for the
        // String-only map.
        queryMap.put("orgId", "" + AppUserCacheInfo.getUserInfo().getUNITID());
        queryMap.put("userType", "" + AppUserCacheInfo.getUserInfo().getLOGINTYPE());

        // depId and depName are optional keys, added one at a time, so either can be present
        // without the other.
        if (!TextUtils.isEmpty(depid)) queryMap.put("depId", depid);
        if (!TextUtils.isEmpty(depname)) queryMap.put("depName", depname);


        // The dialog shown here is dismissed in both onSuccess and onFail under request code 1.
        getV().showLoadingDialog("提交中...");
        // Uses the literal request code 1, which onSuccess and onFail test for directly.
        HttpApi.userFeedback(this, 1, queryMap, getV().getImages(), this);
    }

    public void getParentChildList() {
        HttpApi.getParentChildList(this, REQUEST_CHILD_LIST, AppUserCacheInfo.getUserInfo(), this);
    }

    public void getScoreRecordAnalysisList() {
        UserInfoEntity userInfoEntity = AppUserCacheInfo.getUserInfo();
        HttpApi.getScoreRecordAnalysisList(this, REQUEST_GET_SCORE_ANALYSIS, userInfoEntity.getID(), orgId, userInfoEntity.getUNITID(), this);

    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == 1) {
            getV().dismissLoadingDialog();
            // The submit response arrives as a raw JSON string; Gson returns null for empty input,
            // which the next check turns into a silent return after the dialog is already
            // dismissed.
            JsonObject userFeedbackInfo = new Gson().fromJson((String) response, JsonObject.class);
            if (userFeedbackInfo == null || userFeedbackInfo.isJsonNull()) {
                return;
            }

            // On success, the server's DESC text is preferred; an empty DESC falls back to the
            // commit_hint string resource.
            if (userFeedbackInfo.get("SUCCESS").getAsBoolean()) {
                String desc = userFeedbackInfo.get("DESC").getAsString();
                if (!TextUtils.isEmpty(desc)) {
                    showhintDialog(desc);
                } else {
                    showhintDialog(getV().getResources().getString(R.string.commit_hint));
                }
            } else {
                ToastUtil.toastMessage(getV(), userFeedbackInfo.get("DESC").getAsString());
            }
        } else if (requestCode == REQUEST_GET_SCORE_ANALYSIS) {
            // Unlike the submit, this response arrives already parsed into a typed entity.
            ScoreAnalysisResponseEntity responseEntity = (ScoreAnalysisResponseEntity) response;
            if (responseEntity.isSUCCESS()) {
                if (!UIUtils.isListEmpty(responseEntity.getClassList())) {
                    // The first class is preselected, e.g. a list [GID 12, GID 15] gives depid
                    // "12". The "" + form turns a null GNAME into the text "null".
                    ClassEntity classEntity = responseEntity.getClassList().get(0);
                    setDepid("" + classEntity.getGID());
                    setDepname("" + classEntity.getGNAME());
                }
                // The view receives the class list on every successful response, even when the
                // list is empty or null.
                getV().setClassList(responseEntity.getClassList());
            } else {
                ToastUtil.toastMessage(getV(), TextUtils.isEmpty(responseEntity.getDESC()) ? "班级数据加载失败" : responseEntity.getDESC());
            }
        } else if (requestCode == REQUEST_CHILD_LIST) {
            //加载孩子列表
            ChildEntity.ResponseEntity childResponse = (ChildEntity.ResponseEntity) response;
            // Unlike the class branch, the spinner is set only when the child list is non-empty,
            // so an empty list leaves the view untouched.
            if (childResponse.isSUCCESS()) {
                List<ChildEntity> list = childResponse.getLIST();
                if (list != null && !list.isEmpty()) {
                    ChildEntity childEntity = list.get(0);
                    // For children, the department fields take the child's EMPID and EMPNAME
                    // instead of a class id.
                    setDepid("" + childEntity.getEMPID());
                    setDepname("" + childEntity.getEMPNAME());
                    getV().setChildSpinnerAdapter(list);
                }

            } else {
                ToastUtil.toastMessage(getV(), TextUtils.isEmpty(childResponse.getDESC()) ? "孩子数据加载失败" : childResponse.getDESC());
            }

        }

    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        // Every failure is toasted, but only the submit has a loading dialog to close.
        ToastUtil.toastMessage(getV(), responseThrowable.message);
        if (requestCode == 1) {
            getV().dismissLoadingDialog();
        }
    }

    /**
     * 弹出对话框
     */
    private void showhintDialog(String text) {
        // Built on each call; the layout has to contain layout, tv_desc and tv_app_comfirm, or the
        // casts and calls below fail.
        final Dialog dialog = new Dialog(getV(), R.style.AlertDialog);
        dialog.getWindow().setDimAmount(0.6f);
        dialog.setContentView(R.layout.hint_info_feedback_dialog);
        // Back press and outside taps are disabled, so the confirm button is the only way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layout);
        TextView textView1 = (TextView) dialog.findViewById(R.id.tv_desc);
        TextView textView2 = (TextView) dialog.findViewById(R.id.tv_app_comfirm);
        textView1.setText(text);
        // The dialog takes 90% of screen width, e.g. 1080 px gives 972 px; integer math multiplies
        // before dividing to keep precision.
        int dialog_width = CustomViewUtil.getScreenWidth(getV()) * 9 / 10;
        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(dialog_width, FrameLayout.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(linearParams);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming dismisses the dialog and then finishes the feedback activity.
                dialog.dismiss();
                getV().finish();
            }
        });

    }

}
