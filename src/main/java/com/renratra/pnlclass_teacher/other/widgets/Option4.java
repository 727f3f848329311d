package com.renratra.pnlclass_teacher.other.widgets;

/**
 * One row of IosBottomDialog4: its text, its text colour and its click listener.
 */
class Option4 {
    private String name;
    private int color;
    private IosBottomDialog4.OnOptionClickListener listener;

    public Option4(String name, int color, IosBottomDialog4.OnOptionClickListener listener) {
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

    public IosBottomDialog4.OnOptionClickListener getListener() {
        return listener;
    }
}
