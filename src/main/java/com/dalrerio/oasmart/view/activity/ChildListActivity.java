/*
 * Shows the entries returned by ChildListPresenter in a pull-to-refresh list with load-more turned
 * off, plus an empty view when there are none. Each row shows name, sex, department and avatar,
 * and its delete icon opens a confirmation dialog that calls presenter.deleteParentChild. The add
 * button opens AddChildActivity for a result, and any RESULT_OK return reloads the list. The
 * presenter is shared with the adapter and reports back through setChildList, setRefreshComplete
 * and the loading dialog methods.
 */
package com.dalrerio.oasmart.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ChildInfoEntity;
import com.dalrerio.oasmart.presenter.ChildListPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.widget.RefreshRecyclerView;
import com.gyf.immersionbar.ImmersionBar;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.List;

/**
 * 家长绑定的小孩列表
 */
public class ChildListActivity extends BaseActivity<ChildListPresenter> implements View.OnClickListener {

    @BindView(R.id.btn_add_child)
    Button btAdd; //添加小孩

    @BindView(R.id.back_button)
    ImageView back_button; //返回

    @BindView(R.id.empty_view)
    LinearLayout empty_view; //无数据

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;

    /**
     * Created in initRefreshRecyclerView with the activity's presenter.
     */
    ChildAdapter adapter;

    /**
     * Created on the first showLoadingDialog call.
     */
    private LoadingDialog loadingDialog = null;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_child_list;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        //设置状态栏颜色
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.light_blue_500)
                .init();

        // The back button uses a plain listener, while btAdd is wired through RxClickUtil in
        // setEventListener; both end up in onClick.
        back_button.setOnClickListener(this);

        initRefreshRecyclerView();
        // Starts the first load, which comes back through onRefresh and presenter.getChildList.
        refreshRecyclerView.autoRefresh();
    }

    private void initRefreshRecyclerView() {
        // Load-more is off, which is why onLoadMore has an empty body.
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChildAdapter(persenter);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                persenter.getChildList();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    public void setRefreshComplete() {
        refreshRecyclerView.setRefreshFinish();
    }


    public void refresh() {
        refreshRecyclerView.autoRefresh();
    }

    public void setChildList(List<ChildInfoEntity.UserData> list) {
        // The adapter also accepts null, which it shows as zero rows.
        adapter.setList(list);
        if (list == null || list.size() == 0) {
            empty_view.setVisibility(View.VISIBLE);
        } else {
            empty_view.setVisibility(View.GONE);
        }
    }


    @Override
    public ChildListPresenter newPresenter() {
        return new ChildListPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();

        RxClickUtil.handleViewClick(btAdd, this);
    }

    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // Reuses the same dialog on later calls.
        loadingDialog.showLoadingDialog(message);
    }

    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never shown.
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request code is accepted; only the result code decides whether the list reloads.
        if (resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.btn_add_child:
                // Request code 0; onActivityResult does not check it.
                startActivityForResult(new Intent(v.getContext(), AddChildActivity.class), 0);
                break;
        }
    }


    static class ChildAdapter extends RecyclerView.Adapter<ChildViewHolder> {
        List<ChildInfoEntity.UserData> childList;
        ChildListPresenter presenter;

        /**
         * The presenter is needed so rows can trigger deletes.
         */
        public ChildAdapter(@NonNull ChildListPresenter persenter) {
            presenter = persenter;
        }

        public void setList(List<ChildInfoEntity.UserData> childList) {
            // Keeps the given list by reference and redraws every row.
            this.childList = childList;
            notifyDataSetChanged();
        }


        @NonNull
        @Override
        public ChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_child_item, parent, false);
            return new ChildViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ChildViewHolder holder, int position) {
            // Reads from the list held by setList.
            ChildInfoEntity.UserData info = childList.get(position);
            holder.tvName.setText(info.getUserName());

            // Any value other than "m", null included, shows the female label.
            String sexName = "m".equals(info.getSex()) ? "男" : "女";
            holder.tvSub.setText(sexName + " | " + info.getDepartName());
            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), info.getImgPath(), R.mipmap.ic_heard_img, holder.ivHeardIcon);

            // A new click handler is set on each bind and captures this position's info, so the
            // dialog names and deletes the child bound at that time.
            RxClickUtil.handleViewClick(holder.ivDeleteIcon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(holder.itemView.getContext());
                    builder.setTitle("删除家长绑定小孩");
                    builder.setMessage("确定要删除【" + info.getUserName() + "】吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletes by the child's user id; the list is not changed here.
                            presenter.deleteParentChild(info.getUserId());
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.show();

                }
            });
        }

        @Override
        public int getItemCount() {
            // Null list counts as zero rows.
            return childList == null ? 0 : childList.size();
        }
    }

    /**
     * Looks up the four row views once, when the row is created from layout_child_item, so that
     * binding a row does not search for them again.
     */
    public final static class ChildViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHeardIcon;
        TextView tvName;
        TextView tvSub;
        ImageView ivDeleteIcon;

        public ChildViewHolder(@NonNull View itemView) {
            super(itemView);
            ivHeardIcon = itemView.findViewById(R.id.iv_heard_icon);
            tvName = itemView.findViewById(R.id.tv_title);
            tvSub = itemView.findViewById(R.id.tv_sub);
            ivDeleteIcon = itemView.findViewById(R.id.iv_delete_child);
        }
    }

}
