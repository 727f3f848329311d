/*
 * Wraps a list of comments. Each CommentsBean holds who wrote it (a name and head icon), the
 * comment text, three long time values, an anonymous value, a grade and a list of tag names. The
 * outer bean only holds the list, which is null until setComments runs; the getter returns the
 * list as stored.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class StudentCommentListBean {

    private List<CommentsBean> comments;

    public List<CommentsBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentsBean> comments) {
        this.comments = comments;
    }

    /**
     * Every field is independent. Nothing ties timeClass, timeEnd and timeComment together, so any
     * check on their order has to be done by the caller.
     */
    public static class CommentsBean {

        private String name;
        private String headIcon;
        private String studentComment;
        /**
         * The three time values are longs, so they can hold values too large for an int; this
         * class does not fix their unit.
         */
        private long timeComment;
        private long timeClass;
        private long timeEnd;
        /**
         * anonymous and grade are ints that default to 0 when never set, and no method here treats
         * them as flags or limits them to a range.
         */
        private int anonymous;
        private int grade;
        private List<String> tagNames;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadIcon() {
            return headIcon;
        }

        public void setHeadIcon(String headIcon) {
            this.headIcon = headIcon;
        }

        public String getStudentComment() {
            return studentComment;
        }

        public void setStudentComment(String studentComment) {
            this.studentComment = studentComment;
        }

        public long getTimeComment() {
            return timeComment;
        }

        public void setTimeComment(long timeComment) {
            this.timeComment = timeComment;
        }

        public long getTimeClass() {
            return timeClass;
        }

        public void setTimeClass(long timeClass) {
            this.timeClass = timeClass;
        }

        public long getTimeEnd() {
            return timeEnd;
        }

        public void setTimeEnd(long timeEnd) {
            this.timeEnd = timeEnd;
        }

        public int getAnonymous() {
            return anonymous;
        }

        public void setAnonymous(int anonymous) {
            this.anonymous = anonymous;
        }

        public int getGrade() {
            return grade;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public List<String> getTagNames() {
            return tagNames;
        }

        public void setTagNames(List<String> tagNames) {
            this.tagNames = tagNames;
        }
    }
}
