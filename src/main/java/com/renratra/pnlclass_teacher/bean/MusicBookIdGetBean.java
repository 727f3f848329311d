/*
 * Holds a song's id, name and musicSong text, a record image count, and a list of music entries.
 * Each entry has a file path, a numeric id, an old URL and a private URL. Fields are declared
 * between their accessors, but the class is still plain storage with no logic.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class MusicBookIdGetBean {

    /**
     * recordImageCount is a primitive int, so it reads 0 when never set.
     */
    private int recordImageCount;
    private String songName;
    /**
     * songId is a String while MusicDataBean.musicId is an int, so matching the two needs a
     * conversion.
     */
    private String songId;

    public int getRecordImageCount() {
        return recordImageCount;
    }

    public void setRecordImageCount(int recordImageCount) {
        this.recordImageCount = recordImageCount;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    private String musicSong;

    public String getMusicSong() {
        return musicSong;
    }

    public void setMusicSong(String musicSong) {
        this.musicSong = musicSong;
    }

    private List<MusicDataBean> musicData;

    public List<MusicDataBean> getMusicData() {
        return musicData;
    }

    public void setMusicData(List<MusicDataBean> musicData) {
        this.musicData = musicData;
    }

    /**
     * The class is static, so entries can be created without an outer MusicBookIdGetBean.
     */
    public static class MusicDataBean {

        private String musicFilePath;
        private int musicId;
        /**
         * oldUrl and privateUrl are independent fields, and either may be null. Nothing here
         * chooses between them; callers pick which one to use.
         */
        private String oldUrl;
        private String privateUrl;

        public String getMusicFilePath() {
            return musicFilePath;
        }

        public void setMusicFilePath(String musicFilePath) {
            this.musicFilePath = musicFilePath;
        }

        public int getMusicId() {
            return musicId;
        }

        public void setMusicId(int musicId) {
            this.musicId = musicId;
        }

        public String getOldUrl() {
            return oldUrl;
        }

        public void setOldUrl(String oldUrl) {
            this.oldUrl = oldUrl;
        }

        public String getPrivateUrl() {
            return privateUrl;
        }

        public void setPrivateUrl(String privateUrl) {
            this.privateUrl = privateUrl;
        }
    }
}
