/*
 * Callbacks a host gives the help dialogs: showing and cancelling progress, the microphone state
 * and course details read when submitting, per-button event tracking, and a workOrder request.
 */
package com.renratra.pnlclass_teacher.other.widgets.class_room_window;

import com.renratra.pnlclass_teacher.bean.CourseBean;
import com.renratra.pnlclass_teacher.view.iview.IDialogTwoView;

public interface IClassHelp {
    //实现，显示，隐藏进度等方法
    void showProgress(String tipString);

    void cancelProgress();

    boolean getIsMicrophoneEnable();

    CourseBean getCouresDetail();

    void helpTrack(String className, String eventName);

    public void workOrder(String title, String attachTexts, String mobile, String filesResId, IDialogTwoView dialogTwoView);

}
