/*
 * Shows a swipeable full-screen gallery of image URLs passed in the launching intent, with a
 * one-based page counter and a slide-up info panel about the photo. initViewData reads the intent
 * extras, builds the pager and picks which of the delete, edit and more controls appear by
 * comparing the owner id with the cached user. The presenter is asked for photo details when a
 * photo id is present, and setDetail and setDesc are the public methods that fill the panel.
 * Saving downloads the current page's image through Glide on an io thread and copies it to
 * external storage. The position field is shared: the pager listener writes it and the download
 * button reads it.
 */
package com.dalrerio.oasmart.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dalrerio.oasmart.R;
import com.dalrerio.oasmart.app.AppUserCacheInfo;
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.model.PhotoDetailBean;
import com.dalrerio.oasmart.model.UserInfoEntity;
import com.dalrerio.oasmart.model.event.UserEvent;
import com.dalrerio.oasmart.presenter.ImageGalleryPresenter;
import com.dalrerio.oasmart.presenter.NewPhotoDetailPresenter;
import com.dalrerio.oasmart.util.CustomViewUtil;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.util.ToastUtil;
import com.dalrerio.oasmart.util.utils.PermissionHelper;
import com.dalrerio.oasmart.view.dialog.DialogHelper;
import com.dalrerio.oasmart.view.dialog.LoadingDialog;
import com.dalrerio.oasmart.view.dialog.SelectPhotoDialog;
import com.dalrerio.oasmart.view.widget.HackyViewPager;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.log.KLog;
import com.tencent.qcloud.tuikit.tuigroup.ui.view.GroupMemberLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import net.qiujuer.genius.ui.widget.Loading;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewPhotoListDetailActivity extends BaseActivity<NewPhotoDetailPresenter> {
    /**
     * Image URLs from the "test" extra. They must be non-null because their length sets both the
     * pager page count and the counter's denominator.
     */
    String[] images;
    /**
     * Zero-based index of the visible page. It starts from the "position" extra and is overwritten
     * in onPageSelected, so the download button always saves the page on screen.
     */
    int position;
    @BindView(R.id.vp_image)
    public HackyViewPager vpImages;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_download)
    TextView tv_download;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_index)
    TextView tv_index;
    @BindView(R.id.iv_community_face)
    CircleImageView iv_community_face;
    @BindView(R.id.tv_community_name)
    TextView tv_community_name;
    @BindView(R.id.tv_community_time)
    TextView tv_community_time;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_source)
    TextView tv_source;
    @BindView(R.id.tv_abm)
    TextView tv_abm;
    @BindView(R.id.tv_size)
    TextView tv_size;
    @BindView(R.id.tv_content)
    TextView tv_content;
    SelectPhotoDialog typeDialog;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.view_hx)
    View view_hx;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.img_colse)
    ImageView img_colse;
    /**
     * Sent with the detail, delete and update requests. The detail request is made only when this
     * is non-empty.
     */
    String photoId;
    String editId;
    String folderId;
    String orderId;
    /**
     * Stays null until addDisposable first needs it.
     */
    protected CompositeDisposable compositeDisposable = null;
    /**
     * Created on the first showLoadingDialog call and reused after that.
     */
    LoadingDialog loadingDialog;

    @BindView(R.id.content_layout)
    RelativeLayout content_layout;
    @Override
    public int getContentLayoutId() {
        return R.layout.list_img;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        photoId=getIntent().getStringExtra("photoId");
        editId=getIntent().getStringExtra("editId");
        images = intent.getStringArrayExtra("test");
        orderId = intent.getStringExtra("orderId");
        userType = intent.getIntExtra("userType", 0);
        position = intent.getIntExtra("position",0);
        folderId = intent.getStringExtra("folderId");
        // Without a photo id no detail is requested, so the info panel keeps whatever text its
        // layout defines.
        if(!TextUtils.isEmpty(photoId)){
            persenter.getdetailPhoto(photoId);
        }
        ImageGalleryAdapter adapter = new ImageGalleryAdapter(images);
        vpImages.setAdapter(adapter);
        // The cached user's ID turned into a string so it can be compared with the editId extra.
        String userid =  "" + AppUserCacheInfo.getUserInfo().getID();
        // The counter is one-based. For example, position 0 with 5 images shows "1/5".
        tv_index.setText(String.format("%s/%s", String.valueOf(position + 1), images.length));

        user = AppUserCacheInfo.getUserInfo();
        // The order of these checks matters. An order id wins over ownership, so an order view
        // hides delete and edit even for the owner. When editId matches the current user, userType
        // 2 combined with a login type other than 2 keeps edit but drops delete. The "yulang"
        // value hides every control. Any other viewer loses delete and edit, and tv_more keeps its
        // layout default.
        if (!TextUtils.isEmpty(orderId)) {
            tv_delete.setVisibility(View.GONE);
            tv_edit.setVisibility(View.GONE);
            tv_more.setVisibility(View.VISIBLE);
            view_hx.setVisibility(View.VISIBLE);
        } else if (editId.equals(userid)) {
            if (userType == 2 && user.getLOGINTYPE() != 2) {
                tv_delete.setVisibility(View.GONE);
                tv_edit.setVisibility(View.VISIBLE);
                tv_more.setVisibility(View.VISIBLE);
                view_hx.setVisibility(View.VISIBLE);
            } else {
                tv_delete.setVisibility(View.VISIBLE);
                tv_edit.setVisibility(View.VISIBLE);
                tv_more.setVisibility(View.VISIBLE);
                view_hx.setVisibility(View.GONE);
            }

        } else if (editId.equals("yulang")) {
            tv_delete.setVisibility(View.GONE);
            tv_edit.setVisibility(View.GONE);
            tv_more.setVisibility(View.GONE);
            view_hx.setVisibility(View.GONE);
        } else {
            tv_delete.setVisibility(View.GONE);
            tv_edit.setVisibility(View.GONE);
            view_hx.setVisibility(View.VISIBLE);
        }

        // This jump happens before the page listener is added, so onPageSelected does not fire for
        // it. That is why the counter is set by hand above.
        vpImages.setCurrentItem(position);


        vpImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_content.setVisibility(View.GONE);
            }
        });
        vpImages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the shared field in step with the pager so the download click saves this
                // page, and refreshes the counter, for example page index 2 of 7 shows "3/7".
                NewPhotoListDetailActivity.this.position = position;
                vpImages.setCurrentItem(NewPhotoListDetailActivity.this.position);
                tv_index.setText(String.format("%s/%s", String.valueOf(NewPhotoListDetailActivity.this.position + 1),images.length));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        RxClickUtil.handleViewClick(rl_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the caption dialog. A confirmed text is sent to the presenter together with the
        // photo and owner ids.
        RxClickUtil.handleViewClick(tv_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateDialog();
            }
        });
        RxClickUtil.handleViewClick(tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until the confirm button is pressed. Cancel just closes the
                // dialog.
                DialogHelper.getConfirmDialog(NewPhotoListDetailActivity.this, "", "确定要删除该相片?", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        persenter.getDeleteSiglePhoto(photoId,editId,folderId);
                    }
                }).show();
            }
        });
        RxClickUtil.handleViewClick(tv_download, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads position when the click happens, not when the listener is built, so it
                // follows later swipes.
                saveImage(images[position]);
            }
        });
        RxClickUtil.handleViewClick(tv_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_more is the only control that opens the panel. The close icon, taps on
                // content_layout and taps on the pager all hide it.
                ll_content.setVisibility(View.VISIBLE);
            }
        });
        RxClickUtil.handleViewClick(img_colse, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_content.setVisibility(View.GONE);
            }
        });
        RxClickUtil.handleViewClick(content_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_content.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a centred caption-edit dialog. Confirm copies the text into the contents field before
     * checking it, rejects empty input with a toast and leaves the dialog open, and otherwise
     * dismisses it and sends the update.
     */
    private void UpdateDialog() {
        final Dialog alertDialog = new Dialog(this, R.style.AlertDialog);

        Window window = alertDialog.getWindow();
        // Dims the activity behind the dialog to 60 percent.
        alertDialog.getWindow().setDimAmount(0.6f);
        alertDialog.setContentView(R.layout.photo_edit_dialog);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        LinearLayout layout = (LinearLayout) alertDialog.findViewById(R.id.layout);
        TextView cancle=(TextView)alertDialog.findViewById(R.id.tv_cancle);
        TextView comfirm=(TextView)alertDialog.findViewById(R.id.tv_comfirm);
        EditText content=(EditText)alertDialog.findViewById(R.id.content);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in the shared field so setDesc can later put the same text into the name
                // label.
                contents=content.getText().toString();
                if(TextUtils.isEmpty(contents)){
                    Toast.makeText(NewPhotoListDetailActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                alertDialog.dismiss();
                persenter.getupdatePhoto(photoId,contents,editId);
            }
        });

        // 90 percent of the screen width, using integer arithmetic. For example, 1080 * 9 / 10 =
        // 972 px.
        int width = (CustomViewUtil.getScreenWidth(this) * 9) / 10;

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        // The dialog root is laid out inside a FrameLayout, so FrameLayout parameters are used to
        // apply the fixed width.
        layout.setLayoutParams(lp);

        window.setGravity(Gravity.CENTER);
        alertDialog.show();
    }

    /**
     * Shows the last caption confirmed in UpdateDialog. It relies on contents having been set
     * there first.
     */
    public void setDesc(){
        tv_name.setText(contents);
    }

    /**
     * Fills the info panel from the detail response. A source of 1 or 2 gets its own label, and
     * every other value falls through to the third label.
     */
    public void setDetail(PhotoDetailBean data) {
        PhotoDetailBean.DataBean dataBean=data.getData();
        tv_name.setText(dataBean.getPhotoName());
        if(dataBean.getSource()==1){
            tv_source.setText("用户上传");
        }else if(dataBean.getSource()==2){
            tv_source.setText("圈子");
        }else {
            tv_source.setText("打卡");
        }
        tv_abm.setText("默认相册");
        // The raw size number gets a KB suffix, for example 350 becomes "350KB".
        tv_size.setText(dataBean.getFileSize()+"KB");
        tv_community_name.setText(dataBean.getStudName());
        tv_content.setText("内容");
        tv_community_time.setText(dataBean.getCreateTime());

        // The uploader's avatar is fetched only when the current user's login type is 2. It posts
        // editId as userid, parses the body with Gson and loads the returned image path. A network
        // error is ignored and a parse exception is printed, so in both cases the avatar stays
        // blank or on whatever it showed before.
        String url = AppUserCacheInfo.getAppBaseUrl() + "mobile/userInfo.action";
        if (user.getLOGINTYPE() == 2) {
            OkHttpUtils
                    .post()
                    .url(url)
                    .addParams("userid", editId)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // The body is read to a string here, on the callback's parsing step,
                            // and that string is what onResponse receives.
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            try {
                                Gson gson = new Gson();
                                GroupMemberLayout.MessSetEntity entity = gson.fromJson(response.toString(), GroupMemberLayout.MessSetEntity.class);
                                String headPortrait = entity.getDATA().getImgPath();
                                GlideImageLoader.loadImage(Glide.with(NewPhotoListDetailActivity.this), headPortrait, R.mipmap.head_default_solid, iv_community_face);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            // Other login types get the default head placeholder, loaded from an empty URL.
            GlideImageLoader.loadImage(Glide.with(this), "", R.mipmap.head_default_solid, iv_community_face);
        }
    }

    @Override
    public NewPhotoDetailPresenter newPresenter() {
        return new NewPhotoDetailPresenter();
    }

    /**
     * Produces one page per URL. GIFs go straight into a PhotoView. Other images are first decoded
     * as a bitmap at full size so their dimensions can be measured. Very tall or very large images
     * are then shown in a SubsamplingScaleImageView, and the rest in the PhotoView.
     */
    public static final class ImageGalleryAdapter extends PagerAdapter {

        /**
         * Height in pixels at or above which an image counts as large.
         */
        private static final int MAX_SIZE = 4096;
        /**
         * Height-to-width ratio, computed with integer division, above which an image counts as a
         * long strip.
         */
        private static final int MAX_SCALE = 8;
        private String[] images;
        /**
         * Read only by onClickFinishListener, which calls close only when this is non-null.
         */
        private ImageGalleryPresenter presenter;


        public ImageGalleryAdapter(String[] images) {
            this.images = images;
            this.presenter = presenter;
        }

        @Override
        public int getCount() {
            return this.images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated root view as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            // Inflated without attaching, then added to the container once, just before it is
            // returned.
            View rootView = LayoutInflater.from(context).inflate(R.layout.layout_image_gallery_item, container, false);
            PhotoView photoView = (PhotoView) rootView.findViewById(R.id.photo_view);
            photoView.setZoomable(true);
            // Lets the user zoom out to half size as well as zoom in.
            photoView.setMinimumScale(0.5f);
            SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) rootView.findViewById(R.id.iv_big_image);
            photoView.setOnClickListener(onClickFinishListener);
            imageView.setOnClickListener(onClickFinishListener);

            final Loading loading = (Loading) rootView.findViewById(R.id.loading);
            final ImageView defaultImg = (ImageView) rootView.findViewById(R.id.iv_default);
            // The spinner runs until a Glide callback stops it. An empty URL skips every load, so
            // that page keeps spinning.
            loading.start();
            String url = images[position];
            final RequestManager requestManager = Glide.with(context);
            if (!TextUtils.isEmpty(url)) {
                // Only an all-lowercase or all-uppercase .gif suffix takes this branch. Any other
                // casing goes down the bitmap path.
                if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                    //gif
                    photoView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);

                    requestManager.load(url)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    loading.stop();
                                    loading.setVisibility(View.GONE);
                                    defaultImg.setVisibility(View.VISIBLE);
                                    // Returning false lets Glide go on updating the target itself.
                                    // The listener only swaps the spinner for the result or for
                                    // the fallback image.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    loading.stop();
                                    loading.setVisibility(View.GONE);
                                    defaultImg.setVisibility(View.GONE);
                                    return false;
                                }
                            }).into(photoView);
                } else {
                    // Forces the original size, so the width and height measured below are the
                    // image's real pixels and not a size scaled down to fit the view.
                    RequestOptions requestOptions = RequestOptions.overrideOf(Target.SIZE_ORIGINAL);
                    // Only http and https URLs are cached on disk. Any other string, such as a
                    // local path, is loaded without a disk cache.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                    } else {
                        requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                    }
                    requestManager.asBitmap()
                            .load(url)
                            .apply(requestOptions)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                                    int width = resource.getWidth();
                                    int height = resource.getHeight();
                                    // For example, 1080x5000 qualifies by height, and 300x2800
                                    // qualifies because 2800/300 is 9, which is more than 8. On
                                    // the other hand, 400x3599 gives 8 and stays in the PhotoView.
                                    // The width must be non-zero for the division.
                                    if (height >= MAX_SIZE || ((height / width) > MAX_SCALE)) {
                                        //判断是大分辨率的长图 显示SubsamplingScaleImageView
                                        photoView.setVisibility(View.GONE);
                                        imageView.setVisibility(View.VISIBLE);
                                        imageView.setVisibility(View.VISIBLE);
                                        // The large-image view is capped at 2x zoom.
                                        imageView.setMaxScale(2f);
                                        imageView.setZoomEnabled(true);
                                        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                                        // Decodes the image a second time without a disk cache and
                                        // hands it over as a bitmap source. The initial state uses
                                        // getImageScale's value, a centre of (0,0) and no
                                        // rotation.
                                        requestManager.asBitmap().load(url)
                                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                        defaultImg.setVisibility(View.GONE);
                                                        loading.stop();
                                                        loading.setVisibility(View.GONE);
                                                        KLog.i("currentThread:" + Thread.currentThread().getName());
                                                        // For example, on a 1080 px wide screen a 1200x6000
                                                        // image starts at 0.9.
                                                        float scale = getImageScale(resource);
                                                        imageView.setImage(
                                                                ImageSource.bitmap(resource),
                                                                new ImageViewState(scale, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                                                    }
                                                });
                                    } else {
                                        photoView.setVisibility(View.VISIBLE);
                                        imageView.setVisibility(View.GONE);

                                        // Normal-sized images are loaded again as a Drawable, with
                                        // default caching, so the PhotoView can zoom them. The
                                        // same spinner and fallback handling as the GIF branch
                                        // applies.
                                        requestManager.load(url)
                                                .listener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                        loading.stop();
                                                        loading.setVisibility(View.GONE);
                                                        defaultImg.setVisibility(View.VISIBLE);
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                        loading.stop();
                                                        loading.setVisibility(View.GONE);
                                                        defaultImg.setVisibility(View.GONE);
                                                        return false;
                                                    }
                                                })
                                                .into(photoView);
                                    }
                                }
                            });
                }
            }
            container.addView(rootView);
            return rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null) {
                View view = (View) object;
                // Clears any Glide request tied to the page view before it leaves the container.
                Glide.with(container.getContext()).clear(view);
                container.removeView(view);
            }
        }

        /**
         * Works out the starting zoom for the large-image view. Almost every size gives
         * screenWidth / width, for example 1200 px on a 1080 px screen gives 0.9 and 540 px gives
         * 2.0. When width is below the screen width and height exactly equals the screen height,
         * no branch matches and it stays at 1. A null or recycled bitmap gives 2.0.
         */
        private float getImageScale(Bitmap bitmap) {
            if (bitmap != null && !bitmap.isRecycled()) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int screenWidth = ScreenUtils.getScreenWidth();
                int screenHeight = ScreenUtils.getScreenHeight();

                float scale = 1f;
                //图片宽度>屏幕宽度 && 图片高度>屏幕高度
                if (width > screenWidth && height > screenHeight) {
                    scale = 1f * screenWidth / width;
                } else if (width < screenWidth && height < screenHeight) {
                    //图片宽度<屏幕宽度 && 图片高度<屏幕高度
                    scale = 1f * screenWidth / width;
                } else if (width <= screenWidth && height > screenHeight) {
                    //图片宽度<=屏幕宽度 && 图片高度>屏幕高度
                    scale = 1f * screenWidth / width;
                } else if (width > screenWidth && height <= screenHeight) {
                    //图片宽度>屏幕宽度 && 图片高度<=屏幕高度
                    scale = 1f * screenWidth / width;
                }
                return scale;
            }
            return 2.0f;
        }

        /**
         * Attached to both image views on each page. It does nothing unless presenter has been
         * set.
         */
        private View.OnClickListener onClickFinishListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter != null) {
                    presenter.close();
                }
            }
        };
    }
    /**
     * The back key goes through back() instead of the default finish.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Keeps a single LoadingDialog for the activity, so repeated calls reuse it with a new
     * message.
     */
    public void showLoadingDialog(String msg) {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoadingDialog(msg);
    }

    /**
     * Does nothing if no loading dialog was ever shown.
     */
    public void dismissLoadingDialog() {
        if (null != loadingDialog) {
            loadingDialog.dismissLoadingDialog();
        }
    }

    /**
     * Returns at once when external storage is unavailable. Otherwise it asks for storage
     * permissions, and only on grant does the download start. A denial does nothing. An empty URL
     * is dropped silently inside the grant callback.
     */
    public void saveImage(final String imgUrl) {
        if (!SDCardUtils.isSDCardEnableByEnvironment()) {
            ToastUtil.toastMessage(this, "没有外部SD卡存储");
            return;
        }

        PermissionHelper.checkPermissions(this, new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                if (TextUtils.isEmpty(imgUrl)) {
                    return;
                }
                Disposable subscription = Observable.just(imgUrl)
                        .map(new Function<String, String>() {
                            @Override
                            public String apply(@NonNull String s) throws Exception {
                                String filePath = "";
                                // submit().get() blocks until Glide has the file in its cache,
                                // which is why the chain subscribes on the io scheduler.
                                File imgFile = Glide.with(NewPhotoListDetailActivity.this).asFile().load(s).submit().get();
                                if (imgFile != null && imgFile.exists()) {
                                    // The saved name is the MD5 hex of Glide's cache file name
                                    // plus the URL's extension, with jpg when the URL has none.
                                    // For example, a URL ending in ".png" gives "<md5>.png".
                                    String imgName = EncryptUtils.encryptMD5ToString(imgFile.getName());
                                    String suffix = FileUtils.getFileExtension(imgUrl);
                                    KLog.i("fileExtension:" + suffix);
                                    if (TextUtils.isEmpty(suffix)) {
                                        suffix = "jpg";
                                    }
                                    filePath = com.dalrerio.oasmart.util.utils.FileUtils.saveDownloadFile(NewPhotoListDetailActivity.this, imgFile, imgName + "." + suffix);
                                }
                                // An empty string comes back when Glide returns no file, and that
                                // empty text is what the success toast then shows.
                                return filePath;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(@NonNull String s) throws Exception {
                                ToastUtil.toastMessage(NewPhotoListDetailActivity.this, s);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                ToastUtil.toastMessage(NewPhotoListDetailActivity.this, "保存图片失败");
                            }
                        });
                // Kept in the composite so the subscription can be disposed together with the
                // others.
                addDisposable(subscription);
            }

            @Override
            public void doAfterDenied(String... permission) {

            }
        }, "保存图片，我们需要使用存储权限",
                "没有存储权限, 您需要去设置中开启使用存储的权限.",
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * Creates the composite on first use, so every disposable added later goes into the same
     * composite.
     */
    public void addDisposable(Disposable d) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(d);
    }


    @Override
    public boolean isBindEventBus() {
        return true;
    }
    /**
     * Gets UserEvent posts on the main thread, and the body does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelectLinkEvent(UserEvent userEvent){

    }
    /**
     * The cached user, set in initViewData. setDetail reads its login type, so setDetail depends
     * on initViewData having run first.
     */
    UserInfoEntity user;
    /**
     * Comes from the "userType" extra, defaulting to 0. Only the value 2 changes which controls
     * the owner sees.
     */
    int userType;
    String imgpath;
    /**
     * Text confirmed in the caption dialog. It is shared between UpdateDialog and setDesc.
     */
    String contents;
}
