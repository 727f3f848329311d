/*
 * Launches the camera with a photo file named after the current time, and re-encodes existing
 * images as JPEG files. openCamera returns the name so the caller can find the picture when the
 * result arrives under REQUEST_CODE_CAMERA. compressImage works on paths alone and needs no
 * instance.
 */
package com.renratra.pnlclass_teacher.other.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renratra.pnlclass_teacher.other.file.FileStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照和图片压缩。Photos go to /VIPPNL/icon/ on external storage (FileStorage), named after the
 * time they were taken, and come back to the activity under request code 2008.
 */
public class AppIconUtil {
    //拍照的requestCode
    public static final int REQUEST_CODE_CAMERA = 2008;

    private final Context context;
    private final Activity activity;

    public AppIconUtil(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * 打开相机拍照，照片存为 /VIPPNL/icon/{返回值}.png
     *
     * @return 照片文件名（不含.png）
     */
    public String openCamera(Activity activity) {
        // Names have one-second resolution, so two calls in the same second get the same name.
        String name = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ENGLISH).format(new Date());
        File file = new FileStorage().createTakeCameFile(name);
        AppIntentUtil.openCamera(activity, file, REQUEST_CODE_CAMERA);
        return name;
    }

    /**
     * 把srcPath的图片按quality(0-100)压缩成JPEG写到targetPath
     *
     * @return 是否压缩成功
     */
    public static boolean compressImage(String srcPath, String targetPath, int quality) {
        // The whole image is decoded into memory at full size. A missing or undecodable file gives
        // null, and the method then returns false.
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return false;
        }
        File target = new File(targetPath);
        // Missing parent folders are created first; otherwise opening the stream would fail.
        if (target.getParentFile() != null && !target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(target);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Recycling in finally frees the bitmap's pixels on both success and failure. The
            // bitmap must not be used after this.
            bitmap.recycle();
        }
    }
}
