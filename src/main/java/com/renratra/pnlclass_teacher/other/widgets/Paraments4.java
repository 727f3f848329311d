/*
 * Settings for IosBottomDialog4: cancelability, options, a dismiss listener and fixed text sizes.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import java.util.ArrayList;
import java.util.List;

class Paraments4 {
    public static final int optionTextSize=15;
    public static final int titleSize =15;
    public boolean cancelable;
    public List<Option4> options;
    public IosBottomDialog4.IosBottomDialogDismissListener dismisslistener;
    /**
     * Starts cancelable, with no options and no listener.
     */
    public Paraments4(){
        cancelable=true;
        options=new ArrayList<>();
    }

}
