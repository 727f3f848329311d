/*
 * The constructor initialises DaoUtils with the application context, so a SplashModel must be
 * constructed before loadAllSplashData reads every stored ActivityBean row through the dialog-info
 * manager.
 */
package com.renratra.pnlclass_teacher.model;

import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.other.db.greendao.entity.ActivityBean;
import com.renratra.pnlclass_teacher.other.db.greendao.management.DaoUtils;

import java.util.List;

public class SplashModel  {
    public SplashModel() {
        DaoUtils.init(MApplication.getInstance().getApplicationContext());
    }


    public void recordDownLoad(long downLoadId, String fileName) {
    }

    public List<ActivityBean> loadAllSplashData() {
      return DaoUtils.getDialogInfoManager().QueryAll(ActivityBean.class);
    }


}
