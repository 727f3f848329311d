/*
 * Describes classroom prompts: a list of timed teaching messages and one setting for the
 * mood-check button. Every number is kept as a String. Integer.parseInt throws
 * NumberFormatException on null, empty or non-numeric text, so callers converting these values
 * must guard against that. The nested types hold data only and do no timing themselves.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

/**
 * 上课提示：teach_content 按进入教室时间弹出的教学提示，check_content 精神状态按钮。
 * 数字以字符串下发，使用时 Integer.parseInt
 */
public class ClassNoticBean {
    /**
     * The field names keep their underscores. A mapper that binds JSON by field or accessor name
     * therefore expects keys spelled the same way. Both fields are null until set.
     */
    private List<TeachContentBean> teach_content;
    private CheckContentBean check_content;

    public List<TeachContentBean> getTeach_content() {
        return teach_content;
    }

    public void setTeach_content(List<TeachContentBean> teach_content) {
        this.teach_content = teach_content;
    }

    public CheckContentBean getCheck_content() {
        return check_content;
    }

    public void setCheck_content(CheckContentBean check_content) {
        this.check_content = check_content;
    }

    /**
     * For example, time_begin "30", disappear "5" and display_style "2" describe a toast that
     * appears 30 seconds after entering the classroom and stays for 5 seconds. message_list holds
     * the lines to show.
     */
    public static class TeachContentBean {
        private String time_begin; //进入教室后第几秒提示
        private String display_style; //显示样式，"2" 为 toast 类型
        private String disappear; //显示秒数
        private List<MessageListBean> message_list;

        public String getTime_begin() {
            return time_begin;
        }

        public void setTime_begin(String time_begin) {
            this.time_begin = time_begin;
        }

        public String getDisplay_style() {
            return display_style;
        }

        public void setDisplay_style(String display_style) {
            this.display_style = display_style;
        }

        public String getDisappear() {
            return disappear;
        }

        public void setDisappear(String disappear) {
            this.disappear = disappear;
        }

        public List<MessageListBean> getMessage_list() {
            return message_list;
        }

        public void setMessage_list(List<MessageListBean> message_list) {
            this.message_list = message_list;
        }

        /**
         * One titled group of prompt lines. childs is a list of plain strings under title and may
         * be null.
         */
        public static class MessageListBean {
            private String title;
            private List<String> childs;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<String> getChilds() {
                return childs;
            }

            public void setChilds(List<String> childs) {
                this.childs = childs;
            }
        }
    }

    /**
     * For example, probability "20", time_begin "60" and time_end "300" describe a button that
     * shows in 20 of 100 cases, at a random second between 60 and 300, for disappear seconds.
     * time_begin here is a range start, unlike the fixed second in TeachContentBean.
     */
    public static class CheckContentBean {
        private String probability; //弹出精神状态按钮的概率(1-100)
        private String time_begin; //随机时间范围起点(秒)
        private String time_end; //随机时间范围终点(秒)
        private String message;
        private String disappear; //显示秒数

        public String getProbability() {
            return probability;
        }

        public void setProbability(String probability) {
            this.probability = probability;
        }

        public String getTime_begin() {
            return time_begin;
        }

        public void setTime_begin(String time_begin) {
            this.time_begin = time_begin;
        }

        public String getTime_end() {
            return time_end;
        }

        public void setTime_end(String time_end) {
            this.time_end = time_end;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getDisappear() {
            return disappear;
        }

        public void setDisappear(String disappear) {
            this.disappear = disappear;
        }
    }
}
