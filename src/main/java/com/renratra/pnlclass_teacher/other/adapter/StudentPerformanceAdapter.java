/*
 * Shows a fixed three-row summary of a student's tag counts, reading keys 0, 1 and 2 from the
 * sparse array held by the performance bean. Each row shows the tag name and count and a red,
 * yellow or green circle by position. A row collapses to nothing when its count is zero, through
 * the holder's setVisibility.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.StudentPerformanceBean;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.DBMarkingBean;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;

public class StudentPerformanceAdapter extends RecyclerView.Adapter<StudentPerformanceAdapter.StudentPerformanceViewHolder> {

    private Context mContext;
    private SparseArray<DBMarkingBean> tagSparseArray;


    public StudentPerformanceAdapter(StudentPerformanceBean spe,Context context) {
        mContext = context;
        // Holds the array the bean returns; rows read from it only at bind time.
        tagSparseArray = spe.getTagSparseArray();



    }

    @Override
    public StudentPerformanceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_student_performance_layout, viewGroup, false);
        return new StudentPerformanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StudentPerformanceViewHolder studentPerformanceViewHolder, int i) {
        LogUtil.d("onBindViewHolder: position is=="+i);
        studentPerformanceViewHolder.tvDisplay.setText(tagSparseArray.get(i).getTag_name());
        studentPerformanceViewHolder.tvNum.setText(String.valueOf(tagSparseArray.get(i).getTagCount()));
        if (i == 0) {
            studentPerformanceViewHolder.imageView.setBackgroundResource(R.drawable.red_corner_circle);
        } else if (i == 1) {
            studentPerformanceViewHolder.imageView.setBackgroundResource(R.drawable.yellow_corner_circle2);
        } else if (i == 2) {
            studentPerformanceViewHolder.imageView.setBackgroundResource(R.drawable.green_corner_circle);
        }
        // A zero count collapses the row. Any other count restores it.
        if (tagSparseArray.get(i).getTagCount()==0){
            studentPerformanceViewHolder.setVisibility(false);
        } else {
            studentPerformanceViewHolder.setVisibility(true);
        }

    }

    @Override
    public int getItemCount() {
        // Always three rows, whatever the array holds, so keys 0 to 2 are what onBindViewHolder
        // reads.
        return 3;
    }


    protected static class StudentPerformanceViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tvDisplay;
        TextView tvNum;

        public StudentPerformanceViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_student_iv);
            tvDisplay = itemView.findViewById(R.id.item_student_tv_display);
            tvNum = itemView.findViewById(R.id.item_student_tv_num);
        }


        public void setVisibility(boolean isVisibility) {
            // The cast holds because the row was inflated against the RecyclerView parent, which
            // gives it RecyclerView layout params.
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Hiding also zeroes width and height so the row takes no space. Showing restores
            // wrap-content height and full width, since a recycled holder may arrive collapsed.
            if (isVisibility) {
                param.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                param.width = LinearLayout.LayoutParams.MATCH_PARENT;

                itemView.setVisibility(View.VISIBLE);
            } else{
                itemView.setVisibility(View.GONE);
                param.height = 0;
                param.width = 0;
            }
            // Setting the params back makes the new size take effect on the next layout pass.
            itemView.setLayoutParams(param);
        }

    }

}
