/*
 * Shows a list of items as a horizontally paged banner, with a row of indicator dots along the
 * bottom that follows the current page. setData needs the OnViewPageListener to be set first. It
 * then builds a dot adapter and a pager adapter. The pager adapter reports Integer.MAX_VALUE pages
 * and maps each page to an item by position modulo the list size, so paging forward keeps cycling
 * through the items. After setLoopTime, a Handler tick advances one page every loopTime
 * milliseconds and skips one advance after a user drag; the loop stops on detach and restarts on
 * attach. The pager's scroller is swapped by reflection so each page change animates over 800 ms.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Field;
import java.util.List;

public class BannerViewPager extends RelativeLayout {

    public BannerViewPager(Context context) {
        super(context);
        init();
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private ViewPager adverViewPager;
    private GridView gridPoint;
    private OnViewPageListener onViewPageListener;
    private List<?> list;
    private BannerAdapter bannerAdapter;
    private AdvertPointAdapter advertPointAdapter;
    private BannerScroller mScroller = null;

    private boolean isTouch = false; //是否是触摸操作，如果是则暂停播放，不进行自动切换banner图
    /**
     * Delay in milliseconds between automatic page advances; it is only used once setLoopTime has
     * started the loop.
     */
    private int loopTime = 3000;
    /**
     * Set by setLoopTime so that reattaching to a window restarts the auto-advance loop; it stays
     * false until then.
     */
    private boolean looping = false;
    /**
     * Dot width and the spacing added per dot, both in dp; fillAdvertPoint reads them, so changing
     * them only affects later setData calls.
     */
    private int pointWidth = 6;
    private int pointMargin = 4;

    /**
     * Each tick advances the pager by one page, or skips the advance and clears the flag if a drag
     * was flagged since the last tick; it then schedules the next tick. A null or empty list ends
     * the loop, because no new message is sent.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (list == null || list.size() == 0) {
                return;
            }
            int currItem = adverViewPager.getCurrentItem();
            if (!isTouch) {
                // With 3 items, page 5 moves to page 6, which shows item 6 % 3 = 0.
                adverViewPager.setCurrentItem(currItem + 1, true);
            } else {
                isTouch = false;
            }
            sendMsg();
        }
    };

    private void init() {
        adverViewPager = new ViewPager(getContext());
        // The pager must be added before its layout params are read, because addView is what gives
        // it RelativeLayout.LayoutParams to cast and edit.
        addView(adverViewPager);

        adverViewPager.setClipChildren(false);

        LayoutParams adParams = (LayoutParams) adverViewPager.getLayoutParams();
        // Insets the pager 15dp from the left and right edges of this layout.
        adParams.setMargins(dip2px(15), 0, dip2px(15), 0);
        adverViewPager.setLayoutParams(adParams);

        gridPoint = new GridView(getContext());
        addView(gridPoint);

        adverViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position_, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page positions grow without bound, so setSelection reduces them modulo the dot
                // count.
                advertPointAdapter.setSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        initViewPagerScroll();
    }

    public int getPointMargin() {
        return pointMargin;
    }

    public void setPointMargin(int pointMargin) {
        this.pointMargin = pointMargin;
    }

    // 通过反射替换 ViewPager 的 Scroller，以控制切换动画时长
    private void initViewPagerScroll() {
        try {
            // Replaces the pager's private scroller field; if the field is missing or
            // inaccessible, the exception is swallowed and the pager keeps its default scroll
            // timing.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);

            mScroller = new BannerScroller(adverViewPager.getContext());
            mScroller.setDuration(800);
            scrollerField.set(adverViewPager, mScroller);
        } catch (Exception e) {
        }
    }


    /**
     * Scroller that ignores the duration its caller asks for and uses mDuration for every scroll,
     * so page animations take the fixed time set through setDuration.
     */
    public static class BannerScroller extends Scroller {

        public BannerScroller(Context context) {
            super(context);
        }

        public BannerScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public BannerScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        private int mDuration = 800;

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        public void setDuration(int duration) {
            mDuration = duration;
        }

    }

    /**
     * Uses an 8dp gap between pages when there are several items and 18dp when there is one; list
     * must already be non-null, which setData checks before calling this.
     */
    private void setPageMargin() {
        if(list.size()>1) {
            adverViewPager.setPageMargin(dip2px(8));
        }else{
            adverViewPager.setPageMargin(dip2px(18));
        }
    }

    /**
     * Stores the list and rebuilds both adapters; if the listener is not set yet, a toast is shown
     * and the list is not stored. A null list is stored and nothing else changes, and an empty
     * list leaves the existing adapters and dots in place.
     */
    public void setData(List<?> data_list) {
        if (onViewPageListener == null) {
            Toast.makeText(getContext(),"请先设置：OnViewPageListener事件监听",Toast.LENGTH_SHORT).show();
            return;
        }
        this.list = data_list;

        if (list == null) {
            return;
        }
        int len = list.size();

        if (len > 0) {
            if(len == 1){
                // A single item gets no dots.
                gridPoint.setVisibility(GONE);
            }else{
                gridPoint.setVisibility(VISIBLE);
            }
            advertPointAdapter = new AdvertPointAdapter();
            gridPoint.setAdapter(advertPointAdapter);
            // Setting the count after the adapter is attached triggers a refresh, so the grid
            // draws len dots.
            advertPointAdapter.setCount(len);
            fillAdvertPoint(len);

            bannerAdapter = new BannerAdapter(list);
            adverViewPager.setAdapter(bannerAdapter);

            setPageMargin();
        }
    }




    /**
     * Supplies one dot image per item, drawing the dot at index selection with the listener's
     * selected resource and every other dot with its normal resource.
     */
    private class AdvertPointAdapter extends BaseAdapter {

        private int count = 0;
        private int selection = 0;

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Integer getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // Builds a new dot view only when the grid has none to recycle; the holder stored in
            // the tag lets a recycled view be repainted without searching its children.
            if (convertView == null) {
                RelativeLayout v = new RelativeLayout(getContext());
                holder = new ViewHolder();

                ImageView ivp = new ImageView(getContext());
                v.addView(ivp);

                holder.ivPointImg = ivp;
                convertView = v;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if(selection==position){
                holder.ivPointImg.setImageResource(onViewPageListener.getPointSelectBg());
            }else{
                holder.ivPointImg.setImageResource(onViewPageListener.getPointNormalBg());
            }

            return convertView;
        }

        /**
         * With 3 dots, page 7 selects dot 1.
         */
        public void setSelection(int position){
            selection = position%count;
            notifyDataSetChanged();
        }

        public void setCount(int count) {
            this.count = count;
            notifyDataSetChanged();
        }
    }

    /**
     * Pager adapter over the item list that creates a new ImageView for each page; the listener
     * loads its image and receives its clicks.
     */
    private class BannerAdapter<T> extends PagerAdapter {

        private List<T> list;

        public BannerAdapter(List<T> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // 近似无限循环
            if (list != null && list.size() >= 1) {
                // Reports an effectively endless page count so the pager can keep moving forward;
                // instantiateItem maps pages back to items.
                return Integer.MAX_VALUE;
            }

            return 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int tposition) {

            ImageView iv = new ImageView(getContext());

            if (onViewPageListener != null) {
                // The item passed is list.get(tposition % size), but the position passed is the
                // raw page index, so the listener has to reduce it if it needs the item index;
                // with 3 items, page 5 passes item 2 with position 5.
                onViewPageListener.onPageImageLoad(iv, list.get(tposition%list.size()),tposition);
            }

            final T tdata = list.get(tposition%list.size());

            iv.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (onViewPageListener == null){
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    onViewPageListener.onItemClick(tdata,tposition);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            container.addView(iv);

            return iv;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    /**
     * Starts automatic paging. Any pending tick is cleared before a new one is sent, so only one
     * timer runs, and a listener is installed that flags user drags so the next tick skips its
     * advance.
     */
    public void setLoopTime(int loopTime) {
        this.loopTime = loopTime;
        looping = true;
        handler.removeMessages(0);
        sendMsg();

        // Registered with setOnPageChangeListener, separately from the dot listener that init
        // added with addOnPageChangeListener; ViewPager notifies both.
        adverViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isTouch = true;
                }
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            public void onPageSelected(int arg0) {

            }
        });
    }

    private void sendMsg() {
        // Messages use what 0, which is what removeMessages(0) clears elsewhere.
        handler.sendEmptyMessageDelayed(0, loopTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop only if setLoopTime was called, and removes any pending tick first so
        // that reattaching does not start a second timer.
        if (looping) {
            handler.removeMessages(0);
            sendMsg();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending tick stops the loop while detached, since each tick is what
        // schedules the next one.
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }


    static class ViewHolder {
        ImageView ivPointImg;
    }

    /**
     * Sizes the dot grid to exactly count columns, each one dot plus spacing wide, and centers it
     * at the bottom, 8dp above the edge; at density 2, 6dp and 4dp give 12 + 8 = 20 px per dot, so
     * 3 dots make a 60 px wide grid.
     */
    private void fillAdvertPoint(int count) {
        int width = dip2px(pointWidth) + dip2px(pointMargin);
        int totalWidth = width * count;

        gridPoint.setNumColumns(count);

        LayoutParams layoutParams = (LayoutParams) gridPoint.getLayoutParams();
        layoutParams.width = totalWidth;
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = dip2px(8);
        gridPoint.setLayoutParams(layoutParams);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dip2px(double dpValue) {
        final double scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel by adding 0.5 before truncating; 15dp at density 2.75 is
        // 41.25, which gives 41.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setOnViewPageListener(OnViewPageListener onViewPageListener) {
        this.onViewPageListener = onViewPageListener;
    }

    /**
     * Callbacks the banner relies on: loading a page image for an item, handling a page click, and
     * giving the drawable resource ids for normal and selected dots.
     */
    public interface OnViewPageListener<T> {
        public void onPageImageLoad(ImageView ivView, T data,int mPosition);
        public void onItemClick(T data, int mPosition);

        public int getPointNormalBg();
        public int getPointSelectBg();
    }
}
