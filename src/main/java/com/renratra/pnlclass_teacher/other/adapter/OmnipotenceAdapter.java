/*
 * Base class for ListView adapters that keeps a list of items and delegates per-row binding to
 * showData. getView inflates the subclass's layout for the row's view type only when no recycled
 * view is offered. It keeps a ViewHolder in the view's tag so rebinding reuses it. The ViewHolder
 * caches findViewById results by id. setOnClick routes a view's clicks to the single OnItemClick,
 * passing that row's data and position.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.IdRes;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class OmnipotenceAdapter<T> extends BaseAdapter {
    /**
     * Starts as an empty list so counts and adds never meet null; the two-argument constructor and
     * setDatas store the caller's list itself, so later changes to that list show up here.
     */
    private List<T> datas = new ArrayList<>();
    public Context context;
    public OnItemClick onItemClick;

    public OmnipotenceAdapter(Context context) {
        this.context = context;
    }

    public OmnipotenceAdapter(Context context, List<T> datas) {
        this.context = context;
        if (datas != null) {
            this.datas = datas;
        }
    }

    /**
     * A null or empty list is ignored; passing false lets several adds share one later redraw.
     */
    public void addAll(List<T> data, boolean notifyDataSetChanged) {
        if (data != null && data.size() > 0) {
            this.datas.addAll(data);
            if (notifyDataSetChanged) notifyDataSetChanged();
        }
    }

    public void addItem(T data) {
        if (data != null) {
            datas.add(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only when position is at most size − 1; e.g. with 3 items, position 3 is skipped.
     */
    public void deleItem(int position) {
        if (datas.size() - 1 >= position) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    //添加新的数据，全覆盖
    public void setDatas(List<T> data) {
        // null is ignored and the current list is kept.
        if (data != null) {
            this.datas = data;
            notifyDataSetChanged();
        }
    }

    public List<T> getDatas() {
        return datas;
    }

    public void clear() {
        this.datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when items are removed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        int type = getItemViewType(position);
        // ListView offers a recycled view only of the same type reported by getItemViewType, so
        // the cached holder matches the inflated layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getItemLayoutId(type), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        showData(holder, datas.get(position), position);
        return convertView;
    }

    public abstract void showData(ViewHolder viewHolder, T data, int position);

    protected abstract int getItemLayoutId(int type);

    @Override
    public abstract int getViewTypeCount();

    @Override
    public abstract int getItemViewType(int position);

    /**
     * Each call replaces the view's listener; onItemClick must be set before any click happens.
     */
    public void setOnClick(View view, final T data, final int position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onItemClick.onItemClick(view, data, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


    public class ViewHolder {
        private Map<Integer, View> views;
        private View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            views = new HashMap<>();
        }

        /**
         * The first lookup of an id searches the item view, and later lookups return the cached
         * view.
         */
        public <T extends View> T getView(@IdRes int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (T) view;
        }
    }

    public interface OnItemClick<T> {
        void onItemClick(View view, T data, int position);
    }
}
