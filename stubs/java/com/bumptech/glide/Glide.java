// Stand-in for the Glide 3.x image loader API (served jar needs the old support library): entry point; loads over HTTP (OkHttp), from files, content URIs and resources.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * Keeps one shared instance with a memory cache, a four-thread pool and an OkHttp client. Each
 * with(...) call returns a new RequestManager and, unlike Glide, attaches no fragment, so loads
 * are not paused or cleared with the activity or fragment lifecycle.
 */
public class Glide {
    private static volatile Glide glide;

    private final Context context;
    private final BitmapPool bitmapPool = new BitmapPoolAdapter();
    final LruCache<String, Object> memoryCache;
    final ExecutorService executor = Executors.newFixedThreadPool(4);
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final OkHttpClient client = new OkHttpClient();
    final File diskCacheDir;

    private Glide(Context context) {
        this.context = context;
        int maxKb = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Object>(maxKb) {
            @Override
            protected int sizeOf(String key, Object value) {
                if (value instanceof Bitmap) return Math.max(1, ((Bitmap) value).getByteCount() / 1024);
                if (value instanceof byte[]) return Math.max(1, ((byte[]) value).length / 1024);
                return 1;
            }
        };
        diskCacheDir = new File(context.getCacheDir(), "image_manager_disk_cache");
    }

    public static Glide get(Context context) {
        if (glide == null) {
            synchronized (Glide.class) {
                if (glide == null) glide = new Glide(context.getApplicationContext());
            }
        }
        return glide;
    }

    public static RequestManager with(Context context) {
        if (context == null) throw new IllegalArgumentException("You cannot start a load on a null Context");
        if (context instanceof Activity) return with((Activity) context);
        return new RequestManager(context, get(context));
    }

    public static RequestManager with(Activity activity) {
        if (activity == null) throw new IllegalArgumentException("You cannot start a load on a null Context");
        if (activity.isDestroyed()) throw new IllegalArgumentException("You cannot start a load for a destroyed activity");
        return new RequestManager(activity, get(activity));
    }

    public static RequestManager with(FragmentActivity activity) {
        return with((Activity) activity);
    }

    public static RequestManager with(Fragment fragment) {
        if (fragment.getActivity() == null) {
            throw new IllegalArgumentException("You cannot start a load on a fragment before it is attached");
        }
        return with(fragment.getActivity());
    }

    /** Cancels the target's load and shows its placeholder. */
    public static void clear(Target<?> target) {
        Request request = target.getRequest();
        if (request != null) {
            request.clear();
            target.setRequest(null);
        }
    }

    /** Cancels the load into the image view. */
    public static void clear(View view) {
        // The view is cast, so only an ImageView works here, whereas Glide's clear(View) accepts
        // any view.
        clear(new GlideDrawableImageViewTarget((ImageView) view));
    }

    public Context getContext() {
        return context;
    }

    public BitmapPool getBitmapPool() {
        return bitmapPool;
    }

    public void clearMemory() {
        memoryCache.evictAll();
        bitmapPool.clearMemory();
    }

    public void trimMemory(int level) {
        if (level >= android.content.ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            memoryCache.evictAll();
        } else if (level >= android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            memoryCache.trimToSize(memoryCache.maxSize() / 2);
        }
        bitmapPool.trimMemory(level);
    }

    /** Deletes the disk cache; must run on a background thread. */
    public void clearDiskCache() {
        com.bumptech.glide.util.Util.assertBackgroundThread();
        File[] files = diskCacheDir.listFiles();
        if (files != null) {
            for (File file : files) file.delete();
        }
    }
}
