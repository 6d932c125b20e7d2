/*
 * Shows a list of image URLs or paths as a full-screen, swipeable gallery with a page counter and
 * a save button. The static starter checks the array and sends it with a start index and a save
 * flag as intent extras. Intent handling, saving and closing are passed to the presenter. The
 * nested adapter builds one page per image and picks a view for it. GIFs go to a PhotoView. Other
 * images are first decoded at full size so their dimensions can be checked. Very tall or narrow
 * ones go to a SubsamplingScaleImageView, and the rest go to the PhotoView. Each page keeps its
 * Glide targets in its view tag so destroyItem can cancel them.
 */
package com.dalrerio.oasmart.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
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
import com.dalrerio.oasmart.base.BaseActivity;
import com.dalrerio.oasmart.presenter.ImageGalleryPresenter;
import com.dalrerio.oasmart.util.RxClickUtil;
import com.dalrerio.oasmart.view.widget.HackyViewPager;
import com.github.chrisbanes.photoview.PhotoView;
import com.htt.framelibrary.log.KLog;

import net.qiujuer.genius.ui.widget.Loading;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看器
 */

public class ImageGalleryActivity extends BaseActivity<ImageGalleryPresenter> implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Intent extra keys: a String[] of image sources, an int start index and a boolean save flag.
     */
    public static final String KEY_IMAGE = "images";
    public static final String KEY_POSITION = "position";
    public static final String KEY_NEED_SAVE = "save";
    @BindView(R.id.vp_image)
    public HackyViewPager vpImages;
    @BindView(R.id.tv_index)
    public TextView tvImageIndex;
    @BindView(R.id.iv_save_img)
    public Button ivSaveImg;

    /**
     * Starts nothing when images is null or empty, or when any entry is null. ActivityUtils starts
     * the intent itself, so context is only used to build the intent's component.
     */
    public static void startImageGallery(Context context, String[] images, int position, boolean needSave) {
        if (images != null && images.length > 0) {
            for (String image : images) {
                // This return leaves the whole method, so one null entry anywhere cancels the
                // launch; it does not skip that entry.
                if (image == null) {
                    return;
                }
            }
            Intent intent = new Intent(context, ImageGalleryActivity.class);
            intent.putExtra(KEY_IMAGE, images);
            intent.putExtra(KEY_POSITION, position);
            intent.putExtra(KEY_NEED_SAVE, needSave);
            ActivityUtils.startActivity(intent);
        }
    }

    @Override
    public int getContentLayoutId() {
        // Android rejects requestWindowFeature once content has been added to the window, so this
        // getter must run before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_image_gallery;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        // The presenter reads the intent before the page listener is added.
        persenter.handleIntent(intent);
        vpImages.addOnPageChangeListener(this);
    }

    @Override
    public ImageGalleryPresenter newPresenter() {
        return new ImageGalleryPresenter();
    }

    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(ivSaveImg, this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The presenter's current position is updated on every page change, so saveImage acts on
        // the visible page.
        persenter.setCurrentPosition(position);
        // Converts the 0-based position to a 1-based label: position 2 of 5 images shows "3/5".
        tvImageIndex.setText(String.format("%s/%s", String.valueOf(position + 1), persenter.getImages().length));

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Only the save button is routed here through RxClickUtil, but the id is still checked
        // before saving.
        if (v.getId() == R.id.iv_save_img) {
            persenter.saveImage();
        }
    }

    public static final class ImageGalleryAdapter extends PagerAdapter {
        /**
         * A bitmap at least this many pixels tall goes to the tiled viewer.
         */
        private final static int MAX_SIZE = 4096;
        /**
         * Upper limit for the integer height/width ratio; a ratio above it also selects the tiled
         * viewer.
         */
        private final static int MAX_SCALE = 8;
        private String[] images;
        private ImageGalleryPresenter presenter;
        /**
         * Shared by both image views on every page, so a single tap on any image asks the
         * presenter to close.
         */
        private View.OnClickListener onClickFinishListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.close();
                }
            }
        };

        public ImageGalleryAdapter(String[] images, ImageGalleryPresenter presenter) {
            this.images = images;
            this.presenter = presenter;
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Context context = container.getContext();
            // The page is inflated unattached and only added to the container just before it is
            // returned.
            View root = LayoutInflater.from(context).inflate(R.layout.layout_image_gallery_item, container, false);

            final PhotoView photoView = root.findViewById(R.id.photo_view);
            photoView.setZoomable(true);
            // Lets the user zoom out to half of the fitted size.
            photoView.setMinimumScale(0.5f);

            final SubsamplingScaleImageView bigImage = root.findViewById(R.id.iv_big_image);
            photoView.setOnClickListener(onClickFinishListener);
            bigImage.setOnClickListener(onClickFinishListener);

            final Loading loading = root.findViewById(R.id.loading);
            final ImageView defaultView = root.findViewById(R.id.iv_default);
            // The spinner runs until a load callback stops it. If the URL is empty, no request
            // starts and no callback runs.
            loading.start();

            final String url = images[position];

            final RequestManager requestManager = Glide.with(context);
            // Holds every bitmap target started for this page, including the one created later
            // inside the first callback. It is stored on root so destroyItem can clear them.
            final List<Target<Bitmap>> targets = new ArrayList<>();
            root.setTag(targets);

            if (!TextUtils.isEmpty(url)) {
                // The extension match is case-sensitive: only ".gif" and ".GIF" take the animated
                // path, so "a.Gif" is decoded as a still bitmap.
                if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                    photoView.setVisibility(View.VISIBLE);
                    bigImage.setVisibility(View.GONE);
                    requestManager.load(url)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    loading.stop();
                                    loading.setVisibility(View.GONE);
                                    defaultView.setVisibility(View.VISIBLE);
                                    // Returning false lets Glide go on with its normal handling of
                                    // the target after the spinner is hidden.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    loading.stop();
                                    loading.setVisibility(View.GONE);
                                    defaultView.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .into(photoView);
                } else {
                    // SIZE_ORIGINAL decodes the bitmap at full resolution so its real width and
                    // height can be measured. Only http(s) URLs use the disk cache; any other
                    // source is loaded uncached.
                    RequestOptions requestOptions = RequestOptions.overrideOf(Target.SIZE_ORIGINAL)
                            .diskCacheStrategy(url.startsWith("http://") || url.startsWith("https://") ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE);
                    targets.add(requestManager.asBitmap().load(url)
                            .apply(requestOptions)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    int width = resource.getWidth();
                                    int height = resource.getHeight();
                                    // Uses integer division. A 1000×9000 bitmap gives 9, which is
                                    // above 8, so it goes to the tiled viewer. A 1000×8999 bitmap
                                    // gives 8, so it stays in the PhotoView. A 5000×4096 bitmap
                                    // takes the tiled viewer because of its height alone.
                                    if (height >= MAX_SIZE || (height / width) > MAX_SCALE) {
                                        photoView.setVisibility(View.GONE);
                                        bigImage.setVisibility(View.VISIBLE);
                                        bigImage.setVisibility(View.VISIBLE);
                                        bigImage.setMaxScale(2.0f);
                                        bigImage.setZoomEnabled(true);
                                        // With a custom minimum scale type, the tiled view's start
                                        // scale comes from the ImageViewState passed to setImage
                                        // below.
                                        bigImage.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                                        RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE);
                                        // Loads the same URL a second time, with no disk cache.
                                        // The target is added to the page's list so destroyItem
                                        // can cancel it too.
                                        targets.add(requestManager.asBitmap().load(url)
                                                .apply(requestOptions)
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                        defaultView.setVisibility(View.GONE);
                                                        loading.stop();
                                                        loading.setVisibility(View.GONE);
                                                        KLog.i("currentThread:" + Thread.currentThread().getName());
                                                        float imageScale = getImageScale(resource);
                                                        // Opens at the computed scale with the top-left
                                                        // corner at the origin and no rotation, so a tall
                                                        // strip starts at its top, fitted to the screen
                                                        // width.
                                                        bigImage.setImage(ImageSource.bitmap(resource), new ImageViewState(imageScale, new PointF(0, 0), 0));
                                                    }

                                                    @Override
                                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                        loading.stop();
                                                        loading.setVisibility(View.GONE);
                                                        defaultView.setVisibility(View.VISIBLE);
                                                    }
                                                }));
                                    } else {
                                        // Ordinary sizes reload the URL as a Drawable into the
                                        // PhotoView with default options. This request is tied to
                                        // photoView, not added to targets, and destroyItem clears
                                        // it through photoView.
                                        photoView.setVisibility(View.VISIBLE);
                                        bigImage.setVisibility(View.GONE);
                                        requestManager
                                                .load(url)
                                                .listener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                        loading.stop();
                                                        loading.setVisibility(View.GONE);
                                                        defaultView.setVisibility(View.VISIBLE);
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                        loading.stop();
                                                        loading.setVisibility(View.GONE);
                                                        defaultView.setVisibility(View.GONE);
                                                        return false;
                                                    }
                                                })
                                                .into(photoView);
                                    }
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    // A failure of the first full-size decode shows the default
                                    // image, and neither viewer receives content.
                                    loading.stop();
                                    loading.setVisibility(View.GONE);
                                    defaultView.setVisibility(View.VISIBLE);
                                }
                            }));
                }
            }
            container.addView(root);
            return root;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (object != null) {
                View root = (View) object;
                // object is the root returned by instantiateItem. Any Glide request tied to it, its
                // PhotoView or the bitmap targets kept in its tag is cleared before the view is
                // detached.
                Glide.with(container.getContext()).clear(root);
                View photoView = root.findViewById(R.id.photo_view);
                Glide.with(container.getContext()).clear(photoView);
                if (root.getTag() instanceof List) {
                    for (Object target : (List<?>) root.getTag()) {
                        Glide.with(container.getContext()).clear((Target<?>) target);
                    }
                }
                container.removeView(root);
            }
        }

        /**
         * Returns 2.0 for a null or recycled bitmap. Otherwise each of the four branches returns
         * screenWidth / width, so the image fills the screen width. On a 1080-wide screen, a
         * 540-wide bitmap gives 2.0 and a 2160-wide one gives 0.5. The result stays 1.0 in two
         * cases: width equal to the screen width with height at most the screen height, or width
         * below the screen width with height exactly equal to it.
         */
        private float getImageScale(Bitmap bitmap) {
            if (bitmap == null || bitmap.isRecycled()) {
                return 2.0f;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float result = 1.0f;
            int screenWidth = ScreenUtils.getScreenWidth();
            int screenHeight = ScreenUtils.getScreenHeight();
            if (width > screenWidth && height > screenHeight) {
                //图片比屏幕大
                result = screenWidth * 1.0f / width;
            } else if (width < screenWidth && height < screenHeight) {
                //图片比屏幕小
                result = screenWidth * 1.0f / width;
            } else if (width <= screenWidth && height > screenHeight) {
                //图片窄长，高度超出屏幕
                result = screenWidth * 1.0f / width;
            } else if (width > screenWidth && height <= screenHeight) {
                //图片宽扁 宽度超出屏幕
                result = screenWidth * 1.0f / width;
            }
            return result;
        }
    }

    public interface OnLoadOverrideSizeCallback {
        void onLoad(int width, int height, boolean isOverride);
    }
}
