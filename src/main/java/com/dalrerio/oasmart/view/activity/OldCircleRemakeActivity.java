/*
 * Hosts one CircleAllOrCardFragment whose mode comes from the jump_type extra: 21 全部圈子, 22 我的全部,
 * 23 圈子详情 and 24 好友全部, each with its own title and title-bar buttons. Title-bar clicks ask
 * persenter for the circle type list, open this screen again in mode 22, or open the publish
 * screen. A type list handed to setClassTypeList is shown as a dialog, and the chosen type is
 * broadcast over EventBus as an id,jumpType string. Leaving mode 22 by either back path posts 0,21
 * on the same event.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.ClassListTypeEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.OldCircleRemakePresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.dialog.OldClassCirclePublishDialog;
import com.dalrerio.oasmart.view.dialog.OldClassCircleTypeDialog;
import com.dalrerio.oasmart.view.fragment.CircleAllOrCardFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Title：圈子列表界面(全部/我的/详情/好友)
 **/
public class OldCircleRemakeActivity extends BaseActivity<OldCircleRemakePresenter>
      implements View.OnClickListener,
      OldClassCirclePublishDialog.OldCircleRemakePresenter,
      OldClassCircleTypeDialog.OldCircleRemakePresenter {
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    private OldClassCirclePublishDialog publishDialog = null;
    /**
     * Mode code from jump_type, always compared as a string, so an unknown or missing value
     * matches no branch.
     */
    String jumpType;
    private OldClassCircleTypeDialog typeDialog = null;
    /**
     * Only passed on in mode 23; null when the starter without anctonid was used.
     */
    String anctonid;//动态id
    /**
     * Only passed on in mode 24; 0 when the extra is absent.
     */
    long user_id;//其他人id

    /**
     * Starts the screen from any context through ActivityUtils; anctonid is used only in mode 23.
     */
    public static void startOldCircleRemakeActivity(Context context, String jump_type, long user_id, String anctonid) {
        Intent _intent = new Intent(context, OldCircleRemakeActivity.class);
        _intent.putExtra("jump_type", jump_type);//功能类型
        _intent.putExtra("user_id", user_id);
        _intent.putExtra("anctonid", anctonid);
        ActivityUtils.startActivity(_intent);
    }

    /**
     * Same as the other starter without anctonid, so getStringExtra later returns null for it.
     */
    public static void startOldCircleRemakeActivity(Context context, String jump_type, long user_id) {
        Intent _intent = new Intent(context, OldCircleRemakeActivity.class);
        _intent.putExtra("jump_type", jump_type);//功能类型
        _intent.putExtra("user_id", user_id);
        ActivityUtils.startActivity(_intent);
    }

    @Override
    public void onBackPressed() {
        //返回,刷新父类数据
        if ("22".equals(jumpType)) {
            EventBus.getDefault().post(new UserEvent("event_oldcircle_change_type", "0,21"));
        }
        super.onBackPressed();
    }

    @Override
    public void initViewData(Intent intent, Bundle bundle) {
        jumpType = intent.getStringExtra("jump_type");
        anctonid = intent.getStringExtra("anctonid");
        user_id = intent.getLongExtra("user_id", 0L);
        //好友全部不需要获取参数
        if (!"24".equals(jumpType)) {
            persenter.getParamsData();
        }
        ImageView rightImageView = titleBar.getRightImageView();
        rightImageView.setImageResource(R.mipmap.ic_class_circle_my);
        // Both right-hand title-bar items are forced to 22dp squares; the text item shows an icon
        // as its background rather than text.
        rightImageView.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(22), SizeUtils.dp2px(22)));
        TextView rightTextView = titleBar.getRightTextView();
        rightTextView.setBackgroundResource(R.mipmap.ic_class_circle_publish);
        LinearLayout.LayoutParams textPi = new LinearLayout.LayoutParams(SizeUtils.dp2px(22), SizeUtils.dp2px(22));
        // Adds a 15dp gap to the right of the publish icon.
        textPi.rightMargin = SizeUtils.dp2px(15);
        rightTextView.setLayoutParams(textPi);
        titleBar.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回,刷新父类数据
                if ("22".equals(jumpType)) {
                    EventBus.getDefault().post(new UserEvent("event_oldcircle_change_type", "0,21"));
                }
                finish();
            }
        });
        // The fragment receives function_type as the int form of the mode, plus anctonid in mode
        // 23 and user_id in mode 24; for any other jumpType it gets no arguments and the title and
        // icons stay at their defaults.
        CircleAllOrCardFragment allOrCardFragment = new CircleAllOrCardFragment();
        if ("21".equals(jumpType)) {
            titleBar.setTitleText("全部圈子");
            titleBar.setTitleShowDrow();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("function_type", 21);
            allOrCardFragment.setArguments(bundle1);
        } else if ("22".equals(jumpType)) {
            titleBar.setTitleText("我的全部");
            titleBar.setTitleShowDrow();
            rightImageView.setVisibility(View.GONE);
            rightTextView.setVisibility(View.GONE);
            Bundle bundle1 = new Bundle();
            bundle1.putInt("function_type", 22);
            allOrCardFragment.setArguments(bundle1);
        } else if ("23".equals(jumpType)) {
            titleBar.setTitleText("圈子详情");
            rightImageView.setVisibility(View.GONE);
            rightTextView.setVisibility(View.GONE);
            Bundle bundle1 = new Bundle();
            bundle1.putInt("function_type", 23);
            bundle1.putString("anctonid", anctonid);
            allOrCardFragment.setArguments(bundle1);
        } else if ("24".equals(jumpType)) {
            titleBar.setTitleText("好友全部");
            rightImageView.setVisibility(View.GONE);
            rightTextView.setVisibility(View.GONE);
            Bundle bundle1 = new Bundle();
            bundle1.putInt("function_type", 24);
            bundle1.putLong("user_id", user_id);
            allOrCardFragment.setArguments(bundle1);
        }
        // Arguments are attached before the transaction is committed, so the fragment has them
        // from its first lifecycle call.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, allOrCardFragment)
              .commit();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        // All four title-bar views route through RxClickUtil to onClick, where tv_title and
        // iv_drow share one case.
        RxClickUtil.handleViewClick(titleBar.findViewById(R.id.titlebar_right_image_item), this);
        RxClickUtil.handleViewClick(titleBar.findViewById(R.id.titlebar_right_text_item), this);
        RxClickUtil.handleViewClick(titleBar.findViewById(R.id.tv_title), this);
        RxClickUtil.handleViewClick(titleBar.findViewById(R.id.iv_drow), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
            case R.id.iv_drow:
                //好友全部和圈子详情不需要标题切换
                if (!"24".equals(jumpType) && !"23".equals(jumpType)) {
                    persenter.getClassCircleTypeList(persenter.REQUEST_GET_CLASS_TYPE);
                }
                break;
            case R.id.titlebar_right_image_item:
                // Opens a new copy of this screen in mode 22 with user 0 and no anctonid, on top
                // of the current one.
                OldCircleRemakeActivity.startOldCircleRemakeActivity(this, "22", 0);
                break;
            case R.id.titlebar_right_text_item:
                // Opens the publish screen with the label 普通圈子 and empty strings for every other
                // argument.
                NewClassCirclePublishActivity.startNewClassCirclePublishActivity(this, "", "普通圈子", "", "", "", "", "", "", "", "");
                break;
        }
    }

    /**
     * Title:弹出选择创建内容(视频or图文)
     **/
    private void showPublishDialog() {
        // The publish dialog is built once and reused, with this activity registered as its
        // listener.
        if (publishDialog == null) {
            publishDialog = new OldClassCirclePublishDialog(this);
            publishDialog.setOnClassCirclePublishListener(this);
        }
        publishDialog.show();
    }

    /**
     * Title:班级圈类型列表对话框
     **/
    private void showCircleTypeDialog(List<ClassListTypeEntity.LISTBean> typeList) {
        // Unlike the publish dialog, a new type dialog is built on every call, so typeDialog
        // refers to the latest one, which onQueryCircleListType dismisses.
        typeDialog = new OldClassCircleTypeDialog(this, typeList);
        typeDialog.setOnClassCirclePublishListener(this);
        typeDialog.show();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_concern;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public OldCircleRemakePresenter newPresenter() {
        return new OldCircleRemakePresenter();
    }

    /**
     * Publish-dialog callback that opens the video publish screen.
     */
    @Override
    public void onPublishVideoCircle() {
        //发布视频
        ActivityUtils.startActivity(PublishClassCircleVideoActivity.class);
    }

    /**
     * Publish-dialog callback that opens the picture-and-text publish screen with the code 12 and
     * the title 发布圈子.
     */
    @Override
    public void onPublishPictureTextCircle() {
        //图文发布
        MessageNotifyPublishActivity.startMessageNotifyPublish(this, 12, "发布圈子");
    }


    /**
     * Title:选择任意类型后回调方法
     **/
    @Override
    public void onQueryCircleListType(Long id, String type) {
        // Example: choosing type id 5 while jumpType is 21 sets the title to the chosen type's
        // name and posts 5,21.
        typeDialog.dismiss();
        titleBar.setTitleText(type);

        String dataString = String.valueOf(id) + "," + jumpType;
        //刷新班级圈部分列表
        EventBus.getDefault().post(new UserEvent("event_oldcircle_change_type", dataString));
    }

    /**
     * Public entry point that shows the given type list as a dialog; nothing in this class calls
     * it.
     */
    public void setClassTypeList(List<ClassListTypeEntity.LISTBean> list) {
        showCircleTypeDialog(list);
    }
}
