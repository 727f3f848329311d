/*
 * Shows a full-width, bottom-anchored list of recorded video entries with a count, and lets each
 * entry be opened or deleted. The Builder constructs the dialog, its show method hands over the
 * callback, the list and a delete flag, and create returns the instance. Each show refills the
 * adapter from workVideosBeans and sets the listeners. A delete removes the local file when the
 * URL does not look remote, shrinks the shared list, rebuilds the adapter and reports the
 * remaining items through getData.
 */
package com.renratra.pnlclass_teacher.other.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.RecordJobVideoBean;
import com.renratra.pnlclass_teacher.other.adapter.DialogWorkvideoListAdapter;
import com.renratra.pnlclass_teacher.other.utils.AppFileUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordingWorkVideoListDialog extends Dialog {

    private TextView videoNumTv;
    private RecyclerView videoListRv;
    private DialogWorkvideoListAdapter dialogWorkvideoListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private Context context;

    /**
     * The context is kept because initView, called at the end of this constructor, needs it for
     * the layout manager and the adapter.
     */
    private RecordingWorkVideoListDialog(Context context) {
        super(context, R.style.ios_bottom_dialog);
        this.context = context;

        WindowManager windowManager = this.getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        //窗口的布局
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        //窗口的内容
        View view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_work_video_list, null);
        setContentView(view, layoutParams);

        // Window attributes are changed after setContentView: full width, wrapped height and
        // bottom gravity make the dialog sit on the bottom edge with its height following the
        // list.
        WindowManager.LayoutParams layoutParams1 = this.getWindow().getAttributes();

        layoutParams1.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams1.height = WindowManager.LayoutParams.WRAP_CONTENT;

        layoutParams1.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(layoutParams1);

        //从view里查询并初始化控件
        initView(view);
    }

    private void initView(View view){
        videoNumTv = view.findViewById(R.id.videoNumTv);
        videoListRv = view.findViewById(R.id.videoListRv);
        videoListRv.setLayoutManager(new LinearLayoutManager(context));

        dialogWorkvideoListAdapter = new DialogWorkvideoListAdapter(context);
        videoListRv.setAdapter(dialogWorkvideoListAdapter);
    }


    private IDialogView iDialogView;
    public interface IDialogView {
        void getData(List<RecordJobVideoBean> workVideosBeans);
        void itemClick(RecordJobVideoBean recordJobVideoBean);
    }

    /**
     * The Builder replaces this with the caller's own list rather than a copy, so deleting here
     * also removes entries from the caller's list.
     */
    public List<RecordJobVideoBean> workVideosBeans = new ArrayList<>();
    /**
     * Handed to the adapter on each show; it stays false unless the Builder sets it.
     */
    private boolean isDel;

    @Override
    public void show() {
        super.show();
        show(this);
    }

    private void show(final RecordingWorkVideoListDialog mDialog) {

        // The count is taken from the list, so three entries display as "(3)".
        videoNumTv.setText("(" + workVideosBeans.size() + ")");

        dialogWorkvideoListAdapter.setDel(isDel);
        // Clearing first keeps a second show from adding the same entries twice.
        dialogWorkvideoListAdapter.removeAll();
        dialogWorkvideoListAdapter.addAll(workVideosBeans);

        dialogWorkvideoListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The entry at the tapped position is passed straight to the callback; iDialogView
                // must have been set through the Builder.
                iDialogView.itemClick(dialogWorkvideoListAdapter.getItem(position));
            }
        });

        dialogWorkvideoListAdapter.setOnClickListener(new DialogWorkvideoListAdapter.onShowListener() {
            @Override
            public void onShow(int position) {

                // 删除文件
                if(!TextUtils.isEmpty(workVideosBeans.get(position).getUrl())&&
                        !workVideosBeans.get(position).getUrl().contains("http")){
                    AppFileUtil.removeFile(workVideosBeans.get(position).getUrl());
                }
                // Removing by index shifts later entries down, so the adapter is rebuilt from the
                // list right after to keep adapter positions in line with list indices.
                workVideosBeans.remove(position);
                dialogWorkvideoListAdapter.removeAll();
                dialogWorkvideoListAdapter.addAll(workVideosBeans);
                dialogWorkvideoListAdapter.notifyDataSetChanged();
                // After the rebuild the adapter holds the same entries as workVideosBeans, so the
                // callback receives the list without the deleted entry.
                iDialogView.getData(dialogWorkvideoListAdapter.getAllData());
                videoNumTv.setText("(" + workVideosBeans.size() + ")");
            }
        });

    }

    public static class Builder {
        private RecordingWorkVideoListDialog windowDialog;

        public Builder(Context context) {
            windowDialog = new RecordingWorkVideoListDialog(context);
        }

        public RecordingWorkVideoListDialog create() {
            return windowDialog;
        }
        /**
         * Stores the three values and returns the builder; the list and the flag are read only
         * when show is later called on the dialog.
         */
        public Builder show(IDialogView iDialogView, List<RecordJobVideoBean> workVideosBeans
                , boolean isDel) {
            windowDialog.isDel = isDel;
            windowDialog.iDialogView = iDialogView;
            windowDialog.workVideosBeans = workVideosBeans;
            return this;
        }
    }
}
