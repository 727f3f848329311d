/*
 * Converts bitmaps to and from Base64 text, reports their pixel memory and crops them to a 5:4
 * frame.
 */
package com.renratra.pnlclass_teacher.other.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap与Base64转换、裁剪
 */
public class BitmapUtil {

    /**
     * Bitmap压成JPEG后转Base64（不换行）
     */
    public static String Bitmap2StrByBase64(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality 100 keeps the JPEG as close to the source as the format allows, and NO_WRAP
        // keeps the string on one line.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap base64ToBitmap(String base64Data) {
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 图片占用的字节数
     */
    public static int getSize(Bitmap bitmap) {
        // This is the memory held by the pixels, not the size of any compressed file.
        return bitmap.getByteCount();
    }

    /**
     * 从顶部居中裁成宽高比5:4（小程序分享封面的比例）
     */
    public static Bitmap catBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Integer math. A 1000x1000 image keeps its top 1000x800. A 1000x600 image is too short,
        // so the width becomes 750 and the crop starts at x 125.
        int targetHeight = width * 4 / 5;
        if (targetHeight <= height) {
            return Bitmap.createBitmap(bitmap, 0, 0, width, targetHeight);
        }
        int targetWidth = height * 5 / 4;
        return Bitmap.createBitmap(bitmap, (width - targetWidth) / 2, 0, targetWidth, height);
    }
}
