/*
 * Shows a single image, loaded from the URL passed in the "imgUrl" intent extra, under a fixed
 * title with a white status bar. getIntentData stores the URL, initView binds the title and a back
 * control that finishes the activity, and loadData passes the URL, view and placeholder resource
 * to GlideUtil.
 */
package com.renratra.pnlclass_teacher.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;

public class LookBigImgActivity extends BaseActivity {


    private TextView titleTv;
    private ImageView imageView;
    private String imgUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_big_img);
        AppViewUtil.changeStatusbarColor2(this, Color.parseColor("#FFFFFF"));
    }

    @Override
    public void getIntentData() {
        imgUrl = getIntent().getStringExtra("imgUrl");
    }

    @Override
    public void initView() {
        // The title and back views are resolved through the yunketang package's R class, while the
        // image view uses this module's R.
        titleTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        imageView = findViewById(R.id.imageView);

        titleTv.setText("查看大图");
        findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.leftTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void loadData() {

        loadImg();
    }

    private void loadImg() {
        GlideUtil.loadImg(this, imgUrl, imageView,R.mipmap.ic_load_yuepu_img);
    }
}
