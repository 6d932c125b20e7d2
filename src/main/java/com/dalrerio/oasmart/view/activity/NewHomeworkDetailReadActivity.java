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
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ThemeEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.view.adapter.ThemeTabAdapter;
import com.dalrerio.oasmart.view.adapter.ViewPagerAdapter;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.fragment.NewHomeworkReadStatisticsListFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows who has and has not read one homework on two pages, read and unread. For every login type
 * except 3 it also shows class tabs and a spreadsheet export.
 */
public class NewHomeworkDetailReadActivity extends BaseActivity {


    @BindView(R.id.segment_control)
    SegmentedGroup segmentedGroup;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.btn_1)
    Button btn1;

    @BindView(R.id.btn_2)
    Button btn2;

    @BindView(R.id.rv_tab_class)
    RecyclerView rv_tab_class;

    @BindView(R.id.tv_exported)
    TextView tv_exported;

    List<ThemeEntity.LISTBean> classList = new ArrayList<>();

    //作业id
    long quesid;

    //班级id
    int groupid;

    //发布日期
    String publishdata;

    //选择的班级id
    String itemGroupid;

    //班级名称，逗号分隔
    String groupnames;

    //班级id，逗号分隔
    String groupids;

    private static final String EXTRA_QUESID = "quesid";
    private static final String KEY_GROUPID = "groupid";
    private static final String KEY_PUBLISHDATA = "publishdata";
    private static final String KEY_GROUPNAMES = "groupnames";
    private static final String KEY_GROUPIDS = "groupids";


    /**
     * The extras are read back in addFragments under the same keys. groupnames and groupids are
     * parallel comma-separated lists and must line up index for index.
     */
    public static void startNewHomeworkDetailReadActivity(Context context, long questId, String groupid, String publishdata, String groupnames, String groupids) {
        Intent intent = new Intent(context, NewHomeworkDetailReadActivity.class);
        intent.putExtra(EXTRA_QUESID, questId);
        intent.putExtra(KEY_GROUPID, groupid);
        intent.putExtra(KEY_PUBLISHDATA, publishdata);
        intent.putExtra(KEY_GROUPNAMES, groupnames);
        intent.putExtra(KEY_GROUPIDS, groupids);
        ActivityUtils.startActivity(intent);
    }


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_user_read_statistics_list;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("阅读人员列表");
        // Login type 3 gets neither the class tabs nor the export button. addFragments also keeps
        // the passed groupid only for this type.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE()==3){
            rv_tab_class.setVisibility(View.GONE);
            tv_exported.setVisibility(View.GONE);
        }else {
            rv_tab_class.setVisibility(View.VISIBLE);
            tv_exported.setVisibility(View.VISIBLE);
        }

        addFragments();

        //导出表格
        tv_exported.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();

                // When publishdata is non-empty it must have at least four characters, and its
                // first four are sent as the year. When it is empty, string concatenation writes
                // the literal "null" into the query.
                String publish = null;
                if (!TextUtils.isEmpty(publishdata)) {
                    publish = publishdata.substring(0,4);
                }
                String fileName = String.format(Locale.getDefault(), "学生查看情况表");
                // itemGroupid stays null until a class tab is tapped, so an export made before any
                // tap sends groupid=null.
                String url = AppUserCacheInfo.getAppBaseUrl() + "mobile/homework/exportStuViewsAction.action?quesid=" + quesid + "&year=" + publish + "&unitId=" + userInfo.getUNITID() + "&userid=" + userInfo.getID() + "&groupid=" + itemGroupid;

                shareDowload(url, fileName + ".xlsx");
            }
        });

    }

    public void addFragments() {
        Intent intent = getIntent();
        quesid = intent.getLongExtra(EXTRA_QUESID, 0);
        String groupidExtra = intent.getStringExtra(KEY_GROUPID);
        groupid = 0;
        // Only login type 3 keeps the passed groupid. All other types hand 0 to both fragments.
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3 && !TextUtils.isEmpty(groupidExtra)){
            groupid = Integer.parseInt(groupidExtra.trim());
        }
        publishdata = intent.getStringExtra(KEY_PUBLISHDATA);

        groupnames = intent.getStringExtra(KEY_GROUPNAMES);//班级名称
        groupids = intent.getStringExtra(KEY_GROUPIDS);//班级id

        if (!TextUtils.isEmpty(groupnames)) {

            // Matching by index assumes groupids has at least as many entries as groupnames; a
            // shorter or null groupids throws here. For example, "A,B" with "11,12" gives tab A
            // with id 11 and tab B with id 12.
            if (groupnames.contains(",")) {

                String[] names = groupnames.split(",");
                String[] ids = groupids.split(",");

                for (int i = 0; i < names.length; i++) {

                    String bName = names[i];
                    String bId = ids[i];

                    ThemeEntity.LISTBean bean = new ThemeEntity.LISTBean();
                    bean.setTYPENAME(bName);
                    bean.setTOPICID(bId);

                    classList.add(bean);

                }
            } else {
                ThemeEntity.LISTBean bean = new ThemeEntity.LISTBean();
                bean.setTYPENAME(groupnames);
                bean.setTOPICID(groupids);

                classList.add(bean);
            }
        }


        //班级列表
        LinearLayoutManager linear = new LinearLayoutManager(this);
        linear.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_tab_class.setLayoutManager(linear);

        //班级
        if (!UIUtils.isListEmpty(classList)) {
            // With two or more classes, a "全部" tab with id "0" goes first. A single class gets no
            // such tab.
            if (classList.size() != 1) {
                ThemeEntity.LISTBean bean = new ThemeEntity.LISTBean();
                bean.setTOPICID("0");
                bean.setTYPENAME("全部");
                classList.add(0, bean);
            }

            ThemeTabAdapter adapter = new ThemeTabAdapter(NewHomeworkDetailReadActivity.this, classList, R.layout.add_theme_tab_item);
            rv_tab_class.setAdapter(adapter);

            adapter.SetItemListerner(new ThemeTabAdapter.ItemLIsterner() {
                @Override
                public void setItemListenre(int position) {
                    // The adapter position is used directly as an index into classList, so it must
                    // include the inserted first tab.
                    itemGroupid = classList.get(position).getTOPICID();
                    //刷新选中的班级id
                    EventBus.getDefault().post(new UserEvent("event_homework_read_refresh", itemGroupid));
                }
            });
        }

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        Bundle readBundle = new Bundle();
        readBundle.putLong(EXTRA_QUESID, quesid);
        readBundle.putInt(KEY_GROUPID, groupid);
        readBundle.putString(KEY_PUBLISHDATA, publishdata);
        // read_type 1 means read and 0 means unread, the same codes setUserReadCount takes. Page 0
        // is the read list and page 1 the unread list.
        readBundle.putInt("read_type", 1);
        NewHomeworkReadStatisticsListFragment readFragment = new NewHomeworkReadStatisticsListFragment();
        readFragment.setArguments(readBundle);
        adapter.addFragment("已阅读", readFragment);

        Bundle unreadBundle = new Bundle();
        unreadBundle.putLong(EXTRA_QUESID, quesid);
        unreadBundle.putInt(KEY_GROUPID, groupid);
        unreadBundle.putString(KEY_PUBLISHDATA, publishdata);
        unreadBundle.putInt("read_type", 0);
        NewHomeworkReadStatisticsListFragment unreadFragment = new NewHomeworkReadStatisticsListFragment();
        unreadFragment.setArguments(unreadBundle);
        adapter.addFragment("未阅读", unreadFragment);

        viewPager.setAdapter(adapter);
        // The segmented buttons and the pager drive each other: btn_1 goes with page 0 and btn_2
        // with page 1.
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.btn_1) {
                    viewPager.setCurrentItem(0);
                } else if (i == R.id.btn_2) {
                    viewPager.setCurrentItem(1);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    segmentedGroup.check(R.id.btn_1);
                } else {
                    segmentedGroup.check(R.id.btn_2);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * read_type 0 labels btn2 (unread) and 1 labels btn1 (read). Any other value changes nothing.
     */
    public void setUserReadCount(int read_type, int count) {
        if (read_type == 0) {
            btn2.setText("未阅读(" + count + "人)");
        } else if (read_type == 1) {
            btn1.setText("已阅读(" + count + "人)");
        }
    }


    /**
     * 下载学生查看情况表并分享
     */
    private void shareDowload(String url, String fileName) {
        showLoadingDialog("分享下载中");

        // The file is written to the root of external storage under the given name.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), fileName) {
            @Override
            public void onError(Call call, Exception e, int i) {
                Log.d("TAG", "onError: " + e);
                // loadingDialog is non-null here because showLoadingDialog created it before the
                // request started.
                loadingDialog.dismissLoadingDialog();
            }

            @Override
            public void onResponse(File file, int i) {
                dismissLoadingDialog();
                Log.d("ppppppp", "onError: " + file.getAbsolutePath());
                //分享
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= 24) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(NewHomeworkDetailReadActivity.this, getPackageName() + ".provider", file));

                    // 赋予读的权限
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                }
                shareIntent.setType("text/plain");
                Intent chooserIntent = Intent.createChooser(shareIntent, "分享文件");
                startActivity(chooserIntent);
            }
        });
    }


    LoadingDialog loadingDialog;

    /**
     * One dialog is created lazily and reused for every later call.
     */
    public void showLoadingDialog(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }

}
