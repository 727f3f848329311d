/*
 * Tracks the finger's vertical travel in dispatchTouchEvent and runs canLoadMore from the list's
 * scroll callbacks and when the finger lifts. canLoadMore requires an upward drag of at least the
 * touch slop, a listener, no running load or refresh, and the last adapter item on screen.
 * loadData then marks loading before calling the listener. Ending a load clears the stored travel.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout with pull-up "load more" for a ListView or RecyclerView inside it. When the
 * user drags the list up while its last row is visible, setLoading(true) is applied and
 * OnLoadListener.onLoad is called; the caller ends it with setLoading(false). A null listener
 * turns load-more off. A ListView shows a "加载中..." footer while loading.
 * The list is given with initListView, or found among the children on layout.
 */
public class SwipeRefreshView extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * The smallest movement the platform counts as a drag; upward travel below it never starts a
     * load.
     */
    private final int mTouchSlop;
    private OnLoadListener mOnLoadListener;
    private boolean isLoading = false;

    private ListView mListView;
    private RecyclerView mRecyclerView;
    private View mFooterView;

    /**
     * Y at the last down and at the latest move or up, in this view's coordinates; their
     * difference is the upward travel.
     */
    private float mDownY;
    private float mLastY;

    public SwipeRefreshView(Context context) {
        this(context, null);
    }

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the first direct child that is a ListView or RecyclerView is picked up, and only
        // once; a list already set through initListView stops the search.
        if (mListView == null && mRecyclerView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ListView) {
                    initListView((ListView) child);
                    break;
                } else if (child instanceof RecyclerView) {
                    initRecyclerView((RecyclerView) child);
                    break;
                }
            }
        }
    }

    /**
     * Sets the ListView whose end triggers load-more.
     */
    public void initListView(ListView listView) {
        mListView = listView;
        // setOnScrollListener replaces any scroll listener the ListView had before.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Both callbacks run the same check, so scrolling or settling at the end during an
                // upward drag starts a load.
                if (canLoadMore()) {
                    loadData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (canLoadMore()) {
                    loadData();
                }
            }
        });
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // addOnScrollListener keeps any listeners the RecyclerView already has.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (canLoadMore()) {
                    loadData();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                break;
            case MotionEvent.ACTION_MOVE:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Checking on lift covers a list already at its end that cannot scroll, where no
                // scroll callback fires.
                mLastY = ev.getY();
                if (canLoadMore()) {
                    loadData();
                }
                break;
        }
        // Events always go on to SwipeRefreshLayout, so pull-to-refresh and list scrolling keep
        // working.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True when a listener is set, nothing is loading or refreshing, the finger moved up by more
     * than the touch slop and the last row is showing.
     */
    private boolean canLoadMore() {
        // Example: with a slop of 8, a down at 500 and a move to 480 give 20, which is an upward
        // drag; a downward drag gives a negative value.
        boolean pulledUp = (mDownY - mLastY) >= mTouchSlop;
        return mOnLoadListener != null && !isLoading && !isRefreshing() && pulledUp && isAtBottom();
    }

    private boolean isAtBottom() {
        // The ListView branch wins when both lists are set, and an empty adapter never counts as
        // at the bottom.
        if (mListView != null && mListView.getAdapter() != null) {
            int count = mListView.getAdapter().getCount();
            return count > 0 && mListView.getLastVisiblePosition() == count - 1;
        }
        // Only a LinearLayoutManager or a subclass of it is checked; with any other layout manager
        // the list never counts as at the bottom.
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null
                && mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int count = mRecyclerView.getAdapter().getItemCount();
            LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            return count > 0 && manager.findLastVisibleItemPosition() == count - 1;
        }
        return false;
    }

    private void loadData() {
        // Loading is marked before onLoad, so scroll callbacks fired during the call see isLoading
        // and do not start the load again.
        setLoading(true);
        mOnLoadListener.onLoad();
    }

    /**
     * Starts or ends the loading state; a ListView shows the footer while loading.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
        if (mListView != null) {
            if (loading) {
                if (mFooterView == null) {
                    mFooterView = createFooterView();
                }
                // Removing first keeps the footer from being added twice when setLoading(true)
                // repeats.
                mListView.removeFooterView(mFooterView);
                // false makes the footer row not selectable.
                mListView.addFooterView(mFooterView, null, false);
            } else if (mFooterView != null) {
                mListView.removeFooterView(mFooterView);
            }
        }
        if (!loading) {
            // A new gesture is needed for the next load.
            mDownY = 0;
            mLastY = 0;
        }
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.mOnLoadListener = listener;
    }

    private View createFooterView() {
        // Built once in code, on the first load of a ListView, and reused after that.
        LinearLayout footer = new LinearLayout(getContext());
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(getContext());
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        footer.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        TextView textView = new TextView(getContext());
        textView.setText("加载中...");
        textView.setPadding(padding, 0, 0, 0);
        footer.addView(textView);
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        return footer;
    }
}
