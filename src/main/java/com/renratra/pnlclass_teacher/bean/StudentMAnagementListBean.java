/*
 * Holds a head text and a list of students. Each UserListBean holds an id, a name, a head icon, a
 * select value, a mobile, two age strings, two long time values and sex. Both the outer and the
 * nested class implement Serializable, so the whole tree can go through Java serialization. For
 * that to succeed, the list itself must be a serializable implementation such as ArrayList.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;
import java.util.List;

public class StudentMAnagementListBean implements Serializable {

    private String head;
    private List<UserListBean> userList;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    /**
     * This nested class must stay Serializable, because serializing the outer bean also writes
     * every element of userList.
     */
    public static class UserListBean implements Serializable {

        private int id;
        private String userName;
        private String headIcon;
        /**
         * select is a plain int with no rule attached to it here; it starts at 0 in each new
         * entry.
         */
        private int select;
        private String mobile;
        /**
         * artAge and age are strings, while birth and learnStartTime are longs, and nothing in
         * this class works out the ages from those times.
         */
        private String artAge;
        private String age;
        private long birth;
        private long learnStartTime;
        private int sex;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getArtAge() {
            return artAge;
        }

        public void setArtAge(String artAge) {
            this.artAge = artAge;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public long getBirth() {
            return birth;
        }

        public void setBirth(long birth) {
            this.birth = birth;
        }

        public long getLearnStartTime() {
            return learnStartTime;
        }

        public void setLearnStartTime(long learnStartTime) {
            this.learnStartTime = learnStartTime;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }
}
