/*
 * One class of the teacher, with its id, name, student count, a local select flag and its member
 * list. currClassTeamNum is a separate server count and is not computed from userList. userList
 * may also hold a local placeholder, so the list size and the count can differ.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

/**
 * 老师的班级（/classTeam/selectTeacherClassTeam 列表项）
 */
public class ClassTeamListBean {
    private int classTeamId;
    private String classTeamName;
    private int currClassTeamNum; //班级当前学生数
    /**
     * select is an int rather than a boolean. An unset value reads 0, which means unselected.
     */
    private int select; //本地选择状态：1选中 0未选
    private List<UserListBean> userList;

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

    public int getCurrClassTeamNum() {
        return currClassTeamNum;
    }

    public void setCurrClassTeamNum(int currClassTeamNum) {
        this.currClassTeamNum = currClassTeamNum;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    /**
     * userId is a primitive int, so an absent id reads 0, which is distinct from the -1
     * placeholder value.
     */
    public static class UserListBean {
        private int userId; //-1 为本地加入的"新增学生"占位项
        private String userName;
        private String headIcon;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHeadIcon() {
            return headIcon;
        }

        public void setHeadIcon(String headIcon) {
            this.headIcon = headIcon;
        }
    }
}
