/*
 * Teacher header fields plus a list of SubjectsBean questions. Each question holds OptionsBean
 * answers with an id, a label and a score. The list fields are null until set.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

/**
 * 课堂评价的题目与选项
 */
public class EvaluationBean {
    private String teacherHead;
    private String teacherName;
    private String desc;
    private List<SubjectsBean> subjects;

    public String getTeacherHead() {
        return teacherHead;
    }

    public void setTeacherHead(String teacherHead) {
        this.teacherHead = teacherHead;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<SubjectsBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectsBean> subjects) {
        this.subjects = subjects;
    }

    public static class SubjectsBean {
        /**
         * An int that matches the subjectId field of EvaluationSumbitBean, which pairs it with the
         * chosen optionId.
         */
        private int subjectId;
        private String subjectName;
        private List<OptionsBean> options;

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }

        public static class OptionsBean {
            /**
             * Same type as EvaluationSumbitBean.optionId. An answer pairs this value with its
             * subject's subjectId.
             */
            private int optionId;
            private String optionName;
            /**
             * The score of one option. Nothing in these beans totals scores, so any sum is
             * computed by callers.
             */
            private int optionScore;

            public int getOptionId() {
                return optionId;
            }

            public void setOptionId(int optionId) {
                this.optionId = optionId;
            }

            public String getOptionName() {
                return optionName;
            }

            public void setOptionName(String optionName) {
                this.optionName = optionName;
            }

            public int getOptionScore() {
                return optionScore;
            }

            public void setOptionScore(int optionScore) {
                this.optionScore = optionScore;
            }
        }
    }
}
