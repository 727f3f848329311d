/*
 * Shows a static network-outage help page under a white status bar, titled 断网帮助, with the left
 * title-bar text used as a back button that finishes the activity.
 */
package com.renratra.pnlclass_teacher.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NetBrokenHelpActivity extends BaseActivity {
    private TextView leftTv;
    private TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_broken_help);
        //改变状态栏的颜色
        AppViewUtil.changeStatusbarColor2(this, Color.parseColor("#FFFFFF"));
    }

    @Override
    public void getIntentData() {

    }

    @Override
    public void initView() {
        // The title-bar views are looked up through the yunketang R class, not this module's own R
        // class.
        leftTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.leftTv);
        titleTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        // The left text is blanked so that only the back control shows.
        leftTv.setText("");
        titleTv.setText("断网帮助");
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void loadData() {

    }
}
