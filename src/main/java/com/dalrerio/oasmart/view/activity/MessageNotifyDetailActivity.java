/*
 * Shows the detail page for a notice, campus news item or homework, with its content in a web
 * fragment and any attachments in a list. The static launcher puts the entity, its ID as a string
 * and a display name into the Intent, and initViewData passes the ID and name to the presenter.
 * The public methods setTitleText, setTitleRightMenuText, loadWebViewFragment and
 * setAttachFileList let the page fill itself in. Every click target is handled in onClick. An
 * attachment share downloads the file to external storage and then opens the system share chooser,
 * with loadingDialog shown while the download runs.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppConfigInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.HomeworkEntity;
import com.dalrerio.oasmart.model.MessageNotifyEntity;
import com.dalrerio.oasmart.presenter.MessageNotifyDetailPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.adapter.HomeworkAttachFileAdapter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.dialog.ShareDialog;
import com.dalrerio.oasmart.view.fragment.AgentWebViewFragment;
import com.htt.framelibrary.log.KLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.List;

import okhttp3.Call;

/**
 * 通知公告/校区快讯/通知公告/作业详情页
 */
public class MessageNotifyDetailActivity extends BaseActivity<MessageNotifyDetailPresenter>
        implements View.OnClickListener {

    /**
     * Made visible only by setAttachFileList, and only when there is at least one attachment; the
     * generated view binding assigns it.
     */
    @BindView(R.id.layout_files)
    protected LinearLayout layoutFiles;
    @BindView(R.id.lv_files)
    protected ListView lvFiles;

    /**
     * Null until showLoadingDialog first creates it; it is then reused for later downloads.
     */
    LoadingDialog loadingDialog;

    private AgentWebViewFragment webViewFragment;

    /**
     * Cached for the activity's lifetime and shared by both startShare overloads, so whichever
     * overload ran last decides what the dialog holds.
     */
    private ShareDialog shareDialog = null;

    /**
     * 启动详情
     * @param context
     * @param messageType 消息类型
     * @param messageEntity 公告，校区快讯，通知公告实体
     * @param messageName 消息名称
     */
    public static void startMessageNotifyDetailActivity(Context context,
                                                        int messageType,
                                                        MessageNotifyEntity messageEntity,
                                                        String messageName) {
        // messageEntity must be non-null because getID is read here. The ID is stored as a string
        // because initViewData reads "msgId" with getStringExtra; an ID of 42 becomes "42".
        Intent intent = new Intent(context, MessageNotifyDetailActivity.class);
        intent.putExtra("message_type", messageType);
        intent.putExtra("message_info", messageEntity);
        intent.putExtra("msgId",messageEntity.getID()+"");
        intent.putExtra("messname",messageName);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        String msgId = intent.getStringExtra("msgId");
        String messname = intent.getStringExtra("messname");
        // This launcher never sets "menuid", so it arrives null here and the presenter receives
        // null as the menu id.
        String loadClassNewsInfoMenuid = intent.getStringExtra("menuid");
        if (!TextUtils.isEmpty(loadClassNewsInfoMenuid)) {
            persenter.getloadClassNewsInfoAction(msgId,messname,loadClassNewsInfoMenuid);
        } else {
            persenter.getloadClassNewsInfoAction(msgId,messname,loadClassNewsInfoMenuid);
        }
    }

    @Override
    public MessageNotifyDetailPresenter newPresenter() {
        return new MessageNotifyDetailPresenter();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_web_information_detail;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // The read and share buttons and the title bar's right menu all go to this activity's
        // onClick.
        RxClickUtil.handleViewClick(findViewById(R.id.ll_read), this);
        RxClickUtil.handleViewClick(findViewById(R.id.ll_share), this);
        titleBar.setOnClickRightListener(this);
    }

    public void setTitleText(String text) {
        titleBar.setTitleText(text);
    }

    public void setTitleRightMenuText(String text) {
        titleBar.setRightText(text);
    }

    /**
     * 加载WebViewFragment
     * @param urlStr
     */
    public void loadWebViewFragment(String urlStr) {

        KLog.i("url:" + urlStr);

        //加载webview链接
        Bundle bundle = new Bundle();
        bundle.putString("url", urlStr);
        bundle.putBoolean("is_intercept",true);
        webViewFragment = new AgentWebViewFragment();
        webViewFragment.setArguments(bundle);
        // Replacing the container swaps out any earlier fragment, so a second call loads the new
        // URL in a fresh fragment. Allowing state loss lets the commit go through after
        // onSaveInstanceState, but the change can then be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_web_container, webViewFragment)
                .commitAllowingStateLoss();
    }

    private void startShare() {
        if (shareDialog == null) {
            String link = "";
            String title = "";
            // Type 3 with a homework entity shares the homework's URL and title; otherwise the
            // message entity is used. If neither is available, the link and title stay empty.
            // These values are set only when the dialog is first created.
            if (persenter.getType() == 3 &&
                    persenter.getHomeworkEntity() != null) {
                link = persenter.getHomeworkEntity().getURL();
                title = persenter.getHomeworkEntity().getTITLE();
            } else {
                if (persenter.getMessageEntity() != null) {
                    link = persenter.getMessageEntity().getURL();
                    title = persenter.getMessageEntity().getTITLE();
                }
            }

            shareDialog = new ShareDialog(this);
            shareDialog
                    .setTitle(titleBar.getTitleText())
                    .setContent(title)
                    .setLink(link)
                    .setIcon("");
        }
        shareDialog.show();
    }

    /**
     * Reuses the cached dialog but overwrites its title, content and link on every call, which
     * also changes what a later startShare() call shows.
     */
    private void startShare(String title,String url,String content,String iconurl) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        KLog.i("分享链接:" + url);
        shareDialog
                .setTitle(title)
                .setContent(content)
                .setLink(url)
                .setIcon("");

        shareDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_right_menu: {
                //右上角菜单按钮
                persenter.startHomeworkReplay();
            }
            break;
            case R.id.ll_read: {
                //跳转至已读未读统计页
                UserReadStatisticsActivity.startUserReadStatisticsActivity(this,
                        persenter.getId(),persenter.getType() == 1024?4:persenter.getType()
                );
            }
            break;
            case R.id.ll_share: {
                //弹出分享菜单框
                startShare();
            }
            break;

            case R.id.layout_attach_share:
                // Attachment share buttons reach this handler because the adapter was given this
                // activity as its share listener. The clicked attachment is read from the view's
                // tag, and any other tag is ignored. The saved name is NAME + "." + SUFFIX, so
                // "report" and "pdf" give "report.pdf".
                Object tag = v.getTag();
                if (tag != null && tag instanceof HomeworkEntity.AttachFileEntity) {
                    HomeworkEntity.AttachFileEntity entity = (HomeworkEntity.AttachFileEntity) tag;
                    String suffix = entity.getSUFFIX();
                    shareDowload(entity.getSHAREURL(), entity.getNAME() + "." + suffix);
                }
                break;
            default:
        }
    }

    public void setAttachFileList(List<HomeworkEntity.AttachFileEntity> attachFileList) {
        // With a null or empty list the attachment section is left untouched.
        if (attachFileList == null || attachFileList.isEmpty()) {
            return;
        }
        layoutFiles.setVisibility(View.VISIBLE);
        final HomeworkAttachFileAdapter adapter = new HomeworkAttachFileAdapter(attachFileList);
        adapter.setOnClickShareListener(this);
        lvFiles.setAdapter(adapter);
        lvFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomeworkEntity.AttachFileEntity attachFileEntity = (HomeworkEntity.AttachFileEntity) adapter.getItem(position);
                KLog.i("token:" + attachFileEntity.getTOKEN());
                // A tap on a row opens the document viewer with that attachment's host, document
                // ID, token and share URL, and uses the app download directory.
                BDocViewActivity.startDocViewActivity(MessageNotifyDetailActivity.this,
                        attachFileEntity.getHOST(),
                        attachFileEntity.getDOCID(),
                        "doc",
                        attachFileEntity.getTOKEN(),
                        AppConfigInfo.APP_DOWNLOAD_DIR_PATH,
                        50,
                        attachFileEntity.getNAME(), // 附件名
                        "通知附件",
                        attachFileEntity.getSHAREURL(), // 分享链接
                        attachFileEntity.getNAME());
            }
        });
    }


    /**
     * 下载附件并分享
     *
     * @param url 下载地址
     * @param fileName 存储名字
     */
    private void shareDowload(String url, String fileName) {
        // The dialog is shown before the request starts, and each callback dismisses it.
        showLoadingDialog("分享下载中");
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), toLocalFileName(fileName)) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.d("TAG", "onError: " + e);
                        // loadingDialog is non-null here because showLoadingDialog created it
                        // before the request.
                        loadingDialog.dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        dismissLoadingDialog();
                        Log.d("ppppppp", "onError: " + response.getAbsolutePath());
                        //利用系统自带的分享
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        //分享单个文件.
                        if (Build.VERSION.SDK_INT >= 24) {
                            intent.putExtra(Intent.EXTRA_STREAM,
                                    FileProvider.getUriForFile(MessageNotifyDetailActivity.this,
                                            getPackageName() + ".provider", response));
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            intent.putExtra(Intent.EXTRA_STREAM,
                                    Uri.fromFile(response));
                        }
                        intent.setType("text/plain");
                        // Wrapping the send intent in a chooser lets the user pick the target app
                        // each time.
                        intent = Intent.createChooser(intent, "分享文件");
                        startActivity(intent);
                    }
                });
    }

    /**
     * Turns every '/' and '\' into '_' so the name cannot reach into a subdirectory, and rewrites
     * the exact names "." and ".." to "_" and "__". For example "a/b.pdf" becomes "a_b.pdf", and
     * "../x" becomes ".._x".
     */
    private static String toLocalFileName(String fileName) {
        String name = fileName.replace('/', '_').replace('\\', '_');
        if (name.equals(".") || name.equals("..")) {
            name = name.replace('.', '_');
        }
        return name;
    }

    public void showLoadingDialog(String title) {
        // Created lazily so that one dialog instance serves every download.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(title);
    }

    public void dismissLoadingDialog() {
        // The null check covers the case where no download has ever shown the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }
}
