/*
 * Wraps StuListBean, the type for one homework target. The outer class has no fields of its own
 * and only scopes the nested type.
 */
package com.renratra.pnlclass_teacher.bean;

/**
 * 布置作业时选择的学生/班级，以 StuListBean 列表的 JSON 在页面间传递
 */
public class CommitHomeWorkStudentBean {

    public static class StuListBean {
        /**
         * stuId is a class id when type is 1, so only the pair (stuId, type) identifies a target.
         * For example, stuId 12 with type 0 and stuId 12 with type 1 are different targets.
         */
        private int stuId; //学生id，type 为 1 时为班级id
        private int type; //0学生 1班级
        private String stuHead;
        private String stuName;

        public int getStuId() {
            return stuId;
        }

        public void setStuId(int stuId) {
            this.stuId = stuId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getStuHead() {
            return stuHead;
        }

        public void setStuHead(String stuHead) {
            this.stuHead = stuHead;
        }

        public String getStuName() {
            return stuName;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }
    }
}
