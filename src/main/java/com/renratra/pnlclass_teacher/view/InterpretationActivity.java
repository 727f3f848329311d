/*
 * Shows a name and a text passed in by the launching Intent under the extras "Name" and "Content".
 * It sets a white status bar and adds a back icon that closes the screen. onCreate sets the layout
 * before InitView, because InitView looks up views that exist only after setContentView.
 */
package com.renratra.pnlclass_teacher.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class InterpretationActivity extends AppCompatActivity {
    TextView tv_name, tv_content;
    ImageView iv_back;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interpretation);
        AppViewUtil.changeStatusbarColor2(this, Color.parseColor("#FFFFFF"));
        InitView();
    }

    public void InitView(){
        tv_name = findViewById(R.id.tv_name);
        tv_content = findViewById(R.id.tv_content);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // A missing extra gives null, and TextView shows null as empty text. Both values are read
        // once, when the screen is built.
        tv_name.setText(getIntent().getStringExtra("Name"));
        tv_content.setText(getIntent().getStringExtra("Content"));
    }

}
