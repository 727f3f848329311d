package com.renratra.pnlclass_teacher.other.widgets.TuYaView;

/**
 * 书写内容信令中 type 类型
 */
public class PencilShowType {
    /**
     * 画笔
     */
    public final static int TYPE_PEN = 1;
    /**
     * 橡皮
     */
    public final static int TYPE_RUBBER = 2;
    /**
     * 笔锋轨迹
     */
    public final static int TYPE_RECORDING = 4;
}
