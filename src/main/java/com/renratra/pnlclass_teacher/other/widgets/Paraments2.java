/*
 * Settings for IosBottomDialog2: cancelability, options, a dismiss listener and fixed text sizes.
 */
package com.renratra.pnlclass_teacher.other.widgets;

import java.util.ArrayList;
import java.util.List;

class Paraments2 {
    public static final int optionTextSize=15;
    public static final int titleSize =15;
    public boolean cancelable;
    public List<Option2> options;
    public IosBottomDialog2.IosBottomDialogDismissListener dismisslistener;
    /**
     * Starts cancelable, with an empty option list.
     */
    public Paraments2(){
        cancelable=true;
        options=new ArrayList<>();
    }

}
