/*
 * Drives the attendance punch screen. It loads the punch rule and today's morning and afternoon
 * records through PunchFragmentPresenter, then gets a location fix, geocodes it, and compares its
 * distance from the rule's position with the allowed offset. A tap on the punch button chains a
 * fresh fix, a confirm dialog, an optional early-leave reason, a camera capture, an image upload
 * and finally saveAttencePunchAction. Each stage reads fields an earlier asynchronous callback
 * stored, such as attid, attoffset, lat/lon, latitude/longitude, attpositionerr, atttype, data,
 * time and leavetrim. The rule therefore has to be stored before any fix is judged, and a fix has
 * to be geocoded before a punch is sent.
 */
package com.dalrerio.oasmart.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Layout;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseFragment;
import com.dalrerio.oasmart.model.MineCallCardEntity;
import com.dalrerio.oasmart.model.PunchDetailEntity;
import com.dalrerio.oasmart.model.RuleEntity;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.network.HttpService;
import com.dalrerio.oasmart.presenter.PunchFragmentPresenter;
import com.dalrerio.oasmart.util.CoordinateTransformUtil;
import com.dalrerio.oasmart.util.CustomViewUtil;
import com.dalrerio.oasmart.util.ImageCompressUtil;
import com.dalrerio.oasmart.util.MapHelper;
import com.dalrerio.oasmart.util.RxTextUtils;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.util.utils.PermissionHelper;
import com.dalrerio.oasmart.view.activity.CameraActivity;
import com.dalrerio.oasmart.view.activity.PunchRuleActivity;
import com.dalrerio.oasmart.view.adapter.NewCircleRecommendAdapter;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.htt.framelibrary.log.KLog;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.HttpResultHandler;
import com.htt.framelibrary.network.RetrofitManager;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.entity.LocalImageInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 打卡
 */
public class PunchFragment extends BaseFragment<PunchFragmentPresenter> implements View.OnClickListener {
    @BindView(R.id.ll_dialog)
    LinearLayout ll_dialog;
    @BindView(R.id.tv_rule)
    TextView tv_rule;
    @BindView(R.id.ivhead)
    CircleImageView ivhead;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_late)
    TextView tv_late;
    @BindView(R.id.tv_late_off)
    TextView tv_late_off;
    @BindView(R.id.tv_late_time)
    TextView tv_late_time;
    @BindView(R.id.tv_late_time_off)
    TextView tv_late_time_off;
    @BindView(R.id.tv_punch_time)
    TextView tv_punch_time;
    @BindView(R.id.tv_punch_time_off)
    TextView tv_punch_time_off;
    @BindView(R.id.tv_status)
    TextView tv_status;

    @BindView(R.id.tv_unpunch)
    TextView tv_unpunch;
    @BindView(R.id.tv_unpunch_off)
    TextView tv_unpunch_off;
    @BindView(R.id.rl_punch)
    RelativeLayout rl_punch;
    @BindView(R.id.tv_address_name)
    TextView tv_address_name;
    @BindView(R.id.tv_location_hint)
    TextView tv_location_hint;
    @BindView(R.id.iv_location_hint)
    ImageView iv_location_hint;
    @BindView(R.id.rl_one)
    RelativeLayout rl_one;
    @BindView(R.id.rl_two)
    RelativeLayout rl_two;
    @BindView(R.id.img_one)
    ImageView img_one;
    @BindView(R.id.img_two)
    ImageView img_two;
    @BindView(R.id.iv_location)
    ImageView iv_location;
    @BindView(R.id.tv_hint_name)
    TextView tv_hint_name;

    @BindView(R.id.tv_hint_name_new)
    TextView tv_hint_name_new;
    /**
     * Driven by setTime, which moves its base so the display starts at an elapsed value rather
     * than at zero.
     */
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.textClock)
    TextClock textClock;

    @BindView(R.id.ll_late)
    LinearLayout ll_late;
    @BindView(R.id.ll_late_off)
    LinearLayout ll_late_off;
    private List<DelegateAdapter.Adapter> adapterList;
    private DelegateAdapter adapter;
    NewCircleRecommendAdapter recommendAdapter;
    /**
     * Id of today's afternoon record, copied from PM in PunchStatusData when that record exists;
     * it keeps its default 0 until such a record has been seen, and is passed with every save.
     */
    private long pucid;
    List<MineCallCardEntity.LISTBean> topData;
    /**
     * Set when the morning record's status is 3 (late); getAddress then keeps the punch button
     * orange instead of blue.
     */
    boolean islate = false;

    /**
     * Built in initViewData. getLastLocation registers the listener for GPS and network updates.
     * getAddress, its I/O error path and onDestroy unregister it.
     */
    LocationManager locationManager;
    LocationListener locationListener;
    /**
     * 获取到 CompositeDisposable ，用于管理多个 Disposable
     */
    protected CompositeDisposable compositeDisposable = null;
    /**
     * Created lazily by showLoadingDialog. getAddress dismisses it directly, relying on
     * initLocation having shown it before requesting updates.
     */
    LoadingDialog loadingDialog;

    boolean isFirst = true;
    /**
     * Rule id as text, from setData or setPundData; sent with the today query and with each punch.
     */
    String attid;
    /**
     * "1" for a clock-in, "2" for a clock-out or update punch. PunchStatusData picks it, and
     * showAnswerDialog words its success message from it.
     */
    String atttype = "1";
    /**
     * The last fix after wgs84ToBd09, written as the two converted values joined by a comma, first
     * value first, ready to send with the punch.
     */
    String attpionlatn;
    /**
     * Rule start and end times as text; PunchStatusData adds ":00" to ontime to build a full
     * timestamp for its hour test.
     */
    String ontime, offtime;
    String deviceBrand;
    String macAddress;
    /**
     * "0" when the last PunchCard found the fix inside attoffset, "1" when outside; sent with the
     * punch.
     */
    String attpositionerr = "0";
    /**
     * Allowed radius from the rule as text. It is parsed with Double.parseDouble wherever a
     * distance is judged, so it must hold a number before a fix is geocoded.
     */
    String attoffset;
    /**
     * Early-leave reason typed in HintLeaveDialog; null until that dialog's punch button has been
     * used.
     */
    String leavetrim;
    boolean isPunch = false;
    /**
     * True once PunchStatusData decides the next punch is a clock-out or update. It routes
     * PunchCard through the presenter's early-leave check and turns the button orange in
     * getAddress.
     */
    boolean isOfftime = false;
    /**
     * Raw coordinates of the latest fix. The lat and lon fields below hold the rule position after
     * bd09ToWgs84, so both pairs are in the same system when MapHelper.distance compares them.
     */
    double latitude;
    double longitude;
    /**
     * Date and time parts of UIUtils.getBeiJinTime, split at the space when a fix is geocoded;
     * both are sent as the punch moment.
     */
    String data;
    String time;
    /**
     * All address lines of the geocoded result, each followed by a newline.
     */
    String addr;
    double lon, lat;
    /**
     * Feature name of the geocoded address. It is used in the range hint and prefixed to addr in
     * the saved address; empty means setRangContain leaves its text alone.
     */
    String addrNewCopy = "";
    /**
     * Server path of the uploaded photo, taken from the DESC field of the upload response.
     */
    String imagePath;
    /**
     * Set by a tap on rl_punch so that the next successful geocode ends in PunchCard. getAddress
     * clears it there and on failed fixes, so a later background refresh does not open the confirm
     * dialog.
     */
    boolean Punchrestartlocation = false;
    boolean flishPunch;

    /**
     * Makes chronometer show time1 as already elapsed by moving its base back that many seconds
     * from elapsedRealtime. If formatTurnSecond yields 90, the base lies 90000 ms in the past and
     * the display starts at 01:30.
     */
    public void setTime(String time1) {
        long time = UIUtils.formatTurnSecond("" + time1);
        long base = SystemClock.elapsedRealtime() - time * 1000;
        chronometer.setBase(base);
        // 开始计时
        chronometer.start();
    }

    /**
     * Splits a count of seconds into zero-padded hours, minutes and seconds. For 3725: 3725/3600 =
     * 1 gives "01", (3725%3600)/60 = 125/60 = 2 gives "02", and 3725%60 = 5 gives "05", so the
     * result is "01:02:05". Hours are not capped, so 360000 gives "100:00:00".
     */
    public String FormatMiss(int miss) {
        String hh = (miss / 3600) > 9 ? (miss / 3600) + "" : "0" + (miss / 3600);
        String mm = (miss % 3600) / 60 > 9 ? (miss % 3600) / 60 + "" : "0" + (miss % 3600) / 60;
        String ss = (miss % 60) > 9 ? miss % 60 + "" : "0" + miss % 60;
        return hh + ":" + mm + ":" + ss;
    }

    /**
     * 设置布局
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_punch;
    }

    /**
     * 是否注册event bus
     */
    @Override
    public boolean isBindEventBus() {
        return true;
    }

    /**
     * 接收到分发的事件
     *
     * @param userEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedClassCircleEvent(UserEvent userEvent) {
    }

    /**
     * 处理业务逻辑,状态恢复等操作
     */
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // Server time and the attendance rule are requested first. setData is where the rule's
        // position and offset are stored, and it must have run before any fix can be judged
        // against attoffset.
        persenter.getServerDateTimeAction();
        initData();
        initOnclick();
        persenter.getAttenceRuleAction(null);//获取规则
        // The manager and listener are built here, and getLastLocation registers this listener, so
        // initLocation must not run before this method has finished.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Each fix from either provider overwrites the shared latitude and longitude and
                // starts a new geocode. Because the interval and distance are zero, several fixes
                // can arrive before updates are removed.
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                getAddress(latitude, longitude);
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {

            }

            @Override
            public void onProviderDisabled(String s) {

            }
        };

    }


    /**
     * 初始化定位
     */
    private void initLocation() {
        // Only after the fine-location permission is granted does it set isPunch, show the loading
        // dialog and request updates; on denial nothing is shown and no fix is requested.
        PermissionHelper.checkPermissions(getActivity(), new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                isPunch = true;
                showLoadingDialog("正在获取位置信息...");
                getLastLocation();
            }

            @Override
            public void doAfterDenied(String... permission) {

            }
        }, "使用定位，我们需要使用定位权限", "没有定位权限, 您需要去设置中开启使定位的权限.", Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 获取最后的最新位置
     */
    private void getLastLocation() {
        try {
            // Zero minimum time and distance ask for every update. Both providers feed the same
            // listener, so whichever answers first triggers the geocode.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        } catch (IllegalArgumentException e) {
            Toast.makeText(getActivity(), "定位失败", Toast.LENGTH_SHORT).show();
            dismissLoadingDialog();
        }

    }

    /**
     * 根据location对象获取地址信息
     */
    private void getAddress(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());

        // Geocoder.getFromLocation blocks on I/O, so it runs on a new thread. Every view change is
        // posted back through runOnUiThreadSafe, because views may only be touched on the main
        // thread.
        new Thread(() -> {
        try {
            // Asks for at most one result; a null or empty list takes the failure branch further
            // down.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            runOnUiThreadSafe(() -> {
            loadingDialog.dismissLoadingDialog();
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                StringBuilder sb = new StringBuilder();
                // getMaxAddressLineIndex is -1 when the address has no lines, so the loop then
                // appends nothing and sb stays empty.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    sb.append(address.getAddressLine(i)).append("\n");
                }
                Log.e("PunchFragment", "Address: " + sb.toString());
                addrNewCopy = address.getFeatureName();
                addr = sb.toString();
                // With no lines, addr is empty and addrNewCopy falls back to it. That empty value
                // makes setRangContain return before touching any text.
                if (TextUtils.isEmpty(sb)) {
                    addrNewCopy = addr;
                }
                // Compares the latitude's text with "4.9E-324", the way Double.MIN_VALUE prints. A
                // match is treated as no usable fix: the button turns grey and unclickable, and
                // the address view links to the location settings.
                if ("4.9E-324".equals(latitude + "")) {
                    Punchrestartlocation = false;
                    Toast.makeText(getActivity(), "获取位置失败，请查看手机是否开启定位权限", Toast.LENGTH_SHORT).show();
                    rl_punch.setBackgroundResource(R.drawable.punch_bg_style_gray_radius);
                    rl_punch.setClickable(false);
                    RxTextUtils.getBuilder("")
                            .setBold()
                            .setAlign(Layout.Alignment.ALIGN_CENTER)
                            .append("无法获取打卡位置，")
                            .append("开启手机定位")
                            .setForegroundColor(Color.parseColor("#00a9f2"))
                            .into(tv_address_name);
                    tv_address_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(locationIntent, 0);
                        }
                    });
                    return;
                }

                // Distance from the rule position, scaled by 1000 before the comparison with
                // attoffset. If MapHelper returns 0.25 and attoffset is "300", then 250 < 300 and
                // the out-of-range hint is hidden.
                double distance1 = MapHelper.distance(longitude, latitude, lon, lat) * 1000.0;
                // attoffset is null until setData has run, so a tap on rl_punch asks for a fix
                // only once the rule is loaded.
                if (distance1 < Double.parseDouble(attoffset)) {
                    tv_location_hint.setVisibility(View.GONE);
                } else {
                    tv_location_hint.setVisibility(View.VISIBLE);
                }
                //在打卡范围内打卡后，改变背景颜色
                if (islate) {
                    if (flishPunch) {
                        rl_punch.setBackgroundResource(R.drawable.punch_bg_style_green_radius);
                    } else {
                        rl_punch.setBackgroundResource(R.drawable.punch_bg_style_orange_radius);
                        rl_punch.setClickable(true);
                    }

                } else {
                    if (flishPunch) {
                        rl_punch.setBackgroundResource(R.drawable.punch_bg_style_green_radius);
                        tv_location_hint.setVisibility(View.GONE);
                    } else {
                        if (isOfftime) {
                            rl_punch.setBackgroundResource(R.drawable.punch_bg_style_orange_radius);
                            rl_punch.setClickable(true);
                        } else {
                            rl_punch.setBackgroundResource(R.drawable.punch_bg_style_blue_radius);
                            rl_punch.setClickable(true);
                        }
                    }
                }
                //百度地图
                double[] doubles = CoordinateTransformUtil.wgs84ToBd09(longitude, latitude);
                // Kept as text in the form saveAttencePunchAction receives. The distance checks
                // use the raw fix instead, against the rule position converted the other way in
                // setData.
                attpionlatn = doubles[0] + "," + doubles[1];
                // Refreshes the range text. It parses attoffset again and needs addrNewCopy, which
                // was set just above.
                setRangContain();
                // Captures the punch moment when the fix is geocoded, not when the photo is taken,
                // so these are the date and time pushCard sends later.
                String currentTime = UIUtils.getBeiJinTime();
                String[] split = currentTime.split(" ");
                data = split[0];
                time = split[1];
                // Only a tap on rl_punch sets this flag, so the fix requested by PunchStatusData
                // refreshes the screen without opening a dialog. Clearing it first keeps later
                // fixes from re-entering PunchCard.
                if (Punchrestartlocation) {
                    Punchrestartlocation = false;
                    PunchCard();
                }

                // Stops updates after one geocoded fix, so each initLocation call normally yields
                // one result.
                if (locationManager != null) {
                    locationManager.removeUpdates(locationListener);
                }
            } else {
                // No address came back: the button goes grey and unclickable, and the text offers
                // a clickable part that leads to the permission request and the location settings.
                Toast.makeText(getActivity(), "获取位置信息失败，稍后重试", Toast.LENGTH_SHORT).show();
                rl_punch.setBackgroundResource(R.drawable.punch_bg_style_gray_radius);
                rl_punch.setClickable(false);
                RxTextUtils.getBuilder("")
                        .setBold()
                        .setAlign(Layout.Alignment.ALIGN_CENTER)
                        .append("无法获取打卡位置，")
                        .append("请开启手机定位")
                        .setForegroundColor(Color.parseColor("#00a9f2"))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // Requests coarse location, then opens the settings screen
                                // whatever the grant result, since the Boolean is not checked in
                                // doOnNext.
                                Disposable subscribe = new RxPermissions(getActivity()).request(Manifest.permission.ACCESS_COARSE_LOCATION)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) throws Exception {
                                                Observable.just(aBoolean)
                                                        .doOnNext(new Consumer<Boolean>() {
                                                            @Override
                                                            public void accept(Boolean aBoolean) throws Exception {
                                                                Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                                startActivityForResult(locationIntent, 0);
                                                            }
                                                        })
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new Consumer<Boolean>() {
                                                            @Override
                                                            public void accept(Boolean use) throws Exception {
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
                                        });
                                // Kept in compositeDisposable together with the subscription from
                                // HintDialog.
                                addDisposable(subscribe);
                            }
                        })
                        .into(tv_address_name);
                // A click anywhere on the text view also opens the location settings, alongside
                // the clickable span.
                tv_address_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(locationIntent, 0);
                    }
                });
            }
            });
        } catch (IOException e) {
            // Geocoder reports network or service errors with IOException. The UI is reset,
            // updates are removed, and Punchrestartlocation is cleared so a pending tap does not
            // punch later.
            Log.e("Oasmart", "Address: " + e.toString());
            runOnUiThreadSafe(() -> {
            Toast.makeText(getActivity(), "定位失败", Toast.LENGTH_SHORT).show();
            dismissLoadingDialog();
            Punchrestartlocation = false;
            if (locationManager != null) {
                locationManager.removeUpdates(locationListener);
            }
            });
        }
        }).start();
    }

    /**
     * 设置考勤规则
     */
    public void setData(RuleEntity.DATABean bean) {
        // A null bean changes nothing, so the previous rule values, or null ones, stay in place.
        if (bean != null) {
            attid = bean.getATTID() + "";
            ontime = bean.getONTIME();
            offtime = bean.getOFFTIME();
            // ATTPOSITION must hold two comma-separated numbers. The first goes where wgs84ToBd09
            // takes longitude, and the converted pair lands in lon and lat so MapHelper.distance
            // compares like with like.
            String[] split = bean.getATTPOSITION().split(",");
            double[] doubles = CoordinateTransformUtil.bd09ToWgs84(Double.parseDouble(split[0]), Double.parseDouble(split[1]));
            lon = doubles[0];
            lat = doubles[1];
            attoffset = bean.getATTOFFSET();
            tv_punch_time.setText("" + ontime);
            tv_punch_time_off.setText(offtime);
            // Today's records are requested only after ontime and the position are stored, since
            // the hour test in PunchStatusData reads ontime.
            persenter.getAttenceByTodayAction(attid + "", null, null);
        }
    }

    /**
     * Updates the id, the times and the displayed address from a rule bean. Unlike setData, it
     * leaves position and attoffset unchanged and requests nothing.
     */
    public void setPundData(RuleEntity.DATABean bean) {
        if (bean != null) {
            attid = bean.getATTID() + "";
            ontime = bean.getONTIME();
            offtime = bean.getOFFTIME();
            String attaddress = bean.getATTADDRESS();
            tv_address_name.setText(attaddress);
        }
    }

    private void initData() {
        // User info comes from the app cache and must be present. Brand and MAC are read once here
        // and sent with every punch.
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        String imgpath = userInfo.getIMGPATH();
        Glide.with(getActivity()).load(imgpath).into(ivhead);
        tv_name.setText(userInfo.getNAME());
        deviceBrand = UIUtils.getDeviceBrand();
        macAddress = UIUtils.getMacAddress();
    }


    private void initOnclick() {
        ll_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HintDialog();
            }
        });
        tv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(PunchRuleActivity.class);
            }
        });
        // Setting Punchrestartlocation before initLocation makes the next geocoded fix call
        // PunchCard.
        rl_punch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attoffset == null) {
                    return;
                }
                Punchrestartlocation = true;
                initLocation();
            }
        });
    }

    private void PunchCard() {
        // Recomputes the distance from the latest fix. The result sets attpositionerr and only
        // changes the dialog wording, since both confirm paths continue the same way.
        double distance1 = MapHelper.distance(longitude, latitude, lon, lat) * 1000.0;
        if (distance1 < Double.parseDouble(attoffset)) {
            attpositionerr = "0";
            Log.d("TAG", "onClick: ");
            DialogHelper.getConfirmDialog(getActivity(), "您当前位置在打卡范围内，确认打卡？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // For a clock-out, the presenter first checks for leaving early and answers
                    // through checkLeaveEarlyAction; a clock-in goes straight to the camera.
                    if (isOfftime) {
                        persenter.checkLeaveEarlyAction();
                    } else {
                        toTakePhoto();
                    }
                }
            }).show();
        } else {
            attpositionerr = "1";
            Log.d("TAG", "onClick: ");
            DialogHelper.getConfirmDialog(getActivity(), "位置异常，当前位置不在打卡范围内\n您确认要打卡？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (isOfftime) {
                        persenter.checkLeaveEarlyAction();
                    } else {
                        toTakePhoto();
                    }

                }
            }).show();
        }
    }

    // 根据早退检查结果弹出提示或直接拍照
    public void checkLeaveEarlyAction(boolean isLeave) {
        // false opens the camera at once; true first asks for a reason in HintLeaveDialog, whose
        // punch button then opens the camera.
        if (!isLeave) {
            toTakePhoto();
        } else {
            HintLeaveDialog();
        }
    }

    private void toTakePhoto() {
        //相机
        Intent intent = new Intent(getContext(), CameraActivity.class);
        // Started from the host activity with request code 10001, the code onActivityResult checks
        // for.
        getActivity().startActivityForResult(intent, 10001);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with a non-null intent starts the upload, using the photo path in the
        // "imgpath" extra. Any other request code goes to the base class.
        if (requestCode == 10001) {//打开相机
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    uploadImg(data.getStringExtra("imgpath"));
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    private void uploadImg(String imgurl) {
        // imagePath is cleared first so a failed upload cannot carry the previous photo path into
        // a punch.
        showLoadingDialog("打卡中");
        HashMap params = new HashMap<>();
        imagePath = "";
        // Compression runs before the request. If it returns no parts, the upload is still sent,
        // with a null part.
        ImageCompressUtil.compressImage(persenter, imgurl, "upload", new ImageCompressUtil.OnCompressCallBack() {
            @Override
            public void onCompressResult(List<MultipartBody.Part> parts) {
                Observable<String> apkDataTask = RetrofitManager.getService(HttpService.class)
                        .uploadImg(params, parts != null && !parts.isEmpty() ? parts.get(0) : null);
                // The response is a JSON string. SUCCESS true leads to pushCard with DESC as the
                // photo path, which chains into saveAttencePunchAction.
                HttpResultHandler.handleHttpResult(persenter, 1, apkDataTask, new ResponseCallback() {
                    @Override
                    public <T> void onSuccess(int RequestCode, T response) {
                        Gson gson = new Gson();
                        JsonObject jsonObject = gson.fromJson((String) response, JsonObject.class);
                        boolean success = jsonObject.get("SUCCESS").getAsBoolean();
                        if (success) {
                            imagePath = jsonObject.get("DESC").getAsString();
                            pushCard(imagePath);
                        }
                    }

                    @Override
                    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
                        // A failed request only closes the loading dialog; another tap restarts
                        // from a new fix.
                        dismissLoadingDialog();
                    }
                });
            }
        });
    }


    /**
     * 确认打卡
     */
    private void pushCard(String path) {
        // Sends the stored state: pucid for an existing afternoon record, the converted fix, the
        // feature name joined to the full address, device data, the range flag, the geocoded date
        // and time, any early-leave reason and the photo path.
        persenter.saveAttencePunchAction(pucid, attid + "", atttype, attpionlatn, addrNewCopy + addr, deviceBrand, macAddress, attpositionerr, time, data, leavetrim, path);
    }


    /**
     * 打卡范围变更
     */
    private void setRangContain() {
        // attoffset is parsed before the empty check, so it must be set even when no text will
        // change.
        double offset = Double.parseDouble(attoffset);
        double distance1 = MapHelper.distance(longitude, latitude, lon, lat) * 1000.0;
        if (TextUtils.isEmpty(addrNewCopy)) {
            return;
        }
        // Inside the range it asks the presenter for the rule again through
        // getAttenceRuleActionCoyp; outside it puts the geocoded address in tv_address_name.
        if (distance1 < offset) {
            tv_hint_name_new.setText(addrNewCopy + "(您已在打卡范围内)");
            persenter.getAttenceRuleActionCoyp(null);
        } else {
            tv_hint_name_new.setText(addrNewCopy + "(您不在打卡范围内)");
            tv_address_name.setText(addr);
        }
    }

    /**
     * 打卡内容展示
     */
    public void PunchStatusData(PunchDetailEntity.DATABean bean) {
        // Both AM and PM must be present; ATTTYPE 0 on either means no punch for that half.
        PunchDetailEntity.DATABean.AMBean am = bean.getAM();
        PunchDetailEntity.DATABean.PMBean pm = bean.getPM();

        String bendTime = UIUtils.getBeiJinTime();
        String currentTime = UIUtils.getCurrentTime();
        // With no punch yet, the hour gap from today's ontime to the current time decides the
        // type. With ontime "09:00", a gap that UIUtils.Hours reports as 2 gives a clock-in
        // (atttype "1"), and a gap of 5 gives a clock-out (atttype "2").
        if (am.getATTTYPE() == 0 && pm.getATTTYPE() == 0) {
            long hours1 = UIUtils.Hours(currentTime + " " + ontime + ":00", bendTime);//距上班时间不足4小时为上班打卡，否则为下班打卡
            if (hours1 < 4) {
                rl_punch.setBackgroundResource(R.drawable.punch_bg_style_blue_radius);
                tv_status.setText("上班打卡");
                atttype = "1";
            } else {
                isOfftime = true;
                rl_punch.setBackgroundResource(R.drawable.punch_bg_style_orange_radius);
                tv_status.setText("下班打卡");
                atttype = "2";
            }
        } else {

            // A morning record makes the next punch a clock-out. An afternoon record alone makes
            // it an update, still sent as atttype "2".
            if (am.getATTTYPE() != 0) {
                isOfftime = true;
                rl_punch.setBackgroundResource(R.drawable.punch_bg_style_orange_radius);
                tv_status.setText("下班打卡");
                atttype = "2";
            } else if (pm.getATTTYPE() != 0) {
                isOfftime = true;
                rl_punch.setBackgroundResource(R.drawable.punch_bg_style_blue_radius);
                tv_status.setText("更新打卡");
                atttype = "2";
            }
        }
        //ATTTYPE==0表示当前时间没有上班打卡记录
        if (am.getATTTYPE() == 0) {
            tv_unpunch.setVisibility(View.VISIBLE);
            ll_late.setVisibility(View.GONE);
        } else {
            tv_unpunch.setVisibility(View.GONE);
            ll_late.setVisibility(View.VISIBLE);
            String attpunchtime = am.getATTPUNCHTIME();
            int attstatus = am.getATTSTATUS();

            // A position error outranks the status code: "1" shows the red abnormal label whatever
            // ATTSTATUS holds. Otherwise codes 1, 3, 4, 5, 7, 8 and 9 map to normal, late, early
            // arrival, early leave, overtime and the two make-up labels. Any other code leaves the
            // label as it was.
            if ("1".equals(am.getATTPOSITIONERR())) {
                tv_late.setText("异常");
                tv_late.setBackgroundResource(R.drawable.bg_style_punch_red);
            } else {
                if (attstatus == 1) {
                    tv_late.setText("正常");
                    tv_late.setBackgroundResource(R.drawable.bg_style_punch_green);
                } else if (attstatus == 3) {
                    tv_late.setText("迟到");
                    tv_late.setBackgroundResource(R.drawable.bg_style_punch_orange);
                    // Late morning punch; islate keeps the button orange in later geocodes.
                    islate = true;
                    rl_punch.setBackgroundResource(R.drawable.punch_bg_style_orange_radius);
                } else if (attstatus == 4) {
                    tv_late.setText("早到");
                    tv_late.setBackgroundResource(R.drawable.bg_style_punch_green);
                } else if (attstatus == 5) {
                    tv_late.setText("早退");
                    tv_late.setBackgroundResource(R.drawable.bg_style_punch_red);
                } else if (attstatus == 7) {
                    tv_late.setText("加班");
                    tv_late.setBackgroundResource(R.drawable.bg_style_punch_green);
                } else if (attstatus == 8) {
                    tv_late.setText("上班补卡");
                    tv_late.setBackgroundResource(R.drawable.bg_style_punch_green);
                } else if (attstatus == 9) {
                    tv_late.setText("下班补卡");
                    tv_late.setBackgroundResource(R.drawable.bg_style_punch_green);
                }
            }
            tv_late_time.setText(attpunchtime + " 打卡");
            // Tapping a punch row posts event_change_statics on the EventBus for other
            // subscribers.
            rl_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new UserEvent("event_change_statics", "ok"));
                }
            });
        }

        // Runs after the type choice above, so its background replaces the one set there: orange
        // while no afternoon record exists, blue with the update label once it does.
        if (pm.getATTTYPE() == 0) {
            tv_unpunch_off.setVisibility(View.VISIBLE);
            ll_late_off.setVisibility(View.GONE);
            rl_punch.setBackgroundResource(R.drawable.punch_bg_style_orange_radius);
        } else {
            // pucid ties the next punch to this afternoon record.
            pucid = pm.getPUCID();
            tv_unpunch_off.setVisibility(View.GONE);
            ll_late_off.setVisibility(View.VISIBLE);
            String attpunchtime = pm.getATTPUNCHTIME();

            if ("1".equals(pm.getATTPOSITIONERR())) {
                tv_late_off.setText("异常");
                tv_late_off.setBackgroundResource(R.drawable.bg_style_punch_red);
            } else {

                int attstatus = pm.getATTSTATUS();
                if (attstatus == 1) {
                    tv_late_off.setText("正常");
                    tv_late_off.setBackgroundResource(R.drawable.bg_style_punch_green);
                } else if (attstatus == 3) {
                    tv_late_off.setText("迟到");
                    tv_late_off.setBackgroundResource(R.drawable.bg_style_punch_orange);
                } else if (attstatus == 4) {
                    tv_late_off.setText("早到");
                    tv_late_off.setBackgroundResource(R.drawable.bg_style_punch_green);
                } else if (attstatus == 5) {
                    tv_late_off.setText("早退");
                    tv_late_off.setBackgroundResource(R.drawable.bg_style_punch_red);
                } else if (attstatus == 7) {
                    tv_late_off.setText("加班");
                    tv_late_off.setBackgroundResource(R.drawable.bg_style_punch_green);
                } else if (attstatus == 8) {
                    tv_late_off.setText("上班补卡");
                    tv_late_off.setBackgroundResource(R.drawable.bg_style_punch_green);
                } else if (attstatus == 9) {
                    tv_late_off.setText("下班补卡");
                    tv_late_off.setBackgroundResource(R.drawable.bg_style_punch_green);
                }
            }
            tv_late_time_off.setText(attpunchtime + " 打卡");
            tv_status.setText("更新打卡");
            rl_punch.setBackgroundResource(R.drawable.punch_bg_style_blue_radius);
            rl_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new UserEvent("event_change_statics", "ok"));
                }
            });
        }

        // Both photos load into CustomTargets so they can be wrapped in RoundedBitmapDrawable. The
        // corner radius is a fifth of the bitmap width, 40 px for a 200 px photo. The cast expects
        // Glide to deliver a BitmapDrawable.
        Glide.with(this)
                .load(am.getIMGPATH())
                .into(new CustomTarget<Drawable>() {

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), ((BitmapDrawable) resource).getBitmap());
                        circularBitmapDrawable.setCornerRadius(((BitmapDrawable) resource).getBitmap().getWidth() / 5);
                        circularBitmapDrawable.setAntiAlias(true);
                        img_one.setImageDrawable(circularBitmapDrawable);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

        Glide.with(this)
                .load(pm.getIMGPATH())
                .into(new CustomTarget<Drawable>() {

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), ((BitmapDrawable) resource).getBitmap());
                        circularBitmapDrawable.setCornerRadius(((BitmapDrawable) resource).getBitmap().getWidth() / 5);
                        circularBitmapDrawable.setAntiAlias(true);
                        img_two.setImageDrawable(circularBitmapDrawable);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

        // Ends with a location request so the range hint and button colour reflect the current
        // fix; without a prior tap this does not start a punch.
        initLocation();
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener so no new fix reaches getAddress after the fragment is
        // destroyed.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);  //移除监听器
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public PunchFragmentPresenter newPresenter() {
        return new PunchFragmentPresenter();
    }


    @Override
    public void onClick(View v) {

    }


    private void HintDialog() {
        // Help dialog with three local images in an XBanner and a shortcut to the location
        // settings. Its width is 9/10 of the screen, 972 px on a 1080 px screen.
        Dialog dialog1 = new Dialog(getActivity(), R.style.AlertDialog);
        dialog1.getWindow().setDimAmount(0.6f);
        dialog1.setContentView(R.layout.punch_card_hint_dialog);
        dialog1.setCancelable(true);
        dialog1.setCanceledOnTouchOutside(true);
        LinearLayout layout = dialog1.findViewById(R.id.layout);
        ImageView iv_close = dialog1.findViewById(R.id.iv_close);
        XBanner xbanner = dialog1.findViewById(R.id.xbanner);
        TextView tv_set = dialog1.findViewById(R.id.tv_set);
        List<LocalImageInfo> imglist = new ArrayList<>();
        imglist.add(new LocalImageInfo(R.mipmap.card_one));
        imglist.add(new LocalImageInfo(R.mipmap.card_two));
        imglist.add(new LocalImageInfo(R.mipmap.card_three));
        xbanner.setPointsIsVisible(true);
        xbanner.setBannerData(R.layout.layout_homework_banner_item, imglist);
        xbanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                LocalImageInfo info = (LocalImageInfo) model;
                ImageView iv_img = view.findViewById(R.id.iv_img);
                Glide.with(getActivity()).load(info.getXBannerUrl()).into(iv_img);
            }
        });
        tv_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same permission-then-settings chain as the clickable span in getAddress, with
                // the result tracked through addDisposable.
                Disposable subscribe = new RxPermissions(getActivity()).request(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                Observable.just(aBoolean)
                                        .doOnNext(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) throws Exception {
                                                Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                                startActivityForResult(locationIntent, 0);
                                            }
                                        })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean use) throws Exception {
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
                        });
                addDisposable(subscribe);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

        int screenWidth = CustomViewUtil.getScreenWidth(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(params);
        dialog1.getWindow().setGravity(Gravity.CENTER);
        dialog1.show();
    }

    Dialog anserDialog = null;

    /**
     * The message depends on atttype, so it reflects the punch type PunchStatusData chose before
     * the punch.
     */
    public void showAnswerDialog(boolean isOn, String leavetime) {
        anserDialog = new Dialog(getActivity(), R.style.AlertDialog);
        anserDialog.getWindow().setDimAmount(0.6f);
        anserDialog.setContentView(R.layout.hint_info_punch_dialog);
        anserDialog.setCancelable(true);
        anserDialog.setCanceledOnTouchOutside(true);
        LinearLayout layout = anserDialog.findViewById(R.id.layout);
        TextView tv_content = anserDialog.findViewById(R.id.tv_content);
        TextView tv_time = anserDialog.findViewById(R.id.tv_time);
        TextView tv_confirm = anserDialog.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel, rather than dismiss, fires the cancel listener, which clears anserDialog
                // so showLoadingDialog works again.
                anserDialog.cancel();
            }
        });
        anserDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                anserDialog = null;
            }
        });
        tv_content.setText(("2".equals(atttype)? "下班打卡":"上班打卡")+"成功");

        if (!TextUtils.isEmpty(leavetime)) {
            tv_time.setVisibility(View.VISIBLE);
            // Only the part after the first space is shown, so a value like "<date> 18:05:00"
            // shows 18:05:00; a value without a space is shown whole. An empty leavetime leaves
            // tv_time as the layout defines it.
            String[] split = leavetime.split(" ");
            if (split.length > 1) {
                tv_time.setText(split[1]);
            } else {
                tv_time.setText(leavetime);
            }
        }

        int screenWidth = CustomViewUtil.getScreenWidth(getActivity());
        // 8/10 of the screen width, 864 px on a 1080 px screen.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(params);
        anserDialog.getWindow().setGravity(Gravity.CENTER);
        anserDialog.show();
    }

    private void HintLeaveDialog() {
        Dialog dialog1 = new Dialog(getActivity(), R.style.AlertDialog);
        dialog1.getWindow().setDimAmount(0.6f);
        dialog1.setContentView(R.layout.leave_hint_dialog);
        dialog1.setCancelable(true);
        dialog1.setCanceledOnTouchOutside(true);
        LinearLayout layout = dialog1.findViewById(R.id.layout);
        ImageView iv_close = dialog1.findViewById(R.id.iv_close);
        TextView tv_close = dialog1.findViewById(R.id.tv_close);
        TextView tv_set = dialog1.findViewById(R.id.tv_set);
        TextView tv_punch = dialog1.findViewById(R.id.tv_punch);
        EditText edit_content = dialog1.findViewById(R.id.edit_content);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        // Only this button continues the punch: the trimmed reason is stored in leavetrim for
        // pushCard and the camera opens. Both close controls just dismiss, and no punch is made.
        tv_punch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                leavetrim = edit_content.getText().toString().trim();
                toTakePhoto();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });

        int screenWidth = CustomViewUtil.getScreenWidth(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(params);
        dialog1.getWindow().setGravity(Gravity.CENTER);
        dialog1.show();
    }


    /**
     * 添加rxjava的订阅，统一管理
     *
     * @param disposable 接口请求回调
     */
    public void addDisposable(Disposable disposable) {
        // Created on first use, then collects every subscription the settings links create.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);//将所有 Disposable 放入,集中处理
    }

    public void showLoadingDialog(String msg) {
        // No loading dialog is shown while the success dialog is up, so a background fix does not
        // cover it.
        if (anserDialog != null && anserDialog.isShowing()) {
            return;
        }
        // One LoadingDialog is reused for both the location and the upload messages.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showLoadingDialog(msg);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();
        }
    }
}
