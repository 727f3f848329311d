/*
 * Describes one course entry: its identifiers, a list of screenshot paths and a list of
 * ScheduleInfoBean groups. Each group is a single-choice or multi-choice question whose options
 * are ChildsBean items. The choices are recorded in two places: selectId on the group and
 * isSelected on each option. Nothing here keeps those two in step, so code that changes a
 * selection must update both.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

/**
 * 课后单中一门课的课程链接（截图与标签）
 */
public class EditCoursesLinkBean {
    /**
     * A String, so it must be compared with "1".equals(courseType) and similar; == compares
     * references, not values.
     */
    private String courseType; //1课程 2乐曲
    private String courseId;
    private String courseName;
    private String musicName;
    /**
     * Also a String, so checking for no schedule means comparing its value against "0", not a
     * number.
     */
    private String scheduleId; //排课id，"0" 表示尚无
    private List<String> path; //截图地址
    private List<ScheduleInfoBean> scheduleInfo;

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public List<String> getPath() {
        return path;
    }

    public void setPath(List<String> path) {
        this.path = path;
    }

    public List<ScheduleInfoBean> getScheduleInfo() {
        return scheduleInfo;
    }

    public void setScheduleInfo(List<ScheduleInfoBean> scheduleInfo) {
        this.scheduleInfo = scheduleInfo;
    }

    public static class ScheduleInfoBean {
        private String name;
        /**
         * This value, not name, is what gets paired with the choice, so two groups sharing an
         * enumType would collide.
         */
        private String enumType; //提交时作为 key
        private String optType; //1单选 2多选
        private int displayIndex;
        /**
         * A String flag. Only the value "1" is documented as required, so compare by value.
         */
        private String isRequired; //"1" 必填
        /**
         * For a multi-choice group, "3,7" splits on the comma into the ids "3" and "7"; a
         * single-choice group holds one id and no comma. Each id should match the enumId of some
         * ChildsBean in childs.
         */
        private String selectId; //已选的 enumId，多选以逗号分隔
        private List<ChildsBean> childs;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEnumType() {
            return enumType;
        }

        public void setEnumType(String enumType) {
            this.enumType = enumType;
        }

        public String getOptType() {
            return optType;
        }

        public void setOptType(String optType) {
            this.optType = optType;
        }

        public int getDisplayIndex() {
            return displayIndex;
        }

        public void setDisplayIndex(int displayIndex) {
            this.displayIndex = displayIndex;
        }

        public String getIsRequired() {
            return isRequired;
        }

        public void setIsRequired(String isRequired) {
            this.isRequired = isRequired;
        }

        public String getSelectId() {
            return selectId;
        }

        public void setSelectId(String selectId) {
            this.selectId = selectId;
        }

        public List<ChildsBean> getChilds() {
            return childs;
        }

        public void setChilds(List<ChildsBean> childs) {
            this.childs = childs;
        }

        public static class ChildsBean {
            private String enumId;
            private String enumName;
            /**
             * A String like isRequired, so test it with "1".equals rather than treating it as a
             * boolean.
             */
            private String isSelected; //"1" 已选

            public String getEnumId() {
                return enumId;
            }

            public void setEnumId(String enumId) {
                this.enumId = enumId;
            }

            public String getEnumName() {
                return enumName;
            }

            public void setEnumName(String enumName) {
                this.enumName = enumName;
            }

            public String getIsSelected() {
                return isSelected;
            }

            public void setIsSelected(String isSelected) {
                this.isSelected = isSelected;
            }
        }
    }
}
