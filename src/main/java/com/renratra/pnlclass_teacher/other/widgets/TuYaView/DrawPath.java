/*
 * Pairs a path with the paint it is meant to be drawn with.
 */
package com.renratra.pnlclass_teacher.other.widgets.TuYaView;

import android.graphics.Paint;
import android.graphics.Path;

public class DrawPath {
    public Path path;//路径
    public Paint paint;//画笔
}
