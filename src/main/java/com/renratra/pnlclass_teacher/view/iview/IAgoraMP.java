/*
 * Callback contract for classroom events: teacher commands with a payload, student paint-back, the
 * last resource URL, outside pen colour and strokes, and member joins along with a member count.
 */
package com.renratra.pnlclass_teacher.view.iview;

import android.graphics.Path;

import com.renratra.pnlclass_teacher.bean.ManyClassRoomBean;
import com.renratra.pnlclass_teacher.bean.MarkRecordBean;

import java.util.List;

public interface IAgoraMP {
    void handleTeacherMessage(String cmd, String message);
    void paintBackStudent();
    void getOneLastResource(String resourceurl);
    void setOutSidePenType(int color);
    void drawAPenOutside(Path path, List<MarkRecordBean.PointArrayBean> pointArray);
    public void membersToJoin(List<ManyClassRoomBean.StudentListBean> chatRoomMembers, int memberSize);
}
