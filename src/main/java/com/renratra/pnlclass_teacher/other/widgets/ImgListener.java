package com.renratra.pnlclass_teacher.other.widgets;

/**
 * onOk receives the entered text; onNoShow receives a class name and a course unit code.
 */
public interface ImgListener {
    void onOk(String inputText) ;
    void onNoShow(String className ,String courseUnitCode) ;
}
