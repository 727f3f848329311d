package com.renratra.pnlclass_teacher.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;

public class InstitutionsPageActivity extends BaseActivity {
    private ImageView ivInstitutions;
    private TextView tvTitle;
    private TextView tvContent;
    private int duration = 3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institutions_page);


        AppUtil.full(this, true);
    }

    @Override
    public void getIntentData() {

    }

    @Override
    public void initView() {
        ivInstitutions = findViewById(R.id.ivInstitutions);
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void loadData() {
        UserBean userBean = UserinfoUtil.getUserData(this);
        tvTitle.setText(userBean.getOrganInfo().getOrganName());
        tvContent.setText(userBean.getOrganInfo().getOrganInstruction());
        if (userBean.getOrganInfo().getLogoType() == 0 || userBean.getOrganInfo().getLogoType() == 1) {
            ivInstitutions.getLayoutParams().height = AppUtil.dip2px(this, 95);
            ivInstitutions.getLayoutParams().width = AppUtil.dip2px(this, 95);
        } else {
            ivInstitutions.getLayoutParams().height = AppUtil.dip2px(this, 60);
            ivInstitutions.getLayoutParams().width = AppUtil.dip2px(this, 165);
        }

        GlideUtil.display(this, ivInstitutions, userBean.getOrganInfo().getOrganLogo());
        handler.postDelayed(timerRunnable, 1000);
    }

    @Override
    public void bindEvent() {

    }
    private static final Handler handler = new Handler();
    private Runnable timerRunnable =  new Runnable(){
        public void run(){
            duration--;
            if (duration == 0){
                Intent intent = new Intent(InstitutionsPageActivity.this, HomeNewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
            handler.postDelayed(timerRunnable,1000);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerRunnable != null) {
            handler.removeCallbacks(timerRunnable);
        }
    }
}
