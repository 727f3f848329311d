/*
 * Lays out tag names as fixed-width cells sized to fit four per screen width. Each cell has a
 * divider that is hidden after the last item. Taps and long presses on a tag are forwarded, with
 * the item and its position, to the listener given to setOnItemEvent.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 标记adapter
 * */
public class MarkingAdapter extends OmnipotenceAdapter<CourseBean.TagListBean> {
  /**
   * Cell width in pixels, computed once in the constructor from the window width at that moment.
   */
  private int width;
  public MarkingAdapter(Context context) {
    super(context);
    // Three gaps separate four cells. If dip2px returned 30 and the window were 1080 px wide,
    // width would be (1080 - 90) / 4 = 247 after integer division.
    int margin = AppUtil.dip2px(context, 10);
    width = (AppUtil.getWindowWidth(context) - margin * 3) / 4;
  }

  @Override
  protected int getItemLayoutId(int viewType) {
    return R.layout.list_item_marking;
  }

  @Override
  public void showData(final ViewHolder holder, final CourseBean.TagListBean tagListBean, final int position) {
    TextView textView = (TextView) holder.getView(R.id.tagTv);
    View line = holder.getView(R.id.line);
    textView.setText(tagListBean.getTag_name());
    // No divider after the final tag.
    if(position == getCount() - 1){
      line.setVisibility(View.GONE);
    } else {
      line.setVisibility(View.VISIBLE);
    }
    // Forces the computed width onto the tag's existing layout params so every cell is the same
    // size whatever its text length.
    ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
    layoutParams.width = width;
    textView.setLayoutParams(layoutParams);
    // New listeners are attached on every bind so they capture this row's item and position;
    // setOnItemEvent must have been called before a tap reaches them.
    textView.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        onItemEvent.onItemClick(v , tagListBean , position);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    textView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        onItemEvent.onItemLongClikc(v , tagListBean , position);
        // Returning true consumes the long press, so a normal click is not also delivered.
        return true;
      }
    });
  }

  private OnItemEvent onItemEvent;

  public void setOnItemEvent(OnItemEvent onItemEvent) {
    this.onItemEvent = onItemEvent;
  }

  /**
   * Generic callback; the adapter stores it as a raw type, so T is not checked against
   * CourseBean.TagListBean.
   */
  public interface OnItemEvent<T>{
    void onItemClick(View v , T t , int pos);
    void onItemLongClikc(View v , T t , int pos);
  }


  /**
   * Single row type: every position reports type 0, matching the count of 1 below.
   */
  @Override
  public int getItemViewType(int position) {
    return 0;
  }

  @Override
  public int getViewTypeCount() {
    return 1;
  }
}
