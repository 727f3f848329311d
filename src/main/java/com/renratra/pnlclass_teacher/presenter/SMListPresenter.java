/*
 * Relays class-team requests to SMListModel and passes each decoded result or error message
 * unchanged to the view. One call reads the team authorization state. The other three change
 * teams: update and add take an UpdateClassTeamBean, and delete takes the team's numeric id. No
 * call checks or transforms the result, so any validation is left to the model or the view.
 */
package com.renratra.pnlclass_teacher.presenter;

import com.renratra.pnlclass_teacher.bean.TeamAuthBean;
import com.renratra.pnlclass_teacher.bean.UpdateClassTeamBean;
import com.renratra.pnlclass_teacher.model.SMListModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

/**
 * 小组调整列表
 */

public class SMListPresenter extends BasePresenter {

    /**
     * Created in the constructor, so every call made through this presenter goes through the same
     * model.
     */
    private SMListModel model;

    public SMListPresenter() {
        model = new SMListModel();
    }

    //获取班级小组状态信息
    public void getClassTeamAuth(final IBaseView<TeamAuthBean> iBaseView) {

        // Takes no parameters, so which class is queried is decided inside the model.
        model.getClassTeamAuth(new DataResponseCallback<TeamAuthBean>() {
            @Override
            public void onResponseSuccess(TeamAuthBean responseBean) {
                iBaseView.succeed(responseBean);
            }

            @Override
            public void onResponseFail(String errorMessage) {
                iBaseView.error(errorMessage);
            }
        });
    }

    //修改班级小组信息
    public void updateClassTeam(UpdateClassTeamBean bean, final IBaseView<String> iBaseView) {
        // Update and add both send an UpdateClassTeamBean and return the server's string result.
        model.updateClassTeam(bean, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String result) {
                iBaseView.succeed(result);
            }

            @Override
            public void onResponseFail(String errorMessage) {
                iBaseView.error(errorMessage);
            }
        });
    }

    //添加班级小组
    public void addClassTeam(UpdateClassTeamBean bean, final IBaseView<String> iBaseView) {
        model.addClassTeam(bean, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String result) {
                iBaseView.succeed(result);
            }

            @Override
            public void onResponseFail(String errorMessage) {
                iBaseView.error(errorMessage);
            }
        });
    }

    //删除班级小组
    public void deleteClassTeam(int id, final IBaseView<String> iBaseView) {
        // Only the id is sent, and the string result is passed on as received.
        model.deleteClassTeam(id, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String result) {
                iBaseView.succeed(result);
            }

            @Override
            public void onResponseFail(String errorMessage) {
                iBaseView.error(errorMessage);
            }
        });
    }
}
