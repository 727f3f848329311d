/*
 * Maps a list of recorded audio clips, each with an int id, a URL, and a position given as two
 * doubles. The request beans here send positions as strings, but posX and posY in this bean are
 * numeric. The two forms are therefore not interchangeable without conversion.
 */
package com.renratra.pnlclass_teacher.bean;

import java.util.List;

public class RecordAudioBean {

    private List<AudioListBean> audioList;

    public List<AudioListBean> getAudioList() {
        return audioList;
    }

    public void setAudioList(List<AudioListBean> audioList) {
        this.audioList = audioList;
    }

    public static class AudioListBean {

        private int audioId;
        private String audioUrl;
        private double posX;
        private double posY;

        public int getAudioId() {
            return audioId;
        }

        public void setAudioId(int audioId) {
            this.audioId = audioId;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public double getPosX() {
            return posX;
        }

        public void setPosX(double posX) {
            this.posX = posX;
        }

        public double getPosY() {
            return posY;
        }

        public void setPosY(double posY) {
            this.posY = posY;
        }
    }
}
