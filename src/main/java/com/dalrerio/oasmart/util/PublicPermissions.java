/*
 * Requests storage, phone, SMS, microphone and coarse location permissions at runtime, then runs
 * the app's configuration setup with the combined answer. The outer RxPermissions subscription is
 * kept in compositeDisposable, which is created on first use.
 */
package com.dalrerio.oasmart.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.dalrerio.oasmart.app.AppConfigInfo;
import com.htt.framelibrary.log.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PublicPermissions {
    /**
     * Null until addDisposable first runs; after that it holds the permission request
     * subscription.
     */
    protected CompositeDisposable compositeDisposable =null;

    /**
     * context must be an Activity, because RxPermissions is built from the cast. request emits one
     * Boolean that is true only when every listed permission is granted. That value goes to
     * AppConfigInfo.initAppConfig, so setup runs whether or not permission was given.
     */
    public void pbPermissin(Context context){
        RxPermissions rxPermission = new RxPermissions((Activity) context);
        addDisposable(rxPermission
                .request(
                       Manifest.permission.READ_EXTERNAL_STORAGE,//读写SD卡
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CALL_PHONE,//拨打电话
                        Manifest.permission.SEND_SMS, // 发送短信
                        Manifest.permission.RECORD_AUDIO,//录音
                        Manifest.permission.ACCESS_COARSE_LOCATION//定位权限

                ).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Re-wraps the answer so initAppConfig runs on an io thread, while the log
                        // callbacks for next, error and completion run on the main thread. This
                        // inner subscription is not added to compositeDisposable.
                        Observable.just(aBoolean)
                                .doOnNext(new Consumer<Boolean>(){
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        KLog.i("启动任务...0000");
                                        AppConfigInfo.initAppConfig(context, aBoolean);
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        KLog.i("启动任务...1111");
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        KLog.i("启动任务...2222");
                                    }
                                }, new Action() {
                                    @Override
                                    public void run() throws Exception {
                                        KLog.i("启动任务...3333");
                                    }
                                });
                    }
                }));
    }


    /**
     * Creates the container on the first call, so a new object needs no setup before pbPermissin.
     */
    public void addDisposable(Disposable disposable){
        if(compositeDisposable==null){
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }




}
