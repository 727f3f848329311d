package com.renratra.pnlclass_teacher.other.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter for ListView/GridView rows. Subclasses give the row layout per view type and fill
 * each row in handleItem; views are looked up once per row through ViewHolder.get.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /**
     * Number of row types a subclass may report from getItemViewType (types 0 to 2).
     */
    private static final int VIEW_TYPE_COUNT = 3;

    protected Activity mContext;
    protected List<T> mDatas = new ArrayList<>();
    private IOnEventListenerCallBack onEventListenerCallBack;

    public BaseListAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Click callback for views registered with setClickListener. data is the row's item.
     */
    public interface IOnEventListenerCallBack {
        void onClickListener(View v, int position, Object data);
    }

    public void setOnEventListenerCallBack(IOnEventListenerCallBack onEventListenerCallBack) {
        this.onEventListenerCallBack = onEventListenerCallBack;
    }

    /**
     * Replaces the content with a copy of the list; notify false lets the caller refresh later.
     */
    public void setData(List<T> datas, boolean notify) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void addAll(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemViewType = getItemViewType(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getItemLayoutId(itemViewType), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        handleItem(itemViewType, position, getItem(position), holder, position == getCount() - 1);
        return convertView;
    }

    /**
     * Registers a click on view that is passed to the IOnEventListenerCallBack with the row's
     * position and item.
     */
    protected void setClickListener(View view, final int position, final T item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEventListenerCallBack != null) {
                    onEventListenerCallBack.onClickListener(v, position, item);
                }
            }
        });
    }

    protected abstract int getItemLayoutId(int itemViewType);

    protected abstract void handleItem(int itemViewType, int position, T item, ViewHolder holder, boolean isLastItem);

    public static class ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();
        private final View convertView;

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V get(int id, Class<V> clazz) {
            View view = views.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }
}
