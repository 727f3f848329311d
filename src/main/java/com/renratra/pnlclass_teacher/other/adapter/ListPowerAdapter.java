/*
 * Generic list and spinner adapter that fills each row by reflection. Each view id in the id array
 * is paired by index with a field name, and that field's value is read from the row object and put
 * into the view according to the view's type. A row is inflated only when no recycled view is
 * given, and its child views are stored as an array in the view's tag so later binds skip the
 * lookups. The add, remove and clear helpers change the backing list and notify only when asked.
 * Ids beyond the field names can get click listeners that forward to an event callback, and an
 * optional ViewBinder runs after the default binding.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.other.utils.ClassUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ListPowerAdapter<T> extends BaseAdapter {
    /**
     * Backing list. getAllList hands out this same instance, so changes made through it show in
     * the adapter but do not refresh the list view.
     */
    private List<T> mData = new ArrayList<T>();
    private LayoutInflater mInflater;
    /**
     * Layouts for normal rows and spinner drop-down rows. Both start as the constructor's layout
     * and stay the same until setDropDownViewResource is called.
     */
    private int mResource;
    private int mDropDownResource;
    private ViewBinder mViewBinder;
    /**
     * View ids looked up in each row. Entry i is bound to columnName[i] when that index exists;
     * otherwise the view is only used for clicks.
     */
    private int[] resoureId;
    private String[] columnName;
    private IOnEventListenerCallBack onEventListenerCallBack;
    private IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack;
    /**
     * Read at bind time, so it must be set before rows are drawn for ids past the column names to
     * get click listeners.
     */
    private boolean hasClick = false;
    public static String IS_CECKED = "is_checked";
    public static String IS_SELECTED = "is_selected";

    /**
     * 加适配器
     *
     * @param context      上下文
     * @param src          适配器布局
     * @param resoureId    布局里面的所有id
     * @param cls          类名
     * @param columnNames- 内类名生成字段名
     */
    public ListPowerAdapter(Context context, int src, int[] resoureId, Class<?> cls, String[] columnNames) {
        // Chained assignment: the drop-down layout defaults to the row layout.
        mDropDownResource = mResource = src;
        this.resoureId = resoureId;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.columnName = columnNames;
    }

    public void updateData(String classname, int src, int postion) {

    }

    /**
     * 清空
     */
    public void clearList(boolean isNotify) {
        if (mData != null) {
            mData.clear();
        }

        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    /*
     * 删除某个
     */
    public void removeItem(int index, boolean isNotify) {
        if (mData != null) {
            // Removes by index, so the index must be within 0..size-1 or the list throws
            // IndexOutOfBoundsException.
            mData.remove(index);
        }
        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    /**
     * 添加数据
     */
    public void addAll(List<T> objs, boolean isNotify) {
        // A null or empty list is ignored, and then no notify happens even if isNotify is true.
        if (objs != null && objs.size() > 0) {
            mData.addAll(objs);
            if (isNotify) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 添加数据在指定位置
     */
    public void addAll(List<T> objs, int index, boolean isNotify) {
        if (objs != null && objs.size() > 0) {
            // The insert index must be within 0..size, with size meaning an append.
            mData.addAll(index, objs);
            if (isNotify) {
                notifyDataSetChanged();
            }
        }
    }

    public void add(T obj, boolean isNotify) {
        // Null items are never added, so only non-null rows come from these helpers.
        if (obj != null) {
            mData.add(obj);
            if (isNotify) {
                notifyDataSetChanged();
            }
        }
    }

    public void add(T obj, int index, boolean isNotify) {
        if (obj != null) {
            mData.add(index, obj);
            if (isNotify) {
                notifyDataSetChanged();
            }
        }
    }

    //在任何时候都会和列表同步
    public List<T> getAllList() {
        return mData;
    }

    /**
     * Clears without notifying; the list view keeps showing old rows until a refresh is triggered.
     */
    public void clear() {
        mData.clear();
    }

    public void clearRefresh() {
        mData.clear();
        notifyDataSetChanged();
    }

    public int getCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public long getItemId(int position) {
        // The row id is just the position, so ids shift when items are inserted or removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, mResource);
    }

    private View createViewFromResource(int position, View convertView,
                                        ViewGroup parent, int resource) {
        View view;
        if (convertView == null) {
            // Passing false uses the parent for layout params without attaching the view, which
            // the adapter view does itself.
            view = mInflater.inflate(resource, parent, false);

            int Size = resoureId.length;
            View[] holder = new View[Size];

            for (int i = 0; i < Size; i++) {
                // A missing id leaves a null entry, and bindView skips that entry.
                holder[i] = view.findViewById(resoureId[i]);
            }

            view.setTag(holder);
        } else {

            // A recycled view must come from this adapter, because bindView casts its tag to the
            // View array built above.
            view = convertView;
        }

        bindView(position, view);

        return view;
    }

    /**
     * <p>
     * Sets the layout resource to create the drop down views.
     *
     * @param resource the layout resource defining the drop down views
     * @see #getDropDownView(int, View, ViewGroup)
     */
    public void setDropDownViewResource(int resource) {
        this.mDropDownResource = resource;
    }

    /**
     * @see android.widget.SpinnerAdapter#getDropDownView(int, View, ViewGroup)
     */
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent,
                mDropDownResource);
    }

    @SuppressWarnings("unchecked")
    private void bindView(int dataPos, View view) {
        // A null item returns before binding, so a recycled view keeps whatever it showed last.
        final T itemdata = mData.get(dataPos);

        if (itemdata == null) {
            return;
        }

        View[] holderArrays = (View[]) view.getTag();
        int Size = resoureId.length;
        defaultBindView(dataPos, itemdata, holderArrays, view, Size);
    }

    private void defaultBindView(int dataPos, final T itemdata, View[] holderArrays, View layout,
                                 int Size) {
        for (int i = 0; i < Size; i++) {
            final View v = holderArrays[i];
            if (v != null) {
                // Example: with 4 ids and 3 column names, the fourth view gets no value, only a
                // click listener when hasClick is set.
                if (i > columnName.length - 1) {
                    //如果字段名没有对应，但实现了点击事件，就对控件监听
                    if (hasClick) {
                        setClickListener(v, dataPos, itemdata);
                    }

                } else {
                    String column = columnName[i];
                    Object data = null;
                    try {

                        // Any exception while reading the field is swallowed and data stays null.
                        // The view is then bound as empty text or unchecked.
                        data = ClassUtils.getFieldVal(column, itemdata);
                    } catch (Exception e) {
                        // 取不到字段值时按空值处理
                    }

                    String text = data == null ? "" : (data.toString());

                    if (text == null) {
                        text = "";
                    }

                    // Checkable is tested before TextView because views such as CheckBox are both,
                    // so they get a checked state rather than text.
                    if (v instanceof Checkable) {
                        if (data instanceof Boolean) {
                            ((Checkable) v).setChecked((Boolean) data);
                        } else if (data == null) {
                            ((Checkable) v).setChecked(false);
                        } else {
                            // A Checkable bound to a non-null, non-Boolean value fails at bind
                            // time.
                            throw new IllegalStateException(v.getClass().getName()
                                    + " should be bound to a Boolean, not a " + data
                                    .getClass());
                        }
                    } else if (v instanceof TextView) {
                        setViewText((TextView) v, text);
                    } else if (v instanceof ImageView) {
                        // An Integer value is treated as a drawable resource id.
                        if (data instanceof Integer) {
                            setViewImage((ImageView) v, (Integer) data, null);
                        } else if (data instanceof Drawable) {
                            setViewImage((ImageView) v, 0, (Drawable) data);
                        } else if (text.startsWith("http://") || text.endsWith("png")||text.endsWith("jpg")||text.endsWith("gif")) {
                            ImageView imgView = (ImageView) v;
                            if (adapterLoadNetWorkImgCallBack != null) {
                                adapterLoadNetWorkImgCallBack.loadImgCallBack(text, imgView,dataPos);
                            }
                        } else {
                            // Empty text leaves the ImageView untouched.
                            if (!TextUtils.isEmpty(text)) {
                                setViewImage((ImageView) v, text);
                            }
                        }
                    } else if (v instanceof LinearLayout || v instanceof RelativeLayout) {

                    } else {
                        // Any view type not handled above throws. Ids must therefore point to
                        // Checkable, TextView, ImageView, LinearLayout or RelativeLayout views;
                        // the two layouts get no default binding.
                        throw new IllegalStateException(v.getClass().getName()
                                + " is not a "
                                + " view that can be bounds by this SimpleAdapter");
                    }

                }
                // Runs after the default binding for every non-null view, including click-only and
                // layout views, so it can override what was set.
                if (mViewBinder != null) {
                    mViewBinder.binderViewValue(layout, v, dataPos);
                }
            }
        }
    }

    public ViewBinder getViewBinder() {
        return mViewBinder;
    }

    public void setViewBinder(ViewBinder viewBinder) {
        mViewBinder = viewBinder;
    }

    public static interface ViewBinder {
        /*
         * 默认赋值之后调用，可对每个控件做额外处理
         */
        void binderViewValue(View rootView, View v, int position);
    }

    /**
     * Called by bindView() to set the image for an ImageView.
     *
     * @param v        ImageView to receive an image
     * @param value    image resource id, used when drawable is null
     * @param drawable drawable to show, if not null
     */
    public void setViewImage(ImageView v, int value, Drawable drawable) {
        // A non-null drawable wins; otherwise value is used as a resource id.
        if (drawable != null) {
            v.setImageDrawable(drawable);
        } else {
            v.setImageResource(value);
        }
    }

    /**
     * Called by bindView() to set the image for an ImageView.
     * <p>
     * By default, the value will be treated as an image resource. If the value
     * cannot be used as an image resource, the value is used as an image Uri.
     *
     * @param v     ImageView to receive an image
     * @param value the value retrieved from the item field
     */
    public void setViewImage(ImageView v, String value) {
        try {
            // A numeric string such as "42" is used as resource id 42. Anything that fails to
            // parse is passed to the view as a Uri.
            v.setImageResource(Integer.parseInt(value));
        } catch (NumberFormatException nfe) {
            v.setImageURI(Uri.parse(value));
        }
    }

    /**
     * Called by bindView() to set the text for a TextView.
     *
     * @param v    TextView to receive text
     * @param text the text to be set for the TextView
     */
    public void setViewText(TextView v, String text) {
        v.setText(text);
    }

    /**
     * 设置点击事件
     *
     * @param v
     * @param pos
     * @param itemPojo
     */
    private void setClickListener(final View v, final int pos, final Object itemPojo) {
        // The listener captures the position and item at bind time. Rebinding a recycled view
        // replaces it, so the values match the row currently shown.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (onEventListenerCallBack != null) {
                    onEventListenerCallBack.onClickListener(v, pos, itemPojo);
                }
                // The analytics tracking call runs after the callback on every click, even when no
                // callback is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setOnEventListenerCallBack(IOnEventListenerCallBack onEventListenerCallBack) {
        this.onEventListenerCallBack = onEventListenerCallBack;
    }

    public interface IOnEventListenerCallBack {
        void onClickListener(View view, int position, Object itemData);
    }

    public void setAdapterLoadNetWorkImgCallBack(IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack) {
        this.adapterLoadNetWorkImgCallBack = adapterLoadNetWorkImgCallBack;
    }

    public interface IAdapterLoadNetWorkImgCallBack {
        void loadImgCallBack(String url, ImageView img,int position);
    }

    public void setHasBindClick(boolean flag) {
        this.hasClick = flag;
    }

}
