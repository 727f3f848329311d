/*
 * Helpers for local files and storage: creating, appending to, reading and deleting files,
 * measuring the size of files, folders and free space, and asking a server for a file's length.
 * The locked write and read take an exclusive FileChannel lock on the whole file while they append
 * or read. IOExceptions caught here are printed and turned into false, 0 or null instead of being
 * thrown.
 */
package com.renratra.pnlclass_teacher.other.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;

/**
 * 文件工具类
 */
public class AppFileUtil {
    /**
     * The size type picks the divisor in getFileOrFilesSize; any other value gives bytes.
     */
    public static final int SIZETYPE_B = 1;//获取文件大小单位为B
    public static final int SIZETYPE_KB = 2;//获取文件大小单位为KB
    public static final int SIZETYPE_MB = 3;//获取文件大小单位为MB
    public static final int SIZETYPE_GB = 4;//获取文件大小单位为GB

    /**
     * 在dir下创建文件（目录不存在时先创建），文件已存在时直接返回
     */
    public static File createFile(String fileName, String dir) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        try {
            if (!file.exists()) {
                // A failure here is only printed, and the File is returned either way.
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 删除文件，文件存在且删除成功时返回true
     */
    public static boolean removeFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists() && file.delete();
    }

    /**
     * 删除目录下的所有文件（包括子目录中的），目录本身保留
     */
    public static void removeAllFile(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return;
        }
        File dir = new File(dirPath);
        File[] files = dir.listFiles();
        // listFiles gives null when the path is not a directory or cannot be read, and then
        // nothing is deleted.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Recursion comes first because File.delete removes a directory only when it is
                // empty. The emptied subdirectories are then deleted too, so only dirPath itself
                // remains.
                removeAllFile(file.getAbsolutePath());
            }
            file.delete();
        }
    }

    public static boolean existsFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        return new File(filePath).exists();
    }

    /**
     * 文件长度，文件不存在时为0
     */
    public static long getFileLen(String filePath) {
        File file = new File(filePath);
        return file.exists() ? file.length() : 0;
    }

    /**
     * 文件名（含扩展名）
     */
    public static String getFileName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        int index = filePath.lastIndexOf('/');
        // For example, "/VIPPNL/audio/a.mp3" gives "a.mp3". A path without '/' comes back whole,
        // and one ending in '/' gives "".
        return index >= 0 ? filePath.substring(index + 1) : filePath;
    }

    /**
     * 文件或文件夹的大小
     *
     * @param sizeType SIZETYPE_B、SIZETYPE_KB、SIZETYPE_MB 或 SIZETYPE_GB
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        File file = new File(filePath);
        // A directory is summed recursively through getFileSizes, and a missing path counts as 0
        // bytes.
        long blockSize = file.isDirectory() ? getFileSizes(file) : (file.exists() ? file.length() : 0);
        switch (sizeType) {
            case SIZETYPE_KB:
                return blockSize / 1024.0;
            case SIZETYPE_MB:
                // Uses binary units: for example, 1572864 bytes with SIZETYPE_MB gives 1.5.
                return blockSize / 1048576.0;
            case SIZETYPE_GB:
                return blockSize / 1073741824.0;
            default:
                return blockSize;
        }
    }

    private static long getFileSizes(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getFileSizes(file) : file.length();
            }
        }
        return size;
    }

    /**
     * SD卡是否可用
     */
    public static boolean isCanUseSD(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * SD卡剩余空间，单位MB
     */
    public static long getSDFreeSize() {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Integer division truncates: for example, 1610612736 free bytes give 1536 MB.
        return sf.getAvailableBytes() / 1024 / 1024;
    }

    /**
     * SD卡剩余空间，按整GB显示，例如"3 GB"，不足1GB为"0 GB"
     */
    public static String getSdcardDirectory(Context context) {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Long division happens before string concatenation, so the fraction is dropped:
        // 4187593113 bytes (about 3.9 GB) become "3 GB".
        return sf.getAvailableBytes() / 1024 / 1024 / 1024 + " GB";
    }

    /**
     * 网络文件的长度（Content-Length），取不到时为0。需在子线程调用。
     */
    public static int getContentLengthFormUrl(String downloadUrl) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setRequestMethod("GET");
            // Asking for the identity encoding keeps the server from compressing the body, so
            // Content-Length describes the file's real size.
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.connect();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // Non-200 answers and IOExceptions fall through to 0.
                return conn.getContentLength();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                // Disconnecting in finally frees the connection on every path, including the early
                // return.
                conn.disconnect();
            }
        }
        return 0;
    }

    /**
     * 追加一行文字到dir下的fileName
     */
    public static void writeTxtToFile(String content, String dir, String fileName) {
        File file = createFile(fileName, dir);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, true);
            // The stream is opened in append mode, so earlier lines stay. Each call adds content
            // plus "\r\n" in UTF-8.
            out.write((content + "\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    /**
     * 加文件锁后把content原样追加到dir下的fileName（不加换行）
     */
    public static void writeTxtToFileWithLock(String content, String dir, String fileName) {
        File file = createFile(fileName, dir);
        RandomAccessFile raf = null;
        FileLock lock = null;
        try {
            raf = new RandomAccessFile(file, "rw");
            FileChannel channel = raf.getChannel();
            // channel.lock() blocks until an exclusive lock on the whole file is granted.
            lock = channel.lock();
            // Seeking to the current length after locking makes this an append at the true end,
            // even if another writer grew the file while this call waited.
            raf.seek(raf.length());
            raf.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The lock is released before the file is closed. A null lock or file, left by an
            // early failure, is skipped.
            release(lock);
            close(raf);
        }
    }

    /**
     * 加文件锁读出整个文件，文件不存在时返回null
     */
    public static String readTxtStrByFileWithLock(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        RandomAccessFile raf = null;
        FileLock lock = null;
        try {
            // Opened "rw" rather than "r" because an exclusive lock needs a writable channel. The
            // exists check above keeps this mode from creating an empty file.
            raf = new RandomAccessFile(file, "rw");
            lock = raf.getChannel().lock();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = raf.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // Bytes are decoded as UTF-8, matching how the write methods encode text.
            return new String(bos.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            release(lock);
            close(raf);
        }
    }

    private static void release(FileLock lock) {
        if (lock != null) {
            try {
                lock.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
