/*
 * Settings for IosBottomDialog3: cancelability, options and a dismiss listener, with option text
 * size 17.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import java.util.ArrayList;
import java.util.List;

class Paraments3 {
    public static final int optionTextSize=17;
    public static final int titleSize =15;
    public boolean cancelable;
    public List<Option3> options;
    public IosBottomDialog3.IosBottomDialogDismissListener dismisslistener;
    /**
     * Starts cancelable, with no options and no listener.
     */
    public Paraments3(){
        cancelable=true;
        options=new ArrayList<>();
    }
}
