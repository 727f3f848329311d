package com.renratra.pnlclass_teacher.view.agoraSource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.TextureView;

import io.agora.rtc.gl.EglBase;
import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.mediaio.MediaIO;

/**
 * Video renderer (sink) that draws the frames the engine hands it into an existing TextureView.
 * Byte-array frames in I420 or NV21 are converted to ARGB and drawn scaled to the view, mirrored
 * horizontally when setMirror(true) was called. Texture frames stay on the GPU and are not drawn
 * by this helper.
 */
public class PrivateTextureHelper implements IVideoSink {
    private static final String TAG = "PrivateTextureHelper";

    private final TextureView mTextureView;
    private EglBase.Context mSharedContext;
    private MediaIO.BufferType mBufferType = MediaIO.BufferType.BYTE_ARRAY;
    private MediaIO.PixelFormat mPixelFormat = MediaIO.PixelFormat.I420;
    private boolean mMirror = false;

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap mFrameBitmap;
    private int[] mArgb;

    public PrivateTextureHelper(Context context, TextureView textureView) {
        mTextureView = textureView;
    }

    /**
     * 共享的EGL上下文（与摄像头同一个）
     */
    public void init(EglBase.Context sharedContext) {
        mSharedContext = sharedContext;
    }

    public void setBufferType(MediaIO.BufferType bufferType) {
        mBufferType = bufferType;
    }

    public void setPixelFormat(MediaIO.PixelFormat pixelFormat) {
        mPixelFormat = pixelFormat;
    }

    public void setMirror(boolean mirror) {
        mMirror = mirror;
    }

    /**
     * 渲染一帧字节数组格式的视频（I420 或 NV21）
     *
     * @param data     frame bytes
     * @param width    frame width in pixels
     * @param height   frame height in pixels
     * @param rotation clockwise rotation to apply, in degrees
     */
    public void consumeByteArrayFrame(byte[] data, int width, int height, int rotation) {
        if (data == null || width <= 0 || height <= 0) {
            return;
        }
        if (mPixelFormat != MediaIO.PixelFormat.I420 && mPixelFormat != MediaIO.PixelFormat.NV21) {
            Log.w(TAG, "unsupported pixel format " + mPixelFormat);
            return;
        }
        if (mArgb == null || mArgb.length != width * height) {
            mArgb = new int[width * height];
        }
        yuvToArgb(data, width, height, mPixelFormat == MediaIO.PixelFormat.NV21, mArgb);
        if (mFrameBitmap == null || mFrameBitmap.getWidth() != width || mFrameBitmap.getHeight() != height) {
            mFrameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        mFrameBitmap.setPixels(mArgb, 0, width, 0, 0, width, height);
        drawFrame(mFrameBitmap, rotation);
    }

    private void drawFrame(Bitmap frame, int rotation) {
        if (!mTextureView.isAvailable()) {
            return;
        }
        Canvas canvas = mTextureView.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            int viewWidth = mTextureView.getWidth();
            int viewHeight = mTextureView.getHeight();
            Matrix matrix = new Matrix();
            // the frame is centred, rotated, then scaled to fill the view
            matrix.postTranslate(-frame.getWidth() / 2f, -frame.getHeight() / 2f);
            matrix.postRotate(rotation);
            boolean swapped = rotation % 180 != 0;
            float frameWidth = swapped ? frame.getHeight() : frame.getWidth();
            float frameHeight = swapped ? frame.getWidth() : frame.getHeight();
            float scale = Math.max(viewWidth / frameWidth, viewHeight / frameHeight);
            matrix.postScale(mMirror ? -scale : scale, scale);
            matrix.postTranslate(viewWidth / 2f, viewHeight / 2f);
            canvas.drawColor(0xFF000000);
            canvas.save();
            canvas.clipRect(new Rect(0, 0, viewWidth, viewHeight));
            canvas.drawBitmap(frame, matrix, mPaint);
            canvas.restore();
        } finally {
            mTextureView.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * I420: Y plane, then U plane, then V plane (each chroma plane a quarter of Y).
     * NV21: Y plane, then interleaved V/U pairs.
     */
    static void yuvToArgb(byte[] data, int width, int height, boolean nv21, int[] out) {
        int frameSize = width * height;
        int chromaWidth = (width + 1) / 2;
        int chromaSize = chromaWidth * ((height + 1) / 2);
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int y = data[j * width + i] & 0xFF;
                int chromaIndex = (j / 2) * chromaWidth + (i / 2);
                int u;
                int v;
                if (nv21) {
                    v = data[frameSize + chromaIndex * 2] & 0xFF;
                    u = data[frameSize + chromaIndex * 2 + 1] & 0xFF;
                } else {
                    u = data[frameSize + chromaIndex] & 0xFF;
                    v = data[frameSize + chromaSize + chromaIndex] & 0xFF;
                }
                out[j * width + i] = yuvPixel(y, u, v);
            }
        }
    }

    private static int yuvPixel(int y, int u, int v) {
        // BT.601, video range (Y 16-235)
        int c = y - 16;
        int d = u - 128;
        int e = v - 128;
        int r = clamp((298 * c + 409 * e + 128) >> 8);
        int g = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
        int b = clamp((298 * c + 516 * d + 128) >> 8);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
