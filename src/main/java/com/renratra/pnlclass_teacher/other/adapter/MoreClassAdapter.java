/*
 * Lists a class's students. An entry whose userId is -1 is drawn as an add-student tile, and every
 * other entry shows a name, an avatar and an eye icon. Taps go to a single onClickListener set by
 * the host: the add tile calls onAddStudent, and the eye icon calls onDelStudent with the
 * student's id and row position.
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

import java.util.List;

public class MoreClassAdapter extends RecyclerArrayAdapter<ClassTeamListBean.UserListBean> {
    /**
     * Must be set before any tile is tapped, because the click handlers call it with no null
     * check.
     */
    private onClickListener onClickListener;

    public MoreClassAdapter(Context context, List<ClassTeamListBean.UserListBean> userListBeans) {
        super(context, userListBeans);
    }

    public void setOnClickListener(MoreClassAdapter.onClickListener onClickListener) {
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
        private ImageView img_eye;

        public MoreHolder(ViewGroup parent) {
            super(parent, R.layout.item_class_more2);

            img = $(R.id.img);
            name = $(R.id.name);
            cl = $(R.id.cl);
            img_eye = $(R.id.img_eye);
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
                // The eye icon is hidden on the add tile, so no delete callback can be triggered
                // from it.
                img_eye.setVisibility(View.GONE);
            } else {
                name.setText(data.getUserName());
                GlideUtil.display(getContext(), img, data.getHeadIcon(), R.mipmap.icon_user);
                // Cleared because holders are recycled; without this, a holder that last showed
                // the add tile would still call onAddStudent.
                cl.setOnClickListener(null);
                img_eye.setVisibility(View.VISIBLE);
                img_eye.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View view) {
                        // The position is read when the icon is tapped, not when the row is bound.
                        onClickListener.onDelStudent(data.getUserId(), getDataPosition());
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }


    }


    /**
     * Callbacks to the host screen: adding a student, and acting on one student by id and
     * position.
     */
    public interface onClickListener {
        void onAddStudent();

        void onDelStudent(int sUserId, int position);
    }
}
