/*
 * Shows practice-time totals in a grid, one cell for each TimeIntervalBean, with an icon chosen by
 * position and a number that animates. Types "602" and "603" change how the number and its unit
 * text look; other types keep the unit text from the layout, which is cached on the view the first
 * time it is bound.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.TimeIntervalBean;
import com.renratra.pnlclass_teacher.other.widgets.NumberAnimTextView;

public class GridCourseTimeAdapter extends BaseRecyclerViewAdapter<TimeIntervalBean> {

    private Context mContext;

    public GridCourseTimeAdapter(Context mContext) {
        super(mContext);
        this.mContext =mContext;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
            TextView tvTimeName= holder.getView(R.id.tv_time_name, false);
            NumberAnimTextView tvTimeNumber= holder.getView(R.id.tv_time_number, false);
            ImageView imageTimeIcon= holder.getView(R.id.image_time_icon, false);
            // Positions 0 to 5 each have a fixed icon; positions past 5 get no icon set here.
            switch (position){
                case 0:
                    imageTimeIcon.setImageResource(R.mipmap.ic_fenduan);
                    break;
                case 1:
                    imageTimeIcon.setImageResource(R.mipmap.ic_fenshou);
                    break;
                case 2:
                    imageTimeIcon.setImageResource(R.mipmap.ic_manlian);
                    break;
                case 3:
                    imageTimeIcon.setImageResource(R.mipmap.ic_changpu);
                    break;
                case 4:
                    imageTimeIcon.setImageResource(R.mipmap.ic_video);
                    break;
                case 5:
                    imageTimeIcon.setImageResource(R.mipmap.ic_manlian1);
                    break;
            }
            tvTimeName.setText(datas.get(position).getTypeName());
        try {
            // A positive count for any type except "603" animates to countTime over countTime ×
            // 100, so "12" gives 1200. Zero, a negative count or type "603" shows "0". Text that
            // is not a number throws before anything is set, and the exception is caught.
            if(Integer.parseInt(datas.get(position).getCountTime())>0 && !datas.get(position).getType().equals("603")){
                tvTimeNumber.setDuration( Long.parseLong(datas.get(position).getCountTime())*100);
                tvTimeNumber.setNumberString(datas.get(position).getCountTime());
            }else{
                tvTimeNumber.setText("0");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
            TextView tvShowValue= holder.getView(R.id.tv_show_value, false);
            // The first bind stores the layout's original text as a tag keyed by the view's id. A
            // recycled cell can then get it back after a "602" or "603" row has overwritten it.
            if(tvShowValue.getTag(R.id.tv_show_value)==null){
                tvShowValue.setTag(R.id.tv_show_value, tvShowValue.getText());
            }
            // "602" gets the unit "次". "603" shows presence text with no unit. Other types show
            // the unit text the view had from its layout.
            if(datas.get(position).getType().equals("602")){
                tvShowValue.setText("次");
            }else if(datas.get(position).getType().equals("603")){
                // This runs after the try block and replaces its "0", so a "603" row shows "无"
                // only when countTime is exactly "0" and "有" for anything else, including text
                // that is not a number.
                if(!"0".equals(datas.get(position).getCountTime())){
                    tvTimeNumber.setText("有");
                }else{
                    tvTimeNumber.setText("无");
                }

                tvShowValue.setText("");
            }else{
                tvShowValue.setText((CharSequence) tvShowValue.getTag(R.id.tv_show_value));
            }

    }

    @Override
    public int getLayoutId() {
        return R.layout.rv_item_time;
    }
}
