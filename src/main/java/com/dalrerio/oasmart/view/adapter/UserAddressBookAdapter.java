/*
 * Lists address-book contacts in a RecyclerView, each row showing a name, a masked phone number
 * and an avatar, plus call and SMS buttons. setDataList replaces the rows, addDataList appends to
 * them and clearDataList removes them. The call button goes through PermissionHelper for
 * CALL_PHONE and then opens the dialer. The SMS button checks SEND_SMS and, if it is missing,
 * explains why, requests it and retries after a grant. After a denial it offers the app's settings
 * page instead. The context passed to the constructor is used for image loading, dialogs and
 * starting every screen.
 */
package com.dalrerio.oasmart.view.adapter;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.model.UserAddressBookEntity;
import com.dalrerio.oasmart.util.UIUtils;
import com.dalrerio.oasmart.util.utils.PermissionHelper;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserAddressBookAdapter extends RecyclerView.Adapter<UserAddressBookAdapter.UserAddressBookViewHolder> {

    /**
     * Owned by the adapter; callers' elements are copied in by addAll.
     */
    private List<UserAddressBookEntity> addressBookList = new ArrayList<>();

    /**
     * Kept from the constructor and used for every Glide load, dialog, toast and startActivity
     * call in this adapter.
     */
    private Context context;

    public UserAddressBookAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public UserAddressBookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View rootView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.layout_user_address_user_item, parent, false);

        return new UserAddressBookViewHolder(rootView);
    }

    public void setDataList(List<UserAddressBookEntity> dataList) {

        // A null or empty argument leaves the current rows in place rather than clearing them.
        if (dataList != null && !dataList.isEmpty()) {

            if (!addressBookList.isEmpty()) {
                addressBookList.clear();
            }

            this.addressBookList.addAll(dataList);

            notifyDataSetChanged();
        }
    }

    public void addDataList(List<UserAddressBookEntity> dataList) {

        if (dataList != null && !dataList.isEmpty()) {

            // Appends after the existing rows, whose order is kept.
            this.addressBookList.addAll(dataList);

            notifyDataSetChanged();
        }
    }

    public void clearDataList() {

        // The refresh is sent only when there was something to remove.
        if (!addressBookList.isEmpty()) {
            addressBookList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull UserAddressBookViewHolder holder, int position) {

        // Final so the click listeners below can capture it. The number is shown masked by
        // UIUtils.midleReplaceStar, but calls and messages use the unmasked number.
        final UserAddressBookEntity info = addressBookList.get(position);
        // 用户姓名
        holder.tvUserName.setText(info.getUserName());
        // 用户电话
        holder.tvUserPhone.setText(UIUtils.midleReplaceStar(info.getMobile()));
        // 用户头像
        GlideImageLoader.loadImage(Glide.with(context), info.getImgPath(),
                R.mipmap.ic_user_head, holder.ivUserHeader);

        // Listeners are set again on every bind, so a recycled row always acts on the contact it
        // currently shows.
        holder.ivToCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                callPhone(info.getMobile());
            }
        });

        holder.ivToSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSms(info.getMobile());
            }
        });

    }

    /**
     * The two strings are the request explanation and the go-to-settings message handed to
     * PermissionHelper. After a grant, an empty number only shows a toast; otherwise ACTION_DIAL
     * opens the dialer with a tel: URI, and the user still has to place the call.
     */
    private void callPhone(final String number) {
        PermissionHelper.checkPermissions(context, new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permissions) {

                if (TextUtils.isEmpty(number)) {
                    ToastUtils.showShort("号码不能为空！");
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + number));
                    context.startActivity(intent);
                }
            }

            // Nothing happens in this adapter when the permission is denied.
            @Override
            public void doAfterDenied(String... permission) {

            }
        }, "拨打电话，我们需要使用拨打电话权限", "没有拨打电话权限, 您需要去设置中开启使用拨打电话的权限.",
                Manifest.permission.CALL_PHONE);
    }

    /**
     * When SEND_SMS is already granted, an empty number shows a toast and a real one opens the
     * messaging app through an smsto: URI. Otherwise, pressing the confirm button in the
     * explanation dialog starts the runtime request, and cancelling does nothing. Because the
     * number is checked only on the granted path, an empty number reaches the toast only after the
     * dialog and the request.
     */
    private void sendSms(final String number) {

        if (PermissionUtils.isGranted(Manifest.permission.SEND_SMS)) {

            if (TextUtils.isEmpty(number)) {
                ToastUtils.showShort("号码不能为空！");
            } else {
                Intent intentMessage = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
                context.startActivity(intentMessage);
            }

        } else {

            DialogHelper.getConfirmDialog(context, "权限声明", "发送短信功能，我们需要使用短信权限", "同意", "取消", false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PermissionUtils.permission(Manifest.permission.SEND_SMS)
                            .callback(new PermissionUtils.SimpleCallback() {
                                @Override
                                public void onGranted() {
                                    // Calling sendSms again after the grant takes the granted
                                    // branch, so the empty-number check and the messaging screen
                                    // happen there.
                                    sendSms(number);
                                }

                                @Override
                                public void onDenied() {
                                    // After a denial, a toast is followed by a second dialog whose
                                    // confirm button opens this app's details page in the system
                                    // settings; cancelling does nothing.
                                    Toast.makeText(context, "权限被拒绝", Toast.LENGTH_SHORT).show();
                                    DialogHelper.getConfirmDialog(context, "权限设置", "没有使用短信的权限, 你需要去设置中开启使用短信的权限.", "去设置", "取消", false
                                            , new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    PermissionUtils.launchAppDetailsSettings();
                                                }
                                            }, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            }).show();
                                }
                            })
                            .request();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        }
    }


    @Override
    public int getItemCount() {
        return addressBookList.size();
    }

    private void goHuaWeiMainager() {
        try {
            Intent intent = new Intent("com.dalrerio.oasmart"); //后台权限管理
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);
            context.startActivity(intent);

        } catch (Exception e) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            ActivityUtils.startActivity(intent);
        }
    }

    private void goIntentSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        try {

            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final static class UserAddressBookViewHolder extends RecyclerView.ViewHolder {

        ImageView ivUserHeader;
        TextView tvUserName;
        TextView tvUserPhone;

        ImageView ivToCall;
        ImageView ivToSms;

        public UserAddressBookViewHolder(View itemView) {
            super(itemView);

            // The views are looked up once per holder, so each bind reuses them.
            ivUserHeader = itemView.findViewById(R.id.iv_user_header);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvUserPhone = itemView.findViewById(R.id.tv_user_phone);

            ivToCall = itemView.findViewById(R.id.toCall);
            ivToSms = itemView.findViewById(R.id.toSms);

        }
    }
}
