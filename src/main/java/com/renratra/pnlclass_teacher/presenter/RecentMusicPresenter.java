/*
 * Fetches recently added scores for a student and passes the decoded result or error text to the
 * view. It also converts self-uploaded score entries into LibCourseBean entries, so both kinds of
 * entry can be handled as one list type.
 */
package com.renratra.pnlclass_teacher.presenter;

import com.renratra.pnlclass_teacher.bean.ClassMusicBookTwoBean;
import com.renratra.pnlclass_teacher.model.RecentMusicModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class RecentMusicPresenter extends BasePresenter{

    private RecentMusicModel recentMusicModel;

    public RecentMusicPresenter(){
        recentMusicModel = new RecentMusicModel();
    }

    //获取最近上传乐谱
    public void studentAddRecentBook(String studentId, final IBaseView<ClassMusicBookTwoBean> iBaseView){
        // The decoded bean is passed on without checks.
        recentMusicModel.studentAddRecentBook(studentId, new DataResponseCallback<ClassMusicBookTwoBean>() {
            @Override
            public void onResponseSuccess(ClassMusicBookTwoBean responseBean) {
                iBaseView.succeed(responseBean);
            }

            @Override
            public void onResponseFail(String errorMessage) {
                iBaseView.error(errorMessage);
            }
        });
    }

    /**
     * 概要：自传乐谱转换成公共乐谱
     */
    public List<ClassMusicBookTwoBean.LibCourseBean> toBeLibCourseList(List<ClassMusicBookTwoBean.SelfCourseBean> selfCourses) {
        // Always returns a new list, and it is empty when the input is null. Each entry is mapped
        // in order: name becomes song name, class id and old name are copied, and book name gets a
        // fixed label. For example, 2 self entries give 2 lib beans with that label.
        List<ClassMusicBookTwoBean.LibCourseBean> libCourses = new ArrayList<>();
        if (selfCourses!=null) {
            for (ClassMusicBookTwoBean.SelfCourseBean bean:
                    selfCourses) {
                ClassMusicBookTwoBean.LibCourseBean litBean = new ClassMusicBookTwoBean.LibCourseBean();
                litBean.setSongName(bean.getName());
                litBean.setBookName("自主上传乐谱");
                litBean.setClassId(bean.getClassId());
                litBean.setOldName(bean.getOldName());
                libCourses.add(litBean);
            }
        }
        return libCourses;
    }
}
