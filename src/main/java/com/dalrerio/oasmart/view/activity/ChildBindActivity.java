/*
 * A four-step flow for binding a child: select school (0), class (1), child (2), then finished
 * (3), with each step a fragment in one container. setCurrentFragment resolves the step's fragment
 * and updates the step marks. It then hands the fragment to switchFragment, which shows or adds it
 * and hides the previous one with a slide that depends on direction. The chosen school, the class
 * id and the bound flag are kept on the activity so they outlive any single step fragment. Leaving
 * before a child is bound asks for confirmation.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.SchoolEntity;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.fragment.ChildBindFinishedFragment;
import com.dalrerio.oasmart.view.fragment.ChildBindSelectChildFragment;
import com.dalrerio.oasmart.view.fragment.ChildBindSelectClassFragment;
import com.dalrerio.oasmart.view.fragment.ChildBindSelectSchoolFragment;
import com.htt.framelibrary.log.KLog;

/**
 * 小孩绑定
 */
public class ChildBindActivity extends BaseActivity {

    @BindView(R.id.iv_select_class)
    ImageView ivSelectClass;

    @BindView(R.id.iv_select_child)
    ImageView ivSelectChild;

    @BindView(R.id.iv_select_finish)
    ImageView ivSelectFinish;

    private LoadingDialog loadingDialog;

    /**
     * The visible fragment, or null before the first switch; it is used to skip a switch to the
     * same step and to know what to hide.
     */
    private Fragment currentFragment;

    private ChildBindSelectSchoolFragment selectSchoolFragment;

    private ChildBindSelectClassFragment selectClassFragment;

    private ChildBindSelectChildFragment selectChildFragment;

    private ChildBindFinishedFragment finishedFragment;

    /**
     * Index of the visible step. It stays -1 until the first switch, which tells
     * obtainFragmentTransaction to skip the animation.
     */
    private int currentIndex = -1;

    private SchoolEntity selectedSchool;

    private String classId;

    /**
     * back() uses this to decide whether leaving needs confirmation; it stays false until
     * setBindChild(true) is called.
     */
    private boolean isBindChild = false;

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_child_bind;
    }

    @Override
    protected boolean isSwipeBack() {return false;}

    @Override
    public Object newPresenter() {
        return null;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("绑定小孩");
        // Starts at the school step with no animation, because currentIndex is still -1.
        setCurrentFragment(0);
    }


    public void setCurrentFragment(int index) {
        Fragment fragment = null;
        switch (index) {
            case 0:
                // Reuses the cached field if set, else the fragment the manager already holds
                // under this tag (as after the activity is recreated), else a new one. The tag
                // matches the simple class name used when adding, so the lookup finds it.
                if ((selectSchoolFragment == null) &&
                        ((selectSchoolFragment = (ChildBindSelectSchoolFragment) getSupportFragmentManager()
                                .findFragmentByTag("ChildBindSelectSchoolFragment")) == null)) {
                    selectSchoolFragment = new ChildBindSelectSchoolFragment();
                }
                fragment = selectSchoolFragment;
                break;
            case 1:
                if ((selectClassFragment == null) &&
                        ((selectClassFragment = (ChildBindSelectClassFragment) getSupportFragmentManager()
                                .findFragmentByTag("ChildBindSelectClassFragment")) == null)) {
                    selectClassFragment = new ChildBindSelectClassFragment();
                }
                fragment = selectClassFragment;
                break;
            case 2:
                if ((selectChildFragment == null) &&
                        ((selectChildFragment = (ChildBindSelectChildFragment) getSupportFragmentManager()
                                .findFragmentByTag("ChildBindSelectChildFragment")) == null)) {
                    selectChildFragment = new ChildBindSelectChildFragment();
                }
                fragment = selectChildFragment;
                break;

            case 3:
                if ((finishedFragment == null) &&
                        ((finishedFragment = (ChildBindFinishedFragment) getSupportFragmentManager()
                                .findFragmentByTag("ChildBindFinishedFragment")) == null)) {
                    finishedFragment = new ChildBindFinishedFragment();
                }
                fragment = finishedFragment;
                break;
        }

        // The marks are set before switching, even when the target step is already visible.
        setChildBindStepMark((index));
        switchFragment(index, fragment);
    }

    private void switchFragment(int toIndex, Fragment toFragment) {

        // Asking for the visible step again does nothing: there is no transaction and no index
        // change.
        if (toFragment != currentFragment) {
            KLog.i("toIndex:" + toIndex);
            final FragmentTransaction transaction = obtainFragmentTransaction(toIndex);
            // On the first switch there is nothing to hide. A fragment found by tag is already
            // added and only needs to be shown.
            if (currentFragment == null) {
                if (toFragment.isAdded()) {
                    transaction.show(toFragment);
                } else {
                    transaction.add(R.id.layout_step_container, toFragment, toFragment.getClass().getSimpleName());
                }
            } else {
                if (toFragment.isAdded()) {
                    transaction.show(toFragment).hide(currentFragment);
                } else {
                    transaction.add(R.id.layout_step_container, toFragment, toFragment.getClass().getSimpleName())
                            .hide(currentFragment);
                }
            }

            // commitAllowingStateLoss lets the switch go through even after the state has been
            // saved. The cost is that the change is lost if that saved state is restored.
            transaction.commitAllowingStateLoss();
            currentFragment = toFragment;
            // Updated after the commit, so the next call compares against this step to choose the
            // slide direction.
            currentIndex = toIndex;
        }
    }

    private FragmentTransaction obtainFragmentTransaction(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Forward moves slide left, e.g. 1 to 2. Backward or equal indices slide right, e.g. 2 to
        // 1.
        if (currentIndex >= 0) {
            if (index > currentIndex) {
                transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
            } else {
                transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
            }
        }
        return transaction;
    }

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


    /**
     * Each selected mark shows a step that has been reached: index 2 selects class and child but
     * not finish. Index 0 matches no branch and leaves the marks as they were.
     */
    public void setChildBindStepMark(int index) {
        if (index == 1) {
            ivSelectClass.setSelected(true);
            ivSelectChild.setSelected(false);
            ivSelectFinish.setSelected(false);
        } else if (index == 2) {
            ivSelectClass.setSelected(true);
            ivSelectChild.setSelected(true);
            ivSelectFinish.setSelected(false);
        } else if (index == 3) {
            ivSelectClass.setSelected(true);
            ivSelectChild.setSelected(true);
            ivSelectFinish.setSelected(true);
        }
    }

    public SchoolEntity getSelectedSchool() {
        return selectedSchool;
    }

    public void setSelectedSchool(SchoolEntity selectedSchool) {
        this.selectedSchool = selectedSchool;
    }

    public void setClassId(String classId){
        this.classId = classId;
    }

    public String getClassId(){
        return this.classId;
    }

    public void setBindChild(boolean isBindChild){
        this.isBindChild = isBindChild;
    }

    @Override
    protected void back() {
        // Once a child is bound, back leaves directly. Otherwise the positive button of the
        // confirm dialog finishes the activity.
        if(isBindChild){
            finish();
        } else{
            DialogHelper.getConfirmDialog(this, "您还没有绑定小孩，是否确认退出?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).show();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
