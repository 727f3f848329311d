/*
 * A thin layer over the stored user. Saving and clearing go through UserInfoUtil, while reading
 * parses the "userinfo" string from AppConfigFileImpl with JsonTools. isLogin is built on that
 * read.
 */
package com.renratra.pnlclass_teacher.other.user;

import android.content.Context;
import android.text.TextUtils;

import com.renratra.pnlclass_teacher.bean.UserBean;
import com.renratra.pnlclass_teacher.other.file.AppConfigFileImpl;
import com.renratra.pnlclass_teacher.other.utils.JsonTools;
import com.renratra.pnlclass_teacher.other.utils.UserInfoUtil;

/**
 * The logged-in user, stored as JSON under "userinfo" by UserInfoUtil.
 */
public class UserinfoUtil {

    public static void saveUserData(Context context, UserBean userBean) {
        UserInfoUtil.saveUserInfo(context, userBean);
    }

    /**
     * Null when no user is stored.
     */
    public static UserBean getUserData(Context context) {
        return JsonTools.getBean(AppConfigFileImpl.getStringParams(context, "userinfo"), UserBean.class);
    }

    public static void cleanUserData(Context context) {
        UserInfoUtil.clearUserInfo(context);
    }

    /**
     * 有登录用户且uid不为空
     */
    public static boolean isLogin(Context context) {
        UserBean userBean = getUserData(context);
        // A stored user whose uid is null or empty still counts as logged out.
        return userBean != null && !TextUtils.isEmpty(userBean.getUid());
    }
}
