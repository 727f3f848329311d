/*
 * Shows role entries (HomeTeacherInfoBean.RoleListBean) as rows with a name, an icon and a mark,
 * and reports a tap on a row to one onClickListener. The list is passed at construction, and each
 * bind sets the views and rebinds the row click to the current entry.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.home.HomeTeacherInfoBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class JWlistAdapter extends RecyclerArrayAdapter<HomeTeacherInfoBean.RoleListBean> {

    public JWlistAdapter(Context context,List<HomeTeacherInfoBean.RoleListBean> objects) {
        super(context,objects);
    }
    /**
     * Set through setOnClickListener and called without a check, so it has to be set before a row
     * can be tapped.
     */
    private onClickListener onClickListener;

    public void setOnClickListener(JWlistAdapter.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }
    public interface onClickListener{
        /**
         * Receives the data position read at tap time and the entry bound to that row.
         */
        void onSelect(int position,HomeTeacherInfoBean.RoleListBean data);
    }

    public class ViewHolder extends BaseViewHolder<HomeTeacherInfoBean.RoleListBean> {
        private TextView tv_teacher;

        private ImageView img,xz;
        private ConstraintLayout cl;

        public ViewHolder(ViewGroup parent) {
            super(parent,R.layout.dialog_home_more_item);
            tv_teacher = (TextView) $(R.id.tv_teacher);
            img=(ImageView) $(R.id.img);
            xz=(ImageView) $(R.id.xz);
            cl=(ConstraintLayout) $(R.id.cl);
        }

        @Override
        public void setData(HomeTeacherInfoBean.RoleListBean data) {
            // Logs the data position on every bind under the tag ViewHolder.
            Log.i("ViewHolder", "position" + getDataPosition());
            tv_teacher.setText(data.getRoleName());
            // Loads the role icon through GlideUtil.display, with icon_ls as the placeholder.
            GlideUtil.display(getContext(),img,data.getRoleIcon(),R.mipmap.icon_ls);
            // Role 0 shows the xz mark and any other value hides it; both branches set it because
            // a recycled holder may carry the previous row's state.
            if(data.getRole()==0){
                xz.setVisibility(View.VISIBLE);
            }else {
                xz.setVisibility(View.GONE);
            }
            // The whole cl row is the click target, and a new listener per bind captures this
            // row's data.
            cl.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    onClickListener.onSelect(getDataPosition(),data);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
