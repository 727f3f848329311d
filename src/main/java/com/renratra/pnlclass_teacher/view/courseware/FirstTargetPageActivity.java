/*
 * Entry screen where the user picks where selected items go. Tapping the courseware card opens
 * `TargetFilePageActivity`, forwarding `checkData` when present and otherwise `checkMusicIds`.
 * When the caller passes `noImg` 1, the confirm button is disabled and restyled as a red warning
 * and the `zzView` overlay is shown; any other value enables it in yellow. Back and the right-hand
 * text close the screen, and a result code of 1423 in `onActivityResult` closes it too.
 */
package com.renratra.pnlclass_teacher.view.courseware;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FirstTargetPageActivity extends BaseActivity implements View.OnClickListener{

    private ImageView ivBack;
    private TextView tvRight;
    private ConstraintLayout coursewareCl;
    private TextView commitTv;
    private ConstraintLayout yuepuCl;
    /**
     * Exactly one of `checkData` and `checkMusicIds` is forwarded, and `checkData` takes priority
     * whenever it is not null.
     */
    private String checkData;
    private String checkMusicIds;
    /**
     * Defaults to 0 when the extra is absent, which gives the enabled state.
     */
    private int noImg;
    private View zzView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_target_page);
    }

    @Override
    public void getIntentData() {
        checkData=getIntent().getStringExtra("checkData");
        checkMusicIds=getIntent().getStringExtra("checkMusicIds");
        noImg=getIntent().getIntExtra("noImg",0);
    }

    @Override
    public void initView() {
        commitTv=findViewById(R.id.commitTv);
        commitTv.setOnClickListener(this);
        ivBack=findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvRight=findViewById(R.id.tvRight);
        tvRight.setOnClickListener(this);
        coursewareCl=findViewById(R.id.coursewareCl);
        coursewareCl.setOnClickListener(this);
        yuepuCl=findViewById(R.id.yuepuCl);
        yuepuCl.setOnClickListener(this);
        zzView=findViewById(R.id.zzView);
        // Every property set in this branch is reset in the else branch, so the button's state
        // depends only on `noImg`.
        if (noImg==1){
            commitTv.setEnabled(false);
            commitTv.setBackgroundResource(0);
            commitTv.setText("只支持图片格式");
            commitTv.setTextColor(Color.parseColor("#FF5748"));
            zzView.setVisibility(View.VISIBLE);
        }else {
            commitTv.setEnabled(true);
            commitTv.setBackgroundResource(R.drawable.bg_yellow);
            commitTv.setText("确定");
            commitTv.setTextColor(Color.parseColor("#4A4A4A"));
            zzView.setVisibility(View.GONE);
        }

    }

    @Override
    public void loadData() {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
            // Back and the right-hand text fall through to the same close action.
            case R.id.tvRight:
                finishActivity();
                break;
            case R.id.coursewareCl:
                Intent intent = new Intent(mContext, TargetFilePageActivity.class);
                if (checkData!=null){
                    intent.putExtra("checkData", checkData);
                }else {
                    intent.putExtra("checkMusicIds", checkMusicIds);
                }
                startActivity(intent);
                break;
            case R.id.commitTv:
                // The confirm button only shows a toast; it starts no upload.
                toast("上传到自主上传乐谱",0);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen too when a result with code 1423 comes back, whatever the request
        // code.
        if (resultCode==1423){
            finishActivity();
        }
    }
}
