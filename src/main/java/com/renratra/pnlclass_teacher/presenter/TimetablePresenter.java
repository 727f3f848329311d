/*
 * Connects timetable screens to the network layer. Calendar and class-list queries go through
 * TimetableModel, while class cancellation posts directly through OkGoUtil. Each query starts an
 * asynchronous request and passes the outcome to the supplied IBaseView: succeed gets the parsed
 * bean and error gets the failure text. classNoteRead is the exception, because it hands its map
 * to the model with no callback, so its result never reaches a view.
 */
package com.renratra.pnlclass_teacher.presenter;

import com.renratra.pnlclass_teacher.bean.TableListBean;
import com.renratra.pnlclass_teacher.bean.TimetableListBean;
import com.renratra.pnlclass_teacher.model.TimetableModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.HashMap;
import java.util.Map;

public class TimetablePresenter extends BasePresenter {

    /**
     * One model instance per presenter, shared by the three model-backed methods.
     */
    private TimetableModel timetableModel = new TimetableModel();

    public TimetablePresenter() {
    }

    //课表中数量和课程列表
    public void teacherCalendar(Map map, final IBaseView<TimetableListBean> iBaseView) {
        // The caller's map is passed through unchanged, and this method adds no keys of its own.
        timetableModel.teacherCalendar(map, new DataResponseCallback<TimetableListBean>() {
            @Override
            public void onResponseSuccess(TimetableListBean response) {
                iBaseView.succeed(response);
            }

            @Override
            public void onResponseFail(String response) {
                iBaseView.error(response);
            }
        });
    }

    public void teacherClass(Map map, final IBaseView<TableListBean> iBaseView) {
        timetableModel.teacherClass(map, new DataResponseCallback<TableListBean>() {
            @Override
            public void onResponseSuccess(TableListBean response) {
                iBaseView.succeed(response);
            }

            @Override
            public void onResponseFail(String response) {
                iBaseView.error(response);
            }
        });
    }

    public void classNoteRead(Map map) {
        timetableModel.classNoteRead(map);
    }


    public void cancelClass(String classId, String cancelReason, final IBaseView<Object> iBaseView) {
        // The request body is built here instead of in the model, using the keys classId and
        // cancelReason.
        HashMap map = new HashMap();
        map.put("classId", classId);
        map.put("cancelReason", cancelReason);
        OkGoUtil.postByJava("/teacherHome/cancelClass ", map, new DataResponseCallback<Object>() {
            @Override
            public void onResponseSuccess(Object response) {
                iBaseView.succeed(response);
            }

            @Override
            public void onResponseFail(String response) {
                iBaseView.error(response);
            }
        });

    }
}
