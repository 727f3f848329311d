/*
 * Shows classroom notices in one of three layouts, chosen by the type code given to the
 * constructor: a closable list (3), a list that hides itself (2), or a closable title with tag
 * chips (1). Any other type sets no content view. A flag records whether a closable prompt is
 * showing, and getisPromptView reads it. dismissView clears the flag, cancels any pending
 * auto-hide and dismisses through the base view. Only the type 2 layout posts mHideRunnable on
 * mHandler, with the given delay.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.ClassNoticBean;
import com.renratra.pnlclass_teacher.other.adapter.TeacherNoticeAdapter;
import com.renratra.pnlclass_teacher.other.adapter.TeacherNoticeToastAdapter;
import com.renratra.pnlclass_teacher.view.view_controller.BaseView;

import java.util.List;

public class ClassroomPromptView extends BaseView {
    private ImageView close;
    /**
     * Set to 1 by types 1 and 3 and to 0 by type 2; dismissView resets it to 0.
     */
    private int isPromptView = 0;

    private TextView tvLine1;
    private ViewGroup.MarginLayoutParams layoutParams;
    private TagsLayout tagsLayout;
    private TextView textView;
    private int HIDE_DELAY = 2000;
    private RecyclerView recyclerView;
    private TeacherNoticeAdapter teacherNoticeAdapter;
    private TeacherNoticeToastAdapter teacherNoticeToastAdapter;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this view, so the
     * auto-hide task runs on that thread.
     */
    private Handler mHandler = new Handler();
    public ClassroomPromptView(Context context, List<ClassNoticBean.TeachContentBean.MessageListBean> datas, int delay, int type, IDialogCloseView iDialogCloseView) {
        super(context);
        HIDE_DELAY = delay;
        if(type ==3){
            isPromptView = 1;
            setContentView(R.layout.dialog_list_classroom_prompt);
            close = findViewById(R.id.close);
            recyclerView = findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            teacherNoticeAdapter=new TeacherNoticeAdapter(context);
            recyclerView.setAdapter(teacherNoticeAdapter);
            teacherNoticeAdapter.setDatas(datas);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here the callback is notified before the view is dismissed, while the type 1
                    // close button dismisses first.
                    iDialogCloseView.onClose();
                    isPromptView = 0;
                    dismissView();
                }
            });
        }
        if(type ==2){
            isPromptView = 0;
            setContentView(R.layout.dialog_toast_classroom_prompt);
            recyclerView = findViewById(R.id.listRv);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            teacherNoticeToastAdapter = new TeacherNoticeToastAdapter(context);
            recyclerView.setAdapter(teacherNoticeToastAdapter);
            // Only the first notice's child strings are listed, so datas must hold at least one
            // element. A null child list leaves the adapter without data.
            List<String> messageListBeans = datas.get(0).getChilds();
            if(messageListBeans!=null){
                teacherNoticeToastAdapter.setDatas(messageListBeans);
            }
            // After delay milliseconds the runnable calls dismissView. A manual dismissal removes
            // it before it can fire.
            mHandler.postDelayed(mHideRunnable, delay);

        }
        if(type ==1){
            isPromptView = 1;
            setContentView(R.layout.dialog_classroom_prompt);
            close = findViewById(R.id.close);
            tvLine1 = findViewById(R.id.tvLine1);
            tagsLayout = findViewById(R.id.tagsLayout);
            tvLine1.setText(datas.get(0).getTitle());
            // A single params object is reused for every tag view added below.
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Builds one bold 12sp chip, with a leading drawable, for each child string of the
            // first notice. Unlike type 2, getChilds() must be non-null here.
            for(int i=0;i<datas.get(0).getChilds().size();i++){
                textView = new TextView(context);
                textView.setText(datas.get(0).getChilds().get(i));
                textView.setTextColor(Color.parseColor("#4A4A4A"));
                textView.setGravity(Gravity.CENTER);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextSize(12);
                textView.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(context, R.drawable.bg_text_notice),
                        null, null, null);
                textView.setCompoundDrawablePadding(10);
                textView.setPadding(10, 10, 10, 10);
                tagsLayout.addView(textView, layoutParams);
            }

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissView();
                    iDialogCloseView.onClose();
                }
            });
        }



    }
    public void dismissView() {
        isPromptView = 0;
        // Removing the queued runnable stops a delayed hide from running on a view that is already
        // dismissed.
        mHandler.removeCallbacks(mHideRunnable);
        dismiss();
    }


    // 自动隐藏的任务
    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            dismissView();
        }
    };
    /**
     * Returns 1 while a type 1 or type 3 prompt is up and not yet closed, otherwise 0.
     */
    public int getisPromptView() {
        return  isPromptView;
    }


    public interface IDialogCloseView {
        void onClose();
    }

}
