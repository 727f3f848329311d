/*
 * Holds a team's int id, its name and the list of user ids in it. The list holds boxed Integers,
 * so it can contain null entries, and a null entry fails when it is unboxed to int.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class UpdateClassTeamBean {

    private int classTeamId;
    private String classTeamName;
    private List<Integer> userIdList;

    public int getClassTeamId() {
        return classTeamId;
    }

    public void setClassTeamId(int classTeamId) {
        this.classTeamId = classTeamId;
    }

    public String getClassTeamName() {
        return classTeamName;
    }

    public void setClassTeamName(String classTeamName) {
        this.classTeamName = classTeamName;
    }

    public List<Integer> getUserIdList() {
        return userIdList;
    }

    public void setUserIdList(List<Integer> userIdList) {
        this.userIdList = userIdList;
    }
}
