package com.renratra.pnlclass_teacher.other.widgets;

/**
 * One row of IosBottomDialog2: its text, its text colour and its click listener.
 */
class Option2 {
    private String name;
    private int color;
    private IosBottomDialog2.OnOptionClickListener listener;

    public Option2(String name, int color, IosBottomDialog2.OnOptionClickListener listener) {
        this.name = name;
        this.color = color;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }

    public IosBottomDialog2.OnOptionClickListener getListener() {
        return listener;
    }
}
