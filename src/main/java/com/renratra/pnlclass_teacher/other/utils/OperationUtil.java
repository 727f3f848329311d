/*
 * Flattens a CourseLinkAllBean into one list for a two-type list view. Each course becomes a
 * header item of type 0, followed by one item of type 1 per record. Public courses come first,
 * then the user's own courses.
 */
package com.renratra.pnlclass_teacher.other.utils;

import com.renratra.pnlclass_teacher.bean.CourseLinkAllBean;
import com.renratra.pnlclass_teacher.bean.CourseLinkItemBean;
import com.renratra.pnlclass_teacher.bean.GroupItemBean;
import com.renratra.pnlclass_teacher.bean.NormalItemBean;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.ActivityBean;

import java.util.ArrayList;
import java.util.List;

public class OperationUtil {

    /**
     * Example: one public course with two records, then one own course with none, gives header(0),
     * record(1), record(1, last), header(0). Any exception, such as a null bean, makes the method
     * return null.
     */
    public static List<CourseLinkItemBean> ParseCourseLinkItemData(CourseLinkAllBean bean) {

        try {
            List<CourseLinkItemBean> l = new ArrayList<>();
            List<CourseLinkAllBean.PublicMsBean> publicMs = bean.getPublicMs();
            List<CourseLinkAllBean.OwnMsBean> ownMs = bean.getOwnMs();
            if (publicMs != null && publicMs.size() > 0) {
                for (CourseLinkAllBean.PublicMsBean ms : publicMs) {
                    NormalItemBean normalItem = new NormalItemBean();
                    normalItem.setCourseId(ms.getCourseId());
                    normalItem.setItemType(0);
                    normalItem.setMusicName(ms.getMusicName());
                    normalItem.setCourseType(ms.getCourseType());
                    normalItem.setSongId(ms.getSongId());
                    // Marked as having no children only when the record list is null or empty.
                    // Otherwise the flag keeps NormalItemBean's own default.
                    if (ms.getRecordList() == null
                            || (ms.getRecordList() != null && ms.getRecordList().size() == 0)) {
                        normalItem.setContainItem(false);
                    }
                    l.add(normalItem);
                    if (ms.getRecordList() != null && ms.getRecordList().size() > 0) {
                        for (CourseLinkAllBean.PublicMsBean.RecordListBean bean1 : ms.getRecordList()) {
                            GroupItemBean b = new GroupItemBean();
                            b.setOwns(false);
                            // Public records point back to their course by courseId and are marked
                            // as not owned.
                            b.setFlag(ms.getCourseId());
                            b.setRecordTitle(bean1.getRecordTitle());
                            b.setRecordList(bean1.getRecordList());
                            b.setItemType(1);
                            // The last record is found with equals against the final list element,
                            // so an earlier record equal to the last one is flagged too.
                            if (bean1.equals(ms.getRecordList().get(ms.getRecordList().size() - 1))) {
                                b.setLast(true);
                            }
                            l.add(b);
                        }
                    }
                }
            }

            if (ownMs != null && ownMs.size() > 0) {
                for (CourseLinkAllBean.OwnMsBean ms : ownMs) {
                    // Own courses carry courseName and songClassId instead of courseId and songId.
                    NormalItemBean normalItem = new NormalItemBean();
                    normalItem.setCourseName(ms.getCourseName());
                    normalItem.setItemType(0);
                    normalItem.setMusicName(ms.getMusicName());
                    normalItem.setCourseType(ms.getCourseType());
                    normalItem.setSongClassId(ms.getSongClassId());
                    if (ms.getRecordList() == null
                            || (ms.getRecordList() != null && ms.getRecordList().size() == 0)) {
                        normalItem.setContainItem(false);
                    }
                    l.add(normalItem);
                    if (ms.getRecordList() != null && ms.getRecordList().size() > 0) {
                        for (CourseLinkAllBean.OwnMsBean.RecordListBeanX bean1 : ms.getRecordList()) {
                            GroupItemBean b = new GroupItemBean();
                            b.setOwns(true);
                            // Own records use the course name as the back-reference, are marked as
                            // owned, and also copy courseOwnName.
                            b.setFlag(ms.getCourseName());
                            b.setRecordTitle(bean1.getRecordTitle());
                            b.setRecordList(bean1.getRecordList());
                            b.setCourseOwnName(bean1.getCourseOwnName());
                            b.setItemType(1);
                            if (bean1.equals(ms.getRecordList().get(ms.getRecordList()

                                    .size() - 1))) {
                                b.setLast(true);
                            }
                            l.add(b);
                        }
                    }
                }
            }
            // Public entries always come before own entries because the two loops run in that
            // order.
            return l;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    public static boolean getDiffrent(List<ActivityBean> all, List<ActivityBean> follow) {

        return true;
    }

    public static void OperatioCollections(List<ActivityBean> all) {
    }
}
