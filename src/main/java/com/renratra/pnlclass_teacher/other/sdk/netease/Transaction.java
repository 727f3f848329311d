package com.renratra.pnlclass_teacher.other.sdk.netease;

/**
 * One point of a whiteboard stroke in page-relative coordinates (0-1 of the page width and
 * height), tagged as the start, a move or the end of the stroke.
 */
public class Transaction {
    public static final byte ACTION_START = 1;
    public static final byte ACTION_MOVE = 2;
    public static final byte ACTION_END = 3;

    private byte step;
    private float x;
    private float y;

    public Transaction makeStartTransaction(float x, float y) {
        return make(ACTION_START, x, y);
    }

    public Transaction makeMoveTransaction(float x, float y) {
        return make(ACTION_MOVE, x, y);
    }

    public Transaction makeEndTransaction(float x, float y) {
        return make(ACTION_END, x, y);
    }

    private Transaction make(byte step, float x, float y) {
        this.step = step;
        this.x = x;
        this.y = y;
        return this;
    }

    public byte getStep() {
        return step;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
