/*
 * Sets its typeface, on construction, to a bold font loaded from the app's assets.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class NumberTextView extends AppCompatTextView {
    public NumberTextView(Context context) {
        this(context,null);
    }

    public NumberTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The other two constructors chain into this one, so init runs once per instance.
     */
    public NumberTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The font file is read from assets again for each view instance, and the asset name must
     * match a file in the assets folder.
     */
    private void init() {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(),
                "TG-TYPE-Bold.otf");

        setTypeface(typeface);
    }
}
