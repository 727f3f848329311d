/*
 * Binds each ManyClassRoomBean.StudentListBean to a video tile from item_video_tunnel and shows
 * the name plus the teacher and speaking badges. A student who is not in the room gets a
 * zero-width tile and an emptied video container. A student in the room gets a tile of width
 * zcWidth, has their existing video view moved into it, and gets tap handlers. Every tap goes
 * through the single OnItemClick set by setOnItemClick, with a type string naming the control, the
 * bound bean and the holder's position at tap time. So zcWidth and the callback should be set
 * before items are bound and tapped.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ManyClassRoomBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VideoTunnelAdapter extends RecyclerArrayAdapter<ManyClassRoomBean.StudentListBean> {

    /**
     * Tile width for in-room students, written into the layout params in setData. Layout-param
     * widths are in pixels, and the default 0 gives present students the same zero width as absent
     * ones until this is set.
     */
    public int zcWidth;
    public VideoTunnelAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * The holder reads the adapter's zcWidth when binding and its onItemClick when tapped, so
     * changing either affects the next bind or tap.
     */
    public class ViewHolder extends BaseViewHolder<ManyClassRoomBean.StudentListBean> {
        ConstraintLayout allBg;
        ConstraintLayout nameOrMoreCl;
        ConstraintLayout raiseHandCl;
        TextView speakingTv;
        ImageView netIv;
        TextView nameTv;
        ImageView moreIv;
        TextView raiseHandName;
        TextView refusedToTv;
        TextView agreeTv;
        RelativeLayout surfaceView;
        LinearLayout noCameraLl;
        TextView isTeacherTv;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_video_tunnel);

            allBg = $(R.id.allBg);
            nameOrMoreCl= $(R.id.nameOrMoreCl);
            raiseHandCl = $(R.id.raiseHandCl);
            speakingTv= $(R.id.speakingTv);
            netIv= $(R.id.netIv);
            nameTv= $(R.id.nameTv);
            moreIv= $(R.id.moreIv);
            raiseHandName= $(R.id.raiseHandName);
            refusedToTv= $(R.id.refusedToTv);
            agreeTv= $(R.id.agreeTv);
            surfaceView = $(R.id.surface);
            noCameraLl = $(R.id.noCameraLl);
            isTeacherTv = $(R.id.isTeacherTv);

        }
        @Override
        public void setData(ManyClassRoomBean.StudentListBean data) {
            nameTv.setText(data.getStudentName());
            if(data.isTeacher()){
                isTeacherTv.setVisibility(View.VISIBLE);
            }else{
                isTeacherTv.setVisibility(View.GONE);
            }
            if (data.isToSpeak()) {
                speakingTv.setVisibility(View.VISIBLE);
            }else{
                speakingTv.setVisibility(View.GONE);
            }
            if (!data.isInClassRoom()) {
                // Holders are recycled, so the container may still hold the previous student's
                // video view; clearing it keeps that view out of the wrong tile.
                surfaceView.removeAllViews();
                // Zero width hides the tile without removing the item, so list positions stay the
                // same.
                allBg.getLayoutParams().width = 0;
            }else{
                allBg.getLayoutParams().width = zcWidth;
                surfaceView.removeAllViews();
                // Here a true isDisableVideo() shows the video container and hides the no-camera
                // placeholder, and false does the reverse.
                if (data.isDisableVideo()) {
                    noCameraLl.setVisibility(View.GONE);
                    surfaceView.setVisibility(View.VISIBLE);
                }else {
                    noCameraLl.setVisibility(View.VISIBLE);
                    surfaceView.setVisibility(View.GONE);
                }


                // A View can have only one parent and addView throws if it already has one, so the
                // video view is first detached from wherever it was last shown.
                if (data.getSurfaceView() != null && data.getSurfaceView().getParent() != null) {
                    ((ViewGroup) data.getSurfaceView().getParent()).removeView(data.getSurfaceView());
                }
                if (data.getSurfaceView() != null) {
                    surfaceView.addView(data.getSurfaceView());
                }

                surfaceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // getLayoutPosition() is read at tap time, not at bind time, so the
                        // reported position follows later moves of the item.
                        onItemClick.onItemClick(v,"全屏",data,getLayoutPosition());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                refusedToTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        onItemClick.onItemClick(v,"拒绝",data,getLayoutPosition());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                agreeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        onItemClick.onItemClick(v,"同意",data,getLayoutPosition());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                moreIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        onItemClick.onItemClick(v,"更多",data,getLayoutPosition());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }
    private Context mContext;

    public interface  OnItemClick{
        void onItemClick(View view,String type,ManyClassRoomBean.StudentListBean data,int position);
    }
    /**
     * Unlike the holder listeners, this captures type, data and position when it is called, so the
     * reported position does not follow later changes.
     */
    public void setOnClick(View view,String type,ManyClassRoomBean.StudentListBean data,int position){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onItemClick.onItemClick(view,type,data,position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    public OnItemClick onItemClick;
    public void setOnItemClick(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

}
