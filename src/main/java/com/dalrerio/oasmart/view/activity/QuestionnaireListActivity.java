/*
 * Shows the user's own questionnaires in a paged list that refreshes itself when the screen opens.
 * Refresh asks the presenter for page 0, and load-more asks for the page number held by the
 * RefreshRecyclerView. The public methods let the data source replace or append rows, move that
 * counter, remove a row and show a loading dialog. A row's handle action opens a delete or copy
 * menu, and each choice must be confirmed before the presenter is called with the questionnaire
 * and its row position.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.QuestionnaireEntity;
import com.dalrerio.oasmart.presenter.QuestionnaireListPresenter;
import com.dalrerio.oasmart.view.adapter.QuestionnaireAdapter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.RecycleViewDivider;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

/**
 * Description 问卷列表
 */

public class QuestionnaireListActivity extends BaseActivity<QuestionnaireListPresenter> implements QuestionnaireAdapter.OnHandleQuestionnaireListener {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    /**
     * Created on first use and reused afterwards.
     */
    private LoadingDialog loadingDialog;
    private QuestionnaireAdapter adapter;
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_questionnaire_list;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("我的问卷");
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public QuestionnaireListPresenter newPresenter() {
        return new QuestionnaireListPresenter();
    }
    private void initRefreshRecyclerView(){
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws a 0.5dp line in colorLine between the rows.
        refreshRecyclerView.getRecyclerView().addItemDecoration(
                new RecycleViewDivider(
                        this,
                        RecyclerView.HORIZONTAL,
                        SizeUtils.dp2px(0.5f),
                        getResources().getColor(R.color.colorLine))
        );
        adapter = new QuestionnaireAdapter();
        // Row actions come back to onHandleQuestionnaire on this activity.
        adapter.setOnHandleQuestionnaireListener(this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            // A refresh always asks for page 0.
            @Override
            public void onRefresh() {
                // 1: refresh
                persenter.getQuestionnaireList(persenter.REQUEST_REFRESH,0);
            }

            // Asks for the counter's current value. For example, it asks for page 1 right after
            // resetPages.
            @Override
            public void onLoadMore() {
                // 2: load more
                persenter.getQuestionnaireList(persenter.REQUEST_LOAD_MORE,refreshRecyclerView.getPageNumber());
            }
        });

    }
    /**
     * Closes both indicators, and isMore tells the load-more footer whether more pages can follow.
     */
    public void setLoadComplete(boolean isMore){
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isMore);
    }
    /**
     * Moves the page counter on by one.
     */
    public void addPages(){
        refreshRecyclerView.addPageNumber();
    }
    /**
     * Sets the counter to 1 for the load-more that follows a refresh.
     */
    public void resetPages(){
        refreshRecyclerView.resetPageNumber(1);
    }
    /**
     * A null or empty result keeps the old rows.
     */
    public void setQuestionnaireList(List<QuestionnaireEntity> entities){
        if(entities!=null&&!entities.isEmpty()){
            adapter.setDataList(entities);
        }
    }
    /**
     * Appends a page of rows. Null or empty adds nothing.
     */
    public void addQuestionnaireList(List<QuestionnaireEntity> entities){
        if(entities!=null&&!entities.isEmpty()){
            adapter.addDataList(entities);
        }
    }
    /**
     * position is the row index the adapter reported to onHandleQuestionnaire.
     */
    public void removeItem(int position){
        adapter.removeItem(position);
    }

    /**
     * The menu has two items: index 0 deletes and index 1 copies. Each opens a second dialog, so
     * nothing happens without a confirm.
     */
    @Override
    public void onHandleQuestionnaire(QuestionnaireEntity questionnaireEntity,int position) {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"删除", "复制"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case 0:
                                new AlertDialog.Builder(QuestionnaireListActivity.this)
                                        .setMessage("确认删除?")
                                        .setPositiveButton("确定",new DialogInterface.OnClickListener(){
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                // The entity and its row position both go to the
                                                // presenter, which can then call removeItem with
                                                // that position.
                                                persenter.deleteQuestionnaire(questionnaireEntity,position);
                                            }
                                        })
                                        .setNegativeButton("取消",new DialogInterface.OnClickListener(){
                                            // Cancel only closes the dialog.
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                            }
                                        })
                                        .create()
                                        .show();
                                break;
                            case 1:
                                new AlertDialog.Builder(QuestionnaireListActivity.this)
                                        .setMessage("确认复制?")
                                        .setPositiveButton("确定",new DialogInterface.OnClickListener(){
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                // A copy also passes on the position of the row it
                                                // started from.
                                                persenter.copyQuestionnaire(questionnaireEntity,position);
                                            }
                                        })
                                        .setNegativeButton("取消",new DialogInterface.OnClickListener(){
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                            }
                                        })
                                        .create()
                                        .show();
                                break;
                            default:
                                break;
                        }
                    }
                }).setPositiveButton("取消", null).create().show();
    }
    public void showLoadingDialog(String tips){
        if (loadingDialog==null){
            loadingDialog = new LoadingDialog(QuestionnaireListActivity.this);
        }
        loadingDialog.showLoadingDialog(tips);
    }
    public void dismissLoadingDialog(){
        if (loadingDialog!=null){
            loadingDialog.dismissLoadingDialog();
        }
    }

}
