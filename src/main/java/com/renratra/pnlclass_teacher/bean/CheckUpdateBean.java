/*
 * Carries the result of an update check: the newest version string, its package address, the
 * update text and several flags. It only stores values; comparing lastNewVersion with the
 * installed version and acting on the flags happens outside this class. Several flags of the same
 * yes/no kind use different types, so each must be tested according to its own type.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;

public class CheckUpdateBean implements Serializable {
    /**
     * lastNewVersion:最新版本号（和当前版本号比较要不要升级）
     * packageUrl:最新版本的下载地址
     * updateContent:升级日志
     * isUpdatePad:是否升级包还能使用:1可以 0不可以
     */
    private String lastNewVersion;
    /**
     * Kept as plain text; this class does not check or download it.
     */
    private String packageUrl;
    private String updateContentStr;
    //平板是否可升级
    private int isUpdatePad;
    //是否需要检查隐私政策
    private String isCheckPolicy;
    /**
     * checkVersion {"isOnline":1}
     * 1-开启上线审批过程逻辑，0-不开始
     */
    private int isOnline;
    //平板适配版本快照
    private String ossSnapshot;

    public String getOssSnapshot() {
        return ossSnapshot;
    }

    public void setOssSnapshot(String ossSnapshot) {
        this.ossSnapshot = ossSnapshot;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public String getIsCheckPolicy() {
        return isCheckPolicy;
    }

    public void setIsCheckPolicy(String isCheckPolicy) {
        this.isCheckPolicy = isCheckPolicy;
    }


    public int getIsUpdatePad() {
        return isUpdatePad;
    }

    public void setIsUpdatePad(int isUpdatePad) {
        this.isUpdatePad = isUpdatePad;
    }


    public String getLastNewVersion() {
        return lastNewVersion;
    }

    public void setLastNewVersion(String lastNewVersion) {
        this.lastNewVersion = lastNewVersion;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public String getUpdateContentStr() {
        return updateContentStr;
    }

    public void setUpdateContentStr(String updateContentStr) {
        this.updateContentStr = updateContentStr;
    }
}
