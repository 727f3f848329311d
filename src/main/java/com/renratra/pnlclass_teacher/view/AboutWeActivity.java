/*
 * Shows an about screen with the app's version name and two links, the user agreement and the
 * privacy policy. Each link opens AboutUsActivity with a fixed address and title. initView binds
 * the views and sets up click handling, and onClick either closes the screen or starts the web
 * page screen.
 */
package com.renratra.pnlclass_teacher.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AboutWeActivity extends BaseActivity implements View.OnClickListener{

    private ImageView leftTv;
    private TextView titleTv;
    private TextView xy1;
    private TextView xy2;
    private TextView versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_we);
        // Uses the same white status bar as the web page screen it opens.
        AppViewUtil.changeStatusbarColor2(this, Color.parseColor("#FFFFFF"));
    }

    @Override
    public void getIntentData() {

    }

    @Override
    public void initView() {
        leftTv = (ImageView) findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.leftTv);
        titleTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        xy1 = (TextView) findViewById(R.id.xy1);
        xy2 = (TextView) findViewById(R.id.xy2);
        leftTv.setOnClickListener(this);
        xy1.setOnClickListener(this);
        xy2.setOnClickListener(this);
        // The header reads "User Agreement" on this screen too, not only on the linked page.
        titleTv.setText("用户协议");
        titleTv.setVisibility(View.VISIBLE);
        versionName = findViewById(R.id.versionName);
        // Shows "Version: " followed by the name returned by AppUtil.getVersionName.
        versionName.setText("版本号："+ AppUtil.getVersionName(this));
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void loadData() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // The back arrow's id belongs to the yunketang resource class, so it is tested before the
        // switch over this module's own ids.
        if (id == com.renratra.pnlclass_teacher.yunketang.R.id.leftTv) {
            finish();
        } else {
            switch (id){
                case R.id.xy1:
                    // AboutUsActivity reads the "url" and "title" extras under these exact keys,
                    // so renaming either key here leaves that page without an address or title.
                    Intent xy1 = new Intent(AboutWeActivity.this,AboutUsActivity.class);
                    xy1.putExtra("url","https://school.example/cloudClass/serviceAgreement");
                    xy1.putExtra("title","用户协议");
                    startActivity(xy1);
                    break;
                case R.id.xy2:
                    Intent xy2 = new Intent(AboutWeActivity.this,AboutUsActivity.class);
                    xy2.putExtra("url","https://school.example/cloudClass/privacy");
                    xy2.putExtra("title","隐私政策");
                    startActivity(xy2);

                    break;
                default:
                    break;
            }
        }
        // Every click is reported to analytics, including the one that closes the screen.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
