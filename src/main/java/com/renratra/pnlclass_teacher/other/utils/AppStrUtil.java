package com.renratra.pnlclass_teacher.other.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class AppStrUtil {

    /**
     * null、空串或只含空白时为true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 转int，无法转换时返回0
     */
    public static int str2Int(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 字符个数，null为0。Callers also use it as a span index, so every char counts as one.
     */
    public static int getStrLength(String str) {
        return str == null ? 0 : str.length();
    }

    /**
     * 密码只允许字母和数字，其余字符去掉
     */
    public static String stringFilterPass(String str) {
        if (str == null) {
            return "";
        }
        Pattern p = Pattern.compile("[^a-zA-Z0-9]");
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * 去掉空格、回车、换行和制表符
     */
    public static String replaceSpecialStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    public static String getStrById(Context context, int id) {
        return context.getResources().getString(id);
    }
}
