/*
 * Wraps an MProgressDialog built for the given context, so callers show it with a message and
 * dismiss it through two methods.
 */
package com.dalrerio.oasmart.view.dialog;

import android.content.Context;

import com.maning.mndialoglibrary.MProgressDialog;

public class LoadingDialog {

    private MProgressDialog progressDialog;

    public LoadingDialog(Context context) {
        progressDialog = new MProgressDialog(context);
    }

    public void showLoadingDialog(String platform){
        progressDialog.show(platform);
    }

    public void dismissLoadingDialog(){
        progressDialog.dismiss();
    }

}
