/*
 * Builds a dialog with a keyword box, a search action and a refreshable list of organisation
 * entries. The Builder inflates the layout and wires the list to a RegisterListAdapter. In create
 * it wraps the caller's refresh and load-more listener. The dialog's own methods then reach the
 * list, the adapter and the search callback through the Builder's static fields. Because those
 * fields are static, they refer to the views of the most recently constructed Builder, whichever
 * dialog instance is called.
 */
package com.dalrerio.oasmart.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.NewSchoolEntity;
import com.dalrerio.oasmart.view.adapter.RegisterListAdapter;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;

import java.util.List;

public class RegisterSechDialog extends Dialog{

    /**
     * Private, so instances come only from Builder.
     */
    private RegisterSechDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Appends a page of entries to the shared adapter, unlike setDataList, which replaces the
     * list.
     */
    public void cnm(List<NewSchoolEntity.DATABean.OrganizaWsListBean> dataList){
        Builder.mAdapter.addDataList(dataList);
    }

    public void setDataList(List<NewSchoolEntity.DATABean.OrganizaWsListBean> dataList){
        Builder.mAdapter.setDataList(dataList);
    }

    /**
     * Ends both the load-more and the refresh indicators of the shared list.
     */
    public void cnm(){
        Builder.rv_list.setLoadMoreFinish(true);
        Builder.rv_list.setRefreshFinish();
    }

    public void clearData(){
        Builder.mAdapter.clearData();
    }

    /**
     * Stores the callback statically, so it is shared by every Builder until replaced; the search
     * action reads it at tap time, so it can be set after create.
     */
    public void setCommentListener(CommentListener commentListener1) {
        Builder.commentListener = commentListener1;
    }

    public interface CommentListener {
        void onSend(String content);
    }

    public static final class Builder {

        private static RefreshRecyclerView rv_list;
        private View mLayout;
        private RegisterSechDialog mDialog;
        private TextView tv_search;
        private EditText et_keyword;
        private View.OnClickListener mButtonClickListener;
        private View.OnClickListener mButtonClickListener1;
        RefreshRecyclerView.OnRefreshLoadMoreListener onRefreshLoadMoreListener1;
        public static RegisterListAdapter mAdapter;
        public static CommentListener commentListener;
        private boolean isSearch=false;
        /**
         * Creates the dialog and inflates its content immediately; the adapter starts from
         * dataList, and a tap on the search label passes the current keyword text to
         * commentListener when one is set.
         */
        public Builder(Context context,List<NewSchoolEntity.DATABean.OrganizaWsListBean> dataList){
            mDialog = new RegisterSechDialog(context, R.style.MyDialogStyleBottom);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout=inflater.inflate(R.layout.register_dialog,null,false);
            rv_list=mLayout.findViewById(R.id.rv_list);
            et_keyword=mLayout.findViewById(R.id.et_keyword);
            tv_search=mLayout.findViewById(R.id.tv_search);
            rv_list.setLayoutManager(new LinearLayoutManager(context));
            mAdapter=new RegisterListAdapter(context,dataList,R.layout.register_list_item);
            rv_list.setAdapter(mAdapter);
            // The content fills the width and wraps its height.
            mDialog.addContentView(mLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = mDialog.getWindow();
            if (mDialog != null && window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                if (params != null) {
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER;
                }
            }
            tv_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isSearch=true;
                    if(isSearch){
                        tv_search.setText("取消");
                    }else {
                        tv_search.setText("搜索");
                    }
                    if(commentListener!=null){
                        commentListener.onSend(et_keyword.getText().toString());
                    }
                    isSearch=false;
                }
            });
        }

        public Builder setTitle(String title) {
            return this;
        }


        /**
         * Only stores the listeners. The refresh and load-more listener must be set here before
         * the user refreshes or loads more, because the wrapper built in create calls it without a
         * null check.
         */
        public Builder setButton(String leftButton,
                                 View.OnClickListener ClickListener,View.OnClickListener ClickListener1,RefreshRecyclerView.OnRefreshLoadMoreListener onRefreshLoadMoreListener
                                 ) {
            mButtonClickListener = ClickListener;
            mButtonClickListener1 = ClickListener1;
            onRefreshLoadMoreListener1=onRefreshLoadMoreListener;
            return this;
        }

        public RegisterSechDialog create() {
            // The wrapper forwards each gesture to the stored listener and then ends the indicator
            // itself right away, so the indicator stops even when the caller loads its data later.
            rv_list.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {

                @Override
                public void onRefresh() {
                    onRefreshLoadMoreListener1.onRefresh();
                    rv_list.setRefreshFinish();
                }

                @Override
                public void onLoadMore() {
                    onRefreshLoadMoreListener1.onLoadMore();
                    rv_list.setLoadMoreFinish(true);
                }
            });
            mDialog.setContentView(mLayout);
            // The dialog can be closed with back or by touching outside it.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            return mDialog;
        }

    }
}
