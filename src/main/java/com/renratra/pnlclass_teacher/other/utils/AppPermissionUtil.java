package com.renratra.pnlclass_teacher.other.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests. requestPermissions calls onPermissionGranted at once when every
 * permission is already held; otherwise it asks the system from the given Activity and keeps the
 * listener under requestCode. The Activity must pass its onRequestPermissionsResult on to
 * onRequestPermissionsResult here (BaseActivity does), which then calls the listener once.
 */
public class AppPermissionUtil {
    private static final SparseArray<OnPermissionListener> listeners = new SparseArray<>();

    public static void requestPermissions(Context context, int requestCode, String[] permissions, OnPermissionListener listener) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            if (listener != null) {
                listener.onPermissionGranted();
            }
            return;
        }
        if (!(context instanceof Activity)) {
            // 非Activity无法弹出授权框
            if (listener != null) {
                listener.onPermissionDenied();
            }
            return;
        }
        synchronized (listeners) {
            listeners.put(requestCode, listener);
        }
        ActivityCompat.requestPermissions((Activity) context, denied.toArray(new String[0]), requestCode);
    }

    /**
     * 授权结果回调，由Activity的onRequestPermissionsResult转发
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OnPermissionListener listener;
        synchronized (listeners) {
            listener = listeners.get(requestCode);
            listeners.remove(requestCode);
        }
        if (listener == null) {
            return;
        }
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied();
        }
    }

    public interface OnPermissionListener {
        //全部授权
        void onPermissionGranted();

        //有权限被拒绝
        void onPermissionDenied();
    }
}
