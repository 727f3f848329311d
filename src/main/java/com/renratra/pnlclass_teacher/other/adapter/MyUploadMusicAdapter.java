/*
 * Binds a list of uploaded course rows, each showing the course name, an edit button, an optional
 * check image and a nested four-column grid of thumbnails served by MyUploadMusicImgAdapter. Three
 * adapter-wide fields steer every bind: isShowCheckImg, isCheckAll and keyWordString. Only
 * setIsShowCheckImg redraws at once; after setIsCheckAll or setKeyWordString the caller must
 * notify the adapter itself. Clicks on a row's edit button go to the onEditorListener, and clicks
 * on a thumbnail go to the onChildListener, both with that row's bean.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MyUploadMusicBean;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.KeyWordUtil;
import com.renratra.pnlclass_teacher.other.widgets.SpaceItemDecoration;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MyUploadMusicAdapter extends RecyclerArrayAdapter<MyUploadMusicBean.RowsBean> {
    /**
     * 1 shows the check image on every row; any other value hides it.
     */
    private int isShowCheckImg = 0;
    /**
     * 0 lets each row show its own isCheck state; any other value forces every bound row to show
     * as checked.
     */
    private int isCheckAll = 0;

    public String getKeyWordString() {
        return keyWordString;
    }

    public void setKeyWordString(String keyWordString) {
        this.keyWordString = keyWordString;
    }

    /**
     * When non-null, the course name is drawn with this keyword highlighted in red; null shows
     * plain text.
     */
    private String keyWordString;

    public int getIsCheckAll() {
        return isCheckAll;
    }

    public void setIsCheckAll(int isCheckAll) {
        this.isCheckAll = isCheckAll;
    }

    public int getIsShowCheckImg() {
        return isShowCheckImg;
    }

    public void setIsShowCheckImg(int isShowCheckImg) {
        this.isShowCheckImg = isShowCheckImg;
        // Redraws all rows so the new visibility applies at once.
        notifyDataSetChanged();
    }


    private Context context;
    private onChildListener childListener;
    private onEditorListener editorListener;

    public void setChildListener(onChildListener childListener) {
        this.childListener = childListener;
    }

    public void setEditorListener(onEditorListener editorListener) {
        this.editorListener = editorListener;
    }

    public MyUploadMusicAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public class ViewHolder extends BaseViewHolder<MyUploadMusicBean.RowsBean> {
        RecyclerView rvList;
        TextView tvName;
        TextView tvEditor;
        ImageView checkIv;
        ConstraintLayout bgCl;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_myupload_music);

            // Layout manager and spacing are set once per holder, not in setData, because each
            // addItemDecoration call adds another decoration and spacing would grow on every
            // rebind.
            rvList = $(R.id.rvList);
            //设置间隔
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
            rvList.setLayoutManager(gridLayoutManager);
            // 5dp is converted to pixels for the horizontal gap between thumbnails.
            rvList.addItemDecoration(new SpaceItemDecoration((AppUtil.dip2px(context, 5)), 0));


            tvName = $(R.id.tvName);
            tvEditor = $(R.id.tvEditor);
            bgCl = $(R.id.bgCl);
            checkIv = $(R.id.checkIv);
        }

        @Override
        public void setData(MyUploadMusicBean.RowsBean rowsBean) {
            super.setData(rowsBean);
            if (keyWordString != null) {
                KeyWordUtil.keyWordHighLighting(tvName, Color.parseColor("#FF5748"), rowsBean.getCourseName(), keyWordString);
            } else {
                tvName.setText(rowsBean.getCourseName());
            }

            if (isShowCheckImg == 1) {
                checkIv.setVisibility(View.VISIBLE);
            } else {
                checkIv.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind so it captures this row's bean;
            // getDataPosition is read at click time, so it reflects the row's current position.
            tvEditor.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    editorListener.onEditorListener(getDataPosition(), rowsBean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // A fresh thumbnail adapter is built on each bind so the grid always matches the bound
            // row; the position passed to childListener is the thumbnail's index within that row,
            // not the row index.
            MyUploadMusicImgAdapter adapter = new MyUploadMusicImgAdapter(context);
            adapter.addAll(rowsBean.getCourseImage());
            rvList.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    childListener.onChildListener(position, rowsBean);
                }
            });


            // In check-all mode the bean itself is set to isCheck 1, so rows bound while check-all
            // was on stay checked after isCheckAll returns to 0.
            if (isCheckAll == 0) {
                if (rowsBean.getIsCheck() == 1) {
                    checkIv.setImageResource(R.mipmap.ic_choice_true);
                } else {
                    checkIv.setImageResource(R.mipmap.ic_choice_false);
                }
            } else {
                rowsBean.setIsCheck(1);
                checkIv.setImageResource(R.mipmap.ic_choice_true);

            }
        }

    }

    /**
     * Receives the thumbnail index within the row and the row's bean.
     */
    public interface onChildListener {
        void onChildListener(int pos, MyUploadMusicBean.RowsBean rowsBean);
    }

    /**
     * Receives the row's data position and its bean when the edit button is tapped.
     */
    public interface onEditorListener {
        void onEditorListener(int pos, MyUploadMusicBean.RowsBean rowsBean);
    }
}
