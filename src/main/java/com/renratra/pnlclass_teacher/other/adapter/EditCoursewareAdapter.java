/*
 * Shows a teacher's courseware entries (folders, images, videos, audio and converted documents) as
 * selectable rows in an editing list. Each row's icon, title colour and subtitle come from the
 * entry's type, file type, conversion status and file suffix. The adapter-wide checkAll flag
 * overrides each entry's own check state, and setCheckAll redraws every row so the change shows at
 * once. A suffix read from app config in the constructor is appended to video file paths to form
 * the image that is loaded for video rows.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.CoursewareBaseBean;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;

public class EditCoursewareAdapter extends RecyclerArrayAdapter<CoursewareBaseBean.RowsBean> {

    /**
     * Used by setData to load video images through GlideUtil, which casts it to AppCompatActivity,
     * so the constructor must be given an activity of that type.
     */
    private Context context;
    private onMoreListener moreListener;
    /**
     * 0 means each row shows its own isCheck value; any other value shows every row as checked.
     */
    private int checkAll=0;
    /**
     * Read once from app config under the key OssSnapshot and appended to a video's file path to
     * build the address of the image shown for that row.
     */
    private String firstFrame ;


    public EditCoursewareAdapter(Context context) {
        super(context);
        this.context = context;
        firstFrame = AppConfigFileImpl.getStringParams(context,"OssSnapshot");
    }

    public int getCheckAll() {
        return checkAll;
    }

    /**
     * notifyDataSetChanged rebinds all rows, because the check icon depends on this flag as well
     * as on each entry.
     */
    public void setCheckAll(int checkAll) {
        this.checkAll = checkAll;
        notifyDataSetChanged();
    }



    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public class ViewHolder extends BaseViewHolder<CoursewareBaseBean.RowsBean>{

        ImageView fileTypeIv;
        TextView titleTv,fileEditTimeTv;
        ConstraintLayout bgCl;
        ImageView checkIv,isVideoIv;
        ColorStateList titleColors,fileEditTimeColors;

        public ViewHolder(ViewGroup parent) {
            super(parent,R.layout.item_courseware_edit);
            fileTypeIv = $(R.id.fileTypeIv);
            titleTv = $(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
            fileEditTimeTv = $(R.id.fileEditTimeTv);
            bgCl = $(R.id.bgCl);
            checkIv = $(R.id.checkIv);
            isVideoIv = $(R.id.isVideoIv);
            // Keeps the text colours from the layout so setData can put them back; the
            // conversion-status branches change these colours, and a recycled row would otherwise
            // keep grey or red text.
            titleColors = titleTv.getTextColors();
            fileEditTimeColors = fileEditTimeTv.getTextColors();
        }

        @Override
        public void setData(CoursewareBaseBean.RowsBean bean) {
            super.setData(bean);
            titleTv.setText(bean.getName());
            // createTime is in seconds; multiplying by 1000L keeps the result a long, because a
            // value such as 1,600,000,000 seconds times 1000 would overflow an int.
            fileEditTimeTv.setText(AppDateUtil.getStringByFormat(bean.getCreateTime()*1000L,"yyyy.MM.dd HH:mm"));
            // Resets both colours before the branches below, which may override them again for
            // this row.
            titleTv.setTextColor(titleColors);
            fileEditTimeTv.setTextColor(fileEditTimeColors);

            // With checkAll at 0 the icon follows the entry's isCheck, where only 1 counts as
            // checked; with checkAll at any other value every row shows the checked icon.
            if (checkAll==0){
                if (bean.getIsCheck()==1){
                    checkIv.setImageResource(R.mipmap.ic_choice_true);
                }else {
                    checkIv.setImageResource(R.mipmap.ic_choice_false);
                }
            }else {
                checkIv.setImageResource(R.mipmap.ic_choice_true);
            }

            // Type 1 is shown as a folder and type 2 with the image icon; every other type is
            // treated as a file and branches on fileType.
            if (bean.getType()==1){
                fileTypeIv.setImageResource(R.mipmap.icon_item_folder);
                isVideoIv.setVisibility(View.GONE);
            }else if (bean.getType()==2){
                fileTypeIv.setImageResource(R.mipmap.icon_file_img);
                isVideoIv.setVisibility(View.GONE);
            }else{
                checkIv.setVisibility(View.VISIBLE);
                if (bean.getFileType().equals("video")){
                    // Loads the file path plus the configured suffix into the type icon with
                    // rotation 0, shows a placeholder until it loads, and shows the isVideoIv
                    // marker.
                    GlideUtil.loadImgRotate(((AppCompatActivity) context),bean.getFilePath()+firstFrame,fileTypeIv,R.mipmap.ic_load_yuepu_img,0);
                    isVideoIv.setVisibility(View.VISIBLE);
                }else if (bean.getFileType().equals("audio")){
                    fileTypeIv.setImageResource(R.mipmap.icon_file_audio);
                    isVideoIv.setVisibility(View.GONE);
                }else{
                    isVideoIv.setVisibility(View.GONE);
                    // Status 1 picks an icon by suffix, status 0 greys the title and shows the
                    // converting text, and any other status shows the error icon with red text.
                    // Suffix matching is case-sensitive, so "PDF" falls through to the generic
                    // image icon.
                    if (bean.getConvertStatus()==1) {
                        if (bean.getFileSuffix().equals("pdf")) {
                            fileTypeIv.setImageResource(R.mipmap.icon_file_pdf);
                        } else if (bean.getFileSuffix().equals("ppt") || bean.getFileSuffix().equals("pptx")) {
                            fileTypeIv.setImageResource(R.mipmap.icon_file_ppt);
                        } else if (bean.getFileSuffix().equals("docx") || bean.getFileSuffix().equals("dotx") || bean.getFileSuffix().equals("doc") || bean.getFileSuffix().equals("dot") || bean.getFileSuffix().equals("pagers")) {
                            fileTypeIv.setImageResource(R.mipmap.icon_file_doc);
                        } else {
                            fileTypeIv.setImageResource(R.mipmap.icon_file_img);
                        }
                    }else if (bean.getConvertStatus()==0){
                        fileTypeIv.setImageResource(R.mipmap.icon_file_upload_loading);
                        titleTv.setTextColor(Color.parseColor("#9B9B9B"));
                        fileEditTimeTv.setText("格式转换中，请稍后");
                    }else {
                        fileTypeIv.setImageResource(R.mipmap.icon_file_upload_error);
                        fileEditTimeTv.setText("上传失败");
                        fileEditTimeTv.setTextColor(Color.parseColor("#FF4F4D"));
                    }
                }
            }
        }
    }

    public void setMoreListener(onMoreListener moreListener) {
        this.moreListener = moreListener;
    }

    public interface onMoreListener{
        void OnMoreListener(int position, CoursewareBaseBean.RowsBean bean);
    }
}
