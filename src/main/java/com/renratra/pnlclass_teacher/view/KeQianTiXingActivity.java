/*
 * Lets the user turn two lesson reminders on or off and keeps each switch in step with the server
 * through KeQianTiXingPresenter. loadData fetches the current state and sets the switches. Each
 * switch change sends its reminder type and new state, and a failed send flips that switch back.
 * The reverting flag is shared by the failure path and the listeners so the flip-back does not
 * send a request of its own. initView must run before bindEvent and loadData, because it creates
 * the presenter and finds the switches they use.
 */
package com.renratra.pnlclass_teacher.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.Nullable;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.KeQianTiXingGetStatusBean;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.presenter.Set.KeQianTiXingPresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class KeQianTiXingActivity extends BaseActivity {
    private ImageView ivBack;
    private Switch s1;
    private Switch s2;
    private   KeQianTiXingPresenter presenter;
    /**
     * True only while error() is resetting a switch; updateStatus returns at once while it is set.
     */
    private boolean reverting;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keqiantixing);
        AppViewUtil.changeStatusbarColor2(this, Color.parseColor("#FFFFFF"));
    }

    @Override
    public void getIntentData() {

    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.ivBack);
        s1= findViewById(R.id.s1);
        s2= findViewById(R.id.s2);
         presenter = new KeQianTiXingPresenter();

    }

    @Override
    public void bindEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finishActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // s1 maps to reminder type 0 and s2 to type 1. The open value is 1 for on and 0 for off,
        // so turning s2 off sends (1, 0).
        s1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    updateStatus(0,1);
                }else{
                    updateStatus(0,0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });


        s2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    updateStatus(1,1);
                }else{
                    updateStatus(1,0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });

    }

    /**
     * Both ints go to the presenter as decimal strings. Example: turning s1 on calls
     * updateStatus(0,1). If the request fails, error() sets s1 to false because the open value was
     * 1. setChecked then runs the s1 listener again, which finds reverting true and returns before
     * any dialog or request.
     */
    private void updateStatus( final int switchRemindType, final int   switchOpenType){
        if(reverting){
            return;
        }
        showProgressDialog("提交中...");
        presenter.updateMsgStatus(switchRemindType+"", switchOpenType+"", new IBaseView<KeQianTiXingGetStatusBean>() {
            @Override
            public void succeed(KeQianTiXingGetStatusBean data) {
                hideProgressDialog();
            }

            @Override
            public void error(String errorMsg) {
                hideProgressDialog();
                toast(errorMsg);
                reverting = true;
                if(switchRemindType==0){
                    s1.setChecked(switchOpenType==0?true:false);
                }else{
                    s2.setChecked(switchOpenType==0?true:false);

                }
                // Cleared right after setChecked, which calls the listener synchronously, so later
                // user changes are sent again.
                reverting = false;
            }
        });
    }

    @Override
    public void loadData() {
        showProgressDialog("加载中...");
        presenter.getMsgStatus(new IBaseView<KeQianTiXingGetStatusBean>() {
            @Override
            public void succeed(KeQianTiXingGetStatusBean data) {
                hideProgressDialog();
                // A null result leaves both switches as they are. DayEightOpen drives s2 and
                // ThirtyBeforeOpen drives s1, matching types 1 and 0 in updateStatus; any value
                // other than 1 counts as off.
                if(data!=null) {
                    if (data.getDayEightOpen() == 1) {
                        s2.setChecked(true);
                    } else {
                        s2.setChecked(false);

                    }

                    if (data.getThirtyBeforeOpen()== 1) {
                        s1.setChecked(true);
                    } else {
                        s1.setChecked(false);
                    }
                }
            }

            @Override
            public void error(String errorMsg) {
                hideProgressDialog();

                toast(errorMsg);
            }
        });
    }


}
