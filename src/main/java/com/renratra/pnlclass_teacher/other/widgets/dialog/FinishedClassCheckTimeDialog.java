/*
 * Shows a bottom-anchored year and month picker whose years run from a given first-class year to
 * the current year, with the month choices narrowed to those valid for the chosen year. The
 * Builder stores the first-class year and month plus a preset year and month. show() then builds
 * three month ranges, fills two CycleWheelView wheels, and wires them so that turning the year
 * wheel swaps in the matching month range. The preset month is applied once, on the first reported
 * year that matches the preset year; after that, each year change resets the month wheel to its
 * first entry. Confirm passes the chosen year and month to an onClickListener, whose boolean
 * result decides whether the dialog closes.
 */
package com.renratra.pnlclass_teacher.other.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.widgets.CycleWheelView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FinishedClassCheckTimeDialog extends Dialog {

    private CycleWheelView yearsCw;
    private CycleWheelView monthCw;
    private TextView tvConfirm, tvClose;

    private Context context;
    private List<String> yearsList;
    private List<String> monthList, monthList1, monthList2;
    /**
     * Preset year string, replaced by Builder.show and later overwritten by the year listener; it
     * is the year passed to onOK.
     */
    private String yearsValue = "" + AppDateUtil.getCurrentDate("yyyy");
    /**
     * Preset month as a 1-based string, since Calendar.MONTH counts from 0. While it is non-empty
     * it marks the preset as not yet applied; the year listener sets it to null after applying it.
     */
    private String monthValue = "" + (Calendar.getInstance().get(Calendar.MONTH) + 1);
    /**
     * Bound read by getMonth1 and getMonth12. show assigns it right before each of those calls, so
     * the three month lists depend on that order.
     */
    private int yueTiem = 1;
    private int currentYears, currentMonth;
    /**
     * First-class year and month, set only through Builder.show; getYears and two of the month
     * ranges are built from them.
     */
    private int firstClassDataY, firstClassDataM;
    /**
     * Month label passed to onOK. It is assigned by the month listener and by the year listener
     * when that listener resets the month wheel.
     */
    private String selectedMonth;

    private int isOne = 0;
    private onClickListener onClickListener;

    public FinishedClassCheckTimeDialog(@NonNull Context context) {
        super(context, R.style.ios_bottom_dialog);
        this.context = context;
        // Current year and 1-based month, captured once at construction. Comparing a chosen year
        // against them decides which month range it gets.
        this.currentYears = Integer.parseInt(AppDateUtil.getCurrentDate("yyyy"));
        this.currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public void setOnClickListener(FinishedClassCheckTimeDialog.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The display width sizes the content; the window is then stretched to MATCH_PARENT and
        // pinned to the bottom.
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(display.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_finished_class_check_tiem, null);
        setContentView(contentView, params);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

        yearsCw = contentView.findViewById(R.id.years_cw);
        monthCw = contentView.findViewById(R.id.month_cw);
        tvConfirm = contentView.findViewById(R.id.tvConfirm);
        tvClose = contentView.findViewById(R.id.tvClose);

    }

    @Override
    public void show() {
        // super.show() runs onCreate on first display, so the wheels and buttons are found before
        // show(this) configures them.
        super.show();

        show(this);
    }

    private void show(final FinishedClassCheckTimeDialog dialog) {

        // Years from firstClassDataY to the current year inclusive; for example, 2021 with the
        // current year 2023 gives 2021, 2022, 2023.
        yearsList = new ArrayList<>();
        getYears(yearsList);//年数据

        yearsCw.setLabels(yearsList);

        // Full range 1 to 12, used for years after the first-class year but before the current
        // one.
        yueTiem = 12;
        monthList = new ArrayList<>();
        getMonth1(monthList);//构建1-12月的数据

        monthList1 = new ArrayList<>();
        // First-class month to 12, used when the first-class year is chosen and lies before the
        // current year; for example, 3 gives 3 through 12.
        yueTiem = firstClassDataM;
        getMonth12(monthList1);//构建首次授课到12的数据

        monthList2 = new ArrayList<>();
        // 1 to the current month, for the current year. When the first class was also this year,
        // retainAll intersects it with monthList1; for example, first class in March and now July
        // gives 3 through 7.
        yueTiem = currentMonth;
        getMonth1(monthList2);//构建1到当前月的数据
        if (firstClassDataY == currentYears) {
            monthList2.retainAll(monthList1);
        }

        // Initial labels only; the year listener replaces them once a year is applied.
        monthCw.setLabels(monthList);

        // Five visible rows per wheel. A CycleWheelViewException is only printed, and setup
        // continues.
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

        // Non-cycling wheel with fixed colors and a custom item layout; the month wheel below gets
        // the same styling.
        yearsCw.setCycleEnable(false);
        yearsCw.setAlphaGradual(1);
        yearsCw.setDivider(Color.parseColor("#E9E9E9"), 0);
        yearsCw.setSolid(Color.WHITE, Color.WHITE);
        yearsCw.setLabelColor(Color.parseColor("#ACACAC"));
        yearsCw.setLabelSelectColor(Color.parseColor("#444444"));
        yearsCw.setWheelItemLayout(R.layout.item_cyclewheel_custom, R.id.tv_label_item_wheel_custom);
        yearsCw.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {

                // Labels come from yearsList, so each one parses as an int.
                int selectedYear = Integer.parseInt(label);

                // A non-empty monthValue means the preset is still pending, so this pass selects
                // the preset month instead of resetting the wheel.
                if (!TextUtils.isEmpty(monthValue)) {

                    // Only the preset year applies the preset; any other year reported during this
                    // phase changes nothing and leaves monthValue in place.
                    if (label.equals(yearsValue)) {
                        // The current year is checked first, so if the first class is in the
                        // current year, the range is monthList2, trimmed to start at the first-class month.
                        if (currentYears == selectedYear) {
                            monthCw.setLabels(monthList2);
                            monthCw.setSelection(getDefaultDate(monthList2, monthValue));
                        } else if (currentYears > selectedYear) {
                            if (selectedYear == firstClassDataY) {
                                monthCw.setLabels(monthList1);
                                monthCw.setSelection(getDefaultDate(monthList1, monthValue));
                            } else {
                                monthCw.setLabels(monthList);
                                monthCw.setSelection(getDefaultDate(monthList, monthValue));
                            }
                        }
                        // Clearing it routes every later year change to the reset branch below.
                        monthValue = null;//全部获取完毕后，清空去使用
                    }

                } else {
                    // Records the year the wheel now shows so that confirm reports it.
                    yearsValue = label;

                    // Each branch puts selectedMonth on the same first label the wheel is reset to, so onOK
                    // matches what is displayed.
                    if (currentYears == selectedYear) {
                        monthCw.setLabels(monthList2);
                        monthCw.setSelection(0);
                        selectedMonth = monthList2.get(0);
                    } else if (currentYears > selectedYear) {
                        if (selectedYear == firstClassDataY) {
                            monthCw.setLabels(monthList1);
                            monthCw.setSelection(0);
                            selectedMonth = monthList1.get(0);
                        } else {
                            monthCw.setLabels(monthList);
                            monthCw.setSelection(0);
                            selectedMonth = monthList.get(0);
                        }
                    }
                }
            }
        });
        // The listener is attached before this call, so if selecting here reports an item, the
        // preset branch sees it and aligns the month wheel with the preset month.
        yearsCw.setSelection(getDefaultDate(yearsList, yearsValue));

        monthCw.setCycleEnable(false);
        monthCw.setAlphaGradual(1);
        monthCw.setDivider(Color.parseColor("#E9E9E9"), 0);
        monthCw.setSolid(Color.WHITE, Color.WHITE);
        monthCw.setLabelColor(Color.parseColor("#ACACAC"));
        monthCw.setLabelSelectColor(Color.parseColor("#444444"));
        monthCw.setWheelItemLayout(R.layout.item_cyclewheel_custom, R.id.tv_label_item_wheel_custom);
        monthCw.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {

                // Keeps the last label the month wheel reported; confirm sends it unchanged.
                selectedMonth = label;
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // With a listener, the dialog closes only when onOK returns true, so the caller
                // decides whether the pick is accepted. Without a listener, confirm simply closes.
                if (onClickListener != null) {
                    boolean oK = onClickListener.onOK(yearsValue, selectedMonth);
                    if (oK)
                        if (dialog != null && dialog.isShowing()) {
                            // Calling cancel after dismiss also notifies any OnCancelListener,
                            // because Dialog.cancel sends its cancel message before dismissing.
                            dialog.dismiss();
                            cancel();
                        }
                } else {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        cancel();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Close dismisses without consulting onClickListener, so no year or month is
                // reported.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    cancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * 构造用于显示的年Number
     */
    private void getYears(List<String> list) {

        // Same clock source as currentYears, so the list ends at the current year. If
        // firstClassDataY is after it, the loop adds nothing.
        int endY = Integer.parseInt(AppDateUtil.getCurrentDate("yyyy"));

        for (int i = firstClassDataY; i <= endY; i++) {
            list.add("" + i);
        }
    }

    /**
     * 构造用于显示的月Number
     */
    private void getMonth12(List<String> list) {
        // Inclusive from yueTiem to 12; a yueTiem above 12 yields an empty list.
        for (int i = yueTiem; i <= 12; i++) {
            list.add("" + i);
        }
    }

    private void getMonth1(List<String> list) {
        // Inclusive from 1 to yueTiem; a yueTiem below 1 yields an empty list.
        for (int i = 1; i <= yueTiem; i++) {
            list.add("" + i);
        }
    }

    /**
     * 查找默认日期
     */
    private int getDefaultDate(List<String> list, String currValue) {

        // Returns the index of the first label equal to currValue, or 0 when currValue is null,
        // empty or absent; for example, "2022" in [2021, 2022, 2023] gives 1.
        int res=0;

        if (TextUtils.isEmpty(currValue))
            return res;

        for (int i = 0; i < list.size(); i++) {
            String next = list.get(i);
            if (currValue.equals(next)) {
                res = i;
                break;
            }

        }

        return res;
    }

    /**
     * Holds one dialog created up front. show only stores values and create returns that same
     * instance, so show must be called before the dialog's own show() builds the lists.
     */
    public static class Builder {

        private FinishedClassCheckTimeDialog windowDialog;

        public Builder(Context context) {
            windowDialog = new FinishedClassCheckTimeDialog(context);
        }

        public FinishedClassCheckTimeDialog create() {
            return windowDialog;
        }

        public Builder show(Context context,int firstClassDataY, int firstClassDataM ,String currDateYears, String currDateM) {

            // Replaces the context that onCreate uses for inflation.
            windowDialog.context = context;
            windowDialog.firstClassDataY = firstClassDataY;//首次上课的年
            windowDialog.firstClassDataM = firstClassDataM;//首次上课月份
            windowDialog.yearsValue = currDateYears;
            windowDialog.monthValue = currDateM;

            return this;
        }
    }

    /**
     * onOK receives the year and month labels as strings, and its return value decides whether
     * confirm closes the dialog.
     */
    public interface onClickListener {
        //返回的是年份和月份
        boolean onOK(String years, String month);
    }

}
