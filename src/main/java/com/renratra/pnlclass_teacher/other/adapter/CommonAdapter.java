/*
 * A generic RecyclerView adapter: subclasses supply one layout id through getLayoutId and fill
 * rows in bindData. Every row is inflated from that single layout and wrapped in a BaseViewHolder,
 * which caches child views and sends clicks on chosen children to one item click listener. The
 * list passed in is kept by reference. refresh, addData and removeItem therefore change the
 * caller's list, then redraw every row through notifyDataSetChanged.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonAdapter.BaseViewHolder> {

    protected List<T> datas;
    /**
     * Handed to each holder when it is created, so a holder made before setOnItemClickListener is
     * called keeps whatever listener was current then.
     */
    private MyItemClickListener mItemClickListener;

    public CommonAdapter(Context context, List<T> datas) {
        this.datas = datas;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(getLayoutId(), viewGroup, false);
        return new BaseViewHolder(itemView, mItemClickListener);
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int position) {

        bindData(baseViewHolder, position);
    }

    public void refresh(List<T> datas) {
        // Clears and then copies, so the adapter keeps its own list object and only its contents
        // are replaced.
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Returns null only when no list was given. An index outside the list is passed straight to
     * List.get.
     */
    public T getItem(int position) {
        if (datas != null) {
            return datas.get(position);
        }
        return null;
    }

    public void removeItem(int position) {
        if (datas != null) {
            datas.remove(position);
            notifyDataSetChanged();
        }

    }

    public void addData(List<T> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return datas == null ? 0 : datas.size();
    }

    public void setItemText(View view, String text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public abstract int getLayoutId();

    protected abstract void bindData(@NonNull BaseViewHolder baseViewHolder, int position);

    public static class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Map<Integer, View> mViewMap;
        private MyItemClickListener mListener;

        public BaseViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            mListener = listener;
            mViewMap = new HashMap<>();
        }
        /**
         * Checks mViewMap first and calls findViewById only on a miss. The click flag therefore
         * matters only on the first call for an id, and later calls return the cached view as it
         * was set up then.
         */
        public View getView(int viewId, boolean setOnClickListener) {
            View view = mViewMap.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                if (setOnClickListener) {
                    view.setOnClickListener(this);
                }
                mViewMap.put(viewId, view);
            }
            return view;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (mListener != null) {
                // Passes both the clicked child view and the holder's position, so one listener
                // can tell rows and child views apart.
                mListener.onItemClick(view, getPosition());

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }


}
