/*
 * Lists child options as tappable labels, highlighting in red those whose id is in the public
 * select_id list. A tap does not change select_id or the highlight; it only reports the id and row
 * to SelectListener. The caller has to update select_id and refresh the list for the colour to
 * change, and must set the listener before any tap.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MusicBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class Edit3ViewAdapter extends RecyclerArrayAdapter<MusicBean.EnumListBean.ChildsBean> {

    private SelectListener selectListener;
    public Edit3ViewAdapter(Context context, List<MusicBean.EnumListBean.ChildsBean> objects) {
        super(context,objects);
    }
    /**
     * Read on every bind and matched against child ids converted to strings.
     */
    public List<String> select_id = new ArrayList<>();

    public void setSelectListener(Edit3ViewAdapter.SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface SelectListener{
        /**
         * s is the tapped child's id as a string; position is its data position.
         */
        void OnSelectListener(String s,int position);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * An inner, non-static class, so binding reads the adapter's current select_id.
     */
    public class ViewHolder extends BaseViewHolder<MusicBean.EnumListBean.ChildsBean> {
        private TextView list2Name,IntoMusic;

        public ViewHolder(ViewGroup itemView) {
            super(itemView,R.layout.item_edit_progress_list2_item);
            list2Name = $(R.id.list2Name);
            IntoMusic = $(R.id.IntoMusic);
        }

        @Override
        public void setData(final MusicBean.EnumListBean.ChildsBean childBean) {
            Log.i("ViewHolder", "position"+getDataPosition());
            list2Name.setText(childBean.getEnumName());
            // Prefixing "" turns the id into a string, so contains compares it with the stored
            // strings.
            if (select_id.contains("" + childBean.getEnumId())) {
                list2Name.setTextColor(Color.parseColor("#FF4646"));
                list2Name.setBackgroundResource(R.drawable.btn_edit_red);
            }else {
                list2Name.setTextColor(Color.parseColor("#8E8E8E"));
                list2Name.setBackgroundResource(R.drawable.btn_edit_gray);
            }
            list2Name.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // getDataPosition is read when the tap happens, not when the row was bound.
                    selectListener.OnSelectListener(""+childBean.getEnumId(),getDataPosition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
