package com.renratra.pnlclass_teacher.other.widgets;

/**
 * One row of IosBottomDialog3: its text and its click listener. The colour is kept, but
 * IosBottomDialog3 draws every row in the same red.
 */
class Option3 {
    private String name;
    private int color;
    private IosBottomDialog3.OnOptionClickListener listener;

    public Option3(String name, int color, IosBottomDialog3.OnOptionClickListener listener) {
        this.name = name;
        this.color = color;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public IosBottomDialog3.OnOptionClickListener getListener() {
        return listener;
    }
}
