// Stand-in for EasyRecyclerView (not served): RecyclerView adapter over a list, with headers, footers, item clicks and a load-more footer.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lays out adapter positions as headers, then the data list, then footers, so each data change
 * notifies at its index plus the header count. Headers and footers get view types counted up from
 * two fixed negative bases and are bound by their ItemView; data items are built and bound through
 * the subclass's OnCreateViewHolder and OnBindViewHolder. The first setMore, setNoMore or setError
 * call creates the load-more footer and adds it as a footer. After that, each add or addAll moves
 * the footer to the more state, or to no-more when nothing was added. Binding the footer in the
 * more state posts one onMoreShow, and no other is asked for until data is added, clear runs or
 * resumeMore is called. mNotifyOnChange set to false silences only data changes, not header,
 * footer or load-more notifications.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    public interface OnNoMoreListener {
        void onNoMoreShow();

        void onNoMoreClick();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    private static final int TYPE_HEADER_BASE = -100000;
    private static final int TYPE_FOOTER_BASE = -200000;

    protected List<T> mObjects;
    protected ArrayList<ItemView> headers = new ArrayList<>();
    protected ArrayList<ItemView> footers = new ArrayList<>();
    protected OnItemClickListener mItemClickListener;
    protected OnItemLongClickListener mItemLongClickListener;
    protected boolean mNotifyOnChange = true;

    private final Object mLock = new Object();
    private final Context mContext;
    private EventFooter eventFooter;

    public RecyclerArrayAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public RecyclerArrayAdapter(Context context, T[] objects) {
        this(context, new ArrayList<>(Arrays.asList(objects)));
    }

    public RecyclerArrayAdapter(Context context, List<T> objects) {
        mContext = context;
        // A copy, as the library keeps it: callers clear their own list and add it again.
        mObjects = new ArrayList<>(objects);
    }

    public Context getContext() {
        return mContext;
    }

    // ---------------------------------------------------------------- data

    public void add(T object) {
        synchronized (mLock) {
            mObjects.add(object);
        }
        if (mNotifyOnChange) notifyItemInserted(headers.size() + getCount() - 1);
        dataAdded(object == null ? 0 : 1);
    }

    public void addAll(Collection<? extends T> collection) {
        int count = collection == null ? 0 : collection.size();
        if (count > 0) {
            synchronized (mLock) {
                mObjects.addAll(collection);
            }
            if (mNotifyOnChange) notifyItemRangeInserted(headers.size() + getCount() - count, count);
        }
        dataAdded(count);
    }

    @SafeVarargs
    public final void addAll(T... items) {
        addAll(items == null ? null : Arrays.asList(items));
    }

    public void insert(T object, int index) {
        synchronized (mLock) {
            mObjects.add(index, object);
        }
        if (mNotifyOnChange) notifyItemInserted(headers.size() + index);
    }

    public void insertAll(T[] objects, int index) {
        insertAll(Arrays.asList(objects), index);
    }

    public void insertAll(Collection<? extends T> collection, int index) {
        synchronized (mLock) {
            mObjects.addAll(index, collection);
        }
        if (mNotifyOnChange) notifyItemRangeInserted(headers.size() + index, collection.size());
    }

    public void update(T object, int pos) {
        synchronized (mLock) {
            mObjects.set(pos, object);
        }
        if (mNotifyOnChange) notifyItemChanged(headers.size() + pos);
    }

    public void remove(T object) {
        int position;
        synchronized (mLock) {
            position = mObjects.indexOf(object);
            if (position < 0) return;
            mObjects.remove(position);
        }
        if (mNotifyOnChange) notifyItemRemoved(headers.size() + position);
    }

    public void remove(int position) {
        synchronized (mLock) {
            mObjects.remove(position);
        }
        if (mNotifyOnChange) notifyItemRemoved(headers.size() + position);
    }

    public void removeAll() {
        int count = mObjects.size();
        synchronized (mLock) {
            mObjects.clear();
        }
        if (mNotifyOnChange) notifyItemRangeRemoved(headers.size(), count);
    }

    /** Removes all items and hides the load-more footer until data is added again. */
    public void clear() {
        if (eventFooter != null) eventFooter.clear();
        synchronized (mLock) {
            mObjects.clear();
        }
        if (mNotifyOnChange) notifyDataSetChanged();
    }

    public void sort(Comparator<? super T> comparator) {
        synchronized (mLock) {
            Collections.sort(mObjects, comparator);
        }
        if (mNotifyOnChange) notifyDataSetChanged();
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        mNotifyOnChange = notifyOnChange;
    }

    /**
     * A copy of the items: adding to it or removing from it leaves the adapter as it is. An item set in
     * it (Collections.swap in the drag-sort screens) is set in the adapter too, as long as the copy
     * still has the adapter's items in their places, so a drag reorders what the screen saves.
     */
    public List<T> getAllData() {
        return new ArrayList<T>(mObjects) {
            @Override
            public T set(int index, T element) {
                if (modCount == 0 && size() == mObjects.size()) {
                    mObjects.set(index, element);
                }
                return super.set(index, element);
            }
        };
    }

    public int getCount() {
        return mObjects.size();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public int getPosition(T item) {
        return mObjects.indexOf(item);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // ---------------------------------------------------------------- headers and footers

    public void addHeader(ItemView view) {
        if (view == null) throw new NullPointerException("ItemView can't be null");
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    public void addFooter(ItemView view) {
        if (view == null) throw new NullPointerException("ItemView can't be null");
        footers.add(view);
        notifyItemInserted(headers.size() + getCount() + footers.size() - 1);
    }

    public void removeAllHeader() {
        int count = headers.size();
        headers.clear();
        notifyItemRangeRemoved(0, count);
    }

    public void removeAllFooter() {
        footers.clear();
        if (eventFooter != null) footers.add(eventFooter);
        notifyDataSetChanged();
    }

    public ItemView getHeader(int index) {
        return headers.get(index);
    }

    public ItemView getFooter(int index) {
        return footers.get(index);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    public void removeHeader(ItemView view) {
        int position = headers.indexOf(view);
        if (position < 0) return;
        headers.remove(view);
        notifyItemRemoved(position);
    }

    public void removeFooter(ItemView view) {
        int position = headers.size() + getCount() + footers.indexOf(view);
        if (!footers.remove(view)) return;
        notifyItemRemoved(position);
    }

    // ---------------------------------------------------------------- load more

    public void setMore(int res, OnLoadMoreListener listener) {
        setMore(inflate(res), listener);
    }

    public void setMore(View view, final OnLoadMoreListener listener) {
        setMore(view, new OnMoreListener() {
            @Override
            public void onMoreShow() {
                listener.onLoadMore();
            }

            @Override
            public void onMoreClick() {
            }
        });
    }

    public void setMore(int res, OnMoreListener listener) {
        setMore(inflate(res), listener);
    }

    /** The view is shown after the items once data has been added; showing it asks for more. */
    public void setMore(View view, OnMoreListener listener) {
        footer().moreView = view;
        footer().moreListener = listener;
    }

    public void setNoMore(int res) {
        setNoMore(inflate(res), null);
    }

    public void setNoMore(View view) {
        setNoMore(view, null);
    }

    public void setNoMore(int res, OnNoMoreListener listener) {
        setNoMore(inflate(res), listener);
    }

    public void setNoMore(View view, OnNoMoreListener listener) {
        footer().noMoreView = view;
        footer().noMoreListener = listener;
    }

    public void setError(int res) {
        setError(inflate(res), null);
    }

    public void setError(View view) {
        setError(view, null);
    }

    public void setError(int res, OnErrorListener listener) {
        setError(inflate(res), listener);
    }

    public void setError(View view, OnErrorListener listener) {
        footer().errorView = view;
        footer().errorListener = listener;
    }

    /** Shows the no-more view; no further loads are asked for. */
    public void stopMore() {
        if (eventFooter != null) eventFooter.show(EventFooter.NO_MORE);
    }

    /** Shows the error view instead of the more view. */
    public void pauseMore() {
        if (eventFooter != null) eventFooter.show(EventFooter.ERROR);
    }

    /** Shows the more view again and asks for the next load. */
    public void resumeMore() {
        if (eventFooter != null) {
            eventFooter.loading = false;
            eventFooter.show(EventFooter.MORE);
            eventFooter.moreShown();
        }
    }

    private View inflate(int res) {
        return LayoutInflater.from(getContext()).inflate(res, new FrameLayout(getContext()), false);
    }

    private EventFooter footer() {
        if (eventFooter == null) {
            eventFooter = new EventFooter();
            footers.add(eventFooter);
            notifyItemInserted(headers.size() + getCount() + footers.size() - 1);
        }
        return eventFooter;
    }

    private void dataAdded(int count) {
        if (eventFooter == null) return;
        eventFooter.loading = false;
        if (eventFooter.moreListener != null) {
            if (count == 0) {
                if (eventFooter.state == EventFooter.HIDE || eventFooter.state == EventFooter.MORE) {
                    eventFooter.show(EventFooter.NO_MORE);
                }
            } else {
                eventFooter.show(EventFooter.MORE);
            }
        } else if (eventFooter.noMoreView != null) {
            eventFooter.show(EventFooter.NO_MORE);
        }
    }

    /** Footer holding the more, no-more or error view; empty while hidden. */
    private final class EventFooter implements ItemView {
        static final int HIDE = 0;
        static final int MORE = 1;
        static final int NO_MORE = 2;
        static final int ERROR = 3;

        int state = HIDE;
        boolean loading;
        View moreView;
        View noMoreView;
        View errorView;
        OnMoreListener moreListener;
        OnNoMoreListener noMoreListener;
        OnErrorListener errorListener;

        void clear() {
            loading = false;
            show(HIDE);
        }

        void show(int newState) {
            state = newState;
            int position = headers.size() + getCount() + footers.indexOf(this);
            if (position < getItemCount()) notifyItemChanged(position);
        }

        void moreShown() {
            if (!loading && moreListener != null) {
                loading = true;
                moreListener.onMoreShow();
            }
        }

        @Override
        public View onCreateView(ViewGroup parent) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return container;
        }

        @Override
        public void onBindView(View view) {
            FrameLayout container = (FrameLayout) view;
            container.removeAllViews();
            View child = null;
            if (state == MORE) child = moreView;
            else if (state == NO_MORE) child = noMoreView;
            else if (state == ERROR) child = errorView;
            if (child != null) {
                if (child.getParent() instanceof ViewGroup) ((ViewGroup) child.getParent()).removeView(child);
                container.addView(child);
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (state == MORE && moreListener != null) moreListener.onMoreClick();
                        else if (state == NO_MORE && noMoreListener != null) noMoreListener.onNoMoreClick();
                        else if (state == ERROR && errorListener != null) errorListener.onErrorClick();
                    }
                });
            }
            // Asked after the layout pass: the listener's load may change the data.
            if (state == MORE) view.post(new Runnable() {
                @Override
                public void run() {
                    if (state == MORE) moreShown();
                }
            });
            else if (state == NO_MORE && noMoreListener != null) noMoreListener.onNoMoreShow();
            else if (state == ERROR && errorListener != null) errorListener.onErrorShow();
        }
    }

    // ---------------------------------------------------------------- clicks

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        return headers.size() + mObjects.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return TYPE_HEADER_BASE + position;
        int dataPosition = position - headers.size();
        if (dataPosition >= mObjects.size()) return TYPE_FOOTER_BASE + (dataPosition - mObjects.size());
        return getViewType(dataPosition);
    }

    /** View type of the item at this data position; 0 by default. */
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headers.size()) {
            return new StateViewHolder(headers.get(viewType - TYPE_HEADER_BASE).onCreateView(parent));
        }
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + footers.size()) {
            return new StateViewHolder(footers.get(viewType - TYPE_FOOTER_BASE).onCreateView(parent));
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.ownerAdapter = this;
        // Like the item views' own listeners, these are attached only when set before the holder
        // is created.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition() - headers.size();
                    if (mItemClickListener != null && position >= 0 && position < mObjects.size()) {
                        mItemClickListener.onItemClick(position);
                    }
                }
            });
        }
        if (mItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getAdapterPosition() - headers.size();
                    return mItemLongClickListener != null && position >= 0 && position < mObjects.size()
                            && mItemLongClickListener.onItemLongClick(position);
                }
            });
        }
        return holder;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        int dataPosition = position - headers.size();
        if (dataPosition >= mObjects.size()) {
            footers.get(dataPosition - mObjects.size()).onBindView(holder.itemView);
            return;
        }
        holder.ownerAdapter = this;
        OnBindViewHolder(holder, dataPosition);
    }

    @SuppressWarnings("unchecked")
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position));
    }

    private static final class StateViewHolder extends BaseViewHolder<Object> {
        StateViewHolder(View itemView) {
            super(itemView);
        }
    }
}
