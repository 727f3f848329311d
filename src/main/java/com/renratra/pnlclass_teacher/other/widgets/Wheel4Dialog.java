/*
 * Shows a bottom-anchored dialog with four non-cycling wheels for choosing a start page and line
 * and an end page and line. onCreateView reads an EnumListBean from the arguments and parses its
 * "page.line-page.line" selection into page1, line1, page2 and line2. It builds the wheel labels
 * from the first child's "pages,lines" value. Every wheel listener writes those shared fields and
 * rebuilds the value and name strings from all four numbers. The OK button checks that the end is
 * not before the start, passes kay, value, name and displayIndex to the listener given through
 * setOnClickListener, then dismisses. When ShowAllRange is "1", a whole-piece entry is added and
 * encoded as "0.0-0.0".
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MusicBean;

import java.util.ArrayList;
import java.util.List;

public class Wheel4Dialog extends DialogFragment {
    private CycleWheelView cycleWheelView;
    private CycleWheelView cycleWheelView1;
    private CycleWheelView cycleWheelView2;
    private CycleWheelView cycleWheelView3;
    /**
     * Called only from the OK button, so it must be set before the user can confirm; cancelling
     * never reaches it.
     */
    private onClickListener onClickListener;

    public void setOnClickListener(Wheel4Dialog.onClickListener onClickListener) {
        this.onClickListener=onClickListener;
    }
    /**
     * The four fields below hold 1-based page and line numbers while a range is chosen. They hold
     * 0 once a wheel has switched to whole-piece mode.
     */
    private  int page1;
    private  int line1 ;
    private int page2 ;
    private int line2 ;
    /**
     * Rebuilt from the four ints after every wheel change, so it always matches what is returned;
     * "0.0-0.0" marks the whole piece.
     */
    private String value;//1.5-2.10
    private String name;//第1页第5行-第2页第10行
    /**
     * Copied from the bean's enum type and handed back unchanged in onOK.
     */
    private String kay;
    /**
     * 1 hides the ts view, 2 shows it; any other value leaves the view as the layout defines it.
     */
    private int type;
    private int displayIndex;
    private TextView rangeHint;
    /**
     * Compared with equals, so the "ShowAllRange" argument must be present; "1" appends the extra
     * whole-piece entries to the wheels.
     */
    private String ShowAllRange;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Tapping outside closes the dialog without calling onOK.
        getDialog().setCanceledOnTouchOutside(true);

        View inflate = inflater.inflate(R.layout.multistage_cyclewheel, container);
        setLayout();
        Bundle arguments = getArguments();
        // getArguments() must carry a Serializable under "EnumListBean" plus "type" and
        // "ShowAllRange" before the dialog is shown.
        MusicBean.EnumListBean enumListBean= (MusicBean.EnumListBean) arguments.getSerializable("EnumListBean");
        type=arguments.getInt("type");
        ShowAllRange=arguments.getString("ShowAllRange");
        kay=enumListBean.getEnumType();
        if (!TextUtils.isEmpty(enumListBean.getSelectId())) {
            value=enumListBean.getSelectId();
            // For "1.5-2.10", splitting on "-" gives "1.5" and "2.10". Each half is split on an
            // escaped dot because split takes a regex, giving page1=1, line1=5, page2=2 and
            // line2=10. A value missing either separator throws.
            String[] split = value.split("-");
            String s = split[0];
            String s1 = split[1];
            String[] split1 = s.split("\\.");
            page1=Integer.parseInt(split1[0]);
            line1=Integer.parseInt(split1[1]);
            String[] split2 = s1.split("\\.");
            page2=Integer.parseInt(split2[0]);
            line2=Integer.parseInt(split2[1]);
        }else {
            page1=1;
            line1 =1;
            page2 =1;
            line2 =1;
            value=page1+"."+line1+"-"+page2+"."+line2;
        }
        name="第"+page1+"页第"+line1+"行-第"+page2+"页第"+line2+"行";
        // The "0.0-0.0" code gets the whole-piece name. The wheel set-up below tests name, not
        // value, to choose its first selection.
        if (value.equals("0.0-0.0")){
            name="整首";
        }

        displayIndex = enumListBean.getDisplayIndex();
        rangeHint = inflate.findViewById(R.id.z);
        TextView ts = inflate.findViewById(R.id.ts);
        if (type==1){
            ts.setVisibility(View.GONE);
        }else if (type==2){
            ts.setVisibility(View.VISIBLE);
        }
        TextView ok = inflate.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (page2<page1){
                    Toast.makeText(getActivity().getApplicationContext(),"结束页数不能小于起始页数",Toast.LENGTH_SHORT).show();
                }else if (page2==page1&&line2<line1){
                    Toast.makeText(getActivity().getApplicationContext(),"同一页，结束行数不能小于起始行数",Toast.LENGTH_SHORT).show();
                }else {
                    onClickListener.onOK(kay,value,name,displayIndex);
                    dismissDialog();
                }

            }
        });
        TextView no = inflate.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
        TextView lx = inflate.findViewById(R.id.lx);
        lx.setText(enumListBean.getName());

        // The first child's enum value is "pages,lines": "3,20" gives three page labels and twenty
        // line labels. The childs list must not be empty, and both parts must be integers.
        String[] split = enumListBean.getChilds().get(0).getEnumValue().split(",");
        int pageCount=Integer.parseInt(split[0]);
        int lineCount=Integer.parseInt(split[1]);

        //滚轮view 绑定布局中的CycleWheelView
        cycleWheelView = inflate.findViewById(R.id.cycleWheelView);

        /*-------------------第一个轮子---------------------*/

        labels = new ArrayList<>();
        // Label i-1 reads page i, so a wheel position p maps back to page p+1.
        for (int i=1;i<=pageCount;i++) {
            labels.add("第"+i+"页");
        }
        // The whole-piece entry is appended last, after every real page.
        if (ShowAllRange.equals("1")) {
            labels.add("整首");
        }
        cycleWheelView.setLabels(labels);
        // A wheel-size exception is only printed, so the dialog still opens.
        try {
            cycleWheelView.setWheelSize(7);
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }
        cycleWheelView.setCycleEnable(false);
        // A saved whole-piece choice selects the last slot; otherwise the saved page is turned
        // into a 0-based position.
        if (name.equals("整首")){
            cycleWheelView.setSelection(labels.size());
        }else {
            cycleWheelView.setSelection(page1-1);
        }

        cycleWheelView.setAlphaGradual(1);
        cycleWheelView.setDivider(Color.parseColor("#ACACAC"), 1);
        cycleWheelView.setSolid(Color.WHITE, Color.WHITE);
        cycleWheelView.setLabelColor(Color.parseColor("#ACACAC"));//选项未选中字体的颜色
        cycleWheelView.setLabelSelectColor(Color.parseColor("#444444"));
        cycleWheelView.setWheelItemLayout(R.layout.item_cyclewheel_custom, R.id.tv_label_item_wheel_custom);
        // Choosing the whole-piece label sets the sentinel value and moves the other three wheels
        // to their last slots. Choosing a page sets page1 and moves the other three back to their
        // first row. It rebuilds name and value from the line1, page2 and line2 values it holds at
        // that moment.
        cycleWheelView.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                if (label.equals("整首")){
                    rangeHint.setVisibility(View.INVISIBLE);
                    page1=0;
                    name="整首";
                    value="0.0-0.0";
                    cycleWheelView1.setSelection(labels1.size());
                    cycleWheelView2.setSelection(labels2.size());
                    cycleWheelView3.setSelection(labels1.size());
                }else {
                    rangeHint.setVisibility(View.VISIBLE);
                    page1 =position+1;
                    name="第"+page1+"页第"+line1+"行-第"+page2+"页第"+line2+"行";
                    value=page1+"."+line1+"-"+page2+"."+line2;
                    cycleWheelView1.setSelection(0);
                    cycleWheelView2.setSelection(0);
                    cycleWheelView3.setSelection(0);
                }

            }
        });



        /*-------------------第二个轮子---------------------*/
        //滚轮view 绑定布局中的CycleWheelView
        cycleWheelView1 = inflate.findViewById(R.id.cycleWheelView1);
        // The line labels get a blank entry so that their last slot lines up with the whole-piece
        // entry on the first wheel.
        labels1 = new ArrayList<>();
        for (int i=1;i<=lineCount;i++) {
            labels1.add("第"+i+"行");
        }
        if (ShowAllRange.equals("1")) {
            labels1.add(" ");
        }
        cycleWheelView1.setLabels(labels1);
        try {
            cycleWheelView1.setWheelSize(7);
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }
        cycleWheelView1.setCycleEnable(false);
        if (name.equals("整首")){
            cycleWheelView1.setSelection(labels1.size());
        }else {
            cycleWheelView1.setSelection(line1-1);
        }


        cycleWheelView1.setAlphaGradual(1);
        cycleWheelView1.setDivider(Color.parseColor("#ACACAC"), 1);
        cycleWheelView1.setSolid(Color.WHITE, Color.WHITE);
        cycleWheelView1.setLabelColor(Color.parseColor("#ACACAC"));//选项未选中字体的颜色
        cycleWheelView1.setLabelSelectColor(Color.parseColor("#444444"));
        cycleWheelView1.setWheelItemLayout(R.layout.item_cyclewheel_custom, R.id.tv_label_item_wheel_custom);
        // In range mode, landing on the blank entry snaps back one row. With 20 lines the blank
        // sits at position 20, so selection moves to 19 ("第20行") and line1 becomes 20, the last
        // real line. In whole-piece mode, any real line is forced back to the blank slot and the
        // sentinel is kept.
        cycleWheelView1.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                if (label.equals(" ")){
                    if (!name.equals("整首")){
                        cycleWheelView1.setSelection(position-1);
                        line1=position;
                        name="第"+page1+"页第"+line1+"行-第"+page2+"页第"+line2+"行";
                        value=page1+"."+line1+"-"+page2+"."+line2;
                    }
                }else {
                    if (name.equals("整首")){
                        cycleWheelView1.setSelection(labels1.size());
                        line1 =0;
                        name="整首";
                        value="0.0-0.0";
                    }else {
                        line1 =position+1;
                        name="第"+page1+"页第"+line1+"行-第"+page2+"页第"+line2+"行";
                        value=page1+"."+line1+"-"+page2+"."+line2;
                    }
                }

            }
        });

        /*-------------------第三个轮子---------------------*/
        //滚轮view 绑定布局中的CycleWheelView
        cycleWheelView2 = inflate.findViewById(R.id.cycleWheelView2);
        // The end-page wheel uses the same numbering as the first wheel, with a blank in place of
        // the whole-piece entry.
        labels2 = new ArrayList<>();
        for (int i=1;i<=pageCount;i++) {
            labels2.add("第"+i+"页");
        }
        if (ShowAllRange.equals("1")) {
            labels2.add(" ");
        }
        cycleWheelView2.setLabels(labels2);
        try {
            cycleWheelView2.setWheelSize(7);
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }
        cycleWheelView2.setCycleEnable(false);
        if (name.equals("整首")){
            cycleWheelView2.setSelection(labels2.size());
        }else {
            cycleWheelView2.setSelection(page2-1);
        }

        cycleWheelView2.setAlphaGradual(1);
        cycleWheelView2.setDivider(Color.parseColor("#ACACAC"), 1);
        cycleWheelView2.setSolid(Color.WHITE, Color.WHITE);
        cycleWheelView2.setLabelColor(Color.parseColor("#ACACAC"));//选项未选中字体的颜色
        cycleWheelView2.setLabelSelectColor(Color.parseColor("#444444"));
        cycleWheelView2.setWheelItemLayout(R.layout.item_cyclewheel_custom, R.id.tv_label_item_wheel_custom);
        // Mirrors the line wheel's rules for page2: the blank entry snaps to the last page, and
        // whole-piece mode pins the wheel to the blank slot.
        cycleWheelView2.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                if (label.equals(" ")){
                    if (!name.equals("整首")){
                        cycleWheelView2.setSelection(position-1);
                        page2=position;
                        name="第"+page1+"页第"+line1+"行-第"+page2+"页第"+line2+"行";
                        value=page1+"."+line1+"-"+page2+"."+line2;
                    }
                }else {
                    if (name.equals("整首")){
                        cycleWheelView2.setSelection(labels2.size());
                        page2=0;
                        name="整首";
                        value="0.0-0.0";
                    }else {
                        page2=position+1;
                        name="第"+page1+"页第"+line1+"行-第"+page2+"页第"+line2+"行";
                        value=page1+"."+line1+"-"+page2+"."+line2;
                    }
                }
            }
        });
        /*-------------------第四个轮子---------------------*/
        //滚轮view 绑定布局中的CycleWheelView
        cycleWheelView3 = inflate.findViewById(R.id.cycleWheelView3);
        // The end-line wheel reuses the labels1 list instance, so it always offers the same line
        // labels as the start-line wheel.
        cycleWheelView3.setLabels(labels1);
        try {
            cycleWheelView3.setWheelSize(7);
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }
        cycleWheelView3.setCycleEnable(false);
        if (name.equals("整首")){
            cycleWheelView3.setSelection(labels1.size());
        }else {
            cycleWheelView3.setSelection(line2-1);
        }

        cycleWheelView3.setAlphaGradual(1);
        cycleWheelView3.setDivider(Color.parseColor("#ACACAC"), 1);
        cycleWheelView3.setSolid(Color.WHITE, Color.WHITE);
        cycleWheelView3.setLabelColor(Color.parseColor("#ACACAC"));//选项未选中字体的颜色
        cycleWheelView3.setLabelSelectColor(Color.parseColor("#444444"));
        cycleWheelView3.setWheelItemLayout(R.layout.item_cyclewheel_custom, R.id.tv_label_item_wheel_custom);
        // Mirrors the start-line listener but writes line2; the blank entry in range mode sets
        // line2 to the last line number.
        cycleWheelView3.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                if (label.equals(" ")){
                    if (!name.equals("整首")){
                        cycleWheelView3.setSelection(position-1);
                        line2=position;
                        name="第"+page1+"页第"+line1+"行-第"+page2+"页第"+line2+"行";
                        value=page1+"."+line1+"-"+page2+"."+line2;
                    }
                }else {
                    if (name.equals("整首")){
                        cycleWheelView3.setSelection(labels1.size());
                        line2=0;
                        name="整首";
                        value="0.0-0.0";
                    }else {
                        line2=position+1;
                        name="第"+page1+"页第"+line1+"行-第"+page2+"页第"+line2+"行";
                        value=page1+"."+line1+"-"+page2+"."+line2;
                    }
                }
            }
        });
        return inflate;
    }

    private  List<String> labels1;
    private  List<String> labels ;
    private  List<String> labels2;
    /**
     * Gives the window a transparent background and no padding, anchors it at the bottom with the
     * AnimBottom style, and makes it full width with wrap-content height. It needs getDialog(), so
     * it runs from onCreateView.
     */
    private void setLayout() {

        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //消除边距
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.AnimBottom);

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

    }

    /**
     * An IllegalStateException from showing is swallowed, and in that case the dialog simply does
     * not appear.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Dismisses only while the host activity exists and is not finishing. It uses the state-loss
     * variant so that a dismiss after state has been saved does not throw.
     */
    public void dismissDialog() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }

    /**
     * Receives the enum type, the "page.line-page.line" code, its display text and the bean's
     * display index.
     */
    public interface onClickListener{
        void onOK(String kay,String value,String name,int displayIndex);
    }


}
