/*
 * Pairs a subjectId with an optionId, both ints that read 0 until set, matching the ids in
 * EvaluationBean's subjects and options.
 */
package com.renratra.pnlclass_teacher.bean;

/**
 * 课堂评价中一题的选择
 */
public class EvaluationSumbitBean {
    private int subjectId;
    private int optionId;

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }
}
