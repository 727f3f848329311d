/*
 * Drives the message centre. It loads the label list, fetches pages of messages, marks messages
 * read all at once or one at a time, and runs a jump check with parameters the caller supplies.
 * Every call goes through the MsgCenterModel built in the constructor, and every method except
 * msgRead passes the parsed bean or the failure message to the caller's view.
 */
package com.renratra.pnlclass_teacher.presenter;

import android.content.Context;

import com.renratra.pnlclass_teacher.bean.MsgCenterAllRederBean;
import com.renratra.pnlclass_teacher.bean.MsgCenterBean;
import com.renratra.pnlclass_teacher.bean.MsgCenterLabelBean;
import com.renratra.pnlclass_teacher.bean.MsgJumpCheckBean;
import com.renratra.pnlclass_teacher.model.MsgCenterModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

import java.util.Map;

/**
 * 消息中心逻辑
 */
public class MsgCenterPresenter extends BasePresenter {

    private final MsgCenterModel model;
    Context mContext;

    public MsgCenterPresenter(Context context) {
        mContext = context;
        model = new MsgCenterModel();
    }

    /**
     * 获取消息标签
     */
    public void getLabel(final IBaseView<MsgCenterLabelBean> iBaseView) {
        model.getLabel(new DataResponseCallback<MsgCenterLabelBean>() {
            @Override
            public void onResponseSuccess(MsgCenterLabelBean data) {
                iBaseView.succeed(data);
            }

            @Override
            public void onResponseFail(String tipMsg) {
                iBaseView.error(tipMsg);
            }
        });

    }
    /**
     * 获取各标签数据
     */
    public void getLabelData(String rcId,int pageNum,String secondUpdateTimeStr,final IBaseView<MsgCenterBean> iBaseView) {
        // rcId, pageNum and secondUpdateTimeStr go to the model unchanged and in this order, and
        // each page arrives as its own MsgCenterBean.
        model.getLabelData(rcId,pageNum,secondUpdateTimeStr,new DataResponseCallback<MsgCenterBean>() {
            @Override
            public void onResponseSuccess(MsgCenterBean data) {
                iBaseView.succeed(data);
            }

            @Override
            public void onResponseFail(String tipMsg) {
                iBaseView.error(tipMsg);
            }
        });

    }

    /**
     * 全部已读
     */
    public void msgAllRead(int pNum, String rcId, String type,final IBaseView<MsgCenterAllRederBean> iBaseView) {
        // pNum, rcId and type go to the model unchanged, and the view receives the server's
        // MsgCenterAllRederBean reply.
        model.msgAllRead(pNum,rcId,type,new DataResponseCallback<MsgCenterAllRederBean>() {
            @Override
            public void onResponseSuccess(MsgCenterAllRederBean data) {
                iBaseView.succeed(data);
            }

            @Override
            public void onResponseFail(String tipMsg) {
                iBaseView.error(tipMsg);
            }
        });
    }
    
    /**
     * 单个标为已读
     */
    public void msgRead(String rid) {
        // No view is notified, so a failed mark-as-read is not reported to the caller.
        model.msgRead(rid);
    }



    public void msgJumpCheck(Map<String,String> params,final IBaseView<MsgJumpCheckBean> iBaseView) {
        // The caller builds the request map, so the keys sent depend entirely on the caller.
        model.msgJumpCheck(params, new DataResponseCallback<MsgJumpCheckBean>() {
            @Override
            public void onResponseSuccess(MsgJumpCheckBean data) {
                iBaseView.succeed(data);
            }

            @Override
            public void onResponseFail(String tipMsg) {
                iBaseView.error(tipMsg);
            }
        });
    }
}
