package com.renratra.pnlclass_teacher.other.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * TextView that counts up from 0 to a number. setNumberString starts the animation; the number
 * keeps as many decimals as the given string, e.g. "12.5" counts 0.0, 0.1, ... 12.5. A string that
 * is not a number is shown as it is.
 */
public class NumberAnimTextView extends AppCompatTextView {

    private long mDuration = 2000;
    private ValueAnimator mAnimator;

    public NumberAnimTextView(Context context) {
        this(context, null);
    }

    public NumberAnimTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberAnimTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Length of the count in milliseconds, used by the next setNumberString.
     */
    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public void setNumberString(String number) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        final BigDecimal end;
        try {
            end = new BigDecimal(number.trim());
        } catch (Exception e) {
            setText(number);
            return;
        }
        final int scale = Math.max(0, end.scale());
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                BigDecimal current = end.multiply(new BigDecimal(Float.toString(fraction)))
                        .setScale(scale, RoundingMode.FLOOR);
                // The last frame shows the exact target.
                setText(fraction >= 1f ? end.toPlainString() : current.toPlainString());
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }
}
