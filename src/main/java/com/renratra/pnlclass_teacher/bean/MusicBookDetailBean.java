/*
 * Holds one page of songs from a score book. Each song keeps its id as text, plus two int flags
 * whose fresh default of 0 reads as no video and not selected.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

/**
 * 一本曲谱书中的曲目（分页）
 */
public class MusicBookDetailBean {
    private List<SongListBean> songList;

    public List<SongListBean> getSongList() {
        return songList;
    }

    public void setSongList(List<SongListBean> songList) {
        this.songList = songList;
    }

    public static class SongListBean {
        /**
         * A text id, so compare with equals; "7" and "07" are different ids.
         */
        private String songId;
        private String songName;
        private int isVideo; //1有视频
        /**
         * There are three states, so a boolean-style check would merge already added (2) with
         * selected (1); test each value.
         */
        private int isChecked; //0未选 1已选 2已添加

        public String getSongId() {
            return songId;
        }

        public void setSongId(String songId) {
            this.songId = songId;
        }

        public String getSongName() {
            return songName;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }

        public int getIsVideo() {
            return isVideo;
        }

        public void setIsVideo(int isVideo) {
            this.isVideo = isVideo;
        }

        public int getIsChecked() {
            return isChecked;
        }

        public void setIsChecked(int isChecked) {
            this.isChecked = isChecked;
        }
    }
}
