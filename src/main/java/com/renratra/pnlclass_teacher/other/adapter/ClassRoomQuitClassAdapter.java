package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.QuitCauseBean;

import java.util.List;

public class ClassRoomQuitClassAdapter extends OmnipotenceAdapter<QuitCauseBean> {


    public ClassRoomQuitClassAdapter(Context context, List<QuitCauseBean> list) {
        super(context, list);
    }

    @Override
    public void showData(ViewHolder holder, QuitCauseBean quitCauseBean, int position) {
        TextView causeTv = (TextView) holder.getView(R.id.causeTv);
        // Only when position and isInClass are both 0 is the cause drawn grey (#9B9B9B). Every other
        // row gets #5F5F5F. Both branches set a colour, so a reused row never keeps the wrong one.
        if (position==0&&isInClass==0) {
            causeTv.setTextColor(Color.parseColor("#9B9B9B"));
        }else{
            causeTv.setTextColor(Color.parseColor("#5F5F5F"));
        }
        causeTv.setText(quitCauseBean.getOutName());

    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.list_item_close_coure;
    }


    /**
     * Starts at 0, so the grey case applies until setIsInClass passes another value.
     */
    private int isInClass =0;

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    public void setIsInClass(int isInClass) {
        this.isInClass = isInClass;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }
}
