/*
 * Refreshes cached splash images. It reads the stored activity rows through SplashModel and
 * deletes the cached file named after the first row's activity id. It then starts a download for
 * each row that has an image URL, saving it in the splash directory under that row's activity id.
 * Download outcomes are only logged.
 */
package com.renratra.pnlclass_teacher.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.model.SplashModel;
import com.renratra.pnlclass_teacher.other.constans.AppFileConstants;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.ActivityBean;
import com.renratra.pnlclass_teacher.other.db.greendao.management.DaoUtils;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.view.BaseActivity;

import java.io.File;
import java.util.List;

public class SplashPresenter {

    SplashModel splashModel;

    public SplashPresenter() {
        // The database helper is set up with the application context, not an activity, before the
        // model is created.
        DaoUtils.init(MApplication.getInstance().getApplicationContext());
        splashModel = new SplashModel();
    }

    public void downloadSplashImg(BaseActivity activity) {

        final List<ActivityBean> dialogInfoBeanList = splashModel.loadAllSplashData();

        if(dialogInfoBeanList!=null&&dialogInfoBeanList.size()>0){

            // Only the file for the first row is removed here; files for the other rows are left
            // in place before their downloads start.
            File file = new File(AppFileConstants.SPLASH_PATH + dialogInfoBeanList.get(0).getActivityId());
            if(file.exists()){
                file.delete();
            }

            for (int i = 0; i < dialogInfoBeanList.size(); i++) {

                // Rows without an image URL are skipped, so they get no download.
                if(dialogInfoBeanList.get(i).getActivityImg()!=null){
                    // Copied into a final local so the callbacks can log the URL of their own row.
                    final int finalI = i;
                    // FileCallback's arguments set the target folder and file name, so each image
                    // is saved under its row's activity id.
                    OkGoUtil.download(dialogInfoBeanList.get(i).getActivityImg(), activity, new FileCallback(AppFileConstants.SPLASH_PATH, dialogInfoBeanList.get(i).getActivityId()) {
                        @Override
                        public void onSuccess(Response<File> response) {
                            LogUtils.i("下载完成："+dialogInfoBeanList.get(finalI).getActivityImg());

                        }

                        @Override
                        public void onError(Response<File> response) {
                            // Calls the base handling first, then logs which URL failed.
                            super.onError(response);
                            LogUtils.i("下载失败："+dialogInfoBeanList.get(finalI).getActivityImg());
                        }
                    });
                }
            }
        }
    }
}
