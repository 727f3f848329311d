// Stand-in for the JiaoZi video player (served build needs the old support library): the single media engine and its video surface.
package cn.jzvd;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

public class JZMediaManager implements TextureView.SurfaceTextureListener {

    public static TextureView textureView;
    public static SurfaceTexture savedSurfaceTexture;
    public static Surface surface;
    public static JZMediaManager jzMediaManager;

    public int positionInList = -1;
    public JZMediaInterface jzMediaInterface;
    public int currentVideoWidth = 0;
    public int currentVideoHeight = 0;
    public Handler mainThreadHandler;

    public JZMediaManager() {
        mainThreadHandler = new Handler(Looper.getMainLooper());
        if (jzMediaInterface == null) jzMediaInterface = new JZMediaSystem();
    }

    public static JZMediaManager instance() {
        if (jzMediaManager == null) jzMediaManager = new JZMediaManager();
        return jzMediaManager;
    }

    public static Object[] getDataSource() {
        return instance().jzMediaInterface.dataSourceObjects;
    }

    public static void setDataSource(Object[] dataSourceObjects) {
        instance().jzMediaInterface.dataSourceObjects = dataSourceObjects;
    }

    public static Object getCurrentDataSource() {
        return instance().jzMediaInterface.currentDataSource;
    }

    public static void setCurrentDataSource(Object currentDataSource) {
        instance().jzMediaInterface.currentDataSource = currentDataSource;
    }

    public static long getCurrentPosition() {
        return instance().jzMediaInterface.getCurrentPosition();
    }

    public static long getDuration() {
        return instance().jzMediaInterface.getDuration();
    }

    public static void seekTo(long time) {
        instance().jzMediaInterface.seekTo(time);
    }

    public static void pause() {
        instance().jzMediaInterface.pause();
    }

    public static void start() {
        instance().jzMediaInterface.start();
    }

    public static boolean isPlaying() {
        return instance().jzMediaInterface.isPlaying();
    }

    public void releaseMediaPlayer() {
        currentVideoWidth = 0;
        currentVideoHeight = 0;
        jzMediaInterface.release();
    }

    /** Releases the previous media and prepares the current data source. */
    public void prepare() {
        // The release and the prepare run at once on the caller's thread, while the library queues
        // both on its own media handler thread.
        releaseMediaPlayer();
        currentVideoWidth = 0;
        currentVideoHeight = 0;
        jzMediaInterface.prepare();
        if (surface != null) jzMediaInterface.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The library calls prepare() when it first gets a texture. This stub only wraps the
        // texture in a new Surface and hands it to the engine.
        if (savedSurfaceTexture == null) {
            savedSurfaceTexture = surfaceTexture;
            if (surface != null) surface.release();
            surface = new Surface(surfaceTexture);
            jzMediaInterface.setSurface(surface);
        } else if (textureView != null) {
            textureView.setSurfaceTexture(savedSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return savedSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
