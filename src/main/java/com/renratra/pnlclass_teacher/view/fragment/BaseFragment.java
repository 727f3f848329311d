/*
 * Base for the app's fragments. It registers each instance with EventBus from onCreate to
 * onDestroy, keeps the host as a BaseActivity, and offers shared helpers for dialogs, toasts, a
 * reusable progress dialog and a network-outage dialog. The progress and outage dialogs are
 * created on first use and then reused, so later calls only update or re-show them. The lifecycle
 * and visibility overrides at the end call the framework first and then report to the Sensors Data
 * auto-track helper, so subclasses that override them must call super to keep both behaviours.
 */
package com.renratra.pnlclass_teacher.view.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.other.user.UserinfoUtil;
import com.renratra.pnlclass_teacher.other.utils.AppPermissionUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.renratra.pnlclass_teacher.other.utils.DialogUtil;
import com.renratra.pnlclass_teacher.other.utils.ToastUtils;
import com.renratra.pnlclass_teacher.other.widgets.ToastDialog;
import com.renratra.pnlclass_teacher.other.widgets.dialog.WindowDialogNew;
import com.renratra.pnlclass_teacher.view.BaseActivity;
import com.renratra.pnlclass_teacher.view.NetBrokenHelpActivity;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;
import com.renratra.pnlclass_teacher.view.iview.IDialogView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.simple.eventbus.EventBus;

public class BaseFragment extends Fragment {


    /**
     * Set from the host in onCreate and null before then; that cast throws ClassCastException if
     * the host is not a BaseActivity.
     */
    public BaseActivity mContext;
    /**
     * Outage dialog built once by showNetWorkOutageHelp and reused afterwards.
     */
    WindowDialogNew baseDialog;
    /**
     * Set in onAttach, so it is available earlier than mContext; the same cast rule applies.
     */
    protected BaseActivity mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getBaseActivity();
        //注册事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns null while the fragment is not attached.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * The dialog overloads pass the current activity to DialogUtil and differ only in style and
     * callback.
     */
    public void dialog(String content) {
        DialogUtil.dialogNoCancelStyleThree(getActivity(), content);
    }

    public void dialog(String title, String content, IDialogView iDialogViews) {
        DialogUtil.dialogStyleTwo(getActivity(), title, content, iDialogViews);
    }

    public void dialog(String title, String content, String img, IDialogTwoView iDialogViews) {
        DialogUtil.dialogStyleTwo(getActivity(), title, content, img, iDialogViews);
    }

    public void toast(String msg) {
        // Skipped when detached, because a Toast needs a context.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows an icon toast through ToastUtils; the next overload also passes a callback for when it
     * is dismissed.
     */
    public void toast(String msg, int iconId) {
        ToastUtils.makeText(getActivity(), iconId, msg, ToastUtils.LENGTH_SHORT).show();
    }

    public void toast(String msg, int iconId, ToastUtils.ToastDismiss toastDismiss) {
        ToastUtils.makeText(getActivity(), iconId, msg, ToastUtils.LENGTH_SHORT, toastDismiss).show();
    }


    /**
     * Created on the first showProgressDialog call and reused; each show replaces its message.
     */
    private ToastDialog toastDialog;

    public void showProgressDialog(String message) {
        try {
            if (toastDialog == null) {
                toastDialog = new ToastDialog.Builder(getActivity())
                        .setCancelable(true)
                        .create();
            }
            toastDialog.setMessage(message, R.mipmap.ic_upload);
            toastDialog.show();
        } catch (Exception ignored) {
        }
    }

    public void hideProgressDialog() {
        // Does nothing if the dialog was never created; dismiss errors are ignored.
        if (toastDialog != null) {
            try {
                toastDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public void showNetWorkOutageHelp() {
        // Listeners are bound only once here; later calls re-show the same dialog, and its
        // callbacks look up getActivity() at click time.
        if (baseDialog == null) {
            baseDialog = new WindowDialogNew.Builder(getActivity())
                    .setCancelable(false)
                    .setDialogRes(R.mipmap.pic_net_error)
                    .setTvLine1("您已断开网络,请检查网络连接")
                    .setTvLine2("")
                    .setConfirmText("查看帮助")
                    .setCancelText("呼叫教务")
                    .setCloseButton(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            baseDialog.dismiss();
                            // Each click reports to Sensors Data after doing its own work.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .setNegativeButton(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Calling needs a phone-capable device and a SIM card; otherwise a
                            // toast says why nothing happens.
                            if (AppUtil.isPhoneDevice(getActivity())) {
                                if (AppUtil.hasSimCard(getActivity())) {
                                    // Asks for CALL_PHONE through AppPermissionUtil; the call is
                                    // placed only from its granted callback.
                                    AppPermissionUtil.requestPermissions(getActivity(), 2020, new String[]{Manifest.permission.CALL_PHONE}, new AppPermissionUtil.OnPermissionListener() {
                                        @Override
                                        public void onPermissionGranted() {
                                            // The number comes from the stored user data's help
                                            // phone; for example, 123 becomes "tel:123".
                                            String dpName = "tel:" + UserinfoUtil.getUserData(getActivity()).getHelpPhone();
                                            Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse(dpName));
                                            // ACTION_CALL fails with a SecurityException without
                                            // CALL_PHONE, so the permission is checked again
                                            // before starting the call.
                                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                return;
                                            }
                                            startActivity(mIntent);

                                        }

                                        @Override
                                        public void onPermissionDenied() {
                                            toast("用户没有拨打电话权限");
                                        }
                                    });
                                } else {
                                    toast("当前无sim卡!");
                                }
                            } else {
                                toast("当前设备不是通话设备");
                            }
                            // The dialog closes right after the request, whatever its outcome, so
                            // the permission callbacks may run after it is gone.
                            baseDialog.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .setPositiveButton(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            baseDialog.dismiss();
                            // Opens NetBrokenHelpActivity after closing the dialog.
                            Intent intent = new Intent(getActivity(), NetBrokenHelpActivity.class);
                            startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    })
                    .create();
        }
        baseDialog.show();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
