/*
 * Plays a list of GIF resources one after another in one ImageView. Callers pass the sequence to
 * playGif, which stores it in static fields and posts a message. Each time the handler receives
 * that message it removes the first resource and loads it with Glide. When the GIF is ready, its
 * frame delays are added up and the next message is posted after that many milliseconds. Once the
 * list is empty the static state is cleared and the finish listener is called once.
 */
package com.renratra.pnlclass_teacher.other.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

import java.util.List;

/**
 * @desc 加载gif
 */
public class ImgGifUtil {
    /**
     * Holds the caller's own list, not a copy. Each step removes index 0 from it, so the caller's
     * list is emptied as playback advances.
     */
    private static List<Integer> resList;
    private static AppCompatActivity appCompatActivity;
    private static ImageView iv;
    /**
     * The only message code this class posts, removes or handles, so removeMessages with it
     * cancels any pending step.
     */
    private static final int MESSAGE_SUCCESS = 0x7a;
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (resList != null && resList.size() > 0) {
                    // Takes the next resource off the front, so each entry is played exactly once
                    // and in list order.
                    loadGif(resList.remove(0));
                } else {
                    // The sequence is over. Dropping the activity and view references keeps the
                    // static fields from holding them after playback.
                    resList = null;
                    appCompatActivity = null;
                    iv = null;
                    if (onPlayGifListener != null) {
                        onPlayGifListener.onFinish();
                        // Cleared after the call so a later sequence started with the
                        // three-argument playGif does not fire this listener again.
                        onPlayGifListener = null;
                    }
                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * @desc 加载一个个图片 在跟新的监听后调用下一个
     */
    private static void loadGif(final int res) {
        // Off the main thread nothing is loaded and no next message is posted.
        if (Util.isOnMainThread()) {
            try {
                Glide
                        .with(appCompatActivity)
                        .load(res)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).
                        listener(new RequestListener<Integer, GlideDrawable>() {

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                //获取动画时长
                                GifDrawable gifDrawable = (GifDrawable) resource;
                                // The decoder gives the per-frame delays. The frame count comes
                                // from the drawable.
                                GifDecoder decoder = gifDrawable.getDecoder();
                                int duration = 0;
                                for (int i = 0; i < gifDrawable.getFrameCount(); i++) {
                                    // Sums the delay of every frame in one pass. For delays of
                                    // 100, 100 and 200 ms the total is 400 ms.
                                    duration = duration + decoder.getDelay(i);  //单位：毫秒
                                }
                                // Schedules the next resource for when one full pass of this GIF
                                // should end.
                                handler.sendEmptyMessageDelayed(MESSAGE_SUCCESS, duration);
                                // Returning false lets Glide go on and set the drawable into the
                                // target.
                                return false;
                            }

                            @Override
                            public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                                // On failure the next resource is played at once, so the sequence
                                // still reaches onFinish.
                                handler.sendEmptyMessage(MESSAGE_SUCCESS);
                                // Returning false leaves failure handling to Glide's default path.
                                return false;
                            }
                        })
                        //自适应居中
                        .fitCenter()
                        .into(new GlideDrawableImageViewTarget(iv, 1));
            } catch (Exception e) {
                // A thrown exception here posts no next message.
                LogUtil.i("图片加载失败:" + e.toString());
            }
        }
    }

    /**
     * @desc 播放gif动画
     * @param ac 宿主界面
     * @param res gif资源id列表
     * @param img 要更新的图片
     */
    public static void playGif(AppCompatActivity ac, List<Integer> res, ImageView img) {
        if (ac != null) {
            if (res != null) {
                if (img != null) {
                    // Cancels any step still pending from an earlier sequence, so the new list
                    // replaces it. This overload does not change the stored finish listener.
                    handler.removeMessages(MESSAGE_SUCCESS);
                    resList = res;
                    appCompatActivity = ac;
                    iv = img;
                    // Sent at once, so the first resource loads on the next handler turn.
                    handler.sendEmptyMessage(MESSAGE_SUCCESS);
                }
            }
        }

    }

    /**
     * @desc 播放gif动画
     * @param ac 宿主界面
     * @param res gif资源id列表
     * @param img 要更新的图片
     * @param listener 监听播放完毕
     */
    public static void playGif(AppCompatActivity ac, List<Integer> res, ImageView img, OnPlayGifListener listener) {
        if (ac != null) {
            if (res != null) {
                if (img != null) {
                    resList = res;
                    appCompatActivity = ac;
                    iv = img;
                    // Stored before the start message so it is in place when the last step runs.
                    onPlayGifListener = listener;
                    handler.removeMessages(MESSAGE_SUCCESS);
                    handler.sendEmptyMessage(MESSAGE_SUCCESS);
                }
            }
        }

    }

    /**
     * Read and cleared by the handler at the end of a sequence.
     */
    static OnPlayGifListener onPlayGifListener;

    public interface OnPlayGifListener {
        void onFinish();
    }
}
