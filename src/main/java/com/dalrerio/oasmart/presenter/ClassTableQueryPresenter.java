/*
 * Runs the class-timetable query screen. Four kinds of lookup go out through HttpApi, each tagged
 * with its own request code, and every reply comes back through onSuccess or onFail to the
 * attached activity. A search-type dialog lets the user pick teacher ("1"), student ("2") or class
 * ("3") and passes the pick to the activity. A teacher or student reply either fills the table or
 * opens a selection dialog, whose confirm sends the lookup again with the chosen person. The
 * class-room list appears as a drop-down popup, and each of its rows starts a class-table request.
 */
package com.dalrerio.oasmart.presenter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ClassRoomNameEntity;
import com.dalrerio.oasmart.model.ClassTableEntity;
import com.dalrerio.oasmart.model.TeacherTableEntity;
import com.dalrerio.oasmart.model.event.SetKeywordEvent;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.util.CustomViewUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.activity.ClassTableQueryActivity;
import com.dalrerio.oasmart.view.adapter.RepeaceAdapter;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassTableQueryPresenter extends BasePresenter<ClassTableQueryActivity> implements ResponseCallback {

    public static String url="http://app.example:9090";

    /**
     * Each HttpApi call gets one of these codes, and onSuccess gets the same code back as
     * requestCode, which is the only way the replies are told apart, so the values must stay
     * distinct.
     */
    public final int REQUEST_REFRESH = 1;
    public final int REQUEST_LOAD_MORE = 2;
    public final int REQUEST_CLASS_LIST = 3;
    public final int REQUEST_TEACH = 4;
    public final int REQUEST_STUDENT = 5;
    public final int REQUEST_CLASS = 6;

    private String selectType;
    /**
     * Holds the id picked in the selection dialog. Null means nothing is picked yet, and confirm
     * then does nothing. Each new dialog resets it, so a pick made in an earlier dialog cannot be
     * submitted.
     */
    private String studentId;
    private String studentName = "";
    private boolean isOnclick = false;
    /**
     * Holds the latest class popup so that a row's click can dismiss it. It is assigned after the
     * rows are built but before any row can be clicked.
     */
    private PopupWindow mWindow;

    /**
     * Shows the loading dialog before sending the request. onSuccess closes it only when the list
     * is empty or the server reports failure, and onFail always closes it. On a non-empty list the
     * presenter only calls setClassList.
     */
    public void getClassQueryList(String unitid) {
        getV().showLoadingDialog("数据加载中");
        HttpApi.getClassRoomNameList(this, REQUEST_CLASS_LIST, unitid,  this);
    }

    /**
     * When called from the selection dialog, courseCode carries the picked teacher's id and cName
     * carries that teacher's name. The reply comes back under REQUEST_TEACH.
     */
    public void getTeachTableList(String courseCode, String cName, String unitID) {
        getV().showLoadingDialog("数据加载中");
        HttpApi.getTeachTableList(this, REQUEST_TEACH, courseCode, cName, unitID, this);
    }
    /**
     * The class code comes from a popup row's getCode, and the reply comes back under
     * REQUEST_CLASS.
     */
    public void getClassTableList(String classCode) {
        getV().showLoadingDialog("数据加载中");
        HttpApi.getClassTableList(this, REQUEST_CLASS, classCode,  this);
    }
    /**
     * Same as the teacher lookup but for a picked student, with the reply under REQUEST_STUDENT.
     */
    public void getStudentTableList(String courseCode, String cName, String unitID) {
        getV().showLoadingDialog("数据加载中");
        HttpApi.getStudentTableList(this, REQUEST_STUDENT, courseCode, cName, unitID, this);
    }

    /**
     * Tab clicks only move the highlight and the pending choice. The activity hears of a choice
     * only when confirm calls selectSearchType, so closing the dialog any other way leaves the
     * type as it was. A type other than "1", "2" or "3" highlights no tab.
     */
    public void getSelectDialg(Context context, String type) {
        // This is a one-element array so the anonymous listeners can change it; captured locals
        // must be effectively final. It starts at the highlighted type, or "1" when none is, so
        // confirm reports the tab that is shown selected.
        final String[] clickselectType = {"2".equals(type) || "3".equals(type) ? type : "1"};
        Dialog dialog = new Dialog(context, R.style.AlertDialog);
        dialog.setContentView(R.layout.select_class_table_dialog);
        final FrameLayout layout = (FrameLayout) dialog.findViewById(R.id.layout);
        final TextView tv_teach = dialog.findViewById(R.id.tv_teach);//老师
        final TextView tv_student = dialog.findViewById(R.id.tv_student);
        final TextView tv_class = dialog.findViewById(R.id.tv_class);
        TextView tv_confirm = dialog.findViewById(R.id.tv_confirm);
        // setBgColor highlights the view passed first, so the argument order decides which tab
        // looks selected.
        if ("1".equals(type)) {
            setBgColor(tv_teach, tv_student, tv_class);
        } else if ("2".equals(type)) {
            setBgColor(tv_student, tv_teach, tv_class);
        } else if ("3".equals(type)) {
            setBgColor(tv_class, tv_student, tv_teach);
        }


        tv_teach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickselectType[0] = "1";
                setBgColor(tv_teach, tv_student, tv_class);
                isOnclick = true;

            }
        });
        tv_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickselectType[0] = "2";
                isOnclick = true;
                setBgColor(tv_student, tv_teach, tv_class);
            }
        });

        tv_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickselectType[0] = "3";
                isOnclick = true;
                setBgColor(tv_class, tv_student, tv_teach);

            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getV().selectSearchType(clickselectType[0]);
                dialog.dismiss();
            }
        });

        // The dialog is 90% of the screen width; for a 1080 px screen that is 1080 * 9 / 10 = 972
        // px. Multiplying before dividing keeps the integer result exact.
        int screenWidth = CustomViewUtil.getScreenWidth(context);
        FrameLayout.LayoutParams paramsd = new FrameLayout.LayoutParams(screenWidth * 9 / 10, FrameLayout.LayoutParams.WRAP_CONTENT);
        paramsd.setMargins(0, 0, 0, CustomViewUtil.computeDimension(context, 0));
        layout.setLayoutParams(paramsd);
        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.show();
    }

    /**
     * Only the position of an argument matters, not its parameter name: the first view gets the
     * filled background and white text, and the other two get a plain background and grey text.
     */
    private void setBgColor(TextView tv_teach, TextView tv_student, TextView tv_class) {
        tv_teach.setBackgroundColor(Color.parseColor("#00a9f2"));
        tv_student.setBackgroundColor(Color.parseColor("#ffffff"));
        tv_class.setBackgroundColor(Color.parseColor("#ffffff"));
        tv_teach.setTextColor(Color.parseColor("#ffffff"));
        tv_student.setTextColor(Color.parseColor("#666666"));
        tv_class.setTextColor(Color.parseColor("#666666"));
    }

    /**
     * repeaceType "teach" reads teacher ids and names from the list; any other value reads student
     * ids and names. Clearing studentId and studentName first means an old pick cannot carry over
     * into this dialog.
     */
    public void getRepeaceTeachDialog(Context context, List<TeacherTableEntity.ListBean> studentTableEntyList, String repeaceType) {
        studentId = null;
        studentName = "";
        Dialog dialog = new Dialog(context, R.style.AlertDialog);
        dialog.setContentView(R.layout.select_repeace_teach_dialog);
        final FrameLayout layout = (FrameLayout) dialog.findViewById(R.id.layout);
        RecyclerView rv_content = dialog.findViewById(R.id.rv_content);
        ImageView iv_close = dialog.findViewById(R.id.iv_close);
        TextView tv_hint = dialog.findViewById(R.id.tv_hint);
        if ("teach".equals(repeaceType)) {
            tv_hint.setText("请选择其中一位老师");
        } else {
            tv_hint.setText("请选择其中一位学生");
        }
        // Both the layout manager and the adapter take the activity from getV() as their context,
        // not the context argument.
        rv_content.setLayoutManager(new LinearLayoutManager(getV()));
        RepeaceAdapter repeaceAdapter = new RepeaceAdapter(getV(), studentTableEntyList, R.layout.add_repeace_item, repeaceType);
        rv_content.setAdapter(repeaceAdapter);
        repeaceAdapter.SetItemListerner(new RepeaceAdapter.ItemLIsterner() {
            @Override
            public void setItemListenre(int position) {
                // Moves the highlight to the tapped row and stores its id and name for confirm to
                // use. A later tap replaces the earlier pick.
                repeaceAdapter.setSelectedPosition(position);
                repeaceAdapter.notifyDataSetChanged();
                if ("teach".equals(repeaceType)) {
                    studentId = studentTableEntyList.get(position).getTeacherId();
                    studentName = studentTableEntyList.get(position).getTeacherName();
                } else {
                    studentId = studentTableEntyList.get(position).getStudentId();
                    studentName = studentTableEntyList.get(position).getStudentName();
                }
            }
        });
        TextView tv_confirm = (TextView) dialog.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If nothing is picked, confirm is ignored and the dialog stays open.
                if (studentId == null) {
                    return;
                }
                if ("teach".equals(repeaceType)) {
                    // Sends the teacher lookup again with the picked id as courseCode and the name
                    // as cName, under the user's unit id. Its reply goes through onSuccess again,
                    // which opens this dialog again if the data flag is still not "1".
                    getTeachTableList(studentId, studentName, AppUserCacheInfo.getUserInfo().getUNITID() + "");
                } else {
                    getStudentTableList(studentId, studentName, AppUserCacheInfo.getUserInfo().getUNITID() + "");
                }
                // Posts the chosen name on the default EventBus, then dismisses the dialog and
                // calls hideKeyword on the activity.
                EventBus.getDefault().post(new SetKeywordEvent(studentName));
                dialog.dismiss();
                getV().hideKeyword();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Uses the same 90%-width, centred sizing as the search-type dialog.
        int screenWidth = CustomViewUtil.getScreenWidth(context);
        FrameLayout.LayoutParams paramsd = new FrameLayout.LayoutParams(screenWidth * 9 / 10, FrameLayout.LayoutParams.WRAP_CONTENT);
        paramsd.setMargins(0, 0, 0, CustomViewUtil.computeDimension(context, 0));
        layout.setLayoutParams(paramsd);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }
    /**
     * Adds one row per class room and shows the rows as a full-width drop-down under the given
     * view. An empty list gives an empty popup.
     */
    public void ShowClassPopuList(LinearLayout view, List<ClassRoomNameEntity.DataBean> dataList){
        View popupView =  getV().getLayoutInflater().inflate(R.layout.layout_popu_class, null);
        LinearLayout ll_class_content = popupView.findViewById(R.id.ll_class_content);
        for (int i = 0; i < dataList.size(); i++) {
            View itemView = UIUtils.addItemView(ll_class_content, R.layout.layout_query_class_item);
            TextView tv_name = itemView.findViewById(R.id.tv_name);
            ClassRoomNameEntity.DataBean dataBean = dataList.get(i);
            tv_name.setText(dataBean.getClassName());
            // dataBean is declared inside the loop, so each listener keeps its own row and
            // requests that row's class code.
            tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mWindow.dismiss();
                    getClassTableList(dataBean.getCode());
                }
            });
        }
        mWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with the focusable and outside-touchable flags, the transparent background lets
        // a tap outside the popup or the back key close it.
        mWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mWindow.setFocusable(true);
        mWindow.setAnimationStyle(R.style.popup_window_anim);
        mWindow.setOutsideTouchable(true);
        mWindow.showAsDropDown(view, 0, 0);
    }
    /**
     * Chooses a branch by requestCode, and each branch casts result to the entity type its request
     * returns. A code with no branch is ignored and leaves the loading dialog open.
     */
    @Override
    public <T> void onSuccess(int requestCode, T result) {

        if (requestCode == REQUEST_CLASS_LIST) {
            ClassRoomNameEntity resultEntity = (ClassRoomNameEntity) result;
            if (resultEntity.isSuccess()) {
               List<ClassRoomNameEntity.DataBean> dataBeans = resultEntity.getData();
               // When the list is null or empty, only the loading dialog closes and nothing is
               // shown.
               if (dataBeans!=null&&!dataBeans.isEmpty()){
                   getV().setClassList(dataBeans);
               }else {
                   getV().dismissLoadingDialog();
               }
            } else {
                getV().dismissLoadingDialog();
            }
        } else if (requestCode == REQUEST_TEACH) {
            TeacherTableEntity resultEntity = (TeacherTableEntity) result;
            if (resultEntity.isSuccess()) {
                // Appending "" turns getData into text: a null becomes "null" and 1 becomes "1".
                // Only the exact text "1" sends the list straight to the table; any other value,
                // such as 2 giving "2", opens the selection dialog with the list.
                String data = resultEntity.getData() + "";
                List<TeacherTableEntity.ListBean> listBeans = resultEntity.getList();
                if ("1".equals(data)) {
                    // With the flag "1" and an empty list, the table keeps its earlier content.
                    if (!UIUtils.isListEmpty(listBeans)) {
                        getV().setTableData(listBeans);
                    }
                } else {
                    getRepeaceTeachDialog(getV(), listBeans, "teach");
                }
            } else {
                // A reply the server marks as failed empties the table.
                getV().setTableEmptyData();
            }
            // The loading dialog closes on every outcome of this branch, including when the
            // selection dialog opens.
            getV().dismissLoadingDialog();
        } else if (requestCode == REQUEST_STUDENT) {
            // Logs the raw result before casting it.
            KLog.d(result+"");
            TeacherTableEntity resultEntity = (TeacherTableEntity) result;
            if (resultEntity.isSuccess()) {
                String data = resultEntity.getData() + "";
                List<TeacherTableEntity.ListBean> listBeans = resultEntity.getList();
                if ("1".equals(data)) {
                    if (!UIUtils.isListEmpty(listBeans)) {
                        getV().setTableData(listBeans);
                    }
                } else {
                    getRepeaceTeachDialog(getV(), listBeans, "student");
                }
            } else {
                getV().setTableEmptyData();
            }
            getV().dismissLoadingDialog();
        } else if (requestCode == REQUEST_CLASS) {
            ClassTableEntity resultEntity = (ClassTableEntity) result;
            if (resultEntity.isSuccess()) {
               List<ClassTableEntity.ListBean> listBeans= resultEntity.getList();
               // An empty class list leaves the table as it was, while a reply marked as failed
               // empties it.
               if (!UIUtils.isListEmpty(listBeans)){
                   getV().setClassTableData(listBeans);
               }
            }else {
                getV().setTableEmptyData();
            }
            getV().dismissLoadingDialog();
        }
    }

    /**
     * A network failure on any request closes the loading dialog and shows the error message as a
     * toast.
     */
    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
        getV().dismissLoadingDialog();
        ToastUtil.toastMessage(getV(), responseThrowable.message);
    }
}
