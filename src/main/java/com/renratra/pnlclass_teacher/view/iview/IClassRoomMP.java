/*
 * Holds the same callbacks as IAgoraMP, plus a room join by uid and two attribute-change
 * listeners. Each listener receives a change type and a key, and only the non-group listener also
 * gets the new value as a string.
 */
package com.renratra.pnlclass_teacher.view.iview;

import android.graphics.Path;

import com.renratra.pnlclass_teacher.bean.ManyClassRoomBean;
import com.renratra.pnlclass_teacher.bean.MarkRecordBean;

import java.util.List;

public interface IClassRoomMP {
    void handleTeacherMessage(String cmd, String message);
    void paintBackStudent();
    void getOneLastResource(String resourceurl);
    void setOutSidePenType(int color);
    void drawAPenOutside(Path path, List<MarkRecordBean.PointArrayBean> pointArray);
    void membersToJoin(List<ManyClassRoomBean.StudentListBean> chatRoomMembers, int memberSize);
    void joinClassRomm(String uid);//加入教室
    void attributeChangesListener(String changeType, String key, String value);//属性改变监听
    void groupAttributeChangesListener(String changeType, String key);//群组属性改变监听
}
