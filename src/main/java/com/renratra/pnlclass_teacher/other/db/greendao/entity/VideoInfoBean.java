/*
 * greenDAO entity that VideoInfoManager looks up by musicID or by videoAddress; the accessors only
 * copy values and check nothing.
 */
package com.renratra.pnlclass_teacher.other.db.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 乐谱视频的下载记录
 * musicType: 1 待下载, 2 下载中, 4 下载失败, 5 下载完成
 */
@Entity
public class VideoInfoBean {

    /**
     * Nullable key, filled in by the database when a row with id null is inserted;
     * VideoInfoManager.deleteByID removes a row by this value.
     */
    @Id(autoincrement = true)
    private Long id;
    private int musicID;
    /**
     * Matched by exact string equality in VideoInfoManager.GetInfoByAddress.
     */
    private String videoAddress;
    private String oldUrl;
    /**
     * A bean from the no-argument constructor holds 0 here, which is none of the listed states,
     * until it is set.
     */
    private int musicType;

    public VideoInfoBean(Long id, int musicID, String videoAddress, String oldUrl, int musicType) {
        this.id = id;
        this.musicID = musicID;
        this.videoAddress = videoAddress;
        this.oldUrl = oldUrl;
        this.musicType = musicType;
    }

    public VideoInfoBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMusicID() {
        return this.musicID;
    }

    public void setMusicID(int musicID) {
        this.musicID = musicID;
    }

    public String getVideoAddress() {
        return this.videoAddress;
    }

    public void setVideoAddress(String videoAddress) {
        this.videoAddress = videoAddress;
    }

    public String getOldUrl() {
        return this.oldUrl;
    }

    public void setOldUrl(String oldUrl) {
        this.oldUrl = oldUrl;
    }

    public int getMusicType() {
        return this.musicType;
    }

    public void setMusicType(int musicType) {
        this.musicType = musicType;
    }
}
