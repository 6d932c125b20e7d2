/*
 * Loads one child's monthly homework statistics for the parent side. getHomeworkStatisticsInfo
 * works in two steps. With no child selected, it requests the child list under code 0x01.
 * onSuccess then picks the first child and calls the method again, which now requests the analysis
 * under code 0x02 for that child and searchTime. On success or failure, both codes end the view's
 * refresh state, except that a successful child list leads on to the analysis request instead.
 * searchTime and searchTimeValue are set separately, so the view keeps the month string and the
 * timestamp in step.
 */
package com.dalrerio.oasmart.presenter;

import android.text.format.DateFormat;

import com.blankj.utilcode.util.ToastUtils;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.model.ChildEntity;
import com.dalrerio.oasmart.model.HomeworkStatisticsEntity;
import com.dalrerio.oasmart.network.HttpApi;
import com.dalrerio.oasmart.view.activity.HomeworkStatisticsParentActivity;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class HomeworkStatisticsParentPresenter extends BasePresenter<HomeworkStatisticsParentActivity> implements ResponseCallback {
    private ChildEntity selectedChild;//当前选中的孩子
    /**
     * Month filter in "yyyy-MM" form, taken from the current time when the presenter is created;
     * it is sent with the analysis request and passed back to the view with the result.
     */
    private String searchTime = DateFormat.format("yyyy-MM", System.currentTimeMillis()).toString();
    //作业时间：yyyy-MM 格式
    private long searchTimeValue = System.currentTimeMillis();//选取作业的时间：时间戳


    public ChildEntity getSelectedChild() {
        return selectedChild;
    }

    /**
     * A non-null child makes the next getHomeworkStatisticsInfo skip the child-list request; null
     * makes it fetch the list again.
     */
    public void setSelectedChild(ChildEntity selectedChild) {
        this.selectedChild = selectedChild;
    }

    public void setSearchTime(String searchTime) {
        this.searchTime = searchTime;
    }

    public String getSearchTime() {
        return searchTime;
    }

    public void setSearchTimeValue(long searchTimeValue) {
        this.searchTimeValue = searchTimeValue;
    }

    public long getSearchTimeValue() {
        return searchTimeValue;
    }

    /**
     * 获取作业统计信息
     */
    public void getHomeworkStatisticsInfo() {
        if (selectedChild == null) {
            //获取关联的用户数据(家长端使用)
            HttpApi.getParentChildList(HomeworkStatisticsParentPresenter.this, 0x01,
                    AppUserCacheInfo.getUserInfo(), this);
        } else {
            // The user id and the child's ORGID are sent as strings, along with the month in
            // searchTime.
            HttpApi.getHomeWorkParentAnalysis(this, 0x02,
                    String.valueOf(AppUserCacheInfo.getUserId()), String.valueOf(selectedChild.getORGID()),
                    searchTime, this);
        }
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == 0x01) {//正常获取数据
            ChildEntity.ResponseEntity responeEntity =
                    (ChildEntity.ResponseEntity) response;

            if (responeEntity.isSUCCESS()) {//成功的时候
                List<ChildEntity> childEntityList = responeEntity.getLIST();
                // A null or empty child list skips the analysis request and only ends the refresh
                // below.
                if (!(childEntityList == null || childEntityList.isEmpty())) {
                    getV().setChildList(childEntityList);//设置孩子列表数据
                    // The first child becomes the selection, so the recursive call below takes the
                    // analysis branch and does not loop.
                    selectedChild = childEntityList.get(0);
                    getHomeworkStatisticsInfo();//获取统计作业信息
                    return;
                }
            }
            // Also reached when SUCCESS is false, and then no message is shown.
            getV().setRefreshFinish();//加载孩子数据结束，无孩子也无统计信息
        } else if (requestCode == 0x02) {//获取统计信息成功
            getV().setRefreshFinish();
            HomeworkStatisticsEntity.ResponseEntity responeEntity =
                    (HomeworkStatisticsEntity.ResponseEntity) response;

            if (responeEntity.isSUCCESS()) {
                getV().setStatisticsAnalysisData(responeEntity.getDATA(), searchTime);
                // The view receives DATA even when it is null, but the subject list is passed as
                // an explicit null so getSubjects is never called on null.
                if (responeEntity.getDATA() == null) {
                    getV().setStatisticsSubjectData(null);
                } else {
                    getV().setStatisticsSubjectData(responeEntity.getDATA().getSubjects());
                }
            } else {
                ToastUtils.showShort(responeEntity.getDESC());
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        // The throwable's message is toasted for every code, but only the two codes issued by this
        // presenter end the refresh.
        ToastUtils.showShort(throwable.message);
        if (requestCode == 0X01 || requestCode == 0x02) {
            getV().setRefreshFinish();
        }
    }

    private HomeworkStatisticsEntity createTestData() {
        HomeworkStatisticsEntity entity = new HomeworkStatisticsEntity();
        ArrayList<PieEntry> entries = new ArrayList<>();//加入数据的结合
        ArrayList<Integer> colorList = new ArrayList<>();
        //设置颜色
        int[] colors = {0xFFFF8400, 0xFFE900FF, 0xFF00DE12, 0xFF00AFFF};
        String[] des = {"探究型 4 (40%)", "创造型 3 (30%)", "练习型 2 (20%)", "拓展型 1 (10%)"};
        float[] numbers = {5.0f, 3.0f, 2.0f, 1.0f};
        for (int i = 0; i < des.length; i++) {
            entries.add(new PieEntry(numbers[i], des[i], colors[i]));
            colorList.add(colors[i]);
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setColors(colorList);
        PieData pieData = new PieData(dataSet);
        pieData.setDrawValues(false);
        entity.setPieData(pieData);
        return entity;
    }

    private List<HomeworkStatisticsEntity> createTestDataList() {
        List<HomeworkStatisticsEntity> datas = new ArrayList<>();
        float[] distances = {10, 80, 10};
        String[] des = {"语文", "数学", "英语"};
        HomeworkStatisticsEntity entity;
        for (int i = 0; i < distances.length; i++) {
            entity = new HomeworkStatisticsEntity();
            entity.setName(des[i]);
            ArrayList<PieEntry> entries = new ArrayList<>(2);
            ArrayList<Integer> colorList = new ArrayList<>(2);
            //设置颜色
            int[] colors = {0xFFFF8400, 0xFFD8D9DA};
            entries.add(new PieEntry(distances[i], "占比" + (int) distances[i] + "%", colors[0]));
            entries.add(new PieEntry(100 - distances[i], "", colors[1]));
            colorList.add(colors[0]);
            colorList.add(colors[1]);
            PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setSliceSpace(0f);
            dataSet.setColors(colorList);
            PieData pieData = new PieData(dataSet);
            pieData.setDrawValues(false);//不显示每一项的数量
            entity.setPieData(pieData);
            datas.add(entity);
        }
        return datas;
    }
}
