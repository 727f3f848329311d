/*
 * View holder for one selectable option row. It shows the option name and either the chosen title
 * or a 请选择 prompt, and forwards a tap on the row to onClickListener. The listener gets one of two
 * callbacks depending on enumType, so the host can handle courseScope options separately.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MusicBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class Edit1ViewHolder extends BaseViewHolder<MusicBean.EnumListBean> {
    private TextView MusicName;
    private TextView IntoMusic;
    private ConstraintLayout cl;
    private onClickListener onClickListener;

    public void setOnClickListener(Edit1ViewHolder.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public Edit1ViewHolder(ViewGroup itemView) {
        super(itemView, R.layout.item_edit_progress_list1);
        MusicName = $(R.id.MusicName);
        IntoMusic = $(R.id.IntoMusic);
        cl = $(R.id.cl);
    }

    @Override
    public void setData(MusicBean.EnumListBean data) {
        MusicName.setText(data.getName());
        // A null or empty selectTitle counts as unselected and gets the ta colour, while a set
        // title uses tl. Both text and colour are set on every bind because holders are reused.
        if (TextUtils.isEmpty(data.getSelectTitle())) {
            IntoMusic.setText("请选择");
            IntoMusic.setTextColor(getContext().getResources().getColor(R.color.ta));
        }else{
            IntoMusic.setText(data.getSelectTitle());
            IntoMusic.setTextColor(getContext().getResources().getColor(R.color.tl));
        }
        cl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // enumType must be non-null and the listener must be set before the row is tapped.
                // Only the exact value courseScope goes to onShow4; every other type goes to
                // onShow1.
                if (data.getEnumType().equals("courseScope")){
                    onClickListener.onShow4(data, getDataPosition());
                }else {
                    onClickListener.onShow1(data, getDataPosition());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
    public interface onClickListener {
        void onShow1(MusicBean.EnumListBean data,int i);
        void onShow4(MusicBean.EnumListBean data,int i);
    }


}
