/*
 * Shows one student's profile from a serialized bean passed in the intent, fills placeholders for
 * missing fields, and can open an edit screen. getIntentData stores the bean and the autoClass
 * flag. initView binds the views and uses that flag to show or hide the edit button. loadData
 * renders whatever bean is held. Results from the edit screen either redraw with the returned bean
 * or close this screen while passing a result on to its own caller.
 */
package com.renratra.pnlclass_teacher.view.student_management;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.StudentMAnagementListBean;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.utils.AppDateUtil;
import com.renratra.pnlclass_teacher.other.widgets.circleimageview.CircleImageView;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ManagementInformationActivity extends BaseActivity implements View.OnClickListener {
    private CircleImageView ivUserIcon;
    private TextView userNameTv;
    private TextView userArtAge;
    private TextView contactTv;
    private TextView ageTv;
    private TextView dateTv;
    private TextView startTiemTv;
    private ImageView sexIv;
    /**
     * Student shown on screen; onActivityResult replaces it with the bean the edit screen returns,
     * so a later loadData renders the edited copy.
     */
    private StudentMAnagementListBean.UserListBean userListBean;
    private TextView updateTv;
    private ImageView ivBack;
    /**
     * Defaults to 0 when the extra is absent, which keeps the edit button hidden.
     */
    private int autoClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_management_information);
    }

    @Override
    public void getIntentData() {
        autoClass = getIntent().getIntExtra("autoClass", 0);
        // Stays null when no "data" extra was sent, and loadData then leaves every view untouched.
        userListBean = (StudentMAnagementListBean.UserListBean) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initView() {
        updateTv = findViewById(R.id.updateTv);
        updateTv.setOnClickListener(this);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        ivUserIcon = findViewById(R.id.ivUserIcon);
        userNameTv = findViewById(R.id.userNameTv);
        userArtAge = findViewById(R.id.userArtAge);
        contactTv = findViewById(R.id.contactTv);
        ageTv = findViewById(R.id.ageTv);
        dateTv = findViewById(R.id.dateTv);
        startTiemTv = findViewById(R.id.startTiemTv);
        sexIv = findViewById(R.id.sexIv);
        updateTv.setVisibility(autoClass == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void loadData() {
        if (userListBean != null) {
            GlideUtil.display(mContext, ivUserIcon, userListBean.getHeadIcon(), R.mipmap.icon_user);
            userNameTv.setText(userListBean.getUserName());
            // An empty art age shows a dash placeholder for years and months instead of a blank.
            if (TextUtils.isEmpty(userListBean.getArtAge())) {
                userArtAge.setText("艺术学龄：-年-月");
            } else {
                userArtAge.setText("艺术学龄：" + userListBean.getArtAge());
            }
            contactTv.setText(userListBean.getMobile());
            if (TextUtils.isEmpty(userListBean.getAge())) {
                ageTv.setText("-");
            } else {
                ageTv.setText(userListBean.getAge() + "岁");
            }
            // A birth value of 0 means unset and gets a placeholder; otherwise it is taken as
            // seconds and multiplied by 1000 because the formatter takes milliseconds.
            if (userListBean.getBirth() != 0) {
                dateTv.setText(AppDateUtil.getStringByFormat(userListBean.getBirth() * 1000, "yyyy年MM月dd日"));
            } else {
                dateTv.setText("-年-月-日");
            }
            // Same rule as the birth date, but formatted to year and month only.
            if (userListBean.getLearnStartTime() != 0) {
                startTiemTv.setText(AppDateUtil.getStringByFormat(userListBean.getLearnStartTime() * 1000, "yyyy年MM月"));
            } else {
                startTiemTv.setText("-年-月");
            }
            // Sex code 2 shows the neutral icon, 0 the male icon, and every other value, such as
            // 1, the female icon.
            if (userListBean.getSex() == 2){
                sexIv.setImageResource(R.mipmap.management_nosex);
            }else {
                sexIv.setImageResource(userListBean.getSex() == 0 ? R.mipmap.management_man : R.mipmap.management_woman);
            }
        }
    }

    @Override
    public void bindEvent() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.updateTv:
                Intent intent = new Intent(this, UpdataInformationActivity.class);
                intent.putExtra("data", userListBean);
                // Request code 1111 is passed here, but onActivityResult dispatches on the result
                // code alone.
                startActivityForResult(intent, 1111);
                break;
            case R.id.ivBack:
                finishActivity();
                break;
        }
        // Runs after the switch, so every click is tracked, including the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1111 means the student was edited: the returned bean replaces the current one and
        // the screen is redrawn.
        if (resultCode == 1111) {
            userListBean = (StudentMAnagementListBean.UserListBean) data.getSerializableExtra("data");
            loadData();
        }
        // Result 1112 closes this screen too and reports 1111 upward, so the caller sees the same
        // code as after an edit.
        if (resultCode == 1112){
            setResult(1111);
            finishActivity();
        }
    }
}
