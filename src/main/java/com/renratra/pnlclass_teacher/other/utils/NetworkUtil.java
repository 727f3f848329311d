/*
 * Reports whether a network connection is usable, using the application singleton to get the
 * connectivity service.
 */
package com.renratra.pnlclass_teacher.other.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renratra.pnlclass_teacher.MApplication;

/***************************************************************
 * 判断网络连接的工具类
 ****************************************************************/
public class NetworkUtil {
    /**
     * 判断网络是否可用
     */
    public static boolean newWorkIsAvailable() {
        ConnectivityManager cm = (ConnectivityManager) MApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network (null) counts as unavailable, as does one whose isAvailable is false.
        if (networkInfo != null && networkInfo.isAvailable()) {
            return true;
        }
        return false;
    }
}
