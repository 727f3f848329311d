/*
 * Screen-level classroom contract covering the session lifecycle, messaging, the opening video,
 * and pen colour and stroke drawing.
 */
package com.renratra.pnlclass_teacher.view.iview;

import android.graphics.Path;

import com.renratra.pnlclass_teacher.bean.MarkRecordBean;

import java.util.List;

/**
 * 教室界面实现
 */
public interface IClassRoomView {

    void createSesstionSucceed();//创建教室成功
    void intoSesstionSucceed();//进入教室成功
    void joinClassRoom();//加入教室
    void leaveClassRoom();//离开教室
    void sendMessage(String message);//教室发送消息
    void handleTeacherMessage(String message);//处理老师消息
    void intoErrorSesstion();//进入教室失败
    void disconnect(String message);//断开连接
    void openFishVideo();//播放开场小视频
    public void setOutSidePenType(int color);//设置画笔颜色
    public void drawAPenOutside(Path path, List<MarkRecordBean.PointArrayBean> pointArray);//画笔绘制
    public void paintBackStudent();//视频及画笔后台监听
    /**
     * Both status and message are free strings, and this interface fixes no set of status values.
     */
    void netWorkStatus(String status,String message);//网络连接状态
}
