/*
 * Hosts four circle fragments in one container and switches between them from a bottom bar of four
 * tabs, keeping the tab index, highlighted label and icons in step. Event-bus events open a shared
 * comment input view and stop its voice recording. The text that input sends is posted back on the
 * bus as one comma-joined string. A tab switch must set index before calling setShowFragment and
 * setTabView, which both read it. Results from other activities are handed to all four fragments.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.NewClassCirclePresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.fragment.CircleFragment;
import com.dalrerio.oasmart.view.fragment.ConcernFragment;
import com.dalrerio.oasmart.view.fragment.MineCircleFragment;
import com.dalrerio.oasmart.view.fragment.RecommendFragment;
import com.dalrerio.oasmart.view.widget.UserCommentVoiceView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewClassCircleActivity extends BaseActivity<NewClassCirclePresenter> implements UserCommentVoiceView.OnSendTextListener {


    @BindView(R.id.iv_circle)
    ImageView ivCircle;
    @BindView(R.id.tv_circle)
    TextView tvCircle;
    @BindView(R.id.ll_circle)
    LinearLayout llCircle;
    @BindView(R.id.iv_recommend)
    ImageView ivRecommend;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.iv_corcern)
    ImageView ivCorcern;
    @BindView(R.id.tv_corcern)
    TextView tvCorcern;
    @BindView(R.id.ll_corcern)
    LinearLayout llCorcern;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;
    @BindView(R.id.comment_input)
    UserCommentVoiceView inputView;

    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;

    @BindView(R.id.layout_cover)
    View layoutCover;

    /**
     * List order fixes the tab index: 0 circle, 1 recommend, 2 concern, 3 mine, matching the
     * values set in onViewClicked.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private FragmentManager fragManager = getSupportFragmentManager();

    /**
     * Starts at -1, so the first setShowFragment call, with index 0, always differs and installs
     * the first fragment.
     */
    public int currentTabIndex = -1;
    /**
     * The tab to show next, set by clicks and events before setShowFragment and setTabView read
     * it.
     */
    private int index = 0;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_new_class_circle;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {

        fragments.add(new CircleFragment());
        fragments.add(new RecommendFragment());
        ConcernFragment concernFragment = new ConcernFragment();
        Bundle bundle = new Bundle();
        // Only the concern page gets an argument: a "type" of "newcircle".
        bundle.putString("type", "newcircle");
        concernFragment.setArguments(bundle);
        fragments.add(concernFragment);

        fragments.add(new MineCircleFragment());

        // Shows fragment 0 at start. The tab colors keep their layout defaults until a tab is
        // tapped, because setTabView is not called here.
        setShowFragment();
        initCommentInputView();

        RxClickUtil.handleViewClick(rl_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewClassCircleActivity.this.finish();
            }
        });
    }

    //-----------发表评论--------
    private void initCommentInputView() {
        inputView.setOnSendTextListener(this);
        // A touch-down on the cover closes the comment input and consumes the touch. Other actions
        // return false and pass on.
        layoutCover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    inputView.closeCommentInputView();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public NewClassCirclePresenter newPresenter() {
        return new NewClassCirclePresenter();
    }

    /**
     * 设置fragment
     */
    private void setShowFragment() {
        // Re-tapping the current tab skips the transaction, so the visible fragment is not
        // replaced with itself. Replace removes the previous fragment from the container, so a
        // revisited tab's fragment is added again rather than shown from a hidden state.
        if (currentTabIndex != index) {
            FragmentTransaction trx = fragManager.beginTransaction();
            trx.replace(R.id.content_layout, fragments.get(index));
            // Allowing state loss keeps an event-driven switch from throwing if it arrives after
            // the activity's state has been saved.
            trx.commitAllowingStateLoss();
        }
        // This is recorded even when nothing changed, so the next call compares against the tab
        // now shown.
        currentTabIndex = index;

    }

    /**
     * 颜色变化
     */
    private void setTabView(TextView txt1, TextView txt2, TextView txt3, TextView txt4) {
        // The first label gets the highlight color and the other three grey. The order of the
        // other three does not matter, since they all get the same color.
        txt1.setTextColor(Color.parseColor("#2196F3"));
        txt2.setTextColor(Color.parseColor("#666666"));
        txt3.setTextColor(Color.parseColor("#666666"));
        txt4.setTextColor(Color.parseColor("#666666"));

        // Icons follow index, not the labels passed in, so index must already hold the new tab. An
        // index outside 0 to 3 leaves the icons unchanged.
        if (index == 0) {
            ivCircle.setImageResource(R.mipmap.circle_select);
            ivRecommend.setImageResource(R.mipmap.circle_unrecommend);
            ivCorcern.setImageResource(R.mipmap.circle_uncorcern);
            ivMine.setImageResource(R.mipmap.circle_unmine);
        } else if (index == 1) {
            ivCircle.setImageResource(R.mipmap.circle_unselect);
            ivRecommend.setImageResource(R.mipmap.circle_recommend);
            ivCorcern.setImageResource(R.mipmap.circle_uncorcern);
            ivMine.setImageResource(R.mipmap.circle_unmine);
        } else if (index == 2) {
            ivCircle.setImageResource(R.mipmap.circle_unselect);
            ivRecommend.setImageResource(R.mipmap.circle_unrecommend);
            ivCorcern.setImageResource(R.mipmap.circle_corcern);
            ivMine.setImageResource(R.mipmap.circle_unmine);
        } else if (index == 3) {
            ivCircle.setImageResource(R.mipmap.circle_unselect);
            ivRecommend.setImageResource(R.mipmap.circle_unrecommend);
            ivCorcern.setImageResource(R.mipmap.circle_uncorcern);
            ivMine.setImageResource(R.mipmap.circle_mine);
        }
    }


    @OnClick({R.id.ll_circle, R.id.ll_recommend, R.id.ll_corcern, R.id.ll_mine})
    public void onViewClicked(View view) {
        // For example, tapping ll_corcern sets index 2, replaces the container with the concern
        // fragment, highlights tvCorcern and selects the concern icon.
        switch (view.getId()) {
            case R.id.ll_circle:
                index = 0;
                setShowFragment();

                setTabView(tvCircle, tvRecommend, tvCorcern, tvMine);
                break;
            case R.id.ll_recommend:
                index = 1;
                setShowFragment();

                setTabView(tvRecommend, tvCircle, tvCorcern, tvMine);
                break;
            case R.id.ll_corcern:
                index = 2;
                setShowFragment();

                setTabView(tvCorcern, tvRecommend, tvCircle, tvMine);
                break;
            case R.id.ll_mine:
                index = 3;
                setShowFragment();

                setTabView(tvMine, tvCorcern, tvRecommend, tvCircle);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent event) {
        if ("event_test".equals(event.getAction())) {
            event.getData();
        } else if ("event_change_viewpage".equals(event.getAction())) {
            // Jumps to the recommend tab by the same path as tapping ll_recommend.
            index = 1;
            setShowFragment();

            setTabView(tvRecommend, tvCircle, tvCorcern, tvMine);
        } else if ("event_input".equals(event.getAction())) {
            // Opens the input only when the payload is the String "homeinput". The input view then
            // gets this activity as its context and an emptied edit box.
            String input = (String) event.getData();
            if ("homeinput".equals(input)) {
                inputView.setActivityContext(this);
                inputView.showCommentInputView();
                inputView.setEmptEdit();
            }
        } else if ("event_stop_record_voice".equals(event.getAction())) { //停止录音
            // Stops a voice recording in progress in the input view.
            inputView.autoStopRecord();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every fragment in the list receives the result, including ones not currently attached.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The video player may consume the press, e.g. to leave fullscreen; otherwise the activity
        // goes back.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        back();
    }


    //-----------发表评论--------
    @Override
    public void onSendText(String inputText, String ment, String at) {
        // Fields are joined in the order ment, inputText, at: ment "m", text "hi" and at "a" give
        // "m,hi,a". The result is posted as "event_input_content" for a subscriber to pick up.
        String mentAt = ment + "," + inputText + "," + at;
        EventBus.getDefault().post(new UserEvent("event_input_content", mentAt));
    }
}
