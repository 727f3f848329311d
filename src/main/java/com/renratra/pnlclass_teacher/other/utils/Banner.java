/*
 * Builds a ViewPager with a dot row laid over it inside a FrameLayout, and drives auto-scrolling
 * from a main-thread Handler. The setters only store settings. start() applies them: it creates a
 * fresh adapter over the images list, rebuilds the dots and schedules task, which re-posts itself
 * after each page change. Every page change, from the timer or a swipe, reaches updateIndicator
 * through the page listener. Detaching from the window cancels the pending task.
 */
package com.renratra.pnlclass_teacher.other.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renratra.pnlclass_teacher.bean.BannerBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel. setImages takes BannerBean items (their bannerImageUrl is shown) or image
 * addresses; start() builds the pages and, with more than one image, advances every delayTime ms
 * (wrapping to the first). Style CIRCLE_INDICATOR (1) shows a row of dots for the current page.
 * A tap calls OnBannerListener.OnBannerClick with the image's index.
 */
public class Banner extends FrameLayout {
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private int delayTime = 2000;
    private int bannerStyle = NOT_INDICATOR;
    private OnBannerListener listener;

    /**
     * Moves one page forward and wraps with modulo. With 3 images the order is 0, 1, 2, 0, and the
     * jump back to 0 is made without animation. With one image or none it stops re-posting, which
     * ends the loop.
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                int next = (viewPager.getCurrentItem() + 1) % images.size();
                viewPager.setCurrentItem(next, next != 0);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The pager is added before the dot row, so the dots are drawn on top of the images, 8dp
        // above the bottom edge.
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = AppUtil.dip2px(context, 8);
        addView(indicatorLayout, lp);
        // Keeps the dots in step with every page change, including swipes by the user.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * 轮播间隔（毫秒）
     */
    public Banner setDelayTime(int delayTime) {
        // Read each time the task is posted, so a new value applies from the next scheduled step.
        this.delayTime = delayTime;
        return this;
    }

    public Banner setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
        return this;
    }

    /**
     * NOT_INDICATOR 或 CIRCLE_INDICATOR
     */
    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        // Copies the items into the banner's own list; nothing is redrawn until start() is called.
        // A null list leaves the banner empty.
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 按当前图片重新生成页面并开始轮播
     */
    public Banner start() {
        // Removing the pending task first keeps repeated start() calls from running two timers at
        // once.
        handler.removeCallbacks(task);
        viewPager.setAdapter(new BannerPagerAdapter());
        buildIndicator();
        updateIndicator(0);
        if (images.size() > 1) {
            handler.postDelayed(task, delayTime);
        }
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops auto-scrolling once the view leaves the window; it resumes only when start() is
        // called again.
        handler.removeCallbacks(task);
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        // Dots appear only in CIRCLE_INDICATOR style and with at least two images. Otherwise the
        // row is hidden and left empty, so updateIndicator finds no dots to paint.
        if (bannerStyle != CIRCLE_INDICATOR || images.size() <= 1) {
            indicatorLayout.setVisibility(View.GONE);
            return;
        }
        indicatorLayout.setVisibility(View.VISIBLE);
        int size = AppUtil.dip2px(getContext(), 6);
        int margin = AppUtil.dip2px(getContext(), 3);
        // One 6dp dot per image with 3dp on each side, so dot i matches page i.
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            indicatorLayout.addView(dot, lp);
        }
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            // Each dot gets a fresh oval: opaque white for the current page and translucent white
            // for the rest.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == position ? Color.WHITE : Color.parseColor("#88FFFFFF"));
            indicatorLayout.getChildAt(i).setBackground(drawable);
        }
    }

    private String getImageUrl(Object image) {
        if (image instanceof BannerBean) {
            return ((BannerBean) image).getBannerImageUrl();
        }
        // Anything other than a BannerBean is shown by its string form, so a null item becomes the
        // text "null".
        return String.valueOf(image);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity is the
            // test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            GlideUtil.loadImg(container.getContext(), getImageUrl(images.get(position)), imageView);
            // position is captured per page, so a tap reports the index of that image in the list.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A page is removed when the pager drops it beyond the offscreen limit, and
            // instantiateItem builds it again when it is needed.
            container.removeView((View) object);
        }
    }
}
