/*
 * Carries two version values as strings with plain get/set. isAhaVersion is a String, not a
 * boolean, so callers compare its text themselves.
 */
package com.renratra.pnlclass_teacher.bean;

public class otherSideVersionBean {

    private String isAhaVersion;
    private String userVersion;

    public String getIsAhaVersion() {
        return isAhaVersion;
    }

    public void setIsAhaVersion(String isAhaVersion) {
        this.isAhaVersion = isAhaVersion;
    }

    public String getUserVersion() {
        return userVersion;
    }

    public void setUserVersion(String userVersion) {
        this.userVersion = userVersion;
    }
}
