/*
 * EditText that rejects emoji-range input and can show a clear icon in its right compound-drawable
 * slot. The constructor reads the styleable flag, then init installs the emoji filter and prepares
 * the clear drawable, hidden at first. The owner reports focus changes through setChangeListener.
 * On focus it shows the icon when there is text; on focus loss it hides the icon and the soft
 * keyboard. Releasing a touch over the icon empties the field. The context must be an Activity,
 * and a BaseActivity for the filter's toast.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.renratra.pnlclass_teacher.R;
import com.renratra.pnlclass_teacher.view.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 带有删除键的自定义EditText
 *
 */

public class ClearEditText extends AppCompatEditText {
    private boolean showClearIcon = true;
    private boolean hasFocus;
    private Drawable mClearDrawable;
    private String hintText = "暂不支持输入表情";
    private Context mContext;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText, defStyleAttr, 0);
        // Index 0 is the first attribute in the ClearEditText styleable; it defaults to true when
        // the attribute is absent.
        showClearIcon = typedArray.getBoolean(0, true);
        typedArray.recycle();
        mContext = context;
        init();
    }

    public InputFilter[] emojiFilters;
    public InputFilter emojiFilter = new InputFilter() {
        // Matches two surrogate-pair ranges and the BMP range U+2600 to U+27FF.
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            // If any character of the inserted chunk matches, the whole insertion is dropped by
            // returning "" and hintText is shown as a toast. Returning null keeps the input as
            // typed.
            if (emoji.matcher(source).find()) {
                ((BaseActivity) mContext).toast(hintText, R.mipmap.ic_prompt);
                return "";
            }
            return null;
        }
    };

    private void init() {
        emojiFilters = new InputFilter[]{emojiFilter};

        // Slot 2 is the right drawable, so an icon already set in the layout is reused; otherwise
        // the default clear icon is loaded.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources()
                    .getDrawable(R.mipmap.ic_search_clear);
        }
        // setCompoundDrawables does not size drawables itself, so the bounds are set to the
        // intrinsic size here.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        // setFilters replaces the whole filter array, so any filters set earlier on this view stop
        // applying.
        setFilters(emojiFilters);
    }

    public void setChangeListener(boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (this.hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) mContext).getWindow().getDecorView().getWindowToken(), 0);
            setClearIconVisible(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The hit zone lies between the start of the right padding, which includes the
                // drawable, and the plain right padding. For example, with width 300, total right
                // padding 60 and right padding 10, x must fall between 240 and 290.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }


    public void setInputEmjHint(String hintText) {
        this.hintText = hintText;
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * Returns true if any part of the string matches the same ranges the input filter blocks.
     */
    public boolean isEmoji(String string) {
        Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(string);
        if (matcher.find())
            return true;
        return false;
    }

    public static boolean isEmojiCharacter(char codePoint) {
        return (codePoint != 0x0) && (codePoint != 0x9) && (codePoint != 0xA) &&
                (codePoint != 0xD) && ((codePoint < 0x20) || (codePoint > 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }
}
