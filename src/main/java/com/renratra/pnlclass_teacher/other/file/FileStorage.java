/*
 * Prepares the crop and icon folders under the external storage root and hands out fixed-name
 * image files inside them. The constructor creates the folders only when storage is mounted.
 * Otherwise both folder fields stay null, and the create methods then return files that are not in
 * those folders.
 */
package com.renratra.pnlclass_teacher.other.file;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class FileStorage {
    private File cropIconDir;
    private File iconDir;

    public FileStorage() {
        String state = Environment.getExternalStorageState();
        //手机插入了SD卡，并且应用程序具有访问SD的权限
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            //获取SD卡的根目录
            File path = Environment.getExternalStorageDirectory();

            //指定一个专门存放app缓存信息的目录(可以存放图片、缓存等信息)
            cropIconDir = new File(path, "/VIPPNL" + "/crop");

            if (!cropIconDir.exists()) {
                cropIconDir.mkdirs();
            }

            iconDir = new File(path, "/VIPPNL" + "/icon");

            if (!iconDir.exists()) {
                iconDir.mkdirs();
            }
        }
    }

    /**
     * Returns false for a null or empty path or for a missing file; otherwise it returns the
     * result of the delete.
     */
    public boolean removeFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 为剪切创建文件
     */
    public File createCropFile() {
        // Deletes the earlier crop.png first, using a path built to match cropIconDir, so a stale
        // crop is not mistaken for the new one.
        removeFile(Environment.getExternalStorageDirectory() + "/VIPPNL/crop/crop.png");
        String mFileName = "";
        if (cropIconDir != null) {
            mFileName = "crop.png";
        }
        return new File(cropIconDir, mFileName);
    }


    /**
     * 创建头像文件
     */
    public File createIconFile() {
        removeFile(Environment.getExternalStorageDirectory() + "/VIPPNL/icon/takePhoto.png");
        String mFileName = "";
        if (iconDir != null) {
            mFileName = "takePhoto.png";
        }
        return new File(iconDir, mFileName);
    }


    /**
     * 创建拍照的文件
     */
    public File createTakeCameFile(String name) {
        // Nothing is deleted first here; a name of abc gives abc.png in the icon folder.
        String mFileName = "";
        if (iconDir != null) {
            mFileName = name + ".png";
        }
        return new File(iconDir, mFileName);
    }
}
