package com.dalrerio.oasmart.view.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.HomeDetailEntity;
import com.dalrerio.oasmart.model.HomeworkSubDetail;
import com.dalrerio.oasmart.model.NewHomeworkDetailEntity;
import com.dalrerio.oasmart.model.ThemeEntity;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.util.download.DownLoadObserver;
import com.dalrerio.oasmart.util.download.DownloadTask;
import java.util.List;

public class NewHomeworkDetailAdapter extends RecyclerView.Adapter<NewHomeworkDetailAdapter.HomeworkDetailViewHolder> {

    private Context context;
    private List<String> dataList;
    private boolean isInit;
    NewHomeworkDetailEntity.DATABean quesBean;
    List<HomeDetailEntity.LISTBean> homeworklist;
    List<HomeworkSubDetail.DATABean.UNSUBLISTBean> sublist;
    List<HomeworkSubDetail.DATABean.UNSUBLISTBean> corlist;
    List<HomeworkSubDetail.DATABean.UNSUBLISTBean> uncorlist;
    List<HomeworkSubDetail.DATABean.UNSUBLISTBean> unsublist;

    private String course;
    private String quesid;//题目的id
    private String day = null;//当前日期
    private String childname;//家长版的本班的名称
    private String groupname;
    private String sansid;//管理员放的id

    String teacher;
    String teacherId;
    private String courseid;//课程的id
    String publishdata;
    private String publishId;
    private String childId;
    boolean isDataChange = false;

    HomeworkSubDetail subdata;
    List<ThemeEntity.LISTBean> grounpclass;

    String groupids,groupnames,groupid;

    public NewHomeworkDetailAdapter(Context context, boolean isInit, String courseid,String course,String childname, String quesid, String groupname, String sansid, String teacher, String teacherId,String publishdata,List<ThemeEntity.LISTBean> grounpclass,String groupnames,String groupids,String groupid) {
        this.context = context;
        this.isInit = isInit;
        this.courseid = courseid;
        this.course = course;
        this.childname = childname;
        this.quesid = quesid;
        this.groupname = groupname;
        this.sansid = sansid;
        this.teacher = teacher;
        this.teacherId = teacherId;
        this.publishdata = publishdata;
        this.grounpclass = grounpclass;
        this.groupnames = groupnames;
        this.groupids = groupids;
        this.groupid = groupid;
    }

    private String banjiName  ;
    public void setChildOrPublishId(String childId, String publishId) {
        this.childId = childId;
        this.publishId = publishId;
    }

    public void setIsChange(boolean isDataChange){
        this.isDataChange = isDataChange;
    }

    TabAdapter tabadapter;
    List<String> tablist;

    public void setSigleSubData(HomeworkSubDetail subdata,boolean isDataChange,int pos){
        // quesBean and numadapter must both be assigned before this is called, since both are
        // dereferenced before any null check.
        int checkway = quesBean.getQUES().getCHECKWAY();
        int isview = quesBean.getQUES().getISVIEW();
        numadapter.setData(day,checkway,publishdata,publishId,childId,course,isview+"",teacher,teacherId,quesid,courseid);
        // Tab 0 is always the whole-class view. For other tabs the class name comes from the first
        // SUBLIST entry; if SUBLIST is empty, the previous banjiName is kept.
        if (pos == 0){
            banjiName = "全部";
        }else {
            // subdata.getDATA() is dereferenced here, so it must be non-null whenever pos is not
            // 0.
            if (subdata.getDATA().getSUBLIST() != null && subdata.getDATA().getSUBLIST().size() > 0){
                banjiName = subdata.getDATA().getSUBLIST().get(0).getGROUPNAME();
            }
        }

        this.subdata = subdata;
        this.isDataChange = isDataChange;
        if (subdata.getDATA() != null){
            unsublist = this.subdata.getDATA().getUNSUBLIST();
            corlist = this.subdata.getDATA().getCORLIST();
            uncorlist = this.subdata.getDATA().getUNCORLIST();
            sublist = this.subdata.getDATA().getSUBLIST();

            //根据登录的类型确认人员的类型第一个做适配家长版本
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3){
                if (checkway == 1 || checkway == 2){
                    if (pos == 0){
                        numadapter.setData(uncorlist);
                    }else if (pos == 1){
                        numadapter.setData(corlist);
                    }else if (pos == 2){
                        numadapter.setData(unsublist);
                    }
                }else {
                    if (pos == 0){
                        numadapter.setData(sublist);
                    }else if (pos == 1){
                        numadapter.setData(unsublist);
                    }
                }
            }else {
                if (checkway == 1 || checkway == 2){
                    if (pos == 0){
                        numadapter.setData(uncorlist);
                    }else if (pos == 1){
                        numadapter.setData(corlist);
                    }else if (pos == 2){
                        numadapter.setData(unsublist);
                    }
                }else {
                    if (pos == 0){
                        numadapter.setData(sublist);
                    }else if (pos == 1){
                        numadapter.setData(unsublist);
                    }
                }
            }
            //给抬头header赋值
            if (tabadapter != null){
                // Only tabadapter's own list is cleared, so tablist must be that same list or old
                // labels remain.
                tabadapter.getData().clear();
                if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                    if (checkway == 1 || checkway == 2) {
                        tablist.add(" 待批改" + uncorlist.size() + "人");
                        tablist.add(" 已批改" + corlist.size() + "人");
                        tablist.add("未提交" + unsublist.size() + "人");
                    }else {
                        tablist.add("已提交" + sublist.size() + "人");
                        tablist.add("未提交" + unsublist.size() + "人");
                    }
                }else {
                    if (checkway == 1 || checkway == 2) {
                        tablist.add(" 待批改" + uncorlist.size() + "人");
                        tablist.add(" 已批改" + corlist.size() + "人");
                        tablist.add("未提交" + unsublist.size() + "人");
                    }else {
                        tablist.add("已提交" + sublist.size() + "人");
                        tablist.add("未提交" + unsublist.size() + "人");
                    }
                }
                tabadapter.setData(tablist);
                tabadapter.notifyDataSetChanged();
            }
            numadapter.notifyDataSetChanged();
        }


    }

    public void setSubdatasTab(boolean gethttp) {
        this.isInit = gethttp;
    }

    /**
     * homeworklist shares quesBean's LIST, so later addDataList calls grow quesBean's list too.
     */
    public void setDataList(NewHomeworkDetailEntity.DATABean quesBean,HomeworkSubDetail subdata,boolean isInit) {
        this.quesBean = quesBean;
        this.homeworklist = quesBean.getLIST();
        this.isInit = isInit;
        this.subdata = subdata;
        //数据的reset
        notifyDataSetChanged();
    }

    /**
     * A null or empty page returns early, leaving isInit and the list untouched. setDataList must
     * have run first so homeworklist is non-null.
     */
    public void addDataList(List<HomeDetailEntity.LISTBean> dataList, boolean isInit) {
        if (UIUtils.isListEmpty(dataList)) {
            return;
        }
        this.isInit = isInit;
        this.homeworklist.addAll(dataList);
        notifyDataSetChanged();
    }

    public List<String> getDataList() {
        return dataList;
    }

    @Override
    public HomeworkDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // View type 1 is the header, and login type 3 gets the parent layout. View type 2 is a
        // list row with the click listener attached. Any other type returns null.
        switch (viewType) {
            case 1:

                if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                    //家长版本
                    view = LayoutInflater.from(context).inflate(R.layout.homework_detail_top_parent_info_item, null);
                } else {
                    //老师版本
                    view = LayoutInflater.from(context).inflate(R.layout.homework_detail_top_info_item, null);
                }

                return new HomeworkDetailViewHolder(view, 1);
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.homework_detail_list_item, null);
                HomeworkDetailViewHolder holder = new HomeworkDetailViewHolder(view, 2);
                holder.setOnClickListener(onClickListener);
                return holder;
        }
        return null;
    }

    private DownLoadObserver observer = new DownLoadObserver() {

        @Override
        public void onNext(@NonNull DownloadTask downloadTask) {
            super.onNext(downloadTask);
        }

        @Override
        public void onError(@NonNull Throwable e) {
            super.onError(e);
            ToastUtil.toastMessage(context, "下载失败");
        }

        @Override
        public void onComplete() {
            super.onComplete();
            // The external-storage prefix is stripped so the toast shows a shorter relative path.
            // For example, "<external>/app/download" shows as "/app/download".
            ToastUtil.toastMessage(context, "下载完成!\n路径：" + AppConfigInfo.APP_DOWNLOAD_DIR_PATH.replace(Environment.getExternalStorageDirectory().getAbsolutePath(), ""));
        }
    };

    PigaiNumAdapter numadapter = null;

}
