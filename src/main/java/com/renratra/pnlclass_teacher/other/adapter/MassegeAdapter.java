/*
 * Binds each MessageBean to a row showing its creation time, formatted as date and time, and its
 * content text.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MessageBean;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;

/**
 * 消息adpter
 * */
public class MassegeAdapter extends SuperRecyclerAdapter<MessageBean> {
  public MassegeAdapter(Context context) {
    super(context);
  }

  @Override
  protected int getItemLayoutId() {
    return R.layout.list_item_message;
  }

  @Override
  public void showData(MyViewHolder commonViewHolder, MessageBean messageBean, int position) {
    TextView timeTv = (TextView) commonViewHolder.getView(R.id.timeTv);
    TextView contentTv = (TextView) commonViewHolder.getView(R.id.contentTv);
    // time_created is a string holding seconds, multiplied by 1000 for milliseconds, e.g. "60"
    // becomes 60000. A non-numeric or null value makes parseLong throw.
    timeTv.setText(AppDateUtil.getStringByFormat(Long.parseLong(messageBean.getTime_created()) * 1000 , AppDateUtil.dateFormatYMDHMS));
    contentTv.setText(messageBean.getContent());
  }
}
