/*
 * Wraps one ActivityBean from the greendao entity package in a package-private field with a getter
 * and setter.
 */
package com.renratra.pnlclass_teacher.bean;

import com.renratra.pnlclass_teacher.other.db.greendao.entity.ActivityBean;

public class StartAdBean {
    ActivityBean activity;

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }
}
