/*
 * Shows a class's students as tiles. An entry with userId -1 is drawn as an add-student tile that
 * reports taps through onAddStudent, and every other entry shows a name and an avatar. Unlike the
 * class adapter, this one has no eye icon and no per-student callback.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ClassTeamListBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MoreStudentAdapter extends RecyclerArrayAdapter<ClassTeamListBean.UserListBean> {
    /**
     * Must be set before the add tile is tapped, because the click handler calls it with no null
     * check.
     */
    private onClickListener onClickListener;

    public MoreStudentAdapter(Context context) {
        super(context);
    }

    public void setOnClickListener(MoreStudentAdapter.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MoreHolder(parent);
    }

    public class MoreHolder extends BaseViewHolder<ClassTeamListBean.UserListBean> {
        private ImageView img;
        private final TextView name;
        private ConstraintLayout cl;

        public MoreHolder(ViewGroup parent) {
            super(parent, R.layout.item_class_more);

            img = $(R.id.img);
            name = $(R.id.name);
            cl = $(R.id.cl);
        }

        @Override
        public void setData(ClassTeamListBean.UserListBean data) {
            super.setData(data);

            // -1 marks the add tile, which takes its label and image from resources rather than
            // from the entry.
            if (data.getUserId() == -1) {
                name.setText("新增此班级学生");
                img.setImageResource(R.mipmap.new_class_student);
                cl.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View view) {
                        onClickListener.onAddStudent();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                name.setText(data.getUserName());
                // Cleared because holders are recycled, so a holder that last showed the add tile
                // stops calling onAddStudent.
                cl.setOnClickListener(null);
                GlideUtil.loadImg(getContext(), data.getHeadIcon(), img);
            }
        }
    }


    /**
     * The only callback is for the add tile; taps on student tiles are not reported.
     */
    public interface onClickListener {
        void onAddStudent();
    }
}
