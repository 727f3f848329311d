/*
 * Generic RecyclerView adapter: subclasses give a layout id and fill each row in showData, while
 * the base class owns the item list, inflates rows and routes clicks. Every list change calls
 * notifyDataSetChanged. setOnClick sends taps to the OnItemClick callback and to Sensors Data
 * click tracking. MyViewHolder caches each view it looks up by id.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SuperRecyclerAdapter<T> extends RecyclerView.Adapter<SuperRecyclerAdapter.MyViewHolder> {
    public List<T> mDatas = new ArrayList<>();
    public Context mContext;
    public OnItemClick onItemClick;

    public SuperRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public SuperRecyclerAdapter(Context mContext, List<T> mDatas) {
        this.mContext = mContext;
        // A null list keeps the empty default; any other list is held as given, not copied.
        if (mDatas != null)
            this.mDatas = mDatas;
    }


    /**
     * Null or empty input does nothing, not even a refresh. With notif false, the caller must
     * refresh.
     */
    public void addAll(List<T> data, boolean notif) {
        if (data != null && data.size() > 0) {
            mDatas.addAll(data);
            if (notif)
                notifyDataSetChanged();
        }

    }

    public void addItem(T data) {
        mDatas.add(data);
        notifyDataSetChanged();
    }

    public void deleItem(int position) {
        // Positions past the end are ignored.
        if (mDatas.size() - 1 >= position) {
            mDatas.remove(position);
            notifyDataSetChanged();
        }
    }

    public void setDatas(List<T> mDatas) {
        // Null becomes a new empty list, so getItemCount always has a list to size.
        this.mDatas = mDatas != null ? mDatas : new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(getItemLayoutId(), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        showData(myViewHolder, mDatas.get(i), i);
    }

    public abstract void showData(MyViewHolder holder, T data, int position);

    protected abstract int getItemLayoutId();


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setOnClick(View view, T data, int position) {
        // The listener keeps the data and position from when it was set, so a list change without
        // a rebind reports stale values. Tracking runs even when no callback is set.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (onItemClick != null)
                    onItemClick.onItemClick(view, data, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setOnItemClick(OnItemClick<T> onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick<T> {
        void onItemClick(View view, T data, int position);
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view as the inherited itemView.
         */
        private View itemView;
        private Map<Integer, View> views;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            views = new HashMap<>();
        }

        public <T extends View> T getView(int id) {
            View view = views.get(id);
            // An id that is not found stores null, so it is searched again on the next call.
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (T) view;
        }
    }

}
