/*
 * Shows a bottom sheet with two wheels, one for years (0–30) and one for months (1–11), and hands
 * the chosen labels to a caller callback. onCreate inflates the layout and finds the views. show()
 * first lets Dialog.show() run onCreate, then fills and styles the wheels and wires the two
 * buttons. Wheel selections are written into yearsValue and monthValue, which Confirm passes to
 * onOK, and the callback's return value decides whether the sheet closes.
 */
package com.renratra.pnlclass_teacher.other.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.widgets.CycleWheelView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class StudentCheckArtAgeDialog extends Dialog {

    /**
     * Used only to inflate the layout in onCreate; Builder.show can replace it, which has an
     * effect only before the first show.
     */
    private Context context;
    private TextView tvClose;
    private TextView tvConfirm;

    private List<String> yearsList;
    //下滚轮的数据源
    private List<String> monthList;
    /**
     * May be null, in which case Confirm just closes the sheet without reporting the selection.
     */
    private onClickListener onClickListener;
    private CycleWheelView yearsCw;
    private CycleWheelView monthCw;
    //滚轮选择的称呼; the wheels open on their first labels, so those are the picks until one scrolls
    private String yearsValue = "0年";
    private String monthValue = "1个月";


    /**
     * Layout work is deferred to onCreate, so every view field stays null until the dialog is
     * first shown.
     */
    public StudentCheckArtAgeDialog(@NonNull Context context) {
        super(context, R.style.ios_bottom_dialog);
        this.context = context;
    }

    public void setOnClickListener(StudentCheckArtAgeDialog.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // The content takes the full display width with wrapped height; with the MATCH_PARENT
        // width and BOTTOM gravity set below, the sheet spans the screen along its bottom edge.
        int winWidth = window.getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(winWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_check_art_age, null, false);
        setContentView(view, params);


        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(attr);

        yearsCw = view.findViewById(R.id.years_cw);
        monthCw = view.findViewById(R.id.month_cw);

        tvConfirm = view.findViewById(R.id.tvConfirm);
        tvClose = view.findViewById(R.id.tvClose);
    }


    @Override
    public void show() {
        // super.show() must come first: on the first show it runs onCreate, and show(this) needs
        // the views found there.
        super.show();
        show(this);
    }

    /**
     * The label lists are rebuilt on every show. yearsValue and monthValue are not reset, and the
     * wheels keep their positions, so a reopened dialog shows and holds the previous selection.
     */
    private void show(StudentCheckArtAgeDialog dialog) {
        // Fresh lists are built on each show: years gets 31 labels, "0年" through "30年", and months
        // gets 11, "1个月" through "11个月".
        yearsList = new ArrayList<>();
        getYears(yearsList);
        yearsCw.setLabels(yearsList);
        monthList = new ArrayList<>();
        getMonth1(monthList);
        monthCw.setLabels(monthList);

        // Five rows are requested; if the wheel throws, the exception is only printed and the rest
        // of the setup still runs.
        try {
            monthCw.setWheelSize(5);
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }

        try {
            yearsCw.setWheelSize(5);
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }

        yearsCw.setCycleEnable(false);
        yearsCw.setAlphaGradual(1f);
        yearsCw.setDivider(Color.parseColor("#E9E9E9"), 1);//颜色#E9E9E9
        yearsCw.setSolid(Color.WHITE, Color.WHITE);
        yearsCw.setLabelColor(Color.parseColor("#ACACAC"));//字体颜色#ACACAC
        yearsCw.setLabelSelectColor(Color.parseColor("#444444"));//选中的字体颜色  #444444

        yearsCw.setWheelItemLayout(R.layout.item_cyclewheel_custom, R.id.tv_label_item_wheel_custom);

        // Each selection overwrites yearsValue with the label text itself, so onOK receives
        // strings such as "3年", not numbers.
        yearsCw.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                yearsValue = label;
            }
        });


        monthCw.setCycleEnable(false);
        monthCw.setAlphaGradual(1f);
        monthCw.setDivider(Color.parseColor("#E9E9E9"), 1);
        monthCw.setSolid(Color.WHITE, Color.WHITE);
        monthCw.setLabelColor(Color.parseColor("#ACACAC"));
        monthCw.setLabelSelectColor(Color.parseColor("#444444"));
        monthCw.setWheelItemLayout(R.layout.item_cyclewheel_custom, R.id.tv_label_item_wheel_custom);
        monthCw.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                monthValue = label;

            }
        });

        // setOnClickListener replaces the previous handler, so repeated shows still leave one
        // handler per button.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (onClickListener == null){
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog.cancel();
                    }
                } else {
                    // A false return keeps the sheet open with its current selection, for example
                    // when the caller rejects the picked age.
                    if(onClickListener.onOK(yearsValue,monthValue)) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog.cancel();
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog.cancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Implementations return true to close the dialog after Confirm, or false to keep it open.
     */
    public interface onClickListener{
        boolean onOK(String years,String month);
    }

    private void getYears(List<String> list) {
        for (int i = 0; i <= 30; i++) {
            list.add(i + "年");
        }
    }

    /**
     * Months start at 1, so no wheel selection can yield a zero-month label.
     */
    private void getMonth1(List<String> list) {
        for (int i = 1; i <= 11; i++) {
            list.add(i + "个月");
        }
    }

    public static class Builder {

        private StudentCheckArtAgeDialog windowDialog;

        public Builder(Context context) {
            // 这里传入自定义的style
            // style影响dialog在window的显示位置 ，达到自定义dialog在底部的效果
            windowDialog = new StudentCheckArtAgeDialog(context);
        }

        public StudentCheckArtAgeDialog create() {
            return windowDialog;
        }

        /**
         * Despite its name this shows nothing; it only swaps the Context used to inflate the
         * layout, which matters only if called before the first show.
         */
        public Builder show(Context context) {
            windowDialog.context = context;
            return this;
        }


    }


}
