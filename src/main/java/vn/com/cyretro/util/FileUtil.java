/*
 * Resolves an image or video Uri to a file path and reads single MediaStore columns. getPath picks
 * a strategy by Uri kind; both query helpers run a one-column query, read only the first row,
 * close the cursor in finally, and return a fallback (null or 0) on an empty result or any
 * exception, which is logged.
 */
package vn.com.cyretro.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Đọc thông tin file ảnh từ Uri (đường dẫn, các cột của MediaStore)
 */
public class FileUtil {

    /**
     * Đường dẫn file trên máy của Uri (file://, content:// của MediaStore hoặc tài liệu ảnh), null
     * khi không xác định được
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // docId dạng "image:123"
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Any type other than video is looked up in the images table; the part after the colon
            // becomes the _ID argument.
            if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            }
            return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
        }
        // Other content Uris are queried directly for the DATA column; any other scheme yields
        // null.
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * Giá trị số của một cột ảnh (ví dụ ORIENTATION), 0 khi không có
     */
    public static int getDataColumnByImageColumn(Context context, Uri uri, String column, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when the column is missing; that reaches the catch
                // and the method returns 0.
                return cursor.getInt(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {
            GolfHCPCommon.handleException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
