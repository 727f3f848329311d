/*
 * Static helpers that load images into views with Glide, varying the source (URL, path or resource
 * id), the shape (plain, circular, rounded or rotated) and the caching. The loadImg-style methods
 * act only when called on the main thread and otherwise return without loading. Most of them also
 * catch and log exceptions thrown while the request is built, but failures that happen later
 * inside Glide are not caught here. The display methods check only that the context is non-null.
 * Some variants report outcomes through a listener or fill a custom target.
 */
package com.renratra.pnlclass_teacher.other.sdk.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;
import com.renratra.pnlclass_teacher.other.utils.LogUtil;
import com.renratra.pnlclass_teacher.other.widgets.ImgListener;

public class GlideUtil {

    /**
     * Called off the main thread, this returns without doing anything.
     */
    public static void loadImg(AppCompatActivity activity,String url, ImageView imageView){
        if(Util.isOnMainThread()) {
            try {
                Glide.with(activity).load(url).into(imageView);
            }catch (Exception e){
                LogUtil.i("图片加载失败:"+e.toString());
            }
        }
    }
    /**
     * Accepts any Context, so one overload serves both activities and other contexts.
     */
    public static void loadImg(Context activity,String url, ImageView imageView){
        if(Util.isOnMainThread()) {
            try {
                Glide.with(activity).load(url).into(imageView);
            }catch (Exception e){
                LogUtil.i("图片加载失败:"+e.toString());
            }
        }
    }

    /**
     * Same as the URL overload, but the model is a drawable or raw resource id.
     */
    public static void loadImg(AppCompatActivity activity,int resId, ImageView imageView){
        if(Util.isOnMainThread()) {
            try {
                Glide.with(activity).load(resId).into(imageView);
            }catch (Exception e){
                LogUtil.i("图片加载失败:"+e.toString());
            }
        }
    }
    /**
     * Passes the fragment's host activity to Glide, so the request is tied to the activity rather
     * than to the fragment itself.
     */
    public static void loadImg(Fragment activity,String url, ImageView imageView){
        if(Util.isOnMainThread()) {
            try {
                Glide.with(activity.getActivity()).load(url).into(imageView);
            }catch (Exception e){
                LogUtil.i("图片加载失败:"+e.toString());
            }
        }
    }
    /**
     * Same as the String overload below, except that the model is a resource id.
     */
    public static void loadGifImg(AppCompatActivity activity,int resId, ImageView imageView){
        if(Util.isOnMainThread()) {
            try {
                Glide.with(activity).load(resId).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);//DiskCacheStrategy.SOURCE 下载原始图片
            }catch (Exception e){
                LogUtil.i("图片加载失败:"+e.toString());
            }
        }
    }

    /**
     * With both disk and memory caching off, every call decodes the GIF again.
     */
    public static void loadNoCacheGifImg(Context activity,int resId, ImageView imageView){
        if(Util.isOnMainThread()) {
            try {
                Glide.with(activity).load(resId).asGif().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
            }catch (Exception e){
                LogUtil.i("图片加载失败:"+e.toString());
            }
        }
    }

    /**
     * The string parameter is passed straight to load, so it can be any model Glide accepts as a
     * string.
     */
    public static void loadGifImg(AppCompatActivity activity,String resId, ImageView imageView){
        if(Util.isOnMainThread()) {
            try {
                Glide.with(activity).load(resId).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);//DiskCacheStrategy.SOURCE 下载原始图片
            }catch (Exception e){
                LogUtil.i("图片加载失败:"+e.toString());
            }
        }
    }

    /**
     * resid is shown only while loading; no error drawable is set.
     */
    public static void loadImg(AppCompatActivity activity,String url, ImageView imageView, int resid){
        if(Util.isOnMainThread()) {
            try {
                Glide.with(activity).load(url).placeholder(resid).into(imageView);
            }catch (Exception e){
                LogUtil.i("图片加载失败:"+e.toString());
            }
        }
    }

    /**
     * When target is true, a custom target shows placeholde as the view's background while loading
     * and clears that background once the load ends either way; on failure resid becomes the
     * image. When target is false, Glide's own placeholder and error drawables are used. Only the
     * false branch is wrapped in try/catch.
     */
    public static void loadImg(AppCompatActivity activity,String url, final ImageView imageView, final int placeholde,
                               final int resid,boolean target){
        if(Util.isOnMainThread()) {
            if(target){
                Glide.with(activity).load(url).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        imageView.setImageDrawable(resource);
                        // The background is cleared after the image is set, so the placeholder no
                        // longer shows behind transparent parts of the image.
                        imageView.setBackgroundResource(0);
                    }


                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        imageView.setBackgroundResource(placeholde);
                        super.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // The error image is set as the view's image, not its background, and the
                        // placeholder background is then removed.
                        imageView.setImageResource(resid);
                        imageView.setBackgroundResource(0);
                    }
                });
            }else {
                try {
                    Glide.with(activity).load(url).placeholder(placeholde).error(resid).into(imageView);
                }catch (Exception e){
                    LogUtil.i("图片加载失败:"+e.toString());
                }
            }
        }

    }


    /**
     * Uses the host activity, like the Fragment overload above, with resid as the loading
     * placeholder.
     */
    public static void loadImg(Fragment fragment,String url, ImageView imageView, int resid){
        if(Util.isOnMainThread()) {
            try {
                Glide.with(fragment.getActivity()).load(url).placeholder(resid).into(imageView);
            }catch (Exception e){
                LogUtil.i("图片加载失败:"+e.toString());
            }
        }
    }

    /**
     * Crops the image to a circle with CircleTransform.
     */
    public static void loadRoundImg(AppCompatActivity activity,String url, ImageView imageView){
        if(Util.isOnMainThread()) {
            try {
                Glide.with(activity).load(url).transform(new BitmapTransformation[]{new CircleTransform(activity)}).into(imageView);
            }catch (Exception e){
                LogUtil.i("图片加载失败:"+e.toString());
            }
        }
    }


    /**
     * Same circular crop, with resid shown while loading.
     */
    public static void loadRoundImg(AppCompatActivity activity,String url, ImageView imageView, int resid){
        if(Util.isOnMainThread()) {
            try {
                Glide.with(activity).load(url).transform(new BitmapTransformation[]{new CircleTransform(activity)}).placeholder(resid).into(imageView);
            }catch (Exception e){
                LogUtil.i("图片加载失败:"+e.toString());
            }
        }
    }


    /**
     * The CircleTransform is built from the host activity as its context.
     */
    public static void loadRoundImg(Fragment fragment,String url, ImageView imageView, int resid){
        if(Util.isOnMainThread()) {
            try {
                Glide.with(fragment.getActivity()).load(url).transform(new BitmapTransformation[]{new CircleTransform(fragment.getActivity())})
                        .placeholder(resid).into(imageView);
            }catch (Exception e){
                LogUtil.i("图片加载失败:"+e.toString());
            }
        }
    }


    /**
     * The Fragment form without a placeholder.
     */
    public static void loadRoundImg(Fragment fragment,String url, ImageView imageView){
        if(Util.isOnMainThread()) {
            try {
                Glide.with(fragment.getActivity()).load(url).transform(new BitmapTransformation[]{new CircleTransform(fragment.getActivity())}).into(imageView);
            }catch (Exception e){
                LogUtil.i("图片加载失败:"+e.toString());
            }
        }
    }

    /**
     * The Context form of the circular load.
     */
    public static void loadRoundImg(Context activity,String url, ImageView imageView){
        if(Util.isOnMainThread()) {
            try {
                Glide.with(activity).load(url).transform(new BitmapTransformation[]{new CircleTransform(activity)}).into(imageView);
            }catch (Exception e){
                LogUtil.i("图片加载失败:"+e.toString());
            }
        }
    }

    /**
     * rotation is passed to RotateTransformation, and dontAnimate shows the result without Glide's
     * default cross-fade.
     */
    public static void loadImgRotate(AppCompatActivity activity, String url, ImageView imageView,int resId , int rotation){
        if(Util.isOnMainThread()) {
            try {
                Glide.with(activity)
                        .load(url)
                        .placeholder(resId)
                        .dontAnimate()
                        .fitCenter()
                        .transform(new BitmapTransformation[]{new RotateTransformation(activity, rotation)})
                        .into(imageView);
            }catch (Exception e){
                LogUtil.i("图片加载失败:"+e.toString());
            }
        }
    }

    /**
     * Like the overload above, with errorResId shown when the load fails.
     */
    public static void loadImgRotate(AppCompatActivity activity, String url, ImageView imageView,int resId, int errorResId , int rotation){
        if(Util.isOnMainThread()) {
            try {
                Glide.with(activity)
                        .load(url)
                        .placeholder(resId)
                        .error(errorResId)
                        .dontAnimate()
                        .fitCenter()
                        .transform(new BitmapTransformation[]{new RotateTransformation(activity, rotation)})
                        .into(imageView);
            }catch (Exception e){
                LogUtil.i("图片加载失败:"+e.toString());
            }
        }
    }


    /**
     * Clears any click listener on the view before loading. A rotation of 0 skips
     * RotateTransformation entirely. Both branches report a failure to onNoShow with the exception
     * text, or an empty string when Glide gives none, and report success to onOk, always with the
     * URL that was requested.
     */
    public static void loadImgRotateHadLoadAgain(final AppCompatActivity activity, final String imgUrl, final ImageView imageView, int placeholder ,
                                                 int error , int rotation, final ImgListener imgListener){
        if(Util.isOnMainThread()) {
            try {
                imageView.setOnClickListener(null);
                if(rotation!=0){
                    Glide.with(activity)
                            .load(imgUrl)
                            .placeholder(placeholder)
                            .error(error)
                            .dontAnimate()
                            .fitCenter()
                            .transform(new BitmapTransformation[]{new RotateTransformation(activity, rotation)})
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    imgListener.onNoShow(imgUrl,e!=null ? e.toString() : "");
                                    // Returning false lets Glide still put the error drawable into
                                    // the view after the listener runs.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    imgListener.onOk(imgUrl);
                                    // Returning false lets Glide still set the loaded drawable on
                                    // the view.
                                    return false;
                                }
                            })
                            .into(imageView);
                }else{
                    Glide.with(activity)
                            .load(imgUrl)
                            .placeholder(placeholder)
                            .error(error)
                            .dontAnimate()
                            .fitCenter()
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    imgListener.onNoShow(imgUrl,e!=null ? e.toString() : "");
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    imgListener.onOk(imgUrl);
                                    return false;
                                }
                            })
                            .into(imageView);
                }
            }catch (Exception e){
                LogUtil.i("图片加载失败:"+e.toString());
            }
        }
    }

    /**
     * The listener returns false in both cases, so it changes nothing. Unlike loadImgRotate, this
     * clears the view's click listener and always applies the rotation transform, even for 0.
     */
    public static void loadImgRotateHadLoadAgain2(AppCompatActivity activity, String url, ImageView imageView,int placeholder , int error , int rotation){
        if(Util.isOnMainThread()) {
            try {
                imageView.setOnClickListener(null);
                Glide.with(activity)
                        .load(url)
                        .placeholder(placeholder)
                        .error(error)
                        .dontAnimate()
                        .fitCenter()
                        .transform(new BitmapTransformation[]{new RotateTransformation(activity,rotation)})
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }
                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(imageView);
            }catch (Exception e){
                LogUtil.i("图片加载失败:"+e.toString());
            }
        }
    }


    /**
     * round is passed to GlideRoundTransform unchanged.
     */
    public static void loadFilletImg(Context activity,String url, ImageView imageView ,int round){
        if(Util.isOnMainThread()) {
            try {
                Glide.with(activity).load(url).transform(new BitmapTransformation[]{new GlideRoundTransform(activity,round)}).into(imageView);
            }catch (Exception e){
                LogUtil.i("图片加载失败:"+e.toString());
            }
        }
    }

    /**
     * Also skips the load when the context is null. asBitmap decodes a single still bitmap, and
     * both caches are bypassed, so every call fetches the image again.
     */
    public static void loadImgAndNotCache(Context activity,String url, ImageView imageView){
        if(activity!=null &&Util.isOnMainThread()) {
            try {
                Glide.with(activity).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
            }catch (Exception e){
                LogUtil.i("图片加载失败:"+e.toString());
            }
        }
    }

    /**
     * Runs only on the main thread, compared by Looper here instead of Util. Any exception is
     * printed rather than passed on.
     */
    public static void clearImageMemoryCache(Context context) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void display1(Context context, String url, SimpleTarget<GlideDrawable> simpleTarget){
        if (context != null){
            // Using the application context means the request is not cancelled when an activity is
            // destroyed. override decodes the image at 100x100 for the caller's target.
            Glide.with(context.getApplicationContext()).load(url).override(100, 100).into(simpleTarget);
        }
    }



    /**
     * The resource id is used only as a placeholder, not as an error image.
     */
    public static void display(Context context, ImageView imageView, String url, int placeholderResId){
        if (context != null){
            // Also uses the application context. Unlike loadImg, there is no main-thread check and
            // no try/catch.
            Glide.with(context.getApplicationContext()).load(url).placeholder(placeholderResId).dontAnimate().into(imageView);
        }
    }

    public static void display(Context context, ImageView imageView, String url){
        if (context != null){
            // Uses the given context as it is, so the request follows that context's lifecycle.
            Glide.with(context).load(url).into(imageView);
        }
    }

    public static void displayNoCache(Context context, ImageView imageView, String url){
        if (context != null){
            // Same request as loadImgAndNotCache, but without the main-thread check or the
            // try/catch.
            Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
        }
    }
}
