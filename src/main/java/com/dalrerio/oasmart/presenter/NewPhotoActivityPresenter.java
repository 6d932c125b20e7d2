/*
 * Attaches the photo activity to the MVP base presenter and adds no members.
 */
package com.dalrerio.oasmart.presenter;

import com.dalrerio.oasmart.view.activity.NewPhotoActivity;
import com.htt.framelibrary.mvp.BasePresenter;

public class NewPhotoActivityPresenter extends BasePresenter<NewPhotoActivity>{
}
