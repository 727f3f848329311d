package com.renratra.pnlclass_teacher.other.widgets;

/**
 * One row of IosBottomDialog: its text, its text colour (a colour resource id) and its click
 * listener.
 */
class Option {
    private String name;
    private int color;
    private IosBottomDialog.OnOptionClickListener listener;

    public Option(String name, int color, IosBottomDialog.OnOptionClickListener listener) {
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

    public IosBottomDialog.OnOptionClickListener getListener() {
        return listener;
    }
}
