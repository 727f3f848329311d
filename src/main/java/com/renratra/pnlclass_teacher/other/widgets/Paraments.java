/*
 * Settings for IosBottomDialog: title text and color, whether it can be cancelled, its options, a
 * dismiss listener and fixed text sizes.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

class Paraments {
    public static final int optionTextSize=15;
    public static final int titleSize =15;
    public String title;
    public int titleColor;
    public boolean cancelable;
    public List<Option> options;
    public IosBottomDialog.IosBottomDialogDismissListener dismisslistener;
    /**
     * Defaults are an empty black title, cancelable and no options, and the listener stays null.
     */
    public Paraments(){
        title="";
        titleColor= Color.BLACK;
        cancelable=true;
        options=new ArrayList<>();
    }

}
