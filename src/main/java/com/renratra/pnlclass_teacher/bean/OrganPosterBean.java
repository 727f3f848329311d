/*
 * Carries the content of an organisation poster: name, address, contact, a list of teachers, a
 * list of courses, a URL, tags and a since value. Setters come first, then getters, and nothing is
 * validated or copied. The two entity types are non-static inner classes, so each instance is tied
 * to an enclosing OrganPosterBean.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

/**
 * 功能：机构海报
 */

public class OrganPosterBean {

    private String organName;
    private String address;
    private String contact;
    private List<TeaListEntity> teaList;
    private List<CourseListEntity> courseList;
    private String wechatUrl;
    /**
     * tags is a single String rather than a list. Any splitting into separate tags is up to the
     * reader.
     */
    private String tags;
    private String since;

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setTeaList(List<TeaListEntity> teaList) {
        this.teaList = teaList;
    }

    public void setCourseList(List<CourseListEntity> courseList) {
        this.courseList = courseList;
    }

    public void setWechatUrl(String wechatUrl) {
        this.wechatUrl = wechatUrl;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setSince(String since) {
        this.since = since;
    }

    public String getOrganName() {
        return organName;
    }

    public String getAddress() {
        return address;
    }

    public String getContact() {
        return contact;
    }

    public List<TeaListEntity> getTeaList() {
        return teaList;
    }

    public List<CourseListEntity> getCourseList() {
        return courseList;
    }

    public String getWechatUrl() {
        return wechatUrl;
    }

    public String getTags() {
        return tags;
    }

    public String getSince() {
        return since;
    }

    /**
     * TeaListEntity is a non-static inner class. An instance needs an enclosing OrganPosterBean,
     * created as outer.new TeaListEntity(), and its implicit constructor takes that outer object
     * as a parameter.
     */
    public class TeaListEntity {

        private String headIcon;
        private String teachDirection;
        /**
         * teachYears is text, not a number, so arithmetic or sorting by years needs parsing first.
         */
        private String teachYears;
        private String teacherName;

        public void setHeadIcon(String headIcon) {
            this.headIcon = headIcon;
        }

        public void setTeachDirection(String teachDirection) {
            this.teachDirection = teachDirection;
        }

        public void setTeachYears(String teachYears) {
            this.teachYears = teachYears;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getHeadIcon() {
            return headIcon;
        }

        public String getTeachDirection() {
            return teachDirection;
        }

        public String getTeachYears() {
            return teachYears;
        }

        public String getTeacherName() {
            return teacherName;
        }
    }

    /**
     * CourseListEntity is also a non-static inner class, so like TeaListEntity it needs an outer
     * OrganPosterBean instance to be constructed.
     */
    public class CourseListEntity {
        /**
         * img : xxxx
         * payPrice : 89
         * name : xxxx
         */

        private String img;
        /**
         * payPrice is a String. The sample value 89 would be "89" and must be parsed before any
         * price arithmetic.
         */
        private String payPrice;
        private String name;

        public void setImg(String img) {
            this.img = img;
        }

        public void setPayPrice(String payPrice) {
            this.payPrice = payPrice;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public String getName() {
            return name;
        }
    }

}
