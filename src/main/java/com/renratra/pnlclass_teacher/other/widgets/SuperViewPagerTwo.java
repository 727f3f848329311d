/*
 * Builds an image carousel in code: a ViewPager with a bottom strip that holds a title TextView
 * and a GridView of page dots. The caller must set an IOnPageListener before setData. The listener
 * supplies the default and dot images, loads each page's image from its list string and receives
 * clicks. Pages are served by cycling four shared ImageViews, and the slotPages array records
 * which page owns each one. An optional auto-advance loop, started by setLoopTime, runs on a
 * Handler and is paused by drags and window detachment.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 多层次的ViewPager
 */
public class SuperViewPagerTwo extends LinearLayout {
    // viewPager的标题
    private List<String> titles;
    /**
     * Used to create the ImageViews and the dot adapter; init fills it by casting getContext(), so
     * the view must be created with an Activity context.
     */
    private Activity activity;
    // ViewPager控件
    private ViewPager adverViewPager;
    private TextView tvAdvertTitle;
    // 底部标题和点的布局
    private RelativeLayout rlPointLayout;
    // 点的布局
    private GridView gridPoint;
    private ViewPagerCallBackAdapter advertImageAdapter;
    private AdvertPointAdapter advertPointAdapter;

    // 数据
    private List<String> list;
    private HashMap<String, String> fieldMap;
    // 事件监听
    private IOnPageListener onPageListener;
    // 底部相关：居中显示，默认为右居
    private boolean pointCenter = false;

    /**
     * Four ImageViews reused for every page: page p always uses mViews.get(p % 4).
     */
    private List<ImageView> mViews;
    // The page each of the four ImageViews currently shows
    private int[] slotPages = new int[4];

    public SuperViewPagerTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SuperViewPagerTwo(Context context) {
        super(context);
        init();
    }

    /**
     * Both constructors call this, so the whole view tree and both adapters exist before any
     * setter runs.
     */
    public void init() {
        activity = (Activity) getContext();
        RelativeLayout rlContainer = new RelativeLayout(getContext());
        adverViewPager = new ViewPager(getContext());
        rlContainer.addView(adverViewPager);
        rlPointLayout = new RelativeLayout(getContext());
        tvAdvertTitle = new TextView(getContext());
        gridPoint = new GridView(getContext());
        rlContainer.addView(rlPointLayout);
        // Casting to RelativeLayout.LayoutParams works because addView into a RelativeLayout has
        // just given the strip default params of that type.
        RelativeLayout.LayoutParams rlLayoutParams = (RelativeLayout.LayoutParams) rlPointLayout
                .getLayoutParams();
        rlLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlPointLayout.setLayoutParams(rlLayoutParams);
        rlPointLayout.addView(tvAdvertTitle);
        rlPointLayout.addView(gridPoint);
        addView(rlContainer);

        // Keeps the title and the highlighted dot in step with the page; setLoopTime later
        // replaces this listener with one that also notes drags.
        adverViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                if (titles != null && titles.size() > 0) {
                    String title = titles.get(position);
                    tvAdvertTitle.setText(title);
                }
                advertPointAdapter.setSelection(position);
            }

            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });

        // Only four views are kept, however many pages the list holds; destroyItem and slotPages
        // stop pages that share a view from clobbering each other.
        mViews = new ArrayList<ImageView>();
        for (int i = 0; i < 4; i++) {
            ImageView iv = new ImageView(activity);
            mViews.add(iv);
        }

        advertPointAdapter = new AdvertPointAdapter(activity);
        gridPoint.setAdapter(advertPointAdapter);

        advertImageAdapter = new ViewPagerCallBackAdapter();
        advertImageAdapter
                .setPageViewListener(new SuperViewPagerTwo.IPageViewListener() {
                    // 添加指定的指定的view到viewpager中
                    public View instantiateItem(final int tposition) {
                        // Maps the page index to its reused view, e.g. page 6 uses slot 2, and
                        // slotPages[2] records 6 so a later destroyItem for page 2 leaves it
                        // alone.
                        int position = tposition % 4;
                        ImageView imageView;
                        imageView = mViews.get(position);
                        slotPages[position] = tposition;

                        // 默认背景
                        if (onPageListener != null) {
                            // Resets the reused view to the default image, so it doesn't keep the
                            // image from its earlier page until onPageImageLoad sets a new one.
                            imageView.setImageResource(onPageListener.getDefaultBg());
                        }

                        // 点击事件
                        imageView.setOnClickListener(new OnClickListener() {
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                if (onPageListener == null) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                // Reports the real page index captured at creation, not the slot
                                // number.
                                onPageListener.onPageClick(tposition);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        // 回调图片地址，加载图片的操作请放到下面
                        if (onPageListener != null) {
                            // The page index indexes straight into the data list, so the adapter
                            // count must not exceed list.size(); setData keeps them equal.
                            String url = list.get(tposition);
                            onPageListener.onPageImageLoad(imageView, url, tposition);
                        }
                        return imageView;
                    }
                });
        adverViewPager.setAdapter(advertImageAdapter);
    }

    /**
     * 隐藏标题
     */
    public void hidenTitle() {
        tvAdvertTitle.setVisibility(View.GONE);
    }

    /**
     * 设置图片地址
     */
    public void setData(List<String> list) {
        // Without a listener nothing is stored or counted; a short toast tells the caller to
        // register the listener first.
        if (onPageListener == null) {
            Toast.makeText(getContext(), "请先设置：IOnPageListener事件监听", Toast.LENGTH_SHORT).show();
            return;
        }
        this.list = list;
        // An empty or null list zeroes both adapters; the notify at the end then clears the pager.
        if (list == null || list.isEmpty()) {
            advertImageAdapter.setCount(0);
            advertPointAdapter.setCount(0);
        }
        if (list != null) {
            int size = list.size();
            // An empty or null list clears the earlier pages and dots.
            if (size > 0) {
                // A single image hides the dot grid, since one dot carries no position.
                if (size == 1) {
                    gridPoint.setVisibility(View.GONE);
                }
                advertImageAdapter.setCount(size);
                advertPointAdapter.setCount(size);
                fillAdvertPoint(size);
            }
        }
        advertImageAdapter.notifyDataSetChanged();
    }

    /**
     * 设置图片地址和标题
     */
    public void setData(List<String> list, List<String> titleList) {
        if (onPageListener == null) {
            Toast.makeText(getContext(), "请先设置：IOnPageListener事件监听", Toast.LENGTH_SHORT).show();
            return;
        }
        this.list = list;
        this.titles = titleList;
        if (list == null || list.isEmpty() || titleList == null || titleList.isEmpty()) {
            advertImageAdapter.setCount(0);
            advertPointAdapter.setCount(0);
        }
        if (list != null) {
            int size = list.size();
            if (size > 0) {
                if (titleList != null && titleList.size() > 0) {
                    if (size == 1) {
                        gridPoint.setVisibility(View.GONE);
                    }
                    // onPageSelected only fires on a change, so the first title is written here by
                    // hand.
                    String firstTitle = titleList.get(0);
                    tvAdvertTitle.setText(firstTitle);
                    advertImageAdapter.setCount(size);
                    advertPointAdapter.setCount(size);
                    fillAdvertPoint(size);
                }
            }
        }
        advertImageAdapter.notifyDataSetChanged();
    }

    public List<String> getList() {
        return this.list;
    }

    /**
     * 填充点
     */
    private void fillAdvertPoint(int size) {
        // Sizes the grid from the normal dot drawable, which must be a BitmapDrawable for this
        // cast. Each column takes the bitmap width plus 10 px: 5 dots 20 px wide give a grid 5 ×
        // (20 + 10) = 150 px wide.
        int width = ((BitmapDrawable) getResources().getDrawable(onPageListener.getPointNormalBg())).getBitmap().getWidth();
        gridPoint.setNumColumns(size);
        RelativeLayout.LayoutParams gridLayoutParams = (RelativeLayout.LayoutParams) gridPoint
                .getLayoutParams();
        gridLayoutParams.width = size * (width + 10);
        // pointCenter has to be set before setData, because the rule is added only when the dots
        // are filled.
        if (pointCenter) {
            gridLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            gridLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        gridPoint.setLayoutParams(gridLayoutParams);
    }

    static class ViewHolder {
        ImageView ivPointImg;
    }

    /**
     * 点的数值适配器
     */
    private class AdvertPointAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public AdvertPointAdapter(Context context) {
            super();
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        private int count = 0;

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

        private int selection = 0;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Builds a RelativeLayout wrapping one ImageView and keeps it in a ViewHolder tag, so
            // recycled cells skip the setup.
            if (convertView == null) {
                RelativeLayout layout = new RelativeLayout(getContext());
                convertView = layout;
                holder = new ViewHolder();
                ImageView ivPointItemImg = new ImageView(getContext());
                layout.addView(ivPointItemImg);
                holder.ivPointImg = ivPointItemImg;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 位置相等的时候：添加背景
            if (selection == position) {
                holder.ivPointImg.setImageResource(onPageListener.getPointSelectBg());
            } else {
                holder.ivPointImg.setImageResource(onPageListener.getPointNormalBg());
            }
            return convertView;
        }

        /**
         * Each change re-runs getView for every dot, which moves the highlight.
         */
        public void setSelection(int selection) {
            this.selection = selection;
            notifyDataSetChanged();
        }

        public void setCount(int count) {
            this.count = count;
            notifyDataSetChanged();
        }
    }

    public interface IPageViewListener {
        View instantiateItem(int position);
    }

    /**
     * ViewPager的回调监听
     */
    @SuppressWarnings("unused")
    public class ViewPagerCallBackAdapter extends PagerAdapter {
        /**
         * 数量
         */
        private int count = 0;

        /**
         * 数量
         */
        public int getCount() {
            return count;
        }

        /**
         * 是否有效的迭代
         */
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * ViewPager的回调监听
         */
        private IPageViewListener pageViewListener;

        /**
         * 实例化ViewPager
         */
        public Object instantiateItem(ViewGroup container, int position) {
            // The returned view may be one of the four shared ImageViews that is still attached,
            // so it is detached first. A view can have only one parent, and addView rejects a
            // child that has one.
            final View view = pageViewListener.instantiateItem(position);
            container.removeView(view);
            container.addView(view);
            return view;
        }

        /**
         * 释放回收不必要的数据
         */
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Page 1 and page 5 share slot 1. Once page 5 has claimed it, slotPages[1] is 5, so
            // destroying page 1 returns early and page 5's image stays.
            int mposition = position % 4;
            // A slot already taken over by another page is left as it is.
            if (slotPages[mposition] != position) {
                return;
            }
            ImageView v = mViews.get(mposition);
            if (v != null) {
                // Clears the image of the slot's own page before detaching it.
                v.setImageResource(0);
            }
            container.removeView(v);
        }

        /**
         * 设置工厂类的实例化
         */
        public void setPageViewListener(IPageViewListener pageViewListener) {
            this.pageViewListener = pageViewListener;
        }

        /**
         * 不保存状态
         */
        public Parcelable saveState() {
            // Returning null means no pager state is saved, so the position isn't restored by the
            // adapter.
            return null;
        }

        /**
         * 不恢复状态
         */
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * 添加相关设置功能
         */
        public void startUpdate(View container) {
        }

        /**
         * 更新ViewPager的迭代
         */
        public void finishUpdate(View container) {
        }

        /**
         * 设置数量，并关联改变相关的数据
         */
        public void setCount(int count) {
            // The notify is needed because ViewPager reads getCount only when told the data
            // changed.
            this.count = count;
            this.notifyDataSetChanged();
        }

        /**
         * 是否更新刷新
         */
        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes each notifyDataSetChanged rebuild all pages, so
            // new list entries reach views already shown.
            return POSITION_NONE;
        }
    }

    /**
     * 事件监听
     */
    public interface IOnPageListener {
        int getDefaultBg();

        /**
         * Called once each time a page view is created, with the page's list string and index;
         * loading the image into the view is left to the implementer.
         */
        void onPageImageLoad(ImageView imageView, String tData, int position);

        /**
         * 点击事件
         */
        void onPageClick(int position);

        /**
         * 点的背景图片
         */
        int getPointNormalBg();

        /**
         * 点的背景图片
         */
        int getPointSelectBg();
    }

    /**
     * 设置事件监听
     */
    public void setOnPageListener(IOnPageListener onPageListener) {
        this.onPageListener = onPageListener;
    }

    /**
     * 点的居中显示
     */
    public void setPointCenter(boolean pointCenter) {
        this.pointCenter = pointCenter;
    }

    /**
     * @param b true是否隐藏点
     */
    public void cancelPoint(boolean b) {
        // Shows or hides the dot grid directly; it works whatever setData did before.
        if (b) {
            if (gridPoint != null)
                gridPoint.setVisibility(GONE);
        } else {
            if (gridPoint != null)
                gridPoint.setVisibility(VISIBLE);
        }
    }

    /**
     * 上一页
     */
    public void lastPage() {
        // Stops at the first page; there is no wrap-around backward.
        int currentItem = adverViewPager.getCurrentItem();
        if (currentItem > 0) {
            adverViewPager.setCurrentItem(currentItem - 1);
        }
    }

    /**
     * 下一页
     */
    public void nextPage() {
        int currentItem = adverViewPager.getCurrentItem();
        // Stops at the last list entry and reads list.size(), so setData must have stored a list
        // first.
        if (currentItem < list.size() - 1) {
            adverViewPager.setCurrentItem(currentItem + 1);
        }
    }

    /**
     * 是否有点的背景色
     */
    public void setHasPointBg(boolean hasPointBg) {
        // Only false has an effect, making the strip transparent; true leaves the current
        // background as it is.
        if (!hasPointBg) {
            rlPointLayout.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    /**
     * 返回改View绑定的ViewPager控件
     */
    public ViewPager getAdverViewPager() {
        return adverViewPager;
    }

    /**
     * 设置标题栏背景
     */
    public void setAdvertTitleBackground(int resourceId) {
        rlPointLayout.setBackgroundResource(resourceId);
    }

    /**
     * 设置标题栏背景
     */
    public void setAdvertTitleBackground(String resourcePath) {
        // The string is parsed as a color (for example "#80000000"), not as a resource path.
        rlPointLayout.setBackgroundColor(Color.parseColor(resourcePath));
    }

    /**
     * 返回广告标题控件
     */
    public TextView getAdvertTitleTextView() {
        return tvAdvertTitle;
    }

    /**
     * * 控制滚动和暂停
     */
    private boolean isTouch = false;

    /**
     * 自动轮播的时间间隔
     */
    private int loopTime = 3000;

    /**
     * Set by sendMsg and never cleared, so once looping has started, reattaching the view restarts
     * it.
     */
    private boolean looping = false;

    /**
     * Starts or restarts auto-advance: pending ticks are dropped before the new one is posted, so
     * only one timer runs. The replacement page listener does the same title and dot updates as
     * init's, and also flags drags.
     */
    public void setLoopTime(int loop) {
        this.loopTime = loop;
        handler.removeMessages(0);
        sendMsg();
        adverViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (titles != null && titles.size() > 0) {
                    tvAdvertTitle.setText(titles.get(position));
                }
                advertPointAdapter.setSelection(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isTouch = true;
                }
            }
        });
    }

    /**
     * Posts one tick; handleMessage posts the next, so the loop chains itself every loopTime ms.
     */
    public void sendMsg() {
        looping = true;
        handler.sendEmptyMessageDelayed(0, loopTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removes pending ticks before reposting, so attaching twice doesn't run two chains.
        if (looping) {
            handler.removeMessages(0);
            sendMsg();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the ticks stops the loop while the view is off-screen.
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // With no data the tick ends without posting another, so the loop stops until sendMsg
            // is called again.
            if (list == null || list.size() == 0) {
                return;
            }
            int currentItem = adverViewPager.getCurrentItem();
            if (!isTouch) {
                currentItem = currentItem + 1;
                // Wraps from the last page to the first: with 3 images, page 2 goes to 3, which
                // equals the size, so the pager moves to page 0.
                if (currentItem == list.size())
                    currentItem = currentItem - list.size();
                adverViewPager.setCurrentItem(currentItem, true);
            } else {
                // A drag since the last tick costs one interval: this tick doesn't advance and
                // only clears the flag.
                isTouch = false;
            }
            sendMsg();
        }
    };
}
