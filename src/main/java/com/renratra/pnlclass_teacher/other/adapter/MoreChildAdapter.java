/*
 * Binds the entries of the main page's "more" menu to rows that show a name and an icon, and
 * decides what a tap does from each entry's flags. A tap shows the entry's tip as a toast, opens
 * one of three native screens, opens a web page, or opens a network check dialog for network
 * entries. The dialog runs a chain of LinkTask steps: two one-second label updates, a ping (or a
 * fixed value when no network is active), one more delay, and a final step. That final step grades
 * the ping time as good, fair or poor and switches the dialog's views to match.
 */
package com.renratra.pnlclass_teacher.other.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.bean.MoreBean;
import com.renratra.pnlclass_teacher.other.just_for_this_project.util.CallPhoneUtil;
import com.renratra.pnlclass_teacher.other.linktask.LinkTask;
import com.renratra.pnlclass_teacher.other.sdk.glide.GlideUtil;
import com.renratra.pnlclass_teacher.other.sdk.sensors.SensorsDataUtil;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.utils.ToastUtils;
import com.renratra.pnlclass_teacher.other.utils.pingnet.PingNet;
import com.renratra.pnlclass_teacher.other.utils.pingnet.PingNetEntity;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.CommonH5Activity;
import com.renratra.pnlclass_teacher.view.NetBrokenHelpActivity;
import com.renratra.pnlclass_teacher.view.TimetableActivity;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.renratra.pnlclass_teacher.view.received_evaluation.MyReceivedEvaluationActivity;
import com.renratra.pnlclass_teacher.view.single_after_class.SingleAfterClassActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 主页面更多入口
 */
public class MoreChildAdapter extends RecyclerArrayAdapter<MoreBean.MoreMenusBean.MenuListBean> {
    /**
     * Used to start activities, load images and build the dialog; the inner holder class reaches
     * it through the adapter.
     */
    private Context mContext;
    /**
     * Keeps the network check dialog so that a retest can refill this same dialog instead of
     * creating another one.
     */
    private Dialog checkWorkDialog;

    public MoreChildAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows use the same holder, so viewType is ignored.
        return new MoreChileHolder(parent);
    }

    /**
     * Shows the menu name and loads the icon from its URL with GlideUtil, then attaches a click
     * listener that branches on the entry's flags.
     */
    public class MoreChileHolder extends BaseViewHolder<MoreBean.MoreMenusBean.MenuListBean> {
        private final TextView txTitle;
        private final ImageView img;

        public MoreChileHolder(ViewGroup parent) {
            super(parent, R.layout.item_more_child_layout);

            txTitle = $(R.id.title);
            img = $(R.id.img);
        }

        @Override
        public void setData(MoreBean.MoreMenusBean.MenuListBean data) {
            super.setData(data);
            txTitle.setText(data.getMenuName());
            GlideUtil.loadImg(mContext, data.getMenuImg(), img);
            // A new listener is attached on every bind, so a recycled row always acts on the entry
            // it is showing now.
            itemView.setOnClickListener(v -> {
                LogUtil.i("click---" + data.getMenuName());
                // The analytics event name is built from the menu name, so each entry is tracked
                // as its own event.
                SensorsDataUtil.track("更多" + data.getMenuName() + "入口", mContext, "更多");
                /**
                 * 判断是否是功能提示
                 */
                if (data.getIsShowTips() == 0) {
                    // referType 0 means a native action chosen by menu name; any other value opens
                    // referUrl in CommonH5Activity.
                    if (data.getReferType() == 0) {
                        // The first three screens are matched by exact name. A referType 0 entry
                        // whose name matches no branch does nothing beyond logging and tracking.
                        if (data.getMenuName().equals("课表")) {
                            Intent intent = new Intent(mContext, TimetableActivity.class);
                            // type is passed as the String "3", not an int, so the receiving
                            // screen must read it as a string extra.
                            intent.putExtra("type", "3");
                            mContext.startActivity(intent);
                        } else if (data.getMenuName().equals("课后单")) {
                            mContext.startActivity(new Intent(mContext, SingleAfterClassActivity.class));
                        } else if (data.getMenuName().equals("学生评价")) {
                            mContext.startActivity(new Intent(mContext, MyReceivedEvaluationActivity.class));
                        }
                        //网络检测
                        else if (data.getMenuName().contains("网络")) {
                            // Any name that contains 网络 qualifies; this test is reached only after
                            // the three exact names have failed.
                            createDialog();
                        }
                    } else {
                        Intent intent = new Intent(mContext, CommonH5Activity.class);
                        intent.putExtra("url", data.getReferUrl());
                        intent.putExtra("title", data.getMenuName());
                        // The navigation and title flags are forwarded unchanged under the keys
                        // isNeedNativeTitlrBar and isNeedTitleStr.
                        intent.putExtra("isNeedNativeTitlrBar", data.getIsNeedNavigation());
                        intent.putExtra("isNeedTitleStr", data.getIsNeedTitleStr());
                        LogUtil.i("url:" + data.getReferUrl() + "--isNeedNativeTitlrBar" + data.getIsNeedNavigation());
                        mContext.startActivity(intent);
                    }
                } else {
                    // Any isShowTips value other than 0 blocks the action and only shows the
                    // entry's tip text.
                    ToastUtils.makeText(mContext, 0, data.getTips(), ToastUtils.LENGTH_SHORT).show();
                }
                // Runs after whichever branch was taken, so every tap is reported, including taps
                // that only show a tip.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }


    /**
     * Builds the network check dialog and fills it through showNetWorkCheck.
     */
    private void createDialog() {
        checkWorkDialog = new AlertDialog.Builder(mContext, R.style.transparencyDialog).create();
        // Not cancelable, so back presses and outside taps do not close it; in this code it closes
        // only from the 我知道了 button.
        checkWorkDialog.setCancelable(false);
        // The dialog is shown before its content is set, so the custom layout set afterwards takes
        // the place of the builder's own content.
        checkWorkDialog.show();
        showNetWorkCheck(checkWorkDialog);
    }

    /**
     * Inflates a fresh check layout into the given dialog, sizes the window to the screen width
     * less dip2px(80) and the full screen height, and wires the start and finish buttons. Calling
     * it again replaces the whole layout, which resets every step label and result view.
     */
    private void showNetWorkCheck(Dialog dialog) {
        View rootView = View.inflate(mContext, R.layout.dialog_network_check, null);
        dialog.setContentView(rootView);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = AppUtil.getWindowWidth(mContext) - AppUtil.dip2px(mContext, 80);
        lp.height = AppUtil.getWindowHeigh(mContext);
        dialog.getWindow().setAttributes(lp);
        TextView stepOneTv = rootView.findViewById(R.id.stepOneTv);
        TextView stepTwoTv = rootView.findViewById(R.id.stepTwoTv);
        TextView stepThreeTv = rootView.findViewById(R.id.stepThreeTv);
        View progressLl = rootView.findViewById(R.id.progressLl);
        TextView tv_empty = rootView.findViewById(R.id.tv_empty);
        RelativeLayout rl_empty = rootView.findViewById(R.id.rl_empty);
        ImageView iv_network_state = rootView.findViewById(R.id.iv_network_state);
        TextView tv_notice = rootView.findViewById(R.id.tv_notice);
        TextView tv_result = rootView.findViewById(R.id.tv_result);
        // titleTv is looked up with the id from the yunketang package's R class, not this module's
        // R.
        TextView titleTv = rootView.findViewById(com.renratra.pnlclass_teacher.yunketang.R.id.titleTv);
        TextView tv_start = rootView.findViewById(R.id.tv_start);
        TextView tv_complete = rootView.findViewById(R.id.tv_complete);
        LinearLayout ll_normal = rootView.findViewById(R.id.ll_normal);
        LinearLayout ll_bad = rootView.findViewById(R.id.ll_bad);
        // Switches the dialog to its in-progress state, then runs the steps in order. Each step
        // moves on only when it calls next.next, and the value it passes becomes the next step's
        // parameter.
        tv_start.setOnClickListener(v -> {
            rl_empty.setVisibility(View.GONE);
            progressLl.setVisibility(View.VISIBLE);
            tv_start.setVisibility(View.GONE);
            tv_complete.setVisibility(View.VISIBLE);
            //step1 TODO 检测路由环境
            LinkTask linkTask = new LinkTask();
            linkTask.start(new LinkTask.Task() {
                @Override
                public void task(LinkTask.Next next, Object parma) {
                    stepOneTv.setText("路由环境检测中…");
                    // new Handler() binds to the calling thread's looper; this runs inside the
                    // click handler on the main thread, so the delayed label change runs there
                    // too.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //模拟路由环境没问题
                            stepOneTv.setText("路由环境检测完成");
                            stepOneTv.setTextColor(Color.parseColor("#2ABC6F"));
                            // An empty string is passed because the next step ignores its
                            // parameter.
                            next.next("");
                        }
                    }, 1000);
                }
            }).next(new LinkTask.Task() {
                @Override
                public void task(LinkTask.Next next, Object parma) {
                    //step2 TODO 检测线路
                    stepTwoTv.setText("线路检测中...");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stepTwoTv.setText("线路检测完成");
                            stepTwoTv.setTextColor(Color.parseColor("#2ABC6F"));
                            // Step three's label is set here, before the ping starts, so it stays
                            // visible while the ping runs.
                            stepThreeTv.setText("模拟测试中… ");
                            next.next("");
                        }
                    }, 1000);
                }
            }).next(new LinkTask.Task() {
                @Override
                public void task(LinkTask.Next next, Object parma) {
                    //没有可用网络时按状态差处理
                    ConnectivityManager cm = (ConnectivityManager) MApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
                    if (null != netWorkInfo && netWorkInfo.isAvailable()) {
                        //检测ping值
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The host comes from the system property app.ping.host, with a
                                // fixed default; the other constructor arguments are passed to
                                // PingNet as given.
                                PingNetEntity pingNetEntity = new PingNetEntity(System.getProperty("app.ping.host", "www.baidu.com"), 3, 5, new StringBuffer());
                                pingNetEntity = PingNet.ping(pingNetEntity);
                                Log.e("testPing", pingNetEntity.getIp());
                                Log.e("testPing", "time=" + pingNetEntity.getPingTime());
                                Log.e("testPing", pingNetEntity.isResult() + "");
                                String ipPingTime = pingNetEntity.getPingTime();
                                // An empty ping time becomes "20", which the last step grades as
                                // good (20 <= 80). A value such as "35.6" parses to 35.6f and is
                                // also graded good.
                                ipPingTime = TextUtils.isEmpty(ipPingTime) ? "20" : ipPingTime;
                                // next.next is called from this background thread, so the
                                // following step must switch back to the main thread before it
                                // touches views.
                                next.next(Float.parseFloat(ipPingTime));
                            }
                        }).start();
                    } else {
                        next.next(500f);
                    }
                }
            }).next(new LinkTask.Task() {
                @Override
                public void task(LinkTask.Next next, Object obj) {
                    //step3 TODO 检测网络状态
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //模拟网络状态没问题
                            stepThreeTv.setText("模拟测试完成");
                            stepThreeTv.setTextColor(Color.parseColor("#2ABC6F"));
                            next.next(obj);
                        }
                    }, 1000);
                }
            }).next(new LinkTask.Task() {
                @Override
                public void task(LinkTask.Next next, Object parma) {
                    // Puts the finish button into its clickable state before the result is shown.
                    tv_complete.setVisibility(View.VISIBLE);
                    tv_complete.setClickable(true);
                    tv_start.setVisibility(View.GONE);
                    tv_complete.setBackgroundResource(R.drawable.btn_yellow_2);
                    tv_complete.setTextColor(Color.parseColor("#333333"));

                    LogUtil.i("网络检测结果:" + parma.toString());
                    // The cast needs a Float parameter, and both paths of the ping step pass one:
                    // either 500f or the boxed result of parseFloat.
                    float pintTime = (float) parma;
                    // rl_empty is shown first; only the good case keeps it visible, and the other
                    // two cases hide it again.
                    rl_empty.setVisibility(View.VISIBLE);
                    //0-80 网络流畅，可正常视频连接
                    if (pintTime <= 80) {
                        tv_complete.setText("我知道了");
                        titleTv.setText("检测结果:");
                        tv_notice.setText("恭喜你！网络十分流畅可正常视频连接");
                        tv_empty.setText("网络状况良好");
                        tv_result.setText("很好");
                        tv_result.setTextColor(Color.parseColor("#2ABC6F"));
                        iv_network_state.setImageResource(R.mipmap.icon_network_check);
                        progressLl.setVisibility(View.GONE);
                    }
                    //大于100连接状态很差
                    else if (pintTime > 100) {
                        // Example: 500 from the no-network path lands here, which shows ll_bad.
                        titleTv.setText("检测结果:");
                        tv_empty.setText("网络状况差");
                        rl_empty.setVisibility(View.GONE);
                        progressLl.setVisibility(View.GONE);
                        tv_complete.setText("我知道了");
                        tv_result.setText("很差");
                        ll_bad.setVisibility(View.VISIBLE);
                        tv_result.setTextColor(Color.parseColor("#FF5748"));
                        iv_network_state.setImageResource(R.mipmap.icon_record_network_normal);
                        tv_notice.setText("连接状况很差，无法正常进行教学");
                    }
                    //80-100 连接状态一般，可以进行音频教学
                    else if (pintTime > 80 && pintTime <= 100) {
                        // Only values above 80 up to 100 reach this branch, for example 90; it
                        // shows ll_normal instead of ll_bad.
                        titleTv.setText("检测结果:");
                        tv_empty.setText("网络状况一般");
                        rl_empty.setVisibility(View.GONE);
                        ll_normal.setVisibility(View.VISIBLE);
                        tv_notice.setText("连接一般，只能进行音频教学");
                        iv_network_state.setImageResource(R.mipmap.icon_record_network_normal);
                        progressLl.setVisibility(View.GONE);
                        tv_complete.setText("我知道了");
                        tv_result.setText("一般");
                        tv_result.setTextColor(Color.parseColor("#FFBC00"));
                    }

                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The action depends on the button's current label text, so changing any of these strings,
        // here or in the layout, changes what a tap does.
        tv_complete.setOnClickListener(v -> {
            String text = tv_complete.getText().toString();
            if (TextUtils.equals(text, "我知道了")) {
                dialog.dismiss();
            } else if (TextUtils.equals(text, "查看帮助")) {
                Intent intent = new Intent(mContext, NetBrokenHelpActivity.class);
                mContext.startActivity(intent);
            } else if (TextUtils.equals(text, "再测一次")) {
                // Re-inflates into the same stored dialog, so the test starts again from its
                // initial layout.
                showNetWorkCheck(checkWorkDialog);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Shows a two-button dialog through BaseActivity with the help phone number from the stored
     * user data. 呼叫 calls that number, reading it from user data again; 取消 does nothing.
     */
    private void callPhone(BaseActivity activity) {
        activity.dialog("教务电话：" + UserinfoUtil.getUserData(activity).getHelpPhone(), "取消", "呼叫", new IDialogTwoView() {
            @Override
            public void onSure() {
                CallPhoneUtil.callClientServer(activity, UserinfoUtil.getUserData(activity).getHelpPhone());
            }

            @Override
            public void cancel() {

            }
        });
    }

}
