/*
 * Lists the people who have filled in one questionnaire, selected by the paper id passed in the
 * launch intent. initViewData gives that id to the presenter, builds the list and starts an
 * automatic refresh. Pull-to-refresh asks for page 0 and load-more asks for the page number held
 * by the RefreshRecyclerView. The public methods let the data source replace or append rows, move
 * that page counter, and close the refresh and load-more indicators.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.QuestionnaireAnswerEntity;
import com.dalrerio.oasmart.presenter.QuestionnaireAnswerListPresenter;
import com.dalrerio.oasmart.view.adapter.QuestionnaireAnswerAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

/**
 * Description 填报人员列表
 */

public class QuestionnaireAnswerListActivity  extends BaseActivity<QuestionnaireAnswerListPresenter> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    private QuestionnaireAnswerAdapter adapter;

    /**
     * The id goes under "paper_id", the same key initViewData reads back. A missing extra reaches
     * the presenter as null.
     */
    public static void startQuestionnaireAnswerListActivity(Context context,String paperid){
        Intent intent = new Intent(context,QuestionnaireAnswerListActivity.class);
        intent.putExtra("paper_id",paperid);
        ActivityUtils.startActivity(intent);
    }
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
        titleBar.setTitleText("已填报了的人员列表");
        // The id has to reach the presenter before autoRefresh on the line after next, because
        // that refresh is what asks for the first page.
        persenter.setPaperId(intent.getStringExtra("paper_id"));
        // The list and its listener are set up before autoRefresh, so the refresh it starts finds
        // a callback to run.
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
    }

    @Override
    public QuestionnaireAnswerListPresenter newPresenter() {
        return new QuestionnaireAnswerListPresenter();
    }

    private void initRefreshRecyclerView(){
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Keeps at most five spare row views of view type 0 in the pool, which is shared only by
        // this list.
        recycledViewPool.setMaxRecycledViews(0,5);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(recycledViewPool);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        // A DelegateAdapter is the outer adapter, and the answer adapter is added to it as its
        // only child at the end of this method.
        refreshRecyclerView.setAdapter(delegateAdapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            // A refresh always asks for page 0 in refresh mode, whatever the counter holds.
            @Override
            public void onRefresh() {
                // 1: refresh
                persenter.getQuestionnaireAnswerList(persenter.REQUEST_REFRESH,0);
            }

            // Load-more asks for the counter's current value. For example, after resetPages and
            // then one addPages, it asks for page 2.
            @Override
            public void onLoadMore() {
                // 2: load more
                persenter.getQuestionnaireAnswerList(persenter.REQUEST_LOAD_MORE,refreshRecyclerView.getPageNumber());
            }
        });
        adapter = new QuestionnaireAnswerAdapter();
        delegateAdapter.addAdapter(adapter);
    }
    /**
     * Closes both indicators, because either a refresh or a load-more may have started the
     * request. isHasData is passed through to the load-more footer.
     */
    public void setLoadFinish(boolean isHasData){
        refreshRecyclerView.setRefreshFinish();
        refreshRecyclerView.setLoadMoreFinish(isHasData);
    }
    /**
     * Moves the page counter on by one, ready for the next load-more request.
     */
    public void addPages(){
        refreshRecyclerView.addPageNumber();
    }
    public void resetPages(){
        // Sets the counter to 1, so the next load-more after a refresh asks for page 1.
        refreshRecyclerView.resetPageNumber(1);
    }
    /**
     * A null or empty result leaves the rows already shown in place instead of clearing them.
     */
    public void setQuestionnaireList(List<QuestionnaireAnswerEntity> entities){
        if(entities!=null&&!entities.isEmpty()){
            adapter.setDataList(entities);
        }
    }
    /**
     * Appends one page of rows. A null or empty page adds nothing.
     */
    public void addQuestionnaireList(List<QuestionnaireAnswerEntity> entities){
        if(entities!=null&&!entities.isEmpty()){
            adapter.addDataList(entities);
        }
    }
}
