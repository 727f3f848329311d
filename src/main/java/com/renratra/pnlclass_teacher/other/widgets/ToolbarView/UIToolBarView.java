/*
 * Hosts a grid-based bottom toolbar. The constructors inflate the toolbar layout and prepare a
 * ToolbarAdapter. setData then turns the image and name arrays into ToolbarBean items, sets one
 * column per item and attaches the adapter. Later calls change items in place (image, name,
 * message count, selection) and refresh through the adapter. Grid clicks go to the listener given
 * to setOnItemClickListener and are then passed to the analytics helper.
 */
package com.renratra.pnlclass_teacher.other.widgets.ToolbarView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.renratra.pnlclass_teacher.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部工具栏
 */

public class UIToolBarView extends FrameLayout implements AdapterView.OnItemClickListener {

    private GridView gvToolbar;
    private View view;

    private ToolbarAdapter toolbarAdapter;

    private AdapterView.OnItemClickListener onItemClickListener;

    public UIToolBarView(Context context) {
        super(context);
        init();
    }

    public UIToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflated with no parent, so the layout root's own layout parameters are dropped, and
        // addView below gives it FrameLayout defaults.
        view = ((LayoutInflater) getContext().getSystemService(Context
                .LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_toolbar_bottom, null);
        gvToolbar = view.findViewById(R.id.gvToolbar);
        gvToolbar.setOnItemClickListener(this);
        // View ids and bean field names are listed in matching order: ivToolImg with toolImg,
        // tvToolName with toolName, tvNewZanSum with messageSum.
        toolbarAdapter = new ToolbarAdapter(
                getContext(),
                R.layout.list_item_toolbar,
                new int[]{R.id.ivToolImg, R.id.tvToolName, R.id.tvNewZanSum},
                ToolbarBean.class,
                new String[]{"toolImg", "toolName", "messageSum"}
        );
        addView(view);
    }

    /*
    * 初始化设置底部工具栏
    * 正常状态图标，选择状态图标，工具名称
    * */
    public void setData(int[] toolImg, int[] toolSelectImg, String[] toolName) {
        // The count comes from toolName, or from toolImg if there are no names. All three arrays
        // must be at least that long; the image arrays must be non-null, toolName may be null (no labels).
        List<ToolbarBean> plist = new ArrayList<>();
        int length = 0;
        if (toolName != null) {
            length = toolName.length;
        } else if (toolImg != null) {
            length = toolImg.length;
        }
        ToolbarBean toolbarBean;
        for (int i = 0; i < length; i++) {
            toolbarBean = new ToolbarBean();
            toolbarBean.setToolImg(toolImg[i]);
            toolbarBean.setSelectToolImg(toolSelectImg[i]);
            toolbarBean.setToolName(toolName != null ? toolName[i] : "");
            plist.add(toolbarBean);
        }
        // One column per item keeps every tool in a single row; four names give four columns.
        gvToolbar.setNumColumns(length);
        toolbarAdapter.addAll(plist, false);
        // The grid gets its adapter only here, so nothing shows until setData has run.
        gvToolbar.setAdapter(toolbarAdapter);
    }

    /**
     * @param position 所修改的item位置
     * @param imgRes   图片资源
     * @param toolName 名称
     *                 获取需要修改的item ToolBarBean，更改图片、文字资源
     */
    public void updateToolBarEntity(int position, int imgRes, String toolName) {
        // position must be a valid item index; a zero imgRes or an empty name leaves that field as
        // it was, and only the normal image changes, not the selected one.
        ToolbarBean toolbarBean = toolbarAdapter.getItem(position);
        if (imgRes != 0) {
            toolbarBean.setToolImg(imgRes);
        }
        if (!TextUtils.isEmpty(toolName)) {
            toolbarBean.setToolName(toolName);
        }
        toolbarAdapter.notifyDataSetChanged();
    }

    public void updateMessageSum(int position, int messageSum) {
        ToolbarBean toolbarBean = toolbarAdapter.getItem(position);
        toolbarBean.setMessageSum(messageSum);
        toolbarAdapter.notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Recomputes the column count from the adapter so that added or removed items still fill
        // one row.
        gvToolbar.setNumColumns(toolbarAdapter.getCount());
        toolbarAdapter.notifyDataSetChanged();
    }

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A listener must be set before the first click, because it is called here directly.
        onItemClickListener.onItemClick(parent, view, position, id);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    public void setSelection(int position) {
        toolbarAdapter.setSelection(position);
    }

    public void removeSelection(int position) {
        toolbarAdapter.removeSelection(position);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
