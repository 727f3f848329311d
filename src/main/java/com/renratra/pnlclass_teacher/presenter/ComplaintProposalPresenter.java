/*
 * Sends complaint or suggestion text through ComplaintProposalModel, reporting true on success or
 * the failure message to the view.
 */
package com.renratra.pnlclass_teacher.presenter;

import com.renratra.pnlclass_teacher.model.ComplaintProposalModel;
import com.renratra.pnlclass_teacher.other.sdk.okgo.DataResponseCallback;
import com.renratra.pnlclass_teacher.view.iview.IBaseView;

public class ComplaintProposalPresenter extends  BasePresenter{
    private ComplaintProposalModel complaintProposalModel = new ComplaintProposalModel();

    public void sendComplaintProposal(String content, IBaseView<Boolean> iBaseView) {
        complaintProposalModel.sendComplaintProposal(content, new DataResponseCallback<String>() {
            @Override
            public void onResponseSuccess(String data) {
                // The server's data string is discarded; success is reported only as true.
                iBaseView.succeed(true);
            }

            @Override
            public void onResponseFail(String s) {
                iBaseView.error(s);
            }
        });
    }
}
