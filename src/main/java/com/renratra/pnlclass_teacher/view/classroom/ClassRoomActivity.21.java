package com.renratra.pnlclass_teacher.view.classroom;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.CallPhoneDialog;
import com.renratra.pnlclass_teacher.other.widgets.LogDownloadListener;
import com.renratra.pnlclass_teacher.other.widgets.class_room_window.IClassHelp;
import com.renratra.pnlclass_teacher.other.widgets.dialog.ShuangZhiYingDaoDialog;
import com.renratra.pnlclass_teacher.other.widgets.mkScaleView;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.iview.IDialogThreeView;
import org.simple.eventbus.Subscriber;

public class ClassRoomActivity extends BaseActivity implements View.OnClickListener, LogDownloadListener.OnDownloadFinishListener, IClassHelp {
    public Handler mHandler = new Handler();

    private ConstraintLayout shipingHint, jietuHintLayout, selectSpTypeLayout;
    private LinearLayout vedioTv;
    private FrameLayout imgSaveTv;
    private View extraLayout;
    private mkScaleView doodelLayout;
    private RelativeLayout rlFishView;
    private boolean isCloseNet = false;
    private String classId;
    private String szydKey = "shuangZhiYiDong";
    private String OpenSpHintKey = "OpenSpHint";
    private String showJieTuKey = "jietukey";

    private void showShuangZhiYiDongHint() {
        LogUtil.i("showShuangZhiYiDongHint----");
        // Without a class id nothing is recorded and no hint is shown.
        if (TextUtils.isEmpty(classId)) {
            return;
        }
        boolean needShowSZYDTip = false;
        // The per-class marker makes this run at most once per class id. The marker is saved
        // before the cap check, so a class that hits the cap is never asked again.
        boolean hasIdHint = !TextUtils.isEmpty(AppConfigFileImpl.getStringParams(mContext, classId + "szyd"));
        if (!hasIdHint) {
            AppConfigFileImpl.saveParams(mContext, classId + "szyd", classId);
            String szydValue = AppConfigFileImpl.getStringParams(mContext, szydKey);
            //存在
            if (!TextUtils.isEmpty(szydValue)) {
                LogUtil.i("szydValue:" + szydValue);
                // The stored value is a "&,"-joined list of class ids. For example, "a&,b" splits
                // into 2 entries, so c is appended and the hint shows. "a&,b&,c" splits into 3, so
                // it stays hidden. The hint appears for at most three classes.
                String[] vs = szydValue.split("&,");
                //次数小于3
                if (vs.length < 3) {
                    AppConfigFileImpl.saveParams(mContext, szydKey, szydValue + "&," + classId);
                    needShowSZYDTip = true;
                }
            } else {//不存在
                AppConfigFileImpl.saveParams(mContext, szydKey, classId);
                needShowSZYDTip = true;
            }
        }
        if (needShowSZYDTip) {
            ShuangZhiYingDaoDialog dialog = new ShuangZhiYingDaoDialog.Builder(mContext).
                    show(new IDialogThreeView() {
                        @Override
                        public void onSure() {

                        }

                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void onClose() {

                        }
                    }, 2).create();
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    private void showOpenShiPingHint() {
        LogUtil.i("showOpenShiPingHint----");
        if (TextUtils.isEmpty(classId)) {
            return;
        }
        boolean needShowOpenSpTip = false;
        // This uses the same once-per-class, three-class cap as the dual-screen hint, under its
        // own keys.
        boolean hasIdHint = !TextUtils.isEmpty(AppConfigFileImpl.getStringParams(mContext, classId + "osph"));
        if (!hasIdHint) {
            AppConfigFileImpl.saveParams(mContext, classId + "osph", classId);
            String szydValue = AppConfigFileImpl.getStringParams(mContext, OpenSpHintKey);
            //存在
            if (!TextUtils.isEmpty(szydValue)) {
                LogUtil.i("osphValue:" + szydValue);
                String[] vs = szydValue.split("&,");
                //次数小于3
                if (vs.length < 3) {
                    AppConfigFileImpl.saveParams(mContext, OpenSpHintKey, szydValue + "&," + classId);
                    needShowOpenSpTip = true;
                }
            } else {//不存在
                AppConfigFileImpl.saveParams(mContext, OpenSpHintKey, classId);
                needShowOpenSpTip = true;
            }
        }
        if (needShowOpenSpTip) {
            shipingHint.setVisibility(View.VISIBLE);
            // This cast requires the hint's parent to be a RelativeLayout; any other parent throws
            // ClassCastException.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) shipingHint.getLayoutParams();
            int[] location = new int[2];
            vedioTv.getLocationInWindow(location);
            int x, y;
            x = location[0];
            y = location[1];
            // This centres the hint under the video button, clamped at the left edge. For example,
            // a button at x=100 that is 80 wide gives a centre of 140, and a 200-wide hint gets
            // left=40. Before layout, getWidth() is 0, so left is simply the button's centre.
            int center = x + vedioTv.getWidth() / 2;
            int left = center - shipingHint.getWidth() / 2 >= 0 ? center - shipingHint.getWidth() / 2 : 0;
            // The top margin is the button's window y, so the hint's top lines up with the
            // button's top.
            lp.setMargins(left, y, 0, 0);
            shipingHint.setLayoutParams(lp);
        }
    }

    private void closeSelectShiPing() {
        if (selectSpTypeLayout.getVisibility() == View.VISIBLE) {
            selectSpTypeLayout.setVisibility(View.GONE);
        }
        // This is posted so it runs after the pending layout pass, when extraLayout.getHeight()
        // reflects the hidden selector rather than a stale or zero height.
        rlFishView.post(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) doodelLayout.getLayoutParams();
                lp.setMargins(0, extraLayout.getHeight(), 0, 0);
                doodelLayout.setLayoutParams(lp);
            }
        });
    }

    private void showOpenJieTuHint() {
        LogUtil.i("showOpenShiPingHint----");
        if (TextUtils.isEmpty(classId)) {
            return;
        }
        boolean needShowOpenSpTip = false;
        // The screenshot hint follows the same three-class cap, using the "jietuhint" keys.
        boolean hasIdHint = !TextUtils.isEmpty(AppConfigFileImpl.getStringParams(mContext, classId + "jietuhint"));
        if (!hasIdHint) {
            AppConfigFileImpl.saveParams(mContext, classId + "jietuhint", classId);
            String szydValue = AppConfigFileImpl.getStringParams(mContext, showJieTuKey);
            //存在
            if (!TextUtils.isEmpty(szydValue)) {
                LogUtil.i("jietuhintValue:" + szydValue);
                String[] vs = szydValue.split("&,");
                //次数小于3
                if (vs.length < 3) {
                    AppConfigFileImpl.saveParams(mContext, showJieTuKey, szydValue + "&," + classId);
                    needShowOpenSpTip = true;
                }
            } else {//不存在
                AppConfigFileImpl.saveParams(mContext, showJieTuKey, classId);
                needShowOpenSpTip = true;
            }
        }
        if (needShowOpenSpTip) {
            jietuHintLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) jietuHintLayout.getLayoutParams();
            int[] location = new int[2];
            imgSaveTv.getLocationInWindow(location);
            int x, y;
            x = location[0];
            y = location[1];
            int center = x + imgSaveTv.getWidth() / 2;
            // The hint is centred under the save button the same way, clamped so it never starts
            // left of 0.
            int left = center - jietuHintLayout.getWidth() / 2 >= 0 ? center - jietuHintLayout.getWidth() / 2 : 0;
            lp.setMargins(left, y, 0, 0);
            jietuHintLayout.setLayoutParams(lp);
            // This runs on mHandler, so the hide still fires after 3000 ms even if the hint was
            // laid out again in the meantime.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    jietuHintLayout.setVisibility(View.GONE);
                }
            }, 3000);//3秒自动消失
        }
    }

    @Subscriber(tag = "dialogFinishClass")
    public void getFaceType(String message) {

    }

    public interface OnShowFinsh {
        void onClickFinsh();
    }

    public class NetWorkReceiver extends BroadcastReceiver {
        private final Handler handler;

        public NetWorkReceiver(Handler handler) {
            super();
            this.handler = handler;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager manager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // This returns null when there is no active network, which is treated the same as
                // unavailable.
                NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isAvailable()) {
                    String name = activeNetwork.getTypeName();
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE || activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    } else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    }
                    LogUtil.i("有网络了");
                    // isCloseNet records that a disconnect was seen and clears once a network is
                    // available again.
                    if (isCloseNet) {
                        isCloseNet = false;
                    }
                } else { // 无网络
                    LogUtil.i("网络断开了");
                    // The toast repeats on every disconnected broadcast, not just the first.
                    toast("网络断开了！", R.mipmap.ic_prompt);
                    isCloseNet = true;
                }
            }
        }
    }

    /**
     * The mobile number is passed straight to the dialog without any check here.
     */
    private void callPhone(String mobile) {
        new CallPhoneDialog.Builder(mContext).show(mobile).create().show();
    }

    private void opentLastKeDan() {

    }

    private boolean notWithinLastFiveMinute() {
        return false;
    }
}
