/*
 * Holds one error report as three strings: the failing address, the message and extra parameters.
 * param is plain text, so its JSON must already be serialized to a string before setParam is
 * called.
 */
package com.renratra.pnlclass_teacher.bean;

/**
 * 上报的错误日志（/log/error 请求体）
 */
public class LogErrorBean {
    private String url; //出错的接口地址
    private String msg; //错误信息
    private String param; //附加参数（JSON：clientType、timeZone、timeZoneDesc）

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
