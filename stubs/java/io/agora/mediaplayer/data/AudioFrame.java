// Stand-in for the Agora media player SDK (not served; native player). The project ships AgoraMediaPlayerKit and internal.AgoraMediaPlayer.
package io.agora.mediaplayer.data;

import java.nio.ByteBuffer;

/** One decoded PCM audio frame: the shared buffer, a copy of its bytes, and the format. */
public class AudioFrame {
    private final ByteBuffer buffer;
    private final byte[] bytes;
    private final int streamIndex;
    private final int channels;
    private final int sampleRate;
    private final int samples;
    private final long timestamp;

    public AudioFrame(ByteBuffer buffer, byte[] bytes, int streamIndex, int channels, int sampleRate, int samples, long timestamp) {
        this.buffer = buffer;
        this.bytes = bytes;
        this.streamIndex = streamIndex;
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.samples = samples;
        this.timestamp = timestamp;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public int getStreamIndex() {
        return streamIndex;
    }

    public int getChannels() {
        return channels;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSamples() {
        return samples;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
