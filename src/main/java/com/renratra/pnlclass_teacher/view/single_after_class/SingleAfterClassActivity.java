/*
 * Shows the after-class sheets in two tabs, unsent (0) and sent (1), each a fragment placed in
 * contentLayout and switched by hiding and showing rather than replacing. initView wires the two
 * tab labels and the back icon, looks up any fragments the FragmentManager already holds by tag,
 * then opens tab 0 through setTabSelection. setTabSelection restyles the labels through beRedBtn,
 * hides both fragments, adds or shows the chosen one and logs an analytics event. onClick maps the
 * labels to tabs 0 and 1 and the back icon to finishActivity, and a bus subscriber keeps the
 * latest "nonetwork" payload.
 */
package com.renratra.pnlclass_teacher.view.single_after_class;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.utils.AppViewUtil;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.fragment.FinishAfterClassFragment;
import com.renratra.pnlclass_teacher.view.fragment.UnFinishAfterClassFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.simple.eventbus.Subscriber;

public class SingleAfterClassActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Overwritten by each event posted under the "nonetwork" bus tag; holds no payload until the
     * first one arrives.
     */
    public String getNetwork = "";
    /**
     * Starts at 6, which matches neither tab, so the first setTabSelection(0) from initView is not
     * swallowed by the same-tab early return.
     */
    private int index = 6;//0 未发送 1 已发送

    private View unFinishView, finishView;
    private TextView titleTv;
    private TextView finishTv, unFinishTv;
    private ImageView ivBack;
    private FragmentManager fragmentManager;
    private FinishAfterClassFragment finishAfterClassFragment;
    private UnFinishAfterClassFragment unFinishAfterClassFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_after_class);
        AppViewUtil.changeStatusbarColor2(this, Color.parseColor("#FFFFFF"));

    }

    @Override
    public void getIntentData() {

    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        titleTv = findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        finishTv = findViewById(R.id.finishTv);
        unFinishTv = findViewById(R.id.unFinishTv);
        unFinishView = findViewById(R.id.unFinishView);
        finishView = findViewById(R.id.finishView);
        titleTv.setVisibility(View.VISIBLE);
        finishTv.setOnClickListener(this);
        unFinishTv.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        fragmentManager = getSupportFragmentManager();
        // Looking fragments up by the same tags setTabSelection adds them with lets a recreated
        // activity reuse fragments the FragmentManager restored instead of adding a second copy
        // into contentLayout; both stay null on a fresh start.
        unFinishAfterClassFragment = (UnFinishAfterClassFragment) fragmentManager.findFragmentByTag("unFinishAfterClass");
        finishAfterClassFragment = (FinishAfterClassFragment) fragmentManager.findFragmentByTag("finishAfterClass");
        setTabSelection(0);

    }

    @Override
    public void bindEvent() {
    }


    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Null checks are needed because each fragment is created only when its tab is first
        // chosen.
        if (finishAfterClassFragment != null) {
            transaction.hide(finishAfterClassFragment);
        }
        if (unFinishAfterClassFragment != null) {
            transaction.hide(unFinishAfterClassFragment);
        }
    }

    /**
     * Switches tabs: 0 shows the unsent fragment, 1 the sent one; any other value clears both
     * highlights in beRedBtn and hides both fragments without showing one. Choosing the current
     * tab returns before any restyling, transaction or analytics event.
     */
    public void setTabSelection(int _index) {
        if (index == _index) {
            return;
        }
        beRedBtn(_index);
        index = _index;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment
        hideFragments(transaction);
        switch (_index) {
            case 0:
                SensorsDataUtil.track("课后单未发送tab", this, "课后单");
                // First visit adds the fragment under the tag initView looks up; later visits only
                // show it, so its views and state survive switching back and forth.
                if (unFinishAfterClassFragment == null) {
                    unFinishAfterClassFragment = new UnFinishAfterClassFragment();
                    transaction.add(R.id.contentLayout, unFinishAfterClassFragment, "unFinishAfterClass");
                } else {
                    transaction.show(unFinishAfterClassFragment);
                }
                break;
            case 1:
                SensorsDataUtil.track("课后单已发送tab", this, "课后单");
                if (finishAfterClassFragment == null) {
                    finishAfterClassFragment = new FinishAfterClassFragment();
                    transaction.add(R.id.contentLayout, finishAfterClassFragment, "finishAfterClass");
                } else {
                    transaction.show(finishAfterClassFragment);
                }
                break;
            default:
                break;
        }
        // Allowing state loss lets a tab switch go through even after the activity has saved its
        // state; such a change may then be missing when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Resets both labels to the muted colour and hides both underline views, then gives the chosen
     * tab the darker colour, a visible underline and bold text; for any index other than 0 or 1
     * the bold styles are left as they were.
     */
    private void beRedBtn(int index) {
        finishTv.setTextColor(Color.parseColor("#8E8E8E"));
        unFinishTv.setTextColor(Color.parseColor("#8E8E8E"));
        unFinishView.setVisibility(View.INVISIBLE);
        finishView.setVisibility(View.INVISIBLE);
        switch (index) {
            case 0:
                unFinishTv.setTextColor(Color.parseColor("#333333"));
                unFinishView.setVisibility(View.VISIBLE);
                finishTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//设置不加粗样式
                unFinishTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); //设置加粗样式
                break;
            case 1:
                finishTv.setTextColor(Color.parseColor("#333333"));
                finishView.setVisibility(View.VISIBLE);
                finishTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                unFinishTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); //设置不加粗样式
                break;
            default:
                break;
        }
    }

    @Override
    public void loadData() {

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The analytics click call below runs after every branch, including the back icon.
        switch (v.getId()) {
            case R.id.unFinishTv:
                setTabSelection(0);
                break;

            case R.id.finishTv:
                setTabSelection(1);
                break;
            case R.id.iv_back:
                finishActivity();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unFinishAfterClassFragment.stopTime();
    }

    /**
     * Delivered by the org.simple event bus for posts tagged "nonetwork"; it only stores the
     * string in the public field.
     */
    @Subscriber(tag = "nonetwork")
    public void getNetwork(String getNetwork) {
        this.getNetwork = getNetwork;
    }
}
