/*
 * Wraps a native media player library behind the IMediaPlayerKit interface, and most control calls
 * pass straight through to matching native methods. The native side writes decoded audio and video
 * into two direct ByteBuffers shared with this object, then calls the static onAudioFrame and
 * onVideoFrame methods, which copy each frame out and hand it to the registered frame observers.
 * State, position, event and metadata callbacks arrive through postEvent and are queued on an
 * InternalEventHandler. That handler delivers them on a Looper thread to the player observers.
 * destroy() disconnects the handler under the lock, clears the observers, releases the native
 * player and zeroes mNativeMediaPlayerId, which tells the handler to drop any queued events.
 */
package io.agora.mediaplayer.internal;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import io.agora.mediaplayer.AudioFrameObserver;
import io.agora.mediaplayer.Constants;
import io.agora.mediaplayer.MediaPlayerObserver;
import io.agora.mediaplayer.VideoFrameObserver;
import io.agora.mediaplayer.data.AudioFrame;
import io.agora.mediaplayer.data.MediaStreamInfo;
import io.agora.mediaplayer.data.VideoFrame;
import io.agora.mediaplayer.utils.ToolUtil;
import io.agora.rtc2.internal.AgoraLog;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AgoraMediaPlayer implements IMediaPlayerKit {

    

    private static final String TAG = AgoraMediaPlayer.class.getSimpleName() + "[player]";

    private static volatile boolean mIsLibLoaded = false;

    /**
     * Set once by setLooper in the constructor and set to null by destroy; postEvent reads it
     * while holding lock, so an event can never be queued on a handler that destroy has already
     * dropped.
     */
    private InternalEventHandler mEventHandler;

    private View renderView = null;
    private Context mContext = null;

    /**
     * Direct buffers allocated in the constructor and passed to nativeSetupPlayer; the frame
     * callbacks read each frame from position 0 of these buffers.
     */
    public ByteBuffer audioBuffer = null;
    public ByteBuffer videoBuffer = null;
    /**
     * Message codes used as Message.what; postEvent copies them from CallbackMessage.getWhat() and
     * handleMessage switches on them.
     */
    private static final int META_DATA = 3;
    private static final int PLAYER_EVENT = 2;
    private static final int POSITION_CHANGED = 1;
    private static final int PLAYER_STATE_CHANGED = 0;
    /**
     * Guarded by the class lock of the synchronized loadLibraries, so the native library is loaded
     * at most once per process.
     */
    private static boolean isLoadNative = false;

    /**
     * Copy-on-write lists let the frame callbacks and handleMessage iterate without locking while
     * observers register or unregister on other threads.
     */
    private List<VideoFrameObserver> mVideoFrameOsbservers;
    private List<AudioFrameObserver> mAudioFrameObservers;
    private List<MediaPlayerObserver> mPlayerObservers;

    /**
     * Serialises postEvent's read of mEventHandler with destroy's write of null.
     */
    private Lock lock = new ReentrantLock();

    /**
     * Capacities of the shared buffers; the frame length the native side reports must fit within
     * them, because limit() throws if it is asked to exceed the capacity.
     */
    private static final int AUDIO_DEFAULT_BUFFER_SIZE = 8 * 1024;
    private static final int VIDEO_DEFAULT_BUFFER_SIZE = 3499200;

    public static synchronized void loadLibraries(){
        if(!isLoadNative) {
            isLoadNative = true;
            System.loadLibrary("AgoraMediaPlayer");
            AgoraLog.i(TAG, "loadLibrary");
        }
    }

    /**
     * Must run in this order: load the library, allocate the shared buffers, register them with
     * the native player, then create the observer lists and the event handler.
     */
    public AgoraMediaPlayer(Context context) {


        AgoraMediaPlayer.loadLibraries();
        AgoraLog.i(TAG, "fild id:"+mNativeMediaPlayerId + " " +mNativetestrId + " " + this);


        videoBuffer = ByteBuffer.allocateDirect(VIDEO_DEFAULT_BUFFER_SIZE);
        audioBuffer = ByteBuffer.allocateDirect(AUDIO_DEFAULT_BUFFER_SIZE);

        // Passes a WeakReference rather than this, so the native side's handle does not keep the
        // player alive; each static callback unwraps it and returns early once the player has been
        // collected.
        nativeSetupPlayer(new WeakReference<>(this),
                context,
                videoBuffer,
                audioBuffer);

        mContext = context;


        mVideoFrameOsbservers = new CopyOnWriteArrayList<>();
        mAudioFrameObservers = new CopyOnWriteArrayList<>();
        mPlayerObservers = new CopyOnWriteArrayList<>();

        // The handler is bound to the looper of the constructing thread, or to the main looper if
        // that thread has none.
        setLooper(null);
    }


    

    public native static int nativeSetupAvJniEnv();




    private native void nativeSetupPlayer(Object player,Object context,
                                          ByteBuffer videoBuffer,
                                          ByteBuffer audioBuffer);

    private native int nativeDestory();

    private native int nativeGetPlayPosition();

    private native int nativePlay();
    private native int nativePause();
    private native int nativeStop();

    private native int nativeOpen(String url, long startPos);
    private native int nativeConnect(String secMediaUrl,String primary,String backup);
    private native int nativeDisconnect();

    private native int nativeSeek(long newValue);

    private native int nativeGetPlayoutVolume();
    private native int nativeAdjustPlayoutVolume(int volume);
    private native boolean nativeIsmuted();
    private native int nativeMute(boolean mute);
    private native int nativeGetDuration();

    private native int nativeGetState();
    private native int nativeSetview(Object o);

    private native int nativeSetLogFilter(int level);
    private native int nativeChangePlaybackSpeed(int speed);

    //audio+video
    private native int nativePublishAudio();
    private native int nativePublishVideo();
    private native int nativeUnPublishAudio();
    private native int nativeUnPublishVideo();


    //for stream
    private native int nativeAdjustPublishSignalVolume(int volume);
    private native int nativeGetStreamCount();
    private native MediaStreamInfo nativeGetStreamInfo(int index);
    private native int nativeSelectAudioTrack(int index);


    private native int nativeEnableAudioFrameCallback(boolean enable);
    private native int nativeEnableVideoFrameCallback(boolean enable);
    private native int nativeSetPlayerOption(String key, int value);




    private native int nativeSetRenderMode(int mode);


    /**
     * Called by the native side after it writes an audio frame into audioBuffer; it copies length
     * * channels bytes, so 1024 with 2 channels gives 2048 bytes.
     */
    private static void onAudioFrame(Object weakPlayer, int length, int streamIndex,
                                     int sampleRate, int channels, long timespan) {
        final AgoraMediaPlayer player = (AgoraMediaPlayer) ((WeakReference) weakPlayer).get();

        if (player == null) {
            return;
        }
        int byteLen = length * channels;

        byte[] dest = new byte[byteLen];



        ((Buffer) player.audioBuffer).limit(byteLen);//important！！！！！！！！！！！！！！！！！！！！！！
        // Reads byteLen bytes from the current position into dest, then flip resets the position
        // to 0, put writes the same bytes back, and the second flip leaves position 0 and limit
        // byteLen for the observers.
        player.audioBuffer.get(dest);
        ((Buffer) player.audioBuffer).flip();
        player.audioBuffer.put(dest);
        ((Buffer) player.audioBuffer).flip();

        // Every observer gets the same AudioFrame, holding both the shared buffer and the private
        // byte copy, and is called synchronously on the native callback thread.
        AudioFrame audioFrame = new AudioFrame(player.audioBuffer, dest, streamIndex, channels, sampleRate, length, timespan);
        for (AudioFrameObserver observer : player.mAudioFrameObservers) {
            observer.onFrame(audioFrame);
        }
    }

    /**
     * Runs on the native callback thread; the byte count is w*h*3/2, so a 640x480 frame copies
     * 460800 bytes out of videoBuffer.
     */
    private static void onVideoFrame(Object weakPlayer, int streamIndex,int w, int h,
                                     int rotation, int yStride, long timespan) {

        final AgoraMediaPlayer player = (AgoraMediaPlayer) ((WeakReference) weakPlayer).get();

        int len = w *h * 3 /2;
        if (player == null) {
            return;
        }
        byte[] dest = new byte[len];


        ((Buffer) player.videoBuffer).limit(len);//important！！！！！！！！！！！！！！！！！！！！！！

        // Uses the same get, flip, put, flip sequence as onAudioFrame, leaving videoBuffer at
        // position 0 with limit len.
        player.videoBuffer.get(dest);
        ((Buffer) player.videoBuffer).flip();
        player.videoBuffer.put(dest);
        ((Buffer) player.videoBuffer).flip();

        VideoFrame videoFrame = new VideoFrame(streamIndex, player.videoBuffer, dest,w,h,rotation,yStride,timespan);
        for (VideoFrameObserver observer : player.mVideoFrameOsbservers) {

            observer.onFrame(videoFrame);
        }
    }


    /**
     * Called by the native side with a CallbackMessage; it returns without doing anything if there
     * is no player reference or the player has been collected.
     */
    private static void postEvent(CallbackMessage msg){

        AgoraLog.i(TAG, "post_event:" + msg.getWhat() + " " + msg.getState() + " " + msg.getValue() + " " +msg.getError());

        if (msg.getNativePlayer() == null) {
            return;
        }
        final AgoraMediaPlayer player = (AgoraMediaPlayer) ((WeakReference) msg.getNativePlayer()).get();
        if (player == null) {
            return;
        }
        // Holding the lock while sending means destroy cannot null the handler between the null
        // check and sendMessage.
        player.lock.lock();
        if (player.mEventHandler != null) {
            Message m = player.mEventHandler.obtainMessage(msg.getWhat(), msg);
            player.mEventHandler.sendMessage(m);
        }
        player.lock.unlock();
    }



    /**
     * Holds the player weakly, so queued messages do not keep a player alive after its owner drops
     * it.
     */
    private static class InternalEventHandler extends Handler {
        private final WeakReference<AgoraMediaPlayer> mWeakPlayer;

        public InternalEventHandler(AgoraMediaPlayer player, Looper looper) {
            super(looper);
            mWeakPlayer = new WeakReference<>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            // A zero native id means destroy has run, so events still in the queue are discarded.
            final AgoraMediaPlayer player = mWeakPlayer.get();
            //release finished
            if (player == null || player.mNativeMediaPlayerId == 0) {

                AgoraLog.w(TAG, "AgoraMediaPlayer went away with unhandled events");
                return;
            }

            // msg.obj is the CallbackMessage from postEvent; each case turns its int fields into
            // enum values through ToolUtil before notifying every player observer.
            CallbackMessage m = (CallbackMessage) msg.obj;
            switch (msg.what) {
                case PLAYER_STATE_CHANGED:
                    for (MediaPlayerObserver observer : player.mPlayerObservers
                    ) {
                        observer.onPlayerStateChanged(ToolUtil.getMediaPlayerStateFromInt(m.getState())
                                , ToolUtil.getMediaPlayerErrorFromInt(m.getError()));
                    }
                    break;
                case POSITION_CHANGED:
                    for (MediaPlayerObserver observer : player.mPlayerObservers
                    ) {
                        observer.onPositionChanged(m.getValue());
                    }
                    break;
                case PLAYER_EVENT:
                    for (MediaPlayerObserver observer : player.mPlayerObservers
                    ) {
                        observer.onPlayerEvent(ToolUtil.getMediaPlayerEventFromInt(m.getValue()));
                    }
                    break;
                case META_DATA:
                    for (MediaPlayerObserver observer : player.mPlayerObservers
                    ) {
                        observer.onMetaData(ToolUtil.getMediaPlayerMetadataTypeFromInt(m.getValue()), m.getInfo());
                    }
                    break;
                default:
                    AgoraLog.e(TAG, "Unknown message type " + msg.what);
            }
        }
    }

    /**
     * Prefers the calling thread's looper, falls back to the main looper, and leaves mEventHandler
     * null if neither exists, in which case postEvent drops every event.
     */
    private int setLooper(Looper looper) {
        looper = Looper.myLooper();
        if (looper != null) {
            mEventHandler = new InternalEventHandler(this, looper);
        } else {
            looper = Looper.getMainLooper();
            if (looper != null) {
                mEventHandler = new InternalEventHandler(this, looper);
            } else {
                mEventHandler = null;
            }
        }
        return 0;
    }


    @Override
    public int adjustPlayoutVolume(int volume) {
        return nativeAdjustPlayoutVolume(volume);
    }



    @Override
    public int changePlaybackSpeed(Constants.MediaPlayerPlaySpeed speed) {
        return nativeChangePlaybackSpeed(Constants.MediaPlayerPlaySpeed.getValue(speed));
    }




    /**
     * Teardown order matters: stopping event delivery first keeps callbacks from reaching
     * observers during native teardown, and the buffers are cleared only after nativeDestory.
     */
    @Override
    public int destroy() {
        lock.lock();
        mEventHandler = null;//All messages will be discarded
        lock.unlock();

        renderView = null;
        mPlayerObservers.clear();
        mAudioFrameObservers.clear();
        mVideoFrameOsbservers.clear();


        // Runs before the shared buffers are dropped.
        nativeDestory();

        if (audioBuffer != null) {
            ((Buffer) audioBuffer).clear();
            audioBuffer = null;
        }
        if (videoBuffer != null) {
            ((Buffer) videoBuffer).clear();
            videoBuffer = null;
        }
        mContext = null;
        // Zeroing this is the signal handleMessage checks to discard events that were already
        // queued.
        mNativeMediaPlayerId = 0;
        return 0;
    }



    @Override
    public long getDuration() {
        return nativeGetDuration();
    }

    @Override
    public long getPlayPosition() {
        return nativeGetPlayPosition();
    }

    @Override
    public int getPlayoutVolume() {
        return nativeGetPlayoutVolume();
    }

    @Override
    public int getState() {
        return nativeGetState();
    }





    @Override
    public int getStreamCount() {
        return nativeGetStreamCount();
    }

    @Override
    public MediaStreamInfo getStreamInfo(int index) {
        return nativeGetStreamInfo(index);
    }

    @Override
    public boolean isMuted() {
        return nativeIsmuted();
    }

    @Override
    public int mute(boolean mute) {
        return nativeMute(mute);
    }

    /**
     * With a wired headset plugged in, the speakerphone is turned off before the native open, so
     * playback does not go to the loudspeaker.
     */
    @Override
    public int open(String url, long startPos) {

        AudioManager mAudioManager = null;
        if(mContext != null){
            mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        if(mAudioManager != null && mAudioManager.isWiredHeadsetOn()){
            mAudioManager.setSpeakerphoneOn(false);
        }
        AgoraLog.i(TAG, "startPos");

        AgoraLog.i(TAG, "[player_java] open fild id:"+mNativeMediaPlayerId + " " +mNativetestrId);
        return nativeOpen(url, startPos);
    }

    @Override
    public int pause() {
        return nativePause();
    }

    @Override
    public int play() {

        AgoraLog.i(TAG, "[player_java] play fild id:"+mNativeMediaPlayerId + " " +mNativetestrId);
        return  nativePlay();
    }

    /**
     * 注册媒体播放器音频帧事件监听器
     *
     * @param mediaPlayerAudioFrameObserver 媒体播放器音频帧消息
     * @return 0 注册成功
     */
    @Override
    public int registerAudioFrameObserver(AudioFrameObserver mediaPlayerAudioFrameObserver) {
        // The contains check keeps a single entry per observer, so registering twice still gives
        // one callback per frame.
        if(!mAudioFrameObservers.contains(mediaPlayerAudioFrameObserver)){
            mAudioFrameObservers.add(mediaPlayerAudioFrameObserver);
        }
        // Native audio frame delivery is switched on whenever at least one observer is registered;
        // unRegisterAudioFrameObserver switches it off when the list becomes empty.
        if(mAudioFrameObservers.size() > 0){
            nativeEnableAudioFrameCallback(true);
        }
        return 0;
    }

    /**
     * 注册音视频媒体播放器观察事件监听器
     *
     * @param mediaPlayerObserver 音视频媒体播放器观察消息
     * @return 0 注册成功
     */
    @Override
    public int registerPlayerObserver(MediaPlayerObserver mediaPlayerObserver) {
        if(!mPlayerObservers.contains(mediaPlayerObserver)){
            mPlayerObservers.add(mediaPlayerObserver);
        }
        return 0;
    }

    /**
     * 注册媒体播放器视频帧事件监听器
     *
     * @param videoFrameObserver 媒体播放器视频帧消息
     * @return 0 注册成功
     */
    @Override
    public int registerVideoFrameObserver(VideoFrameObserver videoFrameObserver) {
        if(!mVideoFrameOsbservers.contains(videoFrameObserver)){
            mVideoFrameOsbservers.add(videoFrameObserver);
        }
        if(mVideoFrameOsbservers.size() > 0){
            nativeEnableVideoFrameCallback(true);
        }
        return 0;
    }

    @Override
    public int seek(long newValue) {
        return nativeSeek(newValue);
    }

    @Override
    public int selectAudioTrack(int index) {
        return nativeSelectAudioTrack(index);
    }



    @Override
    public int setLogFilter(int level) {
        // Only the bits set in 0x080F reach the native side; for example, 0xFFFF becomes 0x080F
        // and 0x0001 stays 0x0001.
        return nativeSetLogFilter(0x080F & level);
    }

    @Override
    public int setPlayerOption(String key, int value) {
        return nativeSetPlayerOption(key, value);
    }

    @Override
    public int setRenderMode(int mode) {
        return nativeSetRenderMode(mode);
    }



    @Override
    public int setView(View view) {

        AgoraLog.i(TAG, "[player_java] setView id:"+mNativeMediaPlayerId + " " +mNativetestrId);
        renderView = view;
        return nativeSetview(view);
    }

    @Override
    public int stop() {
        return nativeStop();
    }



    @Override
    public void unRegisterAudioFrameObserver(AudioFrameObserver mediaPlayerAudioFrameObserver) {
        // Removing an observer that was never registered changes nothing, but the empty check
        // below still runs.
        if(mAudioFrameObservers.contains(mediaPlayerAudioFrameObserver)){
            mAudioFrameObservers.remove(mediaPlayerAudioFrameObserver);
        }
        // Disabling only when the list is empty leaves other audio observers receiving frames.
        if(mAudioFrameObservers.size() == 0){
            nativeEnableAudioFrameCallback(false);
        }
    }

    @Override
    public int unRegisterPlayerObserver(MediaPlayerObserver mediaPlayerObserver) {
        if(mPlayerObservers.contains(mediaPlayerObserver)){
            mPlayerObservers.remove(mediaPlayerObserver);
        }
        return 0;
    }

    @Override
    public void unRegisterVideoFrameObserver(VideoFrameObserver videoFrameObserver) {
        if(mVideoFrameOsbservers.contains(videoFrameObserver)){
            mVideoFrameOsbservers.remove(videoFrameObserver);
        }
        if(mVideoFrameOsbservers.size() == 0){
            nativeEnableVideoFrameCallback(false);
        }
    }




    
    private int mListenerContext;

    
    private long mNativeAndroidIO;
    /**
     * Public and non-final, it is logged by open, play and setView; destroy sets it to 0, and
     * handleMessage treats 0 as a released player.
     */
    public long mNativeMediaPlayerId;
    public long mNativetestrId;

    
    private long mNativeMediaDataSource;

}
