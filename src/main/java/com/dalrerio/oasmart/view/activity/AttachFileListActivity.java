/*
 * Shows the attachments of one homework entity in a list and opens a share dialog for a single
 * attachment. The static launcher puts the entity into the intent under "data", and initViewData
 * reads it back before it builds the list, because the adapter is created from the entity's
 * attachments. The activity is also the adapter's share listener, so a tap on a share button
 * reaches onClick, which reads the attachment from the tapped view's tag and passes its name and
 * share URL to the dialog.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.HomeworkEntity;
import com.dalrerio.oasmart.view.adapter.AttachFileAdapter;
import com.dalrerio.oasmart.view.dialog.ShareDialog;

public class AttachFileListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private AttachFileAdapter adapter;
    private HomeworkEntity homeworkEntity;
    /**
     * Created on the first share and reused for every later share while this activity lives.
     */
    private ShareDialog shareDialog = null;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_attach_file_list;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * The entity travels as an intent extra under "data", which initViewData reads back as a
     * Parcelable.
     */
    public static void startAttachFileListActivity(Context mContext, HomeworkEntity homeworkEntity) {
        Intent intent = new Intent(mContext, AttachFileListActivity.class);
        intent.putExtra("data", homeworkEntity);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("附件列表");
        // Must run before initRecyclerView, which reads the attachments from this entity; a
        // missing extra leaves it null, and building the adapter would then throw.
        homeworkEntity = intent.getParcelableExtra("data");
        initRecyclerView();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
    }

    private void initRecyclerView() {
        // 需要一个布局管理器，这里使用VirtualLayoutManager
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // 设置回收复用池大小，（如果一个屏幕内相同类型的 View 个数比较多，需要设置一个合适的大小，防止来回滚动时重新创建 View）
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps the pool at five recycled views for view type 0, so scrolling back and forth can
        // reuse views instead of inflating new ones.
        viewPool.setMaxRecycledViews(0, 5);

        // 设置适配器
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        adapter = new AttachFileAdapter(homeworkEntity.getATTACHS());
        // Routes share-button clicks from every row to this activity's onClick.
        adapter.setOnClickShareListener(this);
        delegateAdapter.addAdapter(adapter);
    }

    private void startShare(String title, String url, String shareContent, String imageUrl) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        // Title, content, link and icon are set again on each call, so a reused dialog never shows
        // the previous attachment's values; the icon is always set to an empty string.
        shareDialog.setTitle(title)
                .setContent(shareContent)
                .setLink(url)
                .setIcon("");

        shareDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_attach_share://附件分享
                Object tag = v.getTag();
                // Only a tag holding an attachment entity starts a share, and instanceof already
                // rejects null. For example, tapping an attachment's share button passes "附件" as
                // the title, the attachment's name as the content and its share URL as the link.
                if (tag != null && tag instanceof HomeworkEntity.AttachFileEntity) {
                    HomeworkEntity.AttachFileEntity attachFileEntity = (HomeworkEntity.AttachFileEntity) tag;
                    startShare("附件", attachFileEntity.getSHAREURL(), attachFileEntity.getNAME(), "");
                }
                break;
        }
    }
}
