package com.renratra.pnlclass_teacher.view.view_controller;

import android.view.View;

/**
 * 视图控制器基类
 */

public abstract class BaseViewController {


    //显示页面
    public void show(){

    }
    //关闭页面
    public void close(){

    }
    //添加
    public void addToParentView(View parentView) {

    }
    //移除
    public void removeToParentView(View parentView){

    }
}
