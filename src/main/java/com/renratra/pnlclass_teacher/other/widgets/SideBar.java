/*
 * Keeps a copy of the letter list and a chosen index. onDraw splits the padded height into equal
 * slots and centres one letter in each. dispatchTouchEvent maps the touch y to a slot with the
 * same split. Entering a new slot calls the listener once and redraws; lifting or cancelling
 * clears the choice.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Vertical index bar that draws one letter per slot, top to bottom, and reports the letter under
 * the finger while it is pressed or dragged. The letter being touched is highlighted. The letters
 * default to A-Z and # until setData replaces them.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] DEFAULT_LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private List<String> letters = new ArrayList<>(Arrays.asList(DEFAULT_LETTERS));
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * Index of the highlighted slot, or -1 when no slot is touched.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textSize;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12 scaled pixels, so the letters follow the user's font size setting.
        textSize = (int) (12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Replaces the letters shown, in the given order.
     */
    public void setData(List<String> data) {
        // The list is copied, so later changes to the caller's list do not reach the bar; null
        // gives an empty bar that draws nothing and passes touches on.
        letters = data == null ? new ArrayList<String>() : new ArrayList<>(data);
        choose = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = letters.size();
        if (size == 0) {
            return;
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        float singleHeight = height * 1f / size;
        // Text is capped at 80% of a slot: a 540 px content height with 27 letters gives 20 px
        // slots, so text is at most 16 px.
        paint.setTextSize(Math.min(textSize, singleHeight * 0.8f));
        for (int i = 0; i < size; i++) {
            String letter = letters.get(i);
            if (i == choose) {
                paint.setColor(Color.parseColor("#FF5748"));
                paint.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                paint.setColor(Color.parseColor("#666666"));
                paint.setTypeface(Typeface.DEFAULT);
            }
            // Each letter is centred horizontally and vertically in its slot.
            float xPos = width / 2f - paint.measureText(letter) / 2f;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent moves the baseline so that the middle of the
            // glyphs sits on the slot's centre line.
            float yPos = getPaddingTop() + singleHeight * i + singleHeight / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(letter, xPos, yPos, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int size = letters.size();
        if (size == 0) {
            return super.dispatchTouchEvent(event);
        }
        final float y = event.getY() - getPaddingTop();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // This uses the same split as onDraw: with 27 letters over 540 px, y = 105 gives 105 / 540
        // * 27 = 5.25, which truncates to slot 5, the sixth letter.
        final int index = (int) (y / height * size);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                break;
            default:
                // The listener fires only when the finger enters a new valid slot, so dragging
                // within one slot reports once, and a y past the last slot is ignored.
                if (index != choose && index >= 0 && index < size) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letters.get(index));
                    }
                    choose = index;
                    invalidate();
                }
                break;
        }
        // Returning true for every event, the down included, keeps the rest of the gesture coming
        // to this view.
        return true;
    }
}
