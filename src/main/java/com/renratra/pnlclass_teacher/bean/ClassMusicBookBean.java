/*
 * Describes a class's music book in three levels: this object holds a libCourse list of
 * LibCourseBean, and each course holds a list of ListBean items. Besides that list it has a
 * selfCourse list of Strings and an isMusicSync int. Each course and each item carries its own
 * downloadMusicState, starting at -1. No code here derives a course's state from its items, so
 * callers must update both levels themselves.
 */
package com.renratra.pnlclass_teacher.bean;

import java.io.Serializable;
import java.util.List;

public class ClassMusicBookBean implements Serializable {

    /**
     * libCourse : [{"bookName":"课程类型","list":[{"musicId":"1"}],"songId":"1","songName":"课程名称"}]
     * selfCourse : []
     */

    private List<LibCourseBean> libCourse;
    /**
     * Holds plain Strings, not structured entries like libCourse; the example shows it as an empty
     * list.
     */
    private List<String> selfCourse;
    /**
     * An int flag that stays 0 until it is set.
     */
    private int isMusicSync;

    public int getIsMusicSync() {
        return isMusicSync;
    }

    public void setIsMusicSync(int isMusicSync) {
        this.isMusicSync = isMusicSync;
    }

    public List<LibCourseBean> getLibCourse() {
        return libCourse;
    }

    public void setLibCourse(List<LibCourseBean> libCourse) {
        this.libCourse = libCourse;
    }

    public List<String> getSelfCourse() {
        return selfCourse;
    }

    public void setSelfCourse(List<String> selfCourse) {
        this.selfCourse = selfCourse;
    }

    /**
     * One course in the library with its book name, song id and name, a video flag and the list of
     * music items under it.
     */
    public static class LibCourseBean implements Serializable {
        /**
         * bookName : 课程类型
         * list : [{"musicId":"1"}]
         * songId : 1
         * songName : 课程名称
         */

        private String bookName;
        /**
         * The class-level example does not include this field, so it stays null unless it is set.
         */
        private String courseType;
        private List<ListBean> list;
        /**
         * An int flag with no range check.
         */
        private int isHaveVideo;
        private int songId;
        private String songName;
        //下载状态，默认 -1
        private int downloadMusicState = -1;

        public String getCourseType() {
            return courseType;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }

        public int getIsHaveVideo() {
            return isHaveVideo;
        }

        public void setIsHaveVideo(int isHaveVideo) {
            this.isHaveVideo = isHaveVideo;
        }

        public int getSongId() {
            return songId;
        }

        public void setSongId(int songId) {
            this.songId = songId;
        }

        public String getSongName() {
            return songName;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        /**
         * Returns the stored item list itself, not a copy.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getDownloadMusicState() {
            return downloadMusicState;
        }

        /**
         * Changing this course's state does not change any ListBean item's state.
         */
        public void setDownloadMusicState(int downloadMusicState) {
            this.downloadMusicState = downloadMusicState;
        }

        /**
         * One music item inside a course, holding an id, two URLs and its own download state.
         */
        public static class ListBean implements Serializable {
            /**
             * musicId : 1
             */

            private int musicId;
            /**
             * oldUrl and privateUrl are kept side by side; nothing here chooses between them.
             */
            private String oldUrl;
            private String privateUrl;
            //下载状态，默认 -1
            private int downloadMusicState = -1;

            public int getDownloadMusicState() {
                return downloadMusicState;
            }

            /**
             * Changes only this item, never the enclosing course's downloadMusicState.
             */
            public void setDownloadMusicState(int downloadMusicState) {
                this.downloadMusicState = downloadMusicState;
            }

            public int getMusicId() {
                return musicId;
            }

            public void setMusicId(int musicId) {
                this.musicId = musicId;
            }

            public String getPrivateUrl() {
                return privateUrl;
            }

            public void setPrivateUrl(String privateUrl) {
                this.privateUrl = privateUrl;
            }

            public String getOldUrl() {
                return oldUrl;
            }

            public void setOldUrl(String oldUrl) {
                this.oldUrl = oldUrl;
            }
        }
    }
}
