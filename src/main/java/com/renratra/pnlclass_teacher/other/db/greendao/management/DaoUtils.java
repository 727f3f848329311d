/*
 * Holds the application context and hands out one lazily built manager per table, so callers share
 * a single instance of each. init must run before the dialog, marking and video getters are
 * called, because those getters pass the stored context to the new manager.
 */
package com.renratra.pnlclass_teacher.other.db.greendao.management;

import android.content.Context;

import com.renratra.pnlclass_teacher.MApplication;
import com.renratra.pnlclass_teacher.other.db.greendao.VideoManager.VideoInfoManager;

public class DaoUtils {
    public static Context context;
    private static DialogInfoManager dialogInfoManager;
    private static DBMarkingManager dbMarkingManager;
    private static VideoInfoManager videoInfoManager;
    private static volatile TrailInfoManager trailInfoManager;

    public static void init(Context application) {
        context = application;
    }

    public static DialogInfoManager getDialogInfoManager(){
        if (dialogInfoManager == null) {
            dialogInfoManager = new DialogInfoManager(context);
        }
        return dialogInfoManager;
    }

    public static DBMarkingManager getDBMarkingManager(){
        if (dbMarkingManager == null) {
            dbMarkingManager = new DBMarkingManager(context);
        }
        return dbMarkingManager;
    }

    public static VideoInfoManager getVideoInfoManager(){
        if (videoInfoManager == null) {
            videoInfoManager = new VideoInfoManager(context);
        }
        return videoInfoManager;
    }


    /**
     * Uses double-checked locking on the volatile field and builds the manager from the
     * application instance instead of the stored context, so it does not depend on init having
     * run.
     */
    public static TrailInfoManager getTrailInfoManager(){
        if (trailInfoManager == null) {
            synchronized (TrailInfoManager.class){
                if (trailInfoManager == null) {
                    trailInfoManager = new TrailInfoManager(MApplication.getInstance());
                }
            }
        }
        return trailInfoManager;
    }
}
