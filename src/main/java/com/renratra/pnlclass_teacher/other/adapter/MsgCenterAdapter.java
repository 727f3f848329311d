/*
 * Binds message center rows: title, content, button label, a creation time formatted from seconds,
 * and a red dot that follows each message's read state.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MsgCenterBean;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;

/**
 * 消息中心
 */
public class MsgCenterAdapter extends RecyclerArrayAdapter<MsgCenterBean.RowsBean> {

    private Context mContext;

    public MsgCenterAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }


    public class ViewHolder extends BaseViewHolder<MsgCenterBean.RowsBean> {
        public TextView txTitle;
        public View redCircle;
        public TextView txtTime;
        public TextView txtContent;
        public TextView txtSeeDetail;


        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_msg_center);
            // Views are looked up once per holder and reused on every bind.
            this.txTitle = (TextView) this.$(R.id.txtTitle);
            this.redCircle = this.$(R.id.redCircle);
            this.txtTime = (TextView) this.$(R.id.txtTime);
            this.txtContent = (TextView) this.$(R.id.txtContent);
            this.txtSeeDetail = (TextView) this.$(R.id.txtSeeDetail);
        }

        @Override
        public void setData(MsgCenterBean.RowsBean data) {
            super.setData(data);
            txTitle.setText(data.getTitle());
            // isRead 1 hides the dot and 2 shows it; any other value leaves the dot as the
            // recycled view last had it.
            if (data.getIsRead() == 1) {
                //已读
                redCircle.setVisibility(View.GONE);
            } else if (data.getIsRead() == 2) {
                //未读
                redCircle.setVisibility(View.VISIBLE);
            }
            // createTime is in seconds and is scaled to milliseconds, for example 60 becomes
            // 60000. The 1000L factor makes the product a long, so it cannot overflow int.
            txtTime.setText(AppDateUtil.getStringByFormat(data.getCreateTime() * 1000L, AppDateUtil.dateFormatMDHM));
            txtContent.setText(data.getContent());
            txtSeeDetail.setText(data.getBtnLabel());
        }
    }

}
