/*
 * Base RecyclerView adapter: subclasses supply one row layout and fill each row in bindData from
 * the shared datas list. The layout is the same for every row because viewType is ignored. Each
 * holder caches its views by id and reports clicks on registered views with its adapter position.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewAdapter.BaseViewHolder> {

    protected Context context;
    protected List<T> datas = new ArrayList<>();
    /**
     * Each holder keeps the listener it was given when it was created, so set this before rows are
     * created; later calls do not reach existing holders.
     */
    protected com.renratra.pnlclass_teacher.other.adapter.MyItemClickListener mItemClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return new BaseViewHolder(itemView, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindData(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    public void setOnItemClickListener(com.renratra.pnlclass_teacher.other.adapter.MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Replaces the content with a copy of the given list.
     */
    public void setDatas(List<T> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so a change made through it needs the caller to notify
     * the adapter.
     */
    public List<T> getDatas() {
        return datas;
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /**
     * Only drops the item; the caller notifies the change.
     */
    public void removeItem(int position) {
        // This removes by index, so later items shift down by one; removing 1 from [a, b, c]
        // leaves [a, c].
        datas.remove(position);
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * The same click callback as the package's MyItemClickListener, also reachable as
     * BaseRecyclerViewAdapter.MyItemClickListener.
     */
    public interface MyItemClickListener extends com.renratra.pnlclass_teacher.other.adapter.MyItemClickListener {
    }

    public abstract int getLayoutId();

    protected abstract void bindData(BaseViewHolder holder, int position);

    public static class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final Map<Integer, View> mViewMap = new HashMap<>();
        private final com.renratra.pnlclass_teacher.other.adapter.MyItemClickListener mListener;

        public BaseViewHolder(View itemView, com.renratra.pnlclass_teacher.other.adapter.MyItemClickListener listener) {
            super(itemView);
            mListener = listener;
        }

        /**
         * Views are cached by id. The click listener is attached on the first lookup of an id.
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId, boolean setOnClickListener) {
            // A cached null, for an id missing from the layout, fails this check, so it is looked
            // up again on each call.
            View view = mViewMap.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                // Passing false on the first lookup of an id means the view never gets the click
                // listener, because later calls return the cached view.
                if (setOnClickListener && view != null) {
                    view.setOnClickListener(this);
                }
                mViewMap.put(viewId, view);
            }
            return (V) view;
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row's
                // position is pending an update, so listeners must allow for it.
                mListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
