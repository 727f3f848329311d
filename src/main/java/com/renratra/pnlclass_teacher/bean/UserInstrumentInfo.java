/*
 * Carries a student's learning profile as thirteen String fields with getter and setter pairs and
 * no other behavior. Every field is a String, including isGradeClass and currentGradeLevel, whose
 * sample values look numeric, so callers compare or parse them as text. The fields have no access
 * modifier, so classes in the same package can read and write them directly without going through
 * the accessors.
 */
package com.renratra.pnlclass_teacher.bean;

public class UserInstrumentInfo {

    /**
     * isGradeClass : 0
     * learnTimeDesc : 2周前
     * learnProblem : 不方便线下学习
     * learnFrequency : 一周1次
     * currentGrade : 扬琴
     * currentGradeLevel : 3
     * planGrade : 美音
     * planGradeLevel : 二阶
     * mainClassDate : 仅周六有空
     * mainClassType : 一对一正课
     * teacherDesc : 辅助讲解
     * userAge: 3-6岁
     * userArea: 河南
     */

    String isGradeClass;
    /**
     * The fields from learnTimeDesc through teacherDesc match the sample keys above one to one.
     * userAge and userArea come last and hold an age range and a region as text.
     */
    String learnTimeDesc;
    String learnProblem;
    String learnFrequency;
    String currentGrade;
    /**
     * currentGradeLevel and planGradeLevel are both text. In the sample, one holds a digit and the
     * other holds non-digit text, so parsing either as a number must handle failure.
     */
    String currentGradeLevel;
    String planGrade;
    String planGradeLevel;
    String mainClassDate;
    String mainClassType;
    String teacherDesc;
    String userAge;
    String userArea;

    public String getUserAge() {
        return userAge;
    }

    public void setUserAge(String userAge) {
        this.userAge = userAge;
    }

    public String getUserArea() {
        return userArea;
    }

    public void setUserArea(String userArea) {
        this.userArea = userArea;
    }

    /**
     * Returns null when never set, so a comparison against a literal should call equals on the
     * literal, as in "0".equals(getIsGradeClass()).
     */
    public String getIsGradeClass() {
        return isGradeClass;
    }

    public void setIsGradeClass(String isGradeClass) {
        this.isGradeClass = isGradeClass;
    }

    public String getLearnTimeDesc() {
        return learnTimeDesc;
    }

    public void setLearnTimeDesc(String learnTimeDesc) {
        this.learnTimeDesc = learnTimeDesc;
    }

    public String getLearnProblem() {
        return learnProblem;
    }

    public void setLearnProblem(String learnProblem) {
        this.learnProblem = learnProblem;
    }

    public String getLearnFrequency() {
        return learnFrequency;
    }

    public void setLearnFrequency(String learnFrequency) {
        this.learnFrequency = learnFrequency;
    }

    public String getCurrentGrade() {
        return currentGrade;
    }

    public void setCurrentGrade(String currentGrade) {
        this.currentGrade = currentGrade;
    }

    public String getCurrentGradeLevel() {
        return currentGradeLevel;
    }

    public void setCurrentGradeLevel(String currentGradeLevel) {
        this.currentGradeLevel = currentGradeLevel;
    }

    public String getPlanGrade() {
        return planGrade;
    }

    public void setPlanGrade(String planGrade) {
        this.planGrade = planGrade;
    }

    public String getPlanGradeLevel() {
        return planGradeLevel;
    }

    public void setPlanGradeLevel(String planGradeLevel) {
        this.planGradeLevel = planGradeLevel;
    }

    public String getMainClassDate() {
        return mainClassDate;
    }

    public void setMainClassDate(String mainClassDate) {
        this.mainClassDate = mainClassDate;
    }

    public String getMainClassType() {
        return mainClassType;
    }

    public void setMainClassType(String mainClassType) {
        this.mainClassType = mainClassType;
    }

    public String getTeacherDesc() {
        return teacherDesc;
    }

    public void setTeacherDesc(String teacherDesc) {
        this.teacherDesc = teacherDesc;
    }
}
