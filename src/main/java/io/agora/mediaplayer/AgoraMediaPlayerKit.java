/*
 * Wraps an AgoraMediaPlayer built from an Android Context and forwards each playback, volume,
 * stream, rendering and observer call to it through the IMediaPlayerKit interface. Most methods
 * first check the held player for null and, if it is absent, return a fallback: -1 for int and
 * long results, null for stream info and false for the mute state. The void methods return without
 * acting. The only state is the single player reference.
 */
package io.agora.mediaplayer;

import android.content.Context;
import android.view.View;

import io.agora.mediaplayer.data.MediaStreamInfo;
import io.agora.mediaplayer.internal.AgoraMediaPlayer;
import io.agora.mediaplayer.internal.IMediaPlayerKit;

public class AgoraMediaPlayerKit {

    /**
     * Assigned only in the constructor and never cleared in this class, not even by destroy.
     */
    private IMediaPlayerKit mediaPlayer = null;

    public AgoraMediaPlayerKit(Context context) {
        // The player is built eagerly from the caller's Context, and everything after this uses
        // only the IMediaPlayerKit interface.
        mediaPlayer = new AgoraMediaPlayer(context);
    }

    public int adjustPlayoutVolume(int volume) {
        return mediaPlayer == null ? -1 : mediaPlayer.adjustPlayoutVolume(volume);
    }

    public int changePlaybackSpeed(Constants.MediaPlayerPlaySpeed speed) {
        return mediaPlayer == null ? -1 : mediaPlayer.changePlaybackSpeed(speed);
    }

    public int destroy() {
        return mediaPlayer == null ? -1 : mediaPlayer.destroy();
    }

    public long getDuration() {
        // The int -1 fallback is widened to long, so a missing player cannot be told apart from a
        // -1 returned by the player itself.
        return mediaPlayer == null ? -1 : mediaPlayer.getDuration();
    }

    public long getPlayPosition() {
        return mediaPlayer == null ? -1 : mediaPlayer.getPlayPosition();
    }

    public int getPlayoutVolume() {
        return mediaPlayer == null ? -1 : mediaPlayer.getPlayoutVolume();
    }

    public int getState() {
        return mediaPlayer == null ? -1 : mediaPlayer.getState();
    }

    public int getStreamCount() {
        return mediaPlayer == null ? -1 : mediaPlayer.getStreamCount();
    }

    public MediaStreamInfo getStreamInfo(int index) {
        // Returns null without a player, so callers must check for null; index is passed on with
        // no range check here.
        return mediaPlayer == null ? null : mediaPlayer.getStreamInfo(index);
    }

    public boolean isMuted() {
        // The false fallback makes a missing player read as not muted.
        return mediaPlayer == null ? false : mediaPlayer.isMuted();
    }

    public int mute(boolean mute) {
        return mediaPlayer == null ? -1 : mediaPlayer.mute(mute);
    }

    public int open(String url, long startPos) {
        // url and startPos are passed through unchanged, with no validation in this wrapper.
        return mediaPlayer == null ? -1 : mediaPlayer.open(url, startPos);
    }

    public int pause() {
        return mediaPlayer == null ? -1 : mediaPlayer.pause();
    }

    public int play() {
        return mediaPlayer == null ? -1 : mediaPlayer.play();
    }

    public int registerAudioFrameObserver(AudioFrameObserver audioFrameObserver) {
        return mediaPlayer == null ? -1 : mediaPlayer.registerAudioFrameObserver(audioFrameObserver);
    }

    public void registerPlayerObserver(MediaPlayerObserver observer) {
        // Unlike the int-returning register methods, this void one gives the caller no failure
        // signal when there is no player.
        if (mediaPlayer == null) return;
        mediaPlayer.registerPlayerObserver(observer);
    }

    public int registerVideoFrameObserver(VideoFrameObserver videoFrameObserver) {
        return mediaPlayer == null ? -1 : mediaPlayer.registerVideoFrameObserver(videoFrameObserver);
    }

    public int seek(long pos) {
        return mediaPlayer == null ? -1 : mediaPlayer.seek(pos);
    }

    public int selectAudioTrack(int index) {
        return mediaPlayer == null ? -1 : mediaPlayer.selectAudioTrack(index);
    }

    public int setLogFilter(int filter) {
        return mediaPlayer == null ? -1 : mediaPlayer.setLogFilter(filter);
    }

    /**
     * Package-private, so only classes in io.agora.mediaplayer can set player options.
     */
    int setPlayerOption(String option, int value) {
        return mediaPlayer == null ? -1 : mediaPlayer.setPlayerOption(option, value);
    }

    public int setRenderMode(int renderMode) {
        return mediaPlayer == null ? -1 : mediaPlayer.setRenderMode(renderMode);
    }

    public int setView(View view) {
        return mediaPlayer == null && view == null ? -1 : mediaPlayer.setView(view);
    }

    public int stop() {
        return mediaPlayer == null ? -1 : mediaPlayer.stop();
    }

    public void unregisterAudioFrameObserver(AudioFrameObserver audioFrameObserver) {
        if (mediaPlayer == null) return;
        // The public lowercase unregister name maps onto the interface's unRegister spelling.
        mediaPlayer.unRegisterAudioFrameObserver(audioFrameObserver);
    }

    public void unregisterPlayerObserver(MediaPlayerObserver observer) {
        if (mediaPlayer == null) return;
        mediaPlayer.unRegisterPlayerObserver(observer);
    }

    public void unregisterVideoFrameObserver(VideoFrameObserver videoFrameObserver) {
        if (mediaPlayer == null) return;
        mediaPlayer.unRegisterVideoFrameObserver(videoFrameObserver);
    }
}
