/*
 * Binds ToolbarBean items to toolbar cells and keeps a list of selected positions. For each bound
 * child view, the binder picks the normal or selected image and label color depending on whether
 * the position is in that list. It also hides the label when the name is empty and shows the count
 * view only for a positive message sum. setSelection and removeSelection edit the list and refresh
 * every cell.
 */
package com.renratra.pnlclass_teacher.other.widgets.ToolbarView;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.adapter.ListPowerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部工具栏适配器
 */

public class ToolbarAdapter extends ListPowerAdapter<ToolbarBean> {

    /**
     * Positions are kept as decimal strings, so position 3 is stored as "3"; several positions can
     * be selected at the same time.
     */
    private List<String> selections = new ArrayList<>();

    public ToolbarAdapter(Context context, int resource, int[] to, Class<?> cls, String[] from) {
        super(context, resource, to, cls, from);
        setViewBinder(new ViewBinder() {
            @Override
            public void binderViewValue(View view, View viewChild, int position) {
                // Runs once per child view of a row; view is the whole row, which lets the image
                // branch also find the label and color it.
                ToolbarBean toolbarBean = getItem(position);
                if (viewChild.getId() == R.id.ivToolImg) {
                    //底部工具栏item
                    ImageView imageView = (ImageView) viewChild;
                    TextView tvToolName = view.findViewById(R.id.tvToolName);
                    if (selections.contains(position + "")) {
                        //选中
                        imageView.setImageResource(toolbarBean.getSelectToolImg());
                        tvToolName.setTextColor(Color.parseColor("#FFBC00"));
                    } else {
                        imageView.setImageResource(toolbarBean.getToolImg());
                        tvToolName.setTextColor(Color.parseColor("#898989"));
                    }
                }
                if (viewChild.getId() == R.id.tvToolName) {
                    // Uses equals, so the name must not be null here; an empty name removes the
                    // label from the layout.
                    if (toolbarBean.getToolName().equals("")) {
                        viewChild.setVisibility(View.GONE);
                    } else {
                        viewChild.setVisibility(View.VISIBLE);
                    }
                }
                if (viewChild.getId() == R.id.tvNewZanSum) {
                    TextView tvNewZanSum = (TextView) viewChild;
                    if (toolbarBean.getMessageSum() > 0) {
                        tvNewZanSum.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE, so the count view keeps its space in the
                        // cell.
                        tvNewZanSum.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    //设置选中状态
    public void setSelection(int position) {
        // Adds only when absent, so duplicates never build up and an unchanged selection skips the
        // refresh.
        if (!selections.contains(position + "")) {
            selections.add(position + "");
            notifyDataSetChanged();
        }
    }

    //移除选中状态
    public void removeSelection(int position) {
        // Removing a position that is not selected changes nothing, but the cells are still
        // refreshed.
        selections.remove(position + "");
        notifyDataSetChanged();
    }
}
