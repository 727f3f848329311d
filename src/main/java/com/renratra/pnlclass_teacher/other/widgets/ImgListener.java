package com.renratra.pnlclass_teacher.other.widgets;

/**
 * onOk receives the loaded image's URL; onNoShow receives the URL and the load error's text.
 */
public interface ImgListener {
    void onOk(String url) ;
    void onNoShow(String url ,String error) ;
}
