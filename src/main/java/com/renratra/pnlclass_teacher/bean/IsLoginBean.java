/*
 * Wraps one int login status; compare it with 3 for the case noted below. A fresh bean reads 0.
 */
package com.renratra.pnlclass_teacher.bean;

/**
 * 登录状态
 */
public class IsLoginBean {
    private int status; //3 表示账号已在别处登录

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
