/*
 * Builds a SpannableString in which every case-insensitive match of a keyword is styled, sets it
 * on the TextView and returns it. Also converts sp to px.
 */
package com.renratra.pnlclass_teacher.other.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 关键字高亮
 */
public class KeyWordUtil {

    /**
     * 文字中所有关键字（不区分大小写）改为color，设置到textView并返回
     */
    public static SpannableString keyWordHighLighting(TextView textView, int color, String text, String keyword) {
        // A null text becomes an empty string, and an empty keyword or empty text sets the text
        // unstyled.
        SpannableString s = new SpannableString(text == null ? "" : text);
        if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(text)) {
            // Pattern.quote makes the keyword literal, so "c++" matches those three characters.
            // Matches do not overlap, so "aa" in "aaa" is styled once.
            Matcher m = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(s);
            while (m.find()) {
                s.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(s);
        return s;
    }

    /**
     * 关键字改为color并设置字号（像素）
     */
    public static SpannableString keyWordHighLightingSize(TextView textView, int color, int sizePx, String text, String keyword) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(text)) {
            Matcher m = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(s);
            while (m.find()) {
                s.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Each match gets two spans over the same range, so colour and size change
                // together.
                s.setSpan(new AbsoluteSizeSpan(sizePx), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(s);
        return s;
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Rounds to the nearest pixel: 14 sp at scaledDensity 2.75 is 38.5, plus 0.5 gives 39.
        return (int) (spValue * fontScale + 0.5f);
    }
}
