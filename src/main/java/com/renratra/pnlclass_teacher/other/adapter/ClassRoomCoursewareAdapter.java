/*
 * Binds classroom courseware rows into the item_courseware_base layout for a RecyclerArrayAdapter
 * list, and picks each row's icon from its type, file type and suffix. The constructor reads one
 * config string once. Each video row appends that string to its file path and loads the result as
 * a thumbnail through GlideUtil. A tap on a row's more icon goes to the listener given through
 * setMoreListener, with the row's current position and bean, so that listener has to be set before
 * the first tap.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ClassRoomCourseWareBean;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ClassRoomCoursewareAdapter extends RecyclerArrayAdapter<ClassRoomCourseWareBean.RowsBean> {

    private Context context;
    /**
     * Read from the OssSnapshot config entry when the adapter is built, so later changes to that
     * entry are not seen by this adapter.
     */
    private String firstFrame;

    public ClassRoomCoursewareAdapter(Context context) {
        super(context);
        this.context = context;
        firstFrame = AppConfigFileImpl.getStringParams(context, "OssSnapshot");
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public class ViewHolder extends BaseViewHolder<ClassRoomCourseWareBean.RowsBean> {
        /**
         * These $ lookups work in field initializers because Java runs them after the super
         * constructor has inflated the item layout.
         */
        ImageView fileTypeIv = $(R.id.fileTypeIv);
        TextView titleTv = $(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        TextView fileEditTimeTv = $(R.id.fileEditTimeTv);
        ImageView moreIv = $(R.id.moreIv);
        ConstraintLayout bgCl = $(R.id.bgCl);
        ImageView isVideoIv = $(R.id.isVideoIv);

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_courseware_base);
        }

        @Override
        public void setData(ClassRoomCourseWareBean.RowsBean rowsBean) {
            super.setData(rowsBean);

            titleTv.setText(rowsBean.getCoursewareName());
            // createTime is in seconds and is scaled to milliseconds before formatting, e.g. 90
            // becomes 90000. The L suffix makes the product a long, so a large second count cannot
            // overflow int arithmetic.
            fileEditTimeTv.setText(AppDateUtil.getStringByFormat(rowsBean.getCreateTime() * 1000L, "yyyy.MM.dd HH:mm"));
            // A new listener is attached on every bind so that it holds this row's bean, while
            // getDataPosition is read only at tap time.
            moreIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    moreListener.OnMoreListener(getDataPosition(), rowsBean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            // Set on every bind, so a recycled row never shows a different image in this slot.
            moreIv.setImageResource(R.mipmap.icon_d_file_n);


            // Type is checked before fileType, so type 1 always shows the folder icon and type 2
            // the image icon, whatever the file type. Every branch sets isVideoIv's visibility, so
            // a reused row's video badge is always overwritten.
            if (rowsBean.getType() == 1) {
                fileTypeIv.setImageResource(R.mipmap.icon_item_folder);
                isVideoIv.setVisibility(View.GONE);
            } else if (rowsBean.getType() == 2) {
                fileTypeIv.setImageResource(R.mipmap.icon_file_img);

                isVideoIv.setVisibility(View.GONE);
            } else if (rowsBean.getFileType().equals("video")) {

                // The context is cast to AppCompatActivity, so the adapter must be built with such
                // an activity whenever video rows can appear. The thumbnail address is the file
                // path followed by firstFrame.
                GlideUtil.loadImgRotate((AppCompatActivity) context, rowsBean.getFilePath() + firstFrame, fileTypeIv, R.mipmap.ic_load_yuepu_img, 0);

                isVideoIv.setVisibility(View.VISIBLE);

            } else if (rowsBean.getFileType().equals("audio")) {
                fileTypeIv.setImageResource(R.mipmap.icon_file_audio);

                isVideoIv.setVisibility(View.GONE);
            } else {
                isVideoIv.setVisibility(View.GONE);

                // Rows that are neither video nor audio get an icon by suffix. For example, pptx
                // maps to the ppt icon, and an unlisted suffix such as zip falls back to the image
                // icon.
                if (rowsBean.getFileSuffix().equals("pdf")) {      // pdf
                    fileTypeIv.setImageResource(R.mipmap.icon_file_pdf);
                } else if (rowsBean.getFileSuffix().equals("ppt") || rowsBean.getFileSuffix().equals("pptx")) {  // ppt
                    fileTypeIv.setImageResource(R.mipmap.icon_file_ppt);
                } else if (rowsBean.getFileSuffix().equals("docx") || rowsBean.getFileSuffix().equals("dotx") || rowsBean.getFileSuffix().equals("doc") || rowsBean.getFileSuffix().equals("dot") || rowsBean.getFileSuffix().equals("pagers")) {  //word
                    fileTypeIv.setImageResource(R.mipmap.icon_file_doc);
                } else {
                    fileTypeIv.setImageResource(R.mipmap.icon_file_img);
                }

            }


        }
    }

    private onMoreListener moreListener;


    public void setMoreListener(onMoreListener moreListener) {
        this.moreListener = moreListener;
    }


    public interface onMoreListener {

        void OnMoreListener(int position, ClassRoomCourseWareBean.RowsBean bean);
    }
}
