/*
 * Presenter for IntegralScoreActivity that adds only a no-argument constructor to BasePresenter.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.view.activity.IntegralScoreActivity;
import com.htt.framelibrary.mvp.BasePresenter;

public class IntegralScorePresenter extends BasePresenter<IntegralScoreActivity> {



    public IntegralScorePresenter() { }



}
