/*
 * getPath sorts a picked Uri by its provider. External-storage documents map to a path on primary
 * storage, download documents to a raw path or a lookup by id, and media documents to a MediaStore
 * query by type and id; everything else falls through to getFPUriToPath. That method returns file
 * Uris as they are, asks the provider for the _data column, and as a last step copies the content
 * into the cache folder. getDataColumn and copyToCache catch their exceptions and answer null, so
 * null at every level means no path was found.
 */
package com.renratra.pnlclass_teacher.other.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Uri转文件路径、按扩展名判断文件类型
 */
public class FileUtil {

    /**
     * 扩展名（不含"."），没有扩展名时为""
     */
    public static String getFormatName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        // Only the last path segment is searched, so a dot in a folder name is ignored:
        // "a.b/readme" gives "" and "x/photo.JPG" gives "JPG".
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        // A trailing dot gives "", and a leading one counts: ".png" gives "png".
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    /**
     * 按扩展名返回文件类型：video、audio、img、pdf、word、ppt，其余为other
     */
    public static String getFileType(String fileName) {
        // Lower-cased with a fixed locale, so "PDF" or "Mp4" match the cases below whatever the
        // device locale is.
        String format = getFormatName(fileName).toLowerCase(Locale.ROOT);
        switch (format) {
            case "mp4":
            case "3gp":
            case "avi":
            case "mov":
            case "mkv":
            case "flv":
            case "wmv":
            case "m4v":
                return "video";
            case "mp3":
            case "wav":
            case "aac":
            case "m4a":
            case "amr":
            case "ogg":
            case "flac":
            case "wma":
                return "audio";
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return "img";
            case "pdf":
                return "pdf";
            case "doc":
            case "docx":
                return "word";
            case "ppt":
            case "pptx":
                return "ppt";
            default:
                // Unknown extensions and names without any extension end up here.
                return "other";
        }
    }

    /**
     * 文件选择器返回的Uri转文件路径，取不到时为null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                String[] split = docId.split(":");
                // Only the primary volume is mapped, e.g. "primary:Download/a.pdf" becomes the
                // external storage root plus "/Download/a.pdf"; other volumes fall through to the
                // generic lookup.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                if (docId.startsWith("raw:")) {
                    // A "raw:" id already holds the file path after its four-character prefix.
                    return docId.substring(4);
                }
                try {
                    // Numeric ids are looked up in the public downloads table; a non-numeric id
                    // throws NumberFormatException, which is caught so that the generic lookup
                    // still runs.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    String path = getDataColumn(context, contentUri, null, null);
                    if (path != null) {
                        return path;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                return getFPUriToPath(context, uri);
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = docId.split(":");
                Uri contentUri = null;
                // Media ids have the form "type:id"; the type picks the MediaStore table and the
                // id fills the _id selection.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri != null && split.length > 1) {
                    return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                }
            }
            // Document Uris that no branch above resolved take the generic route.
            return getFPUriToPath(context, uri);
        }
        return getFPUriToPath(context, uri);
    }

    /**
     * 其他应用（FileProvider等）传来的Uri转文件路径。file Uri直接取路径；content Uri先查_data列，
     * 查不到时把内容复制到缓存目录并返回副本路径。都不行时为null。
     */
    public static String getFPUriToPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // file Uris already carry the path.
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Schemes other than file and content yield null.
            return null;
        }
        String path = getDataColumn(context, uri, null, null);
        // A reported path is used only if a file exists there; otherwise the bytes are copied.
        if (path != null && new File(path).exists()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            // Asks only for the _data column; a provider that lacks it either returns no usable
            // column or throws, and both cases end in null.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex returns -1 when the column is absent, so the value is read only
                // when the column is present.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The projection holds only DISPLAY_NAME, so it is column 0.
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (TextUtils.isEmpty(name)) {
            // Without a display name, the Uri's last path segment serves as the file name.
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // new File(name).getName() strips any folder parts, so the copy lands directly in the
        // cache folder. External cache is used when present, internal cache otherwise, and an
        // existing file of the same name is overwritten.
        File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), new File(name).getName());
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException, including FileNotFoundException from openInputStream, ends in null.
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
