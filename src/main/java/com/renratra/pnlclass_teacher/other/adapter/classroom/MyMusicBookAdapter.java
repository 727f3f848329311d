/*
 * Lists music scores, one row per score. Each row shows the course name, a video marker when the
 * score has a video URL, and the last-used date. It also shows an add button whose text and colors
 * depend on whether the score is already added. The button appears only when a non-empty class id
 * has been given through setKey. Clicks on it go to the onClickListener set on the adapter.
 * Because classId is read while a row binds, setKey should be called before the rows bind; a later
 * call only affects rows bound after it.
 */
package com.renratra.pnlclass_teacher.other.adapter.classroom;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MyMusicBookBean;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 我的乐谱
 * */
public class MyMusicBookAdapter extends RecyclerArrayAdapter<MyMusicBookBean.MusicScoreBean> {

    public interface  onClickListener{
        void  onClickBtn(View v,int pos, MyMusicBookBean.MusicScoreBean data);
    }
    private onClickListener mClickListener;

    /**
     * Only tested for emptiness, to decide whether rows show the add button.
     */
    private String classId ;

    public MyMusicBookAdapter(Context context) {
        super(context);

    }



    public void setClickListener(onClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return   new ViewHolder(parent);
    }
    public class ViewHolder extends BaseViewHolder<MyMusicBookBean.MusicScoreBean>{

        private final TextView tvName,tvAdd,tvShiping,tvLastTime;
        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_my_music_book_list);
            tvName = (TextView) $(R.id.tvName);
            tvAdd = (TextView) $(R.id.tvAdd);
            tvShiping = (TextView) $(R.id.tvShiping);
            tvLastTime = (TextView) $(R.id.tvLastTime);
        }
        /**
         * Writes the adapter-wide field, so calling it on any one holder replaces the listener for
         * every row.
         */
        public void setListener(onClickListener listener){
            mClickListener = listener;
        }

        @Override
        public void setData(MyMusicBookBean.MusicScoreBean data) {
            super.setData(data);
            tvName.setText(data.getCourseName());

            // A null or empty video URL hides the video marker; any other value shows it.
            if (!TextUtils.isEmpty(data.getCourseVideoUrl())) {
                tvShiping.setVisibility(View.VISIBLE);
            }else {
                tvShiping.setVisibility(View.GONE);
            }
            LogUtil.i("AppDateUtil.getStringByFormat(data.getLastTime():"+data.getLastTime());
            // The value is multiplied by 1000L to get milliseconds, and the long literal makes the
            // product long. For example, 1700000000 becomes 1700000000000 without int overflow.
            tvLastTime.setText(AppDateUtil.getStringByFormat(data.getLastTime()*1000L, AppDateUtil.yearDateFormatMD)+"最后一次使用");
            // Only isHave 1 counts as added, shown as "已添加" with gray styling. Any other value
            // shows "添加" with the other color and background.
            if ( data.getIsHave() ==1 ){
                tvAdd.setText("已添加");
                tvAdd.setTextColor(ActivityCompat.getColor(getContext(),R.color.tv_33));
                tvAdd.setBackgroundResource(R.drawable.bg_grey_border);
            }else {
                tvAdd.setText("添加");
                tvAdd.setTextColor(ActivityCompat.getColor(getContext(),R.color.tv_4a));
                tvAdd.setBackgroundResource(R.drawable.bg_grey_border_no);
            }

            // The listener is replaced on each bind, so it carries the current item and its
            // position.
            tvAdd.setOnClickListener(new View.OnClickListener(){
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (mClickListener!=null){
                        mClickListener.onClickBtn(tvAdd,getDataPosition(),data);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // A null or empty classId hides the button even though its click listener was just
            // set.
            if (TextUtils.isEmpty(classId)){
                tvAdd.setVisibility(View.GONE);
            }else {
                tvAdd.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setKey(String classId) {
        this.classId= classId;
    }
}
