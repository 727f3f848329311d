/*
 * Manages which courseware a class session uses. It reads the courseware already attached to a
 * class, attaches a selection of courseware or folders, and reattaches the courseware from the
 * previous session. Each call posts to a /courseware endpoint through OkGoUtil and forwards the
 * decoded result or the failure message to the view, without checking the view for null. No state
 * is shared between the three calls, and the stored Context is never read.
 */
package com.renratra.pnlclass_teacher.presenter.courseware;

import android.content.Context;

import com.renratra.pnlclass_teacher.bean.ClassRoomCourseWareBean;
import com.renratra.pnlclass_teacher.bean.PostAddCoursewareToClassBean;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.presenter.BasePresenter;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.HashMap;
import java.util.List;

public class UploadCoursewareToClassPresenter extends BasePresenter {
    private Context mContext;

    public UploadCoursewareToClassPresenter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 查看已添加课件
     * @param classId 班级id
     * @param iBaseView 回调
     */
    public void getClassCourseware(String classId,IBaseView<ClassRoomCourseWareBean> iBaseView){
        // Only the class id is sent. The reply lists that class's attached courseware as a
        // ClassRoomCourseWareBean.
        HashMap<String, String> map = new HashMap<>();
        map.put("classId", classId);
        OkGoUtil.postByJava("/courseware/getClassCourseware", map,
                new DataResponseCallback<ClassRoomCourseWareBean>() {
                    @Override
                    public void onResponseSuccess(ClassRoomCourseWareBean classRoomCourseWareBean) {
                        iBaseView.succeed(classRoomCourseWareBean);
                    }

                    @Override
                    public void onResponseFail(String msg) {
                        iBaseView.error(msg);
                    }
                });
    }

    /**
     *  选中课件添加至课堂
     * @param addCoursewareIds 选中的课件（文件夹）列表
     * @param classId 班级id
     * @param IsFromRecord 课件来源
     * @param iBaseView 回调
     */
    public void postCoursewareToClass(List<Integer> addCoursewareIds,String classId,int IsFromRecord,IBaseView<String> iBaseView){
        // The selection travels as a bean because it carries a list of ids. IsFromRecord is an int
        // here, while addLastCourseware sends the same kind of flag as a string.
        PostAddCoursewareToClassBean bean = new PostAddCoursewareToClassBean();
        bean.setClassId(classId);
        bean.setAddCoursewareId(addCoursewareIds);
        bean.setIsFromRecord(IsFromRecord);
        OkGoUtil.postByJava("/courseware/addCoursewareToClass", bean,
                new DataResponseCallback<String>() {
                    @Override
                    public void onResponseSuccess(String s) {
                        iBaseView.succeed(s);
                    }
                    @Override
                    public void onResponseFail(String msg) {
                        iBaseView.error(msg);
                    }
                });
    }


    /**
     * 上一次课件继续上课
     * @param classId 班级id
     * @param isFromRecord 要上的这节课是否为录制课，1是 0否（班级）
     * @param iBaseView 回调
     */
    public void addLastCourseware(String classId,String isFromRecord,IBaseView<String> iBaseView) {
        // Only the class id and the record flag are sent. The client names no courseware, so which
        // previous courseware is reattached is decided by the server.
        HashMap<String, String> map = new HashMap<>();
        map.put("classId", classId);
        map.put("isFromRecord", isFromRecord);
        OkGoUtil.postByJava("/courseware/addLastCourseware", map,
                new DataResponseCallback<String>() {
                    @Override
                    public void onResponseSuccess(String s) {
                        iBaseView.succeed(s);
                    }

                    @Override
                    public void onResponseFail(String msg) {
                        iBaseView.error(msg);
                    }
                });
    }
}
