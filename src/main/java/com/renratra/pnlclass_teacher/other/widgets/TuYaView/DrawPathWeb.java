package com.renratra.pnlclass_teacher.other.widgets.TuYaView;

import java.util.List;
import java.util.Map;

/**
 * One finished stroke as sent to the other side: its points in view pixels (maps with the keys
 * "point_x" and "point_y") and the size of the drawing view, so the points can be turned into
 * fractions of the view.
 */
public class DrawPathWeb {

    private List<Map<String, Float>> maps;
    private int width;
    private int height;

    public List<Map<String, Float>> getMaps() {
        return maps;
    }

    public void setMaps(List<Map<String, Float>> maps) {
        this.maps = maps;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
