/*
 * Shows a full-screen, swipeable gallery of image URLs with a "current/total" counter and a save
 * button, handing the Intent, the selected page, saving and closing to ImageGalleryPresenter. The
 * paging adapter inflates one item per page and picks a view per URL: GIFs go straight into a
 * PhotoView. Other images are first decoded at full size, and the measured size decides between
 * PhotoView and a SubsamplingScaleImageView. Each page's loading indicator and error image are
 * switched by the Glide callbacks. Tapping either image view closes the gallery through the
 * presenter.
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

public class NewListImageGalleryActivity extends BaseActivity<ImageGalleryPresenter> implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @BindView(R.id.vp_image)
    public HackyViewPager vpImages;
    @BindView(R.id.tv_index)
    public TextView tvImageIndex;
    @BindView(R.id.iv_save_img)
    public Button ivSaveImg;

    /**
     * Intent extra keys written by startImageGallery; whatever reads them back through
     * handleIntent must use the same strings.
     */
    public static final String KEY_IMAGE = "images";
    public static final String KEY_POSITION = "position";
    public static final String KEY_NEED_SAVE = "save";

    /**
     * A null or empty array returns without starting anything, so callers need no check of their
     * own. The context only builds the Intent, and ActivityUtils performs the actual start.
     */
    public static void startImageGallery(Context context, String[] images, int position, boolean needSave) {
        if (images == null || images.length == 0) {
            return;
        }
        Intent starter = new Intent(context, NewListImageGalleryActivity.class);
        starter.putExtra(NewListImageGalleryActivity.KEY_IMAGE, images);
        starter.putExtra(NewListImageGalleryActivity.KEY_POSITION, position);
        starter.putExtra(NewListImageGalleryActivity.KEY_NEED_SAVE, needSave);
        ActivityUtils.startActivity(starter);
    }

    /**
     * requestWindowFeature only works before the content view is set, so the no-title and
     * fullscreen flags are applied here, before the layout id is handed back.
     */
    @Override
    public int getContentLayoutId() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_image_gallery;
    }

    /**
     * The presenter reads the extras first, and the page listener is added after that, so
     * onPageSelected is not called before the presenter holds the image array.
     */
    @Override
    public void initViewData(Intent intent, Bundle savedState) {
        persenter.handleIntent(intent);
        vpImages.addOnPageChangeListener(this);
    }

    @Override
    public ImageGalleryPresenter newPresenter() {
        return new ImageGalleryPresenter();
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }


    @Override
    public void setEventListener() {
        super.setEventListener();
        RxClickUtil.handleViewClick(ivSaveImg, this);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Stores the new page in the presenter and shows a 1-based counter; for example, page 0 of 5
     * images reads "1/5".
     */
    @Override
    public void onPageSelected(int i) {
        persenter.setCurrentPosition(i);
        tvImageIndex.setText(String.format("%s/%s", String.valueOf(i + 1), persenter.getImages().length));
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    /**
     * Only the save button is routed here (see setEventListener), so any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_save_img) {
            persenter.saveImage();
        }
    }

    /**
     * Pager adapter that builds each page on demand and, when the page is discarded, clears its
     * Glide request and removes its view.
     */
    public static final class ImageGalleryAdapter extends PagerAdapter {
        /**
         * If a decoded bitmap's height reaches MAX_SIZE, or its integer height/width ratio exceeds
         * MAX_SCALE, it is shown in the subsampling view instead of PhotoView.
         */
        private static final int MAX_SIZE = 4096;
        private static final int MAX_SCALE = 8;
        private String[] images;
        private ImageGalleryPresenter presenter;
        /**
         * Shared by every page's two image views, so a tap on any image closes the gallery; a null
         * presenter makes the tap do nothing.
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
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }

        /**
         * Inflates the item, starts its loading indicator and begins an asynchronous load; the
         * view is added and returned at once, and the Glide callbacks later hide the indicator and
         * show either the image or the error icon.
         */
        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            final Context context = container.getContext();

            View view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_image_gallery_item, container, false);

            final PhotoView photoView = view.findViewById(R.id.photo_view);
            photoView.setZoomable(true);
            photoView.setMinimumScale(0.5f);
            final SubsamplingScaleImageView bigImageView = view.findViewById(R.id.iv_big_image);
            photoView.setOnClickListener(onClickFinishListener);
            bigImageView.setOnClickListener(onClickFinishListener);
            final Loading loading = view.findViewById(R.id.loading);
            final ImageView imageError = view.findViewById(R.id.iv_default);
            loading.start();
            final String url = images[position];

            final RequestManager manager = Glide.with(context);
            // An empty or null URL starts no request, but the page is still added so the pager's
            // item count stays consistent.
            if (!TextUtils.isEmpty(url)) {
                // Only the lower-case and upper-case suffixes are matched, so a name ending in
                // ".Gif" takes the bitmap path below.
                if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                    photoView.setVisibility(View.VISIBLE);
                    bigImageView.setVisibility(View.GONE);
                    manager.load(url)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    loading.stop();
                                    loading.setVisibility(View.GONE);
                                    imageError.setVisibility(View.VISIBLE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    loading.stop();
                                    loading.setVisibility(View.GONE);
                                    imageError.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .into(photoView);
                } else {
                    // The first request decodes at the original size so the measured width and
                    // height are the real pixel dimensions. Remote http/https URLs are cached on
                    // disk; any other URL is loaded without disk caching.
                    RequestOptions options = RequestOptions.overrideOf(Target.SIZE_ORIGINAL);
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        options = options.diskCacheStrategy(DiskCacheStrategy.ALL);
                    } else {
                        options = options.diskCacheStrategy(DiskCacheStrategy.NONE);
                    }
                    // This target only measures the bitmap, then starts a second load into the
                    // chosen view.
                    SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            int width = resource.getWidth();
                            int height = resource.getHeight();
                            // Examples: 800x5000 goes to the big view because 5000 >= 4096;
                            // 300x2700 does too because 2700/300 = 9 > 8; 300x2600 stays in
                            // PhotoView because 2600/300 truncates to 8.
                            if (height >= MAX_SIZE || height / width > MAX_SCALE) {
                                photoView.setVisibility(View.GONE);
                                bigImageView.setVisibility(View.VISIBLE);
                                bigImageView.setVisibility(View.VISIBLE);
                                // The big view is capped at 2x zoom, and its minimum scale type is
                                // set to custom before the image arrives.
                                bigImageView.setMaxScale(2);
                                bigImageView.setZoomEnabled(true);
                                bigImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                                // A second bitmap load with no disk cache; the bitmap is handed to
                                // the subsampling view together with the starting scale from
                                // getImageScale.
                                manager.asBitmap().load(url)
                                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                imageError.setVisibility(View.GONE);
                                                loading.stop();
                                                loading.setVisibility(View.GONE);
                                                KLog.i("currentThread:" + Thread.currentThread().getName());
                                                float largestScale = getImageScale(resource);
                                                // The initial state uses the computed scale, centre
                                                // point (0,0) in source coordinates, and no
                                                // rotation.
                                                bigImageView.setImage(ImageSource.bitmap(resource),
                                                        new ImageViewState(largestScale, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                                            }

                                            @Override
                                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                loading.stop();
                                                loading.setVisibility(View.GONE);
                                                imageError.setVisibility(View.VISIBLE);
                                            }
                                        });
                            } else {
                                photoView.setVisibility(View.VISIBLE);
                                bigImageView.setVisibility(View.GONE);
                                // Reloads the same URL as a drawable into PhotoView with default
                                // options, so the disk-cache choice made above does not apply to
                                // this request.
                                manager.load(url)
                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                loading.stop();
                                                loading.setVisibility(View.GONE);
                                                imageError.setVisibility(View.VISIBLE);
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                loading.stop();
                                                loading.setVisibility(View.GONE);
                                                imageError.setVisibility(View.GONE);
                                                return false;
                                            }
                                        })
                                        .into(photoView);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            loading.stop();
                            loading.setVisibility(View.GONE);
                            imageError.setVisibility(View.VISIBLE);
                        }
                    };

                    // Starts the measuring load; nothing is shown until simpleTarget receives the
                    // bitmap or a failure.
                    manager.asBitmap()
                            .load(url)
                            .apply(options)
                            .into(simpleTarget);
                }
            }

            // The view itself is the key object, which is why isViewFromObject compares by
            // identity.
            container.addView(view);
            return view;
        }

        /**
         * Returns the starting zoom for the big view, defaulting to 2 for a null or recycled
         * bitmap. On a 1080x1920 screen, a 540x800 image gives 1080/540 = 2.0 and a 2160x3000
         * image gives 0.5.
         */
        private float getImageScale(Bitmap resource) {
            float largestScale = 2f;
            if (resource == null || resource.isRecycled()) {
                return largestScale;
            }
            int resourceWidth = resource.getWidth();
            int resourceHeight = resource.getHeight();

            int screenWidth = ScreenUtils.getScreenWidth();
            int screenHeight = ScreenUtils.getScreenHeight();
            //宽度大于屏幕尺寸，高度也大于屏幕尺寸
            if (resourceWidth > screenWidth && resourceHeight > screenHeight) {
                largestScale = 1.0f * screenWidth / resourceWidth;
                //宽度小于屏幕尺寸，高度也小于屏幕尺寸
            } else if (resourceWidth < screenWidth && resourceHeight < screenHeight) {
                largestScale = 1.0f * screenWidth / resourceWidth;
                //宽度小于屏幕尺寸，高度大于屏幕尺寸,如长微博图
            } else if (resourceWidth <= screenWidth && resourceHeight > screenHeight) {
                largestScale = 1.0f * screenWidth / resourceWidth;
                //宽度大于屏幕尺寸，高度小于屏幕尺寸
            } else if (resourceWidth > screenWidth && resourceHeight <= screenHeight) {
                largestScale = 1.0f * screenWidth / resourceWidth;
            } else {
                // Reached only when one side equals the screen size and the other is not larger,
                // for example a width of 1080 with a height of 1920 or less.
                largestScale = 1.0f;
            }
            return largestScale;
        }

        /**
         * Cancels any Glide request tied to the page's root view before removing it; a null object
         * leaves the container untouched.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null) {
                View view = (View) object;
                Glide.with(container.getContext()).clear(view);
                container.removeView(view);
            }
        }

    }

    public interface OnLoadOverrideSizeCallback {
        void onLoad(int overrideWidth, int overrideHeight, boolean isSize);
    }
}
