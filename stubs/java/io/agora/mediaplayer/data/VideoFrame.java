// Stand-in for the Agora media player SDK (not served; native player). The project ships AgoraMediaPlayerKit and internal.AgoraMediaPlayer.
package io.agora.mediaplayer.data;

import java.nio.ByteBuffer;

/** One decoded YUV (I420) video frame: the shared buffer, a copy of its bytes, and its geometry. */
public class VideoFrame {
    private final int streamIndex;
    private final ByteBuffer buffer;
    private final byte[] bytes;
    private final int width;
    private final int height;
    private final int rotation;
    private final int yStride;
    private final long timestamp;

    public VideoFrame(int streamIndex, ByteBuffer buffer, byte[] bytes, int width, int height, int rotation, int yStride, long timestamp) {
        this.streamIndex = streamIndex;
        this.buffer = buffer;
        this.bytes = bytes;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.yStride = yStride;
        this.timestamp = timestamp;
    }

    public int getStreamIndex() {
        return streamIndex;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public int getYStride() {
        return yStride;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
