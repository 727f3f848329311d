/*
 * Bundles a teacher's home data: a nested TeacherInfoBean of flags with their URLs, two page URLs,
 * a list of RoleListBean entries and the isShowPushDialog int. The getters return the nested
 * object and the list as stored, so a change to the returned list changes this bean's list too.
 * Only getInviteUserUrl normalizes its value; every other String or object getter returns null
 * when unset.
 */
package com.renratra.pnlclass_teacher.bean.home;

import android.text.TextUtils;

import java.util.List;

public class HomeTeacherInfoBean {
    private TeacherInfoBean teacherInfo;
    private String h5CoursewareHelpUrl;
    private String h5RoleIndexUrl;
    private List<RoleListBean> roleList;
    /**
     * This field is public and also has accessors, so it can be read or written either way. As an
     * int it reads 0 when absent.
     */
    public int isShowPushDialog;//是否显示常用短语推送条目对话框

    public TeacherInfoBean getTeacherInfo() {
        return teacherInfo;
    }

    public int getIsShowPushDialog() {
        return isShowPushDialog;
    }

    public void setIsShowPushDialog(int isShowPushDialog) {
        this.isShowPushDialog = isShowPushDialog;
    }

    public void setTeacherInfo(TeacherInfoBean teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public String getH5CoursewareHelpUrl() {
        return h5CoursewareHelpUrl;
    }

    public void setH5CoursewareHelpUrl(String h5CoursewareHelpUrl) {
        this.h5CoursewareHelpUrl = h5CoursewareHelpUrl;
    }

    public String getH5RoleIndexUrl() {
        return h5RoleIndexUrl;
    }

    public void setH5RoleIndexUrl(String h5RoleIndexUrl) {
        this.h5RoleIndexUrl = h5RoleIndexUrl;
    }

    public List<RoleListBean> getRoleList() {
        return roleList;
    }

    public void setRoleList(List<RoleListBean> roleList) {
        this.roleList = roleList;
    }

    /**
     * Describes one role entry: an int role code, a display name and an icon reference. The sample
     * gives the icon as a local resource path rather than a web URL.
     */
    public static class RoleListBean {
        /**
         * role : 3
         * roleName : 带班教师
         * roleIcon : localRes://drawable/ic_teacher_icon_daibanjiaoshi.png
         */

        private int role;
        private String roleName;
        private String roleIcon;

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public String getRoleIcon() {
            return roleIcon;
        }

        public void setRoleIcon(String roleIcon) {
            this.roleIcon = roleIcon;
        }
    }

    /**
     * autoClass and inviteUser are int flags, each paired with a URL string. The two URL getters
     * handle null differently.
     */
    public static class TeacherInfoBean {
        /**
         * autoClass : 1
         * autoClassUrl :
         * inviteUser : 1
         * inviteUserUrl :
         */

        private int autoClass;
        private String autoClassUrl;
        private int inviteUser;
        private String inviteUserUrl;

        public int getAutoClass() {
            return autoClass;
        }

        public void setAutoClass(int autoClass) {
            this.autoClass = autoClass;
        }

        public String getAutoClassUrl() {
            return autoClassUrl;
        }

        public void setAutoClassUrl(String autoClassUrl) {
            this.autoClassUrl = autoClassUrl;
        }

        public int getInviteUser() {
            return inviteUser;
        }

        public void setInviteUser(int inviteUser) {
            this.inviteUser = inviteUser;
        }

        /**
         * TextUtils.isEmpty is true for both null and a zero-length string, so both cases return
         * "". For example, an unset value gives "" and "x" gives "x". getAutoClassUrl has no such
         * guard and returns null when unset.
         */
        public String getInviteUserUrl() {
            if (TextUtils.isEmpty(inviteUserUrl)){
                return "";
            }
            return inviteUserUrl;
        }

        public void setInviteUserUrl(String inviteUserUrl) {
            this.inviteUserUrl = inviteUserUrl;
        }
    }
}
