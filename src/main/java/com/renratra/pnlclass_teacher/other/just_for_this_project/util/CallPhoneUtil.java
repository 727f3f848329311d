/*
 * Asks for the call permission, then places a call only on a phone-capable device with a SIM card,
 * and shows a toast with the reason otherwise. When the permission is refused it shows a dialog
 * whose one button just closes it.
 */
package com.renratra.pnlclass_teacher.other.just_for_this_project.util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.renratra.pnlclass_teacher.other.utils.AppPermissionUtil;
import com.renratra.pnlclass_teacher.other.utils.AppUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 功能：致电客服
 */
public class CallPhoneUtil {

    /**
     * 呼叫客服
     */
    public static void callClientServer(final Activity context,final String phoneNumber){

                            /*
                                动态权限检查
                             */
                            AppPermissionUtil.requestPermissions(context, 2012,new String[]{Manifest.permission.CALL_PHONE},
                                    new AppPermissionUtil.OnPermissionListener() {
                                // Runs once the request resolves with the permission held.
                                @Override
                                public void onPermissionGranted() {
                                    // Device type is checked before the SIM, so a device that is
                                    // not a phone always gets the device message, even when it has
                                    // no SIM.
                                    if (AppUtil.isPhoneDevice(context)) {
                                        if (AppUtil.hasSimCard(context)) {
                                            // Dialing is left to AppUtil.callPhone, with the
                                            // number passed through unchanged.
                                            AppUtil.callPhone(context, phoneNumber);
                                        } else {
                                            Toast.makeText(context,"您的设备没有SIM卡！",Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(context,"您的设备不是通话设备！",Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onPermissionDenied() {
                                    // The dialog only explains; no new request is made here, so
                                    // the caller has to run this method again to retry.
                                    new AlertDialog.Builder(context).setTitle("温馨提示")
                                            .setMessage("必须开启拨打电话权限才可以呼叫")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                @SensorsDataInstrumented
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    dialog.dismiss();
                                                    // Reports the button click to Sensors Analytics
                                                    // after the dialog is closed, as the
                                                    // SensorsDataInstrumented mark on this method
                                                    // expects.
                                                    SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
                                                }
                                            }).create().show();
                                }
                            });
    }

}
