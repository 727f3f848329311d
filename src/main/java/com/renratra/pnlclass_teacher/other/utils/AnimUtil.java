/*
 * Plays a two-stage flip about the X axis that swaps which of two views is visible. The second
 * stage starts only when the first one ends.
 */
package com.renratra.pnlclass_teacher.other.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 动画工具类
 */
public class AnimUtil {

    /**
     * 绕X轴翻转：前半程hideView转到90°后隐藏，后半程showView从-90°转回0°显示
     *
     * @param duration 整个翻转的时长（ms）
     */
    public static void flipAnimatorXViewShow(final View hideView, final View showView, long duration) {
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(hideView, "rotationX", 0f, 90f);
        final ObjectAnimator showAnimator = ObjectAnimator.ofFloat(showView, "rotationX", -90f, 0f);
        // Each half gets duration / 2 with integer division, so 1001 ms gives two 500 ms halves.
        hideAnimator.setDuration(duration / 2);
        showAnimator.setDuration(duration / 2);
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hideView.setVisibility(View.GONE);
                // Resetting the rotation leaves the hidden view flat, so it shows upright if it is
                // made visible again later.
                hideView.setRotationX(0f);
                showView.setVisibility(View.VISIBLE);
                showAnimator.start();
            }
        });
        hideAnimator.start();
    }
}
