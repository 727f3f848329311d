/*
 * Binds a detail screen's courseware list into rows showing a name, a creation time, a type icon
 * and an optional more button, using the same item layout as the library adapter. Adapter-wide
 * state is the noMore flag that hides every row's more button, the moreListener that receives its
 * taps, and a snapshot suffix read once from app config for video thumbnails. There is no
 * conversion-status or colour handling, so icons come only from type, fileType and suffix.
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
import com.renratra.pnlclass_teacher.bean.ManyPeopleDetailsBean;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DetailsCoursewareAdapter extends RecyclerArrayAdapter<ManyPeopleDetailsBean.WareListBean> {
    /**
     * Cast to AppCompatActivity for video thumbnails, so the adapter must be built with an
     * AppCompatActivity context.
     */
    private Context context;
    /**
     * When this is 1, every row hides its more button. It is read only during bind, so the list
     * must be refreshed after a change.
     */
    private int noMore;

    public int getNoMore() {
        return noMore;
    }

    @Override
    public void setNoMore(int noMore) {
        this.noMore = noMore;
    }

    private String firstFrame;

    public DetailsCoursewareAdapter(Context context) {
        super(context);
        this.context = context;
        // Read once here and appended to a video's file path to build its thumbnail address.
        firstFrame = AppConfigFileImpl.getStringParams(context, "OssSnapshot");

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Must be set before any more button can be tapped, since the click handler calls it directly.
     */
    private onMoreListener moreListener;

    public void setMoreListener(onMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    public class ViewHolder extends BaseViewHolder<ManyPeopleDetailsBean.WareListBean> {
        ImageView fileTypeIv;
        TextView titleTv;
        TextView fileEditTimeTv;
        ImageView moreIv;
        ConstraintLayout bgCl;
        ImageView isVideoIv;

        public ViewHolder(ViewGroup itemView) {
            super(itemView, R.layout.item_courseware_base);
            fileTypeIv = $(R.id.fileTypeIv);
            titleTv = $(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
            fileEditTimeTv = $(R.id.fileEditTimeTv);
            moreIv = $(R.id.moreIv);
            bgCl = $(R.id.bgCl);
            isVideoIv = $(R.id.isVideoIv);
        }

        @Override
        public void setData(ManyPeopleDetailsBean.WareListBean rowsBean) {
            super.setData(rowsBean);
            titleTv.setText(rowsBean.getCoursewareName());
            // createTime is in seconds, so times 1000L gives milliseconds as a long; for example
            // 60 becomes 60,000.
            fileEditTimeTv.setText(AppDateUtil.getStringByFormat(rowsBean.getCreateTime() * 1000L, "yyyy.MM.dd HH:mm"));

            moreIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The position is read when tapped, not when bound, so it follows later list
                    // changes.
                    moreListener.OnMoreListener(getDataPosition(), rowsBean);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Both visibilities are set on every bind so a reused holder never keeps the previous
            // row's state.
            if (noMore == 1) {
                moreIv.setVisibility(View.GONE);
            } else {
                moreIv.setVisibility(View.VISIBLE);
            }
            if (rowsBean.getType() == 1) {//文件夹
                fileTypeIv.setImageResource(R.mipmap.icon_item_folder);
                isVideoIv.setVisibility(View.GONE);
            } else if (rowsBean.getType() == 2) {//图片

                fileTypeIv.setImageResource(R.mipmap.icon_file_img);
                isVideoIv.setVisibility(View.GONE);
            } else if (rowsBean.getFileType().equals("video")) {//视频

                // Reached only for types other than 1 and 2, where fileType must be non-null.
                // Videos get a thumbnail from filePath plus the snapshot suffix and show the play
                // overlay.
                GlideUtil.loadImgRotate((AppCompatActivity) context, rowsBean.getFilePath() + firstFrame, fileTypeIv, R.mipmap.ic_load_yuepu_img, 0);

                isVideoIv.setVisibility(View.VISIBLE);
            } else if (rowsBean.getFileType().equals("audio")) {

                fileTypeIv.setImageResource(R.mipmap.icon_file_audio);
                isVideoIv.setVisibility(View.GONE);
            } else {
                isVideoIv.setVisibility(View.GONE);
                // fileSuffix must be non-null here. Known document suffixes map to pdf, ppt or doc
                // icons, and anything else, such as txt, gets the image icon.
                if (rowsBean.getFileSuffix().equals("pdf")) {
                    fileTypeIv.setImageResource(R.mipmap.icon_file_pdf);
                } else if (rowsBean.getFileSuffix().equals("ppt") || rowsBean.getFileSuffix().equals("pptx")) {
                    fileTypeIv.setImageResource(R.mipmap.icon_file_ppt);
                } else if (rowsBean.getFileSuffix().equals("docx") || rowsBean.getFileSuffix().equals("dotx") || rowsBean.getFileSuffix().equals("doc") || rowsBean.getFileSuffix().equals("dot") || rowsBean.getFileSuffix().equals("pagers")) {
                    fileTypeIv.setImageResource(R.mipmap.icon_file_doc);
                } else {
                    fileTypeIv.setImageResource(R.mipmap.icon_file_img);
                }
            }
        }
    }

    public interface onMoreListener {
        public void OnMoreListener(int i, ManyPeopleDetailsBean.WareListBean bean);
    }
}
