/*
 * Holds a single error string through plain get/set; it is null until set.
 */
package com.renratra.pnlclass_teacher.bean.webbean;

public class PostHtmlWebBean {

    private String error;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
