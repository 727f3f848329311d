/*
 * Carries the help switches and the list of help questions. The two flags are strings compared
 * against fixed values, and each question can carry a list position assigned on the device.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

/**
 * 课堂求助：问题列表与开关
 */
public class HelpListSwitchBean {
    /**
     * Both flags are strings, so test them with equals against "0" or "1"; a null or any other
     * value matches neither.
     */
    private String isWorkOrder; //"0" 可提交问题
    private String isInWhiteList; //"1" 显示求助入口
    private List<HelpListBean> helpList;

    public String getIsWorkOrder() {
        return isWorkOrder;
    }

    public void setIsWorkOrder(String isWorkOrder) {
        this.isWorkOrder = isWorkOrder;
    }

    public String getIsInWhiteList() {
        return isInWhiteList;
    }

    public void setIsInWhiteList(String isInWhiteList) {
        this.isInWhiteList = isInWhiteList;
    }

    public List<HelpListBean> getHelpList() {
        return helpList;
    }

    public void setHelpList(List<HelpListBean> helpList) {
        this.helpList = helpList;
    }

    /**
     * One help question with its answer picture; id and text are stored exactly as set, without
     * checks.
     */
    public static class HelpListBean {
        private String id;
        private String questionDesc;
        private String answerImg;
        /**
         * Not part of the fetched data; it stays 0 until set, so every item reads as position 0
         * until the list is numbered.
         */
        private int position; //本地：在列表中的位置

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getQuestionDesc() {
            return questionDesc;
        }

        public void setQuestionDesc(String questionDesc) {
            this.questionDesc = questionDesc;
        }

        public String getAnswerImg() {
            return answerImg;
        }

        public void setAnswerImg(String answerImg) {
            this.answerImg = answerImg;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
