/*
 * Binds the class-circle activity to the MVP base presenter with no members of its own.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.view.activity.NewClassCircleActivity;
import com.htt.framelibrary.mvp.BasePresenter;

public class NewClassCirclePresenter extends BasePresenter<NewClassCircleActivity> {
}
