package com.dalrerio.oasmart.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranedor.imageloader.Options;
import com.dranedor.utils.ObjectUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 图片浏览：左右翻看 image_urls 中的图片（每项是图片信息 Map，取 url，没有时取 IMAGEPATH、th_url），
 * 从第 image_index 张开始，点图片关闭。
 */
public class ImagePagerActivity extends Activity {

    private static final String[] URL_KEYS = {"url", "IMAGEPATH", "th_url"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        List<?> items = extras == null ? null : (List<?>) extras.get("image_urls");
        final List<String> urls = new ArrayList<String>();
        if (items != null) {
            for (Object item : items) {
                urls.add(urlOf(item));
            }
        }
        int index = extras == null ? 0 : extras.getInt("image_index", 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        final TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        indicator.setPadding(pad, pad, pad, pad);
        root.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImagePagerActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                ImageLoader.getInstance().displayImage(urls.get(position), image, Options.getListOptions());
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + urls.size());
            }
        });
        if (!urls.isEmpty()) {
            int start = Math.max(0, Math.min(index, urls.size() - 1));
            pager.setCurrentItem(start);
            indicator.setText((start + 1) + "/" + urls.size());
        }
    }

    private static String urlOf(Object item) {
        if (item instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) item;
            for (String key : URL_KEYS) {
                String url = ObjectUtil.objToString(map.get(key));
                if (url.length() > 0) {
                    return url;
                }
            }
            return "";
        }
        return ObjectUtil.objToString(item);
    }
}
