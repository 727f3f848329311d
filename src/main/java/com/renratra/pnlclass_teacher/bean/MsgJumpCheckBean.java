/*
 * The answer to whether a message may open its target: a status, text to show on refusal, a jump
 * kind and the parameters for that jump.
 */
package com.renratra.pnlclass_teacher.bean;

/**
 * 消息跳转校验（/teacherMsg/jumpCheck）
 */
public class MsgJumpCheckBean {
    /**
     * A fresh bean also holds 0, so an unset status reads as allowed.
     */
    private int status; //0可以跳转，其他显示 msg
    private String msg;
    private int jumpType; //1 H5 2课表 3带登录信息的 H5
    private ParamsBean params;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    /**
     * Parameters for the chosen jump type; each field is stored exactly as set.
     */
    public static class ParamsBean {
        private String jumpUrl;
        /**
         * Numeric text, so Long.parseLong("20") gives 20; null or non-digits throw
         * NumberFormatException.
         */
        private String dayTime; //课表日期（数字字符串）
        private long classId;

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getDayTime() {
            return dayTime;
        }

        public void setDayTime(String dayTime) {
            this.dayTime = dayTime;
        }

        public long getClassId() {
            return classId;
        }

        public void setClassId(long classId) {
            this.classId = classId;
        }
    }
}
