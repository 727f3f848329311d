/*
 * Reads the file paths of the device's images from MediaStore and shapes them for two pickers, and
 * passes two submissions on to the server. getColumnData and getPhotosList both start with
 * queryImagePaths, which returns the paths newest first, or null when the query fails.
 * getColumnData reports that null as a success with null data, while getPhotosList reports it as
 * an error. The query runs on the calling thread, and the IBaseModel callback is invoked directly
 * before the method returns. The two submit methods only pass a bean and a callback to
 * OkGoUtil.postByJava.
 */
package com.renratra.pnlclass_teacher.model;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.renratra.pnlclass_teacher.bean.ChoosePhotoBean;
import com.renratra.pnlclass_teacher.bean.LocalFileBean;
import com.renratra.pnlclass_teacher.bean.SupplyCourseBean;
import com.renratra.pnlclass_teacher.bean.webbean.SubmitYPTWebBean;
import com.renratra.pnlclass_teacher.model.imodel.IBaseModel;
import com.renratra.pnlclass_teacher.other.constans.Urls;
import com.renratra.pnlclass_teacher.other.sdk.okgo.OkGoUtil;
import com.renratra.pnlclass_teacher.other.sdk.okgo.ResponseCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册：reads the device's images from MediaStore, newest first, and submits picked images.
 */
public class PhotoAlbumChoiceModel extends BaseModel {

    /**
     * 获取相册全部图片。Each image's file path is both its path and its thumbnail path. A failed
     * query reports null to succeed.
     */
    public void getColumnData(Context context, IBaseModel<ArrayList<ChoosePhotoBean>> iBaseModel) {
        List<String> paths = queryImagePaths(context);
        if (paths == null) {
            iBaseModel.succeed(null);
            return;
        }
        ArrayList<ChoosePhotoBean> list = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            ChoosePhotoBean bean = new ChoosePhotoBean();
            bean.setPath(paths.get(i));
            bean.setThumbPath(paths.get(i));
            // position is the index in the newest-first list, so the most recently modified image
            // gets 0.
            bean.setPosition(i);
            list.add(bean);
        }
        iBaseModel.succeed(list);
    }

    /**
     * 获取相册内图片，按所在目录名分组（目录按最新图片排序）
     */
    public void getPhotosList(Context context, IBaseModel<Map<String, List<LocalFileBean>>> iBaseModel) {
        List<String> paths = queryImagePaths(context);
        if (paths == null) {
            iBaseModel.error("加载相册图片失败");
            return;
        }
        // The LinkedHashMap's insertion order is what orders the directories: the folder of the
        // newest image is inserted first. A HashMap here would lose that order.
        Map<String, List<LocalFileBean>> map = new LinkedHashMap<>();
        for (String path : paths) {
            // Groups by the parent folder's name only. For example,
            // /storage/emulated/0/DCIM/Camera/a.jpg goes under Camera, so two different folders
            // that are both named Camera share one group.
            File parent = new File(path).getParentFile();
            // A path with no parent, such as a bare "a.jpg", goes under the empty key instead of
            // failing.
            String dirName = parent == null ? "" : parent.getName();
            List<LocalFileBean> dirList = map.get(dirName);
            if (dirList == null) {
                dirList = new ArrayList<>();
                map.put(dirName, dirList);
            }
            LocalFileBean localFileBean = new LocalFileBean();
            localFileBean.setPath(path);
            dirList.add(localFileBean);
        }
        iBaseModel.succeed(map);
    }

    /**
     * File paths of all images, newest first; null when MediaStore cannot be read.
     */
    private List<String> queryImagePaths(Context context) {
        Cursor cursor = null;
        try {
            // Only the DATA column is requested, sorted by DATE_MODIFIED descending, which is what
            // makes the result newest first by modification time.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA},
                    null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            // ContentResolver.query may return null; that case gives the same null result as a
            // thrown failure.
            if (cursor == null) {
                return null;
            }
            List<String> paths = new ArrayList<>();
            // getColumnIndexOrThrow throws when DATA is absent, and the catch below turns that
            // into a null result.
            int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                // Rows without a path are skipped, so the positions in getColumnData count only
                // usable paths.
                if (path != null) {
                    paths.add(path);
                }
            }
            return paths;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The finally block closes the cursor on every exit, including the early null return
            // and the catch.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 提交上传后的乐谱图片（补充图片）
     */
    public void submitSer(SubmitYPTWebBean requestBean, ResponseCallback responseCallback) {
        // Only sends the request; the server's answer reaches the caller solely through
        // responseCallback, never as a return value.
        OkGoUtil.postByJava(Urls.ADD_SELF_COURSE, requestBean, responseCallback);
    }

    /**
     * 提交补充乐谱（反馈文字加图片）
     */
    public void supplyCourse(SupplyCourseBean requestBean, ResponseCallback responseCallback) {
        OkGoUtil.postByJava(Urls.SUPPLY_COURES, requestBean, responseCallback);
    }
}
