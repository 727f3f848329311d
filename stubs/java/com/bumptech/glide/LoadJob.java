// Stand-in for the Glide 3.x image loader API (served jar needs the old support library): fetches, decodes and transforms one load, then delivers it.
package com.bumptech.glide;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Does the work that Glide splits between its request and its engine. It shows the placeholder,
 * reads the memory cache, fetches and decodes on the shared pool, and posts the result to the main
 * thread; for future targets it delivers the result on the worker instead.
 */
@SuppressWarnings("unchecked")
final class LoadJob<ModelType, TranscodeType> implements Request {

    private final GenericRequestBuilder<ModelType, TranscodeType, ?> builder;
    private final Target<TranscodeType> target;
    private final boolean deliverOnWorker;
    private final Glide glide;
    private final Context context;
    private volatile boolean cancelled;
    private volatile boolean running;
    private volatile boolean complete;

    LoadJob(GenericRequestBuilder<ModelType, TranscodeType, ?> builder, Target<TranscodeType> target, boolean deliverOnWorker) {
        this.builder = builder;
        this.target = target;
        this.deliverOnWorker = deliverOnWorker;
        this.glide = builder.requestManager.glide;
        this.context = builder.requestManager.context;
    }

    @Override
    public void clear() {
        cancelled = true;
        running = false;
        if (!deliverOnWorker) target.onLoadCleared(builder.placeholder());
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean isComplete() {
        return complete;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    /** Shows the placeholder, then uses the memory cache or loads on a worker thread. */
    void begin() {
        running = true;
        if (builder.model == null) {
            fail(null);
            return;
        }
        if (!deliverOnWorker) target.onLoadStarted(builder.placeholder());
        if (builder.overrideWidth != -1) {
            start(builder.overrideWidth, builder.overrideHeight);
        } else {
            target.getSize(new SizeReadyCallback() {
                @Override
                public void onSizeReady(int width, int height) {
                    start(width, height);
                }
            });
        }
    }

    private void start(final int width, final int height) {
        final String key = cacheKey(width, height);
        if (!builder.skipMemoryCache && !deliverOnWorker) {
            Object cached = glide.memoryCache.get(key);
            if (cached != null) {
                try {
                    succeed(toResource(cached), true);
                    return;
                } catch (Exception ignored) {
                    // fall back to a fresh load
                }
            }
        }
        glide.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (cancelled) return;
                try {
                    Object decoded = load(width, height);
                    if (!builder.skipMemoryCache) glide.memoryCache.put(key, decoded);
                    final TranscodeType resource = toResource(decoded);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            succeed(resource, false);
                        }
                    });
                } catch (final Exception e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            fail(e);
                        }
                    });
                }
            }
        });
    }

    private void post(Runnable runnable) {
        if (deliverOnWorker) runnable.run();
        else glide.mainHandler.post(runnable);
    }

    private void succeed(TranscodeType resource, boolean fromMemory) {
        if (cancelled) return;
        running = false;
        complete = true;
        RequestListener<? super ModelType, TranscodeType> listener = builder.requestListener;
        if (listener == null || !listener.onResourceReady(resource, builder.model, target, fromMemory, true)) {
            target.onResourceReady(resource, null);
        }
    }

    private void fail(Exception e) {
        if (cancelled) return;
        running = false;
        complete = true;
        RequestListener<? super ModelType, TranscodeType> listener = builder.requestListener;
        if (listener == null || !listener.onException(e, builder.model, target, true)) {
            target.onLoadFailed(e, deliverOnWorker ? null : builder.errorPlaceholder());
        }
    }

    private String cacheKey(int width, int height) {
        StringBuilder sb = new StringBuilder();
        Object model = builder.model;
        sb.append(model instanceof byte[] ? "bytes@" + System.identityHashCode(model) : String.valueOf(model));
        sb.append('|').append(builder.mode).append('|').append(width).append('x').append(height);
        for (BitmapTransformation t : builder.transformations) sb.append('|').append(t.getId());
        return sb.toString();
    }

    /** The decoded result: a Bitmap, or the GIF's bytes for an animated delivery. */
    private Object load(int width, int height) throws Exception {
        byte[] data = fetch();
        boolean gif = GifDecoder.isGif(data);
        if (builder.mode == GenericRequestBuilder.Mode.GIF) {
            if (!gif) throw new IOException("Not a GIF: " + builder.model);
            return data;
        }
        if (gif && builder.mode == GenericRequestBuilder.Mode.DRAWABLE) return data;
        Bitmap bitmap = decodeBitmap(data, width, height);
        // Transformations run on Bitmaps only, and GIF bytes are returned above without them,
        // whereas Glide also transforms GIF frames.
        for (BitmapTransformation transformation : builder.transformations) {
            bitmap = transformation.transform(bitmap, width, height);
        }
        return bitmap;
    }

    private TranscodeType toResource(Object decoded) throws IOException {
        if (decoded instanceof Bitmap) {
            if (builder.mode == GenericRequestBuilder.Mode.BITMAP) return (TranscodeType) decoded;
            return (TranscodeType) new GlideBitmapDrawable((Bitmap) decoded);
        }
        return (TranscodeType) gifDrawable((byte[]) decoded);
    }

    private GifDrawable gifDrawable(byte[] data) throws IOException {
        GifDecoder decoder = new GifDecoder(data);
        Bitmap first = BitmapFactory.decodeByteArray(data, 0, data.length);
        Drawable frames = null;
        // Frames animate only through ImageDecoder on Android 9 and later; below that a GIF shows
        // as its still first frame, whereas Glide decodes GIF frames itself on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                frames = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(data)));
            } catch (Throwable ignored) {
                frames = null;
            }
        }
        if (frames == null) {
            if (first == null) throw new IOException("Cannot decode GIF: " + builder.model);
            frames = new BitmapDrawable(context.getResources(), first);
        }
        return new GifDrawable(decoder, frames, first);
    }

    private Bitmap decodeBitmap(byte[] data, int width, int height) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        Bitmap bitmap = null;
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, width, height);
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
        if (bitmap == null && builder.model instanceof Integer) {
            bitmap = renderDrawable((Integer) builder.model);
        }
        if (bitmap == null) throw new IOException("Cannot decode image: " + builder.model);
        return rotateByExif(data, bitmap);
    }

    /** Largest power of two that keeps the image at least as large as the target. */
    private static int sampleSize(int outWidth, int outHeight, int width, int height) {
        if (width <= 0 || height <= 0) return 1;
        int sample = 1;
        while (outWidth / (sample * 2) >= width && outHeight / (sample * 2) >= height) sample *= 2;
        return sample;
    }

    private Bitmap renderDrawable(int resId) {
        try {
            Drawable drawable = context.getResources().getDrawable(resId, context.getTheme());
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap rotateByExif(byte[] data, Bitmap bitmap) {
        int degrees;
        try {
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(data));
            // Only the three pure rotations are undone here, and mirrored orientations such as
            // transpose or transverse are left as stored, whereas Glide also applies their flip.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
            }
        } catch (Throwable e) {
            degrees = 0;
        }
        if (degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The model's bytes: HTTP(S) through OkHttp and the disk cache, files, content URIs or resources. */
    private byte[] fetch() throws IOException {
        Object model = builder.model;
        if (model instanceof byte[]) return (byte[]) model;
        if (model instanceof Integer) {
            try (InputStream in = context.getResources().openRawResource((Integer) model)) {
                return readAll(in);
            }
        }
        if (model instanceof File) return readFile((File) model);
        String s = model.toString();
        Uri uri = model instanceof Uri ? (Uri) model : Uri.parse(s);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) return fetchHttp(uri.toString());
        if ("file".equalsIgnoreCase(scheme)) return readFile(new File(uri.getPath()));
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme) || ContentResolver.SCHEME_ANDROID_RESOURCE.equalsIgnoreCase(scheme)) {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) throw new IOException("Cannot open " + uri);
            try {
                return readAll(in);
            } finally {
                in.close();
            }
        }
        return readFile(new File(s));
    }

    private byte[] fetchHttp(String url) throws IOException {
        // Any strategy but NONE stores the raw downloaded bytes as one file named by the SHA-1 of
        // the URL, with no size limit and only for HTTP models. Glide's default RESULT strategy
        // keeps the transformed result in a size-limited cache instead.
        boolean useDisk = builder.diskCacheStrategy != com.bumptech.glide.load.engine.DiskCacheStrategy.NONE;
        File cached = new File(glide.diskCacheDir, sha1(url));
        if (useDisk && cached.isFile()) return readFile(cached);
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
        try (Response response = glide.client.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("Request failed with status code: " + response.code());
            }
            byte[] data = body.bytes();
            if (useDisk) {
                glide.diskCacheDir.mkdirs();
                File temp = new File(glide.diskCacheDir, cached.getName() + ".tmp");
                try (FileOutputStream out = new FileOutputStream(temp)) {
                    out.write(data);
                }
                if (!temp.renameTo(cached)) temp.delete();
            }
            return data;
        }
    }

    private static byte[] readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        int len;
        while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
        return out.toByteArray();
    }

    private static String sha1(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(s.hashCode());
        }
    }
}
