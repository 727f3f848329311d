/*
 * Shows a full-screen picker for where an upload comes from, with three tabs (record video, take a
 * picture, photo album) and two camera choices shown only under the video tab. The constructor is
 * private, so callers go through Builder: show(inClass, typeFile, listener) stores state, create
 * returns the dialog, then show() displays it. Every tappable view routes to the single onClick,
 * which restyles the tabs and forwards the choice to IDialogView. A non-zero inClass blocks both
 * camera tabs with a toast, and an image-type typeFile blocks the video tab.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.utils.ViewUtil;
import com.renratra.pnlclass_teacher.view.courseware.AddCoursewareActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Acts as its own click listener so all six views share one switch in onClick.
 */
public class FileTypeMiddlePageDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private TextView shootVideoTv ;
    private TextView takingPicturesTv ;
    private TextView photoAlbumTv ;
    private ImageView defaultIv ;
    private ImageView professionalIv ;
    private ImageView closeIv ;
    private Group professionalGroup ;
    private Group defaultGroup ;

    /**
     * 0 means the camera tabs may be used; any other value makes them show a toast instead.
     */
    private int inClass ;
    /**
     * Compared with AddCoursewareActivity.TYPE_IMG by calling equals on it, so it must be non-null
     * before the video tab is tapped.
     */
    private String typeFile ;



    /**
     * The video tab has no callback of its own; it only reveals the two camera icons, whose taps
     * send defaultCamera or professionalCamera.
     */
    public interface IDialogView {
        void cancel();
        void defaultCamera();
        void professionalCamera();
        void takingPictures();
        void photoAlbum();
    }

    private FileTypeMiddlePageDialog.IDialogView iDialogThreeView;

    private FileTypeMiddlePageDialog(Context context) {
        super(context, R.style.MyDialog);
        this.mContext = context ;
        //加载自定义视图
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_select_upload_middle_page, null);
        //设置宽度全屏
        setContentView(view, param);


        // The window itself is also stretched to fill the screen; without this only the content
        // view would be full size.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);

        // Lookups go through the dialog, so they must follow setContentView above or they would
        // find nothing.
        professionalGroup = findViewById(R.id.professionalGroup) ;
        defaultGroup = findViewById(R.id.defaultGroup) ;

        closeIv = findViewById(R.id.closeIv) ;
        closeIv.setOnClickListener(this);
        professionalIv = findViewById(R.id.professionalIv) ;
        professionalIv.setOnClickListener(this);
        defaultIv = findViewById(R.id.defaultIv) ;
        defaultIv.setOnClickListener(this);

        photoAlbumTv = findViewById(R.id.photoAlbumTv) ;
        photoAlbumTv.setOnClickListener(this);
        takingPicturesTv = findViewById(R.id.takingPicturesTv) ;
        takingPicturesTv.setOnClickListener(this);
        shootVideoTv = findViewById(R.id.shootVideoTv) ;
        shootVideoTv.setOnClickListener(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
        show(this);
    }

    private void show(FileTypeMiddlePageDialog dialog) {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {


        switch (v.getId()){
            // 关闭
            case R.id.closeIv:
                // Dismisses if still visible, then notifies cancel.
                if(this.isShowing()){
                    this.dismiss();
                }
                iDialogThreeView.cancel();
                break;
            case R.id.professionalIv: // 进入专业摄像头
                iDialogThreeView.professionalCamera();
                break;
            case R.id.defaultIv:// 使用默认摄像头
                iDialogThreeView.defaultCamera();
                break;
            case R.id.shootVideoTv:// 录制视频
                // Blocked taps break out without restyling, so the current tab stays selected and
                // the tracking call at the end still runs.
                if(inClass != 0){
                    Toast.makeText(mContext,"正在上课，教室已占用摄像头",Toast.LENGTH_LONG).show();
                    break;
                }
                // The return skips the tracking call at the end of onClick, so it is made here
                // first; the tabs stay as they were.
                if(typeFile.equals(AddCoursewareActivity.TYPE_IMG)){ // 图片不能摄像
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // In each tab case the selected tab gets 3 as the last argument and the other two
                // get 4.
                ViewUtil.setTextViewDrawable(mContext,shootVideoTv, R.drawable.bg_select_upload_tab_tra, 3) ;
                ViewUtil.setTextViewDrawable(mContext,takingPicturesTv, R.drawable.bg_select_upload_tab_tra, 4) ;
                ViewUtil.setTextViewDrawable(mContext,photoAlbumTv, R.drawable.bg_select_upload_tab_tra, 4) ;

                // The selected tab is bold and white (#ffffff); the others are normal and grey
                // (#9B9B9B).
                shootVideoTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                takingPicturesTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                photoAlbumTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                shootVideoTv.setTextColor(Color.parseColor("#ffffff"));
                takingPicturesTv.setTextColor(Color.parseColor("#9B9B9B"));
                photoAlbumTv.setTextColor(Color.parseColor("#9B9B9B"));
                // Only the video tab shows the camera choice groups; the other two tabs hide them
                // again.
                professionalGroup.setVisibility(View.VISIBLE);
                defaultGroup.setVisibility(View.VISIBLE);

                break;
            case R.id.takingPicturesTv:// 拍照
                if(inClass != 0){
                    Toast.makeText(mContext,"正在上课，教室已占用摄像头",Toast.LENGTH_LONG).show();
                    break;
                }
                ViewUtil.setTextViewDrawable(mContext,shootVideoTv, R.drawable.bg_select_upload_tab_tra, 4) ;
                ViewUtil.setTextViewDrawable(mContext,takingPicturesTv, R.drawable.bg_select_upload_tab_tra, 3) ;
                ViewUtil.setTextViewDrawable(mContext,photoAlbumTv, R.drawable.bg_select_upload_tab_tra, 4) ;

                shootVideoTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                takingPicturesTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                photoAlbumTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                shootVideoTv.setTextColor(Color.parseColor("#9B9B9B"));
                takingPicturesTv.setTextColor(Color.parseColor("#ffffff"));
                photoAlbumTv.setTextColor(Color.parseColor("#9B9B9B"));
                professionalGroup.setVisibility(View.GONE);
                defaultGroup.setVisibility(View.GONE);

                // The callback fires after restyling, so the tab looks selected when the caller
                // reacts.
                iDialogThreeView.takingPictures();
                break;
            // Unlike the other two tabs, this one is not blocked by inClass.
            case R.id.photoAlbumTv:// 相册

                ViewUtil.setTextViewDrawable(mContext,shootVideoTv, R.drawable.bg_select_upload_tab_tra, 4) ;
                ViewUtil.setTextViewDrawable(mContext,takingPicturesTv, R.drawable.bg_select_upload_tab_tra, 4) ;
                ViewUtil.setTextViewDrawable(mContext,photoAlbumTv, R.drawable.bg_select_upload_tab_tra, 3) ;

                shootVideoTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                takingPicturesTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                photoAlbumTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                shootVideoTv.setTextColor(Color.parseColor("#9B9B9B"));
                takingPicturesTv.setTextColor(Color.parseColor("#9B9B9B"));
                photoAlbumTv.setTextColor(Color.parseColor("#ffffff"));
                professionalGroup.setVisibility(View.GONE);
                defaultGroup.setVisibility(View.GONE);

                iDialogThreeView.photoAlbum();
                break;
            default:
                break;
        }

        // Reached by every case through break, including blocked taps and unknown ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public static class Builder {


        private FileTypeMiddlePageDialog windowDialog;

        public Builder(Context context) {
            windowDialog = new FileTypeMiddlePageDialog(context);
        }

        public FileTypeMiddlePageDialog create() {
            return windowDialog;
        }

        /**
         * Only stores the values; the dialog shows nothing until its own show() is called.
         */
        public FileTypeMiddlePageDialog.Builder show(int inClass, String typeFile , FileTypeMiddlePageDialog.IDialogView iDialogThreeView) {
            windowDialog.iDialogThreeView = iDialogThreeView;
            windowDialog.typeFile = typeFile ;
            windowDialog.inClass = inClass ;
            return this;
        }
    }
}
