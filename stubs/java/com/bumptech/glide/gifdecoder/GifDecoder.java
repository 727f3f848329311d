// Stand-in for the Glide 3.x image loader API (served jar needs the old support library): reads a GIF's frame count, delays and loop count.
package com.bumptech.glide.gifdecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Glide's GifDecoder, which decodes frame pixels into bitmaps, this one only walks the GIF
 * block structure to collect the size, the per-frame delays and the loop count; it decodes no
 * image data.
 */
public class GifDecoder {
    public static final int TOTAL_ITERATION_COUNT_FOREVER = 0;

    private static final int MIN_FRAME_DELAY = 20;
    private static final int DEFAULT_FRAME_DELAY = 100;

    private final byte[] data;
    private final List<Integer> delays = new ArrayList<>();
    private int width;
    private int height;
    private int loopCount = -1;
    private int pos;

    /** Parses the GIF block structure; data that is not a GIF gives zero frames. */
    public GifDecoder(byte[] data) {
        this.data = data;
        try {
            parse();
        } catch (IndexOutOfBoundsException ignored) {
            // truncated data: keep the frames read so far
        }
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrameCount() {
        return delays.size();
    }

    /** Display time of frame n in milliseconds, or -1 when there is no such frame. */
    public int getDelay(int n) {
        if (n < 0 || n >= delays.size()) return -1;
        return delays.get(n);
    }

    /** Repeat count from the NETSCAPE2.0 block: 0 means forever, -1 means play once. */
    public int getLoopCount() {
        return loopCount;
    }

    public static boolean isGif(byte[] data) {
        return data != null && data.length >= 6 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F' && data[3] == '8';
    }

    private int u8() {
        return data[pos++] & 0xff;
    }

    private int u16() {
        int lo = u8();
        return lo | (u8() << 8);
    }

    private void skipSubBlocks() {
        int size;
        while ((size = u8()) != 0) pos += size;
    }

    private void parse() {
        if (!isGif(data)) return;
        pos = 6;
        width = u16();
        height = u16();
        int packed = u8();
        pos += 2;
        if ((packed & 0x80) != 0) pos += 3 * (1 << ((packed & 0x07) + 1));
        int pendingDelay = -1;
        while (pos < data.length) {
            int code = u8();
            if (code == 0x2C) {
                pos += 8;
                int imagePacked = u8();
                if ((imagePacked & 0x80) != 0) pos += 3 * (1 << ((imagePacked & 0x07) + 1));
                pos++;
                skipSubBlocks();
                int delay = pendingDelay < 0 ? 0 : pendingDelay;
                delays.add(delay < MIN_FRAME_DELAY ? DEFAULT_FRAME_DELAY : delay);
                pendingDelay = -1;
            } else if (code == 0x21) {
                int label = u8();
                if (label == 0xF9) {
                    int blockSize = u8();
                    int start = pos;
                    pos++;
                    pendingDelay = u16() * 10;
                    pos = start + blockSize;
                    skipSubBlocks();
                } else if (label == 0xFF) {
                    int blockSize = u8();
                    StringBuilder app = new StringBuilder();
                    for (int i = 0; i < blockSize; i++) app.append((char) u8());
                    if ("NETSCAPE2.0".equals(app.toString())) {
                        int size;
                        while ((size = u8()) != 0) {
                            if (size >= 3 && (data[pos] & 0x07) == 1) {
                                loopCount = (data[pos + 1] & 0xff) | ((data[pos + 2] & 0xff) << 8);
                            }
                            pos += size;
                        }
                    } else {
                        skipSubBlocks();
                    }
                } else {
                    skipSubBlocks();
                }
            } else {
                break;
            }
        }
    }
}
