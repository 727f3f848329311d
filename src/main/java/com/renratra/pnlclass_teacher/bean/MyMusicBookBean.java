/*
 * Lists the user's own scores. Its nested MusicScoreBean shadows the package-level class of the
 * same name, so musicScore here holds the nested type, whose ids are ints, not the string-id
 * version used elsewhere. Each entry carries its page images as the nested CourseImageBean.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

/**
 * 我的乐谱
 */
public class MyMusicBookBean {
    /**
     * Because of the shadowing, code outside must write MyMusicBookBean.MusicScoreBean to name
     * this element type; a bare MusicScoreBean elsewhere in the package means the other class.
     */
    private List<MusicScoreBean> musicScore;

    public List<MusicScoreBean> getMusicScore() {
        return musicScore;
    }

    public void setMusicScore(List<MusicScoreBean> musicScore) {
        this.musicScore = musicScore;
    }

    public static class MusicScoreBean {
        private int courseId;
        private int bookId;
        /**
         * An int here, while the package-level MusicScoreBean keeps courseType as a string, so
         * compare with 1 or 2 rather than "1" or "2".
         */
        private int courseType; //1公共乐谱 2自制乐谱
        private String name;
        private String courseName;
        private String courseVideoUrl;
        /**
         * Seconds; multiply by 1000L for milliseconds, so 60 gives 60000, and the long type keeps
         * the product from overflowing.
         */
        private long lastTime; //最后一次使用时间（秒）
        /**
         * A fresh entry holds 0, which reads as not added.
         */
        private int isHave; //1已添加 0未添加
        private List<CourseImageBean> courseImage;

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public int getBookId() {
            return bookId;
        }

        public void setBookId(int bookId) {
            this.bookId = bookId;
        }

        public int getCourseType() {
            return courseType;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCourseVideoUrl() {
            return courseVideoUrl;
        }

        public void setCourseVideoUrl(String courseVideoUrl) {
            this.courseVideoUrl = courseVideoUrl;
        }

        public long getLastTime() {
            return lastTime;
        }

        public void setLastTime(long lastTime) {
            this.lastTime = lastTime;
        }

        public int getIsHave() {
            return isHave;
        }

        public void setIsHave(int isHave) {
            this.isHave = isHave;
        }

        public List<CourseImageBean> getCourseImage() {
            return courseImage;
        }

        public void setCourseImage(List<CourseImageBean> courseImage) {
            this.courseImage = courseImage;
        }

        /**
         * One page image of a score.
         */
        public static class CourseImageBean {
            private String url;
            /**
             * An int key; nothing here sorts courseImage by it.
             */
            private int sort;
            private int rotate;
            /**
             * Stored as an int, with no meaning assigned in this class; a fresh page holds 0.
             */
            private int distinguishStatus;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public int getRotate() {
                return rotate;
            }

            public void setRotate(int rotate) {
                this.rotate = rotate;
            }

            public int getDistinguishStatus() {
                return distinguishStatus;
            }

            public void setDistinguishStatus(int distinguishStatus) {
                this.distinguishStatus = distinguishStatus;
            }
        }
    }
}
