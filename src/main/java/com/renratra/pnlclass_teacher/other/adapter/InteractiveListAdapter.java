/*
 * Binds a classroom roster of ManyClassRoomBean.StudentListBean rows into item_many_interactive
 * cards inside a RecyclerArrayAdapter list. OnCreateViewHolder builds a ViewHolder that looks up
 * its views once, and setData restyles those views on every bind, branching first on whether the
 * row is a teacher and then on whether a student is in the room. Every tappable student control
 * reports to the one onMoreListener with the data position, the row and the tapped view, so the
 * caller tells the actions apart by the view. The listener is called directly, so setMoreListener
 * is expected before any student control can be tapped.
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
import com.renratra.pnlclass_teacher.bean.ManyClassRoomBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.widgets.circleimageview.CircleImageView;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class InteractiveListAdapter extends RecyclerArrayAdapter<ManyClassRoomBean.StudentListBean> {
    private Context context;
    /**
     * Shared by every holder and null until setMoreListener runs; the click handlers read it at
     * tap time, so replacing it affects rows that are already bound.
     */
    private onMoreListener moreListener;

    public InteractiveListAdapter(Context context) {
        super(context);
        // Kept because setData casts it to BaseActivity for GlideUtil.loadImg, so the adapter has
        // to be built with a BaseActivity or binding throws ClassCastException.
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public void setMoreListener(onMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    /**
     * The view argument is the tapped control: interactiveMoreIv, interactiveZanIv,
     * interactiveMicIv, callStudentTv, raiseHandIv or endSpeakTv, so implementations compare it by
     * identity or id to pick the action.
     */
    public interface onMoreListener {
        void OnMoreListener(int position, ManyClassRoomBean.StudentListBean data, View view);
    }

    public class ViewHolder extends BaseViewHolder<ManyClassRoomBean.StudentListBean> {
        CircleImageView ivUserIcon;
        ImageView interactivePenIv;
        TextView nameTv;
        TextView zanNumTv;
        ImageView interactiveMicIv, interactiveZanIv, interactiveMoreIv, raiseHandIv;
        ConstraintLayout bgAll, studentNoInCl;
        TextView callStudentTv, membersTypeTv, endSpeakTv;

        /**
         * Views are found once per holder with $ and reused each time RecyclerView recycles the
         * holder for another row.
         */
        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_many_interactive);
            ivUserIcon = $(R.id.ivUserIcon);
            interactivePenIv = $(R.id.interactivePenIv);
            nameTv = $(R.id.nameTv);
            zanNumTv = $(R.id.zanNumTv);
            interactiveMicIv = $(R.id.interactiveMicIv);
            interactiveZanIv = $(R.id.interactiveZanIv);
            interactiveMoreIv = $(R.id.interactiveMoreIv);
            raiseHandIv = $(R.id.raiseHandIv);
            bgAll = $(R.id.bgAll);
            studentNoInCl = $(R.id.studentNoInCl);
            callStudentTv = $(R.id.callStudentTv);
            membersTypeTv = $(R.id.membersTypeTv);
            endSpeakTv = $(R.id.endSpeakTv);
        }

        @Override
        public void setData(ManyClassRoomBean.StudentListBean rowsBean) {
            super.setData(rowsBean);
            nameTv.setText(rowsBean.getStudentName());
            // Both controls are hidden before branching because holders are recycled; a holder
            // that last showed a raised hand keeps that state unless each bind resets it.
            raiseHandIv.setVisibility(View.GONE);
            endSpeakTv.setVisibility(View.GONE);
            if (!rowsBean.isTeacher()) {
                // isDisableAudio true shows icon_interactive_mic and false shows
                // icon_interactive_no_mic; this icon is chosen even for students outside the room,
                // where the mic is then hidden.
                if (rowsBean.isDisableAudio()) {
                    interactiveMicIv.setImageResource(R.mipmap.icon_interactive_mic);
                } else {
                    interactiveMicIv.setImageResource(R.mipmap.icon_interactive_no_mic);
                }
                GlideUtil.loadImg((BaseActivity) context, rowsBean.getStudentHeadIcon(), ivUserIcon, R.mipmap.icon_user);
                if (rowsBean.isInClassRoom()) {
                    studentNoInCl.setVisibility(View.GONE);
                    interactiveMicIv.setVisibility(View.VISIBLE);
                    zanNumTv.setVisibility(View.VISIBLE);
                    // Concatenating with "" turns the count into a String; passing the raw int to
                    // setText would be taken as a string resource id.
                    zanNumTv.setText("" + rowsBean.getScheduleCount());
                    interactiveZanIv.setVisibility(View.VISIBLE);
                    if (rowsBean.isRaiseHand()) {
                        raiseHandIv.setVisibility(View.VISIBLE);
                    } else {
                        raiseHandIv.setVisibility(View.GONE);
                    }
                    if (rowsBean.isToSpeak()) {
                        endSpeakTv.setVisibility(View.VISIBLE);
                    } else {
                        endSpeakTv.setVisibility(View.GONE);
                    }
                } else {
                    // A student not in the room gets the studentNoInCl block and loses mic, like
                    // count, like button, end-speak and raise-hand controls.
                    studentNoInCl.setVisibility(View.VISIBLE);
                    interactiveMicIv.setVisibility(View.GONE);
                    zanNumTv.setVisibility(View.GONE);
                    interactiveZanIv.setVisibility(View.GONE);
                    endSpeakTv.setVisibility(View.GONE);
                    raiseHandIv.setVisibility(View.GONE);
                }
                membersTypeTv.setVisibility(View.GONE);
                // Listeners are rebuilt on each bind so they capture the current rowsBean, while
                // getDataPosition is read at tap time so the reported position follows later
                // inserts or removals.
                interactiveMoreIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        moreListener.OnMoreListener(getDataPosition(), rowsBean, interactiveMoreIv);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                interactiveZanIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        moreListener.OnMoreListener(getDataPosition(), rowsBean, interactiveZanIv);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                interactiveMicIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        moreListener.OnMoreListener(getDataPosition(), rowsBean, interactiveMicIv);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                callStudentTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        moreListener.OnMoreListener(getDataPosition(), rowsBean, callStudentTv);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                raiseHandIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        moreListener.OnMoreListener(getDataPosition(), rowsBean, raiseHandIv);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                endSpeakTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        moreListener.OnMoreListener(getDataPosition(), rowsBean, endSpeakTv);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                // Teacher rows use the teacher placeholder icon, show membersTypeTv and hide every
                // student control.
                GlideUtil.loadImg((BaseActivity) context, rowsBean.getStudentHeadIcon(), ivUserIcon, R.mipmap.icon_teacher_default);
                interactiveZanIv.setVisibility(View.GONE);
                studentNoInCl.setVisibility(View.GONE);
                membersTypeTv.setVisibility(View.VISIBLE);
                interactiveMicIv.setVisibility(View.GONE);
                zanNumTv.setVisibility(View.GONE);
                endSpeakTv.setVisibility(View.GONE);
                raiseHandIv.setVisibility(View.GONE);
                // Clears the more and call handlers so a holder recycled from a student row does
                // not report teacher taps; the other controls keep old handlers but are GONE and
                // cannot be tapped.
                interactiveMoreIv.setOnClickListener(null);
                callStudentTv.setOnClickListener(null);
            }
        }
    }
}
