/*
 * First step of the help flow: a centered dialog that lists each help item's question as a
 * checkbox so the user can pick one or more problems and press Next. The adapter creates the
 * selection set, and the checkbox listeners update it and enable Next only while something is
 * selected. Next finds the lowest list index among the chosen items, opens QuestionSolveDialog
 * with the same list, that index, the selection and the host, then dismisses itself.
 * setHelpListSwitchBean and setClassHelp must be called before show.
 */
package com.renratra.pnlclass_teacher.other.widgets.class_room_window;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.HelpListSwitchBean;
import com.renratra.pnlclass_teacher.other.adapter.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashSet;
import java.util.Set;

public class SelectQuestionDialog extends DialogFragment implements View.OnClickListener {
    private ImageView iv_close;
    private RecyclerView question_list;
    private Button bt_next;
    private HelpListSwitchBean helpListSwitchBean;
    /**
     * Lowest chosen index, computed in showQuestionSolve and passed on as the scroll target.
     */
    public int position;
    /**
     * Null until onCreateView builds the adapter, whose constructor assigns a new empty set each
     * time.
     */
    public Set<HelpListSwitchBean.HelpListBean> select;
    private myAdapter adapter;
    private IClassHelp classHelp;

    public void setClassHelp(IClassHelp classHelp) {
        this.classHelp = classHelp;
    }

    public SelectQuestionDialog setHelpListSwitchBean(HelpListSwitchBean helpListSwitchBean) {
        this.helpListSwitchBean = helpListSwitchBean;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_room_selelct_question, null);
        iv_close = view.findViewById(R.id.iv_close);
        bt_next = view.findViewById(R.id.bt_next);
        question_list = view.findViewById(R.id.question_list);
        // Only the close icon is wired here; Next gets its listener from the checkbox handler once
        // an item is checked.
        iv_close.setOnClickListener(this);
        adapter = new myAdapter(getContext());
        adapter.addData(helpListSwitchBean.getHelpList());
        question_list.setLayoutManager(new LinearLayoutManager(getContext()));
        question_list.setAdapter(adapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        //获取对话框窗口对象
        Window window = getDialog().getWindow();
        //设置点击空白处是否可以取消
        getDialog().setCanceledOnTouchOutside(false);
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        //创建一个保存手机屏幕参数的类(必须new出来)
        DisplayMetrics metrics = new DisplayMetrics();
        //获得手机屏幕所有的尺寸数据
        manager.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        //去除背景白块
        window.getDecorView().setBackgroundResource(R.color.transparent);
        // On a 1080 x 1920 screen, the width is 1080 - 1080 / 375.0 / 50 = 1079.94, cast to 1079,
        // and the height is 1920 * 0.67616194 = 1298.2, cast to 1298.
        WindowManager.LayoutParams params = window.getAttributes();
        //设置宽度
        params.width = (int) (width - width / 375.0 / 50);
        //设置弹窗的高度
        params.height = (int) (height * 0.67616194f);
        window.setAttributes(params);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                // The next dialog is shown through this fragment's manager before this one is
                // dismissed, while it is still added.
                showQuestionSolve();
                dismissAllowingStateLoss();
                classHelp.helpTrack(getClass().getName(), "请选择问题类型下一步");
                break;
            case R.id.iv_close:
                dismissAllowingStateLoss();
                classHelp.helpTrack(getClass().getName(), "关闭请选择问题类型");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    private class myAdapter extends BaseRecyclerViewAdapter<HelpListSwitchBean.HelpListBean> {

        public myAdapter(Context context) {
            super(context);
            // Creating the adapter resets the outer selection, so a recreated view starts with
            // nothing chosen.
            select = new HashSet<>();
        }

        @Override
        public int getLayoutId() {
            return R.layout.adapter_room_question;
        }

        @Override
        protected void bindData(BaseViewHolder holder, final int position) {
            CheckBox view = (CheckBox) holder.getView(R.id.cb_question, false);
            view.setText(getDatas().get(position).getQuestionDesc());
            // The old listener is removed before setChecked; otherwise restoring a recycled row's
            // state would fire the previous row's listener and change the selection. The checked
            // state is read from select, so it survives recycling, and membership relies on the
            // bean's equals and hashCode.
            view.setOnCheckedChangeListener(null);
            view.setChecked(select.contains(getItem(position)));
            view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @SensorsDataInstrumented
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Stores the row index on the bean so showQuestionSolve can find the
                        // earliest chosen item.
                        getItem(position).setPosition(position);
                        select.add(getItem(position));
                    } else {
                        select.remove(getItem(position));
                    }
                    // Next is enabled only while at least one item is chosen; unchecking the last
                    // one removes its listener again.
                    if (select.size() == 0) {
                        bt_next.setBackgroundResource(R.drawable.bg_class_next_no);
                        bt_next.setOnClickListener(null);
                    } else {
                        bt_next.setBackgroundResource(R.drawable.bg_class_next);
                        bt_next.setOnClickListener(SelectQuestionDialog.this);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            });
        }
    }

    private void showQuestionSolve() {

        // Starts at the list size and keeps the smallest stored index. For example, with 5 items
        // and indices 3 and 1 chosen, position ends at 1; with nothing chosen it would stay 5.
        position = helpListSwitchBean.getHelpList().size();
        for (HelpListSwitchBean.HelpListBean helpListBean : select) {
            if (helpListBean.getPosition() < position) {
                position = helpListBean.getPosition();
            }
        }
        QuestionSolveDialog questionSolveDialog = new QuestionSolveDialog();
        questionSolveDialog.setHelpListSwitchBean(helpListSwitchBean);
        questionSolveDialog.setPosition(position);
        questionSolveDialog.setSelect(select);
        questionSolveDialog.setClassHelp(classHelp);
        questionSolveDialog.show(getFragmentManager(), this.getClass().getName());
    }


}
