/*
 * Builds full image addresses from server paths and turns picked-image URIs into file paths.
 * getImageUrl is the single rule behind every url-building method: local or empty addresses pass
 * through unchanged, relative paths get AppContext.baseUrl in front, and the size suffix goes at
 * the end. getPathFromUri handles KitKat document URIs by their provider authority and passes
 * everything else to getImagePath. Both path methods end in queryDataColumn, which reads the media
 * DATA column.
 */
package com.fentetix.coffee.util;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.fentetix.coffee.system.AppContext;

/**
 * 图片地址: 服务器给出的图片路径(相对路径前面补AppContext.baseUrl)后面接尺寸后缀, 如"-20"
 */
public class ImageUrlUtils {

    /**
     * 本地图片(file://, content://, drawable://等)和空地址原样返回
     */
    public static String getImageUrl(String url, String sizeSuffix) {
        if (StringUtils.isEmpty(url) || (url.contains("://") && !url.startsWith("http"))) {
            return url;
        }
        // A null suffix adds nothing. An address that is already absolute http keeps its host but
        // still gets the suffix.
        return getFullUrl(url, AppContext.baseUrl) + (sizeSuffix == null ? "" : sizeSuffix);
    }

    public static String getFullUrl(String path, String host) {
        if (StringUtils.isEmpty(path) || path.startsWith("http") || StringUtils.isEmpty(host)) {
            return path;
        }
        // Only a doubled slash is removed: host "H/" with path "/p.jpg" gives "H/p.jpg". Every
        // other combination is joined exactly as given.
        return host.endsWith("/") && path.startsWith("/") ? host + path.substring(1) : host + path;
    }

    /**
     * This method and all the wrappers below it only delegate to getImageUrl, so a change to
     * getImageUrl changes every one of them.
     */
    public static String getSizedUrl(String url, String sizeSuffix) {
        return getImageUrl(url, sizeSuffix);
    }

    public static String getThumbUrl(String url, String sizeSuffix) {
        return getImageUrl(url, sizeSuffix);
    }

    public static String getThumbnailUrl(String url, String sizeSuffix) {
        return getImageUrl(url, sizeSuffix);
    }

    public static String thumbnailUrl(String url, String sizeSuffix) {
        return getImageUrl(url, sizeSuffix);
    }

    public static String buildThumbUrl(String url, String sizeSuffix) {
        return getImageUrl(url, sizeSuffix);
    }

    public static String buildAvatarUrl(String url, String sizeSuffix) {
        return getImageUrl(url, sizeSuffix);
    }

    public static String buildUrl(String url, String sizeSuffix) {
        return getImageUrl(url, sizeSuffix);
    }

    public static String formatImageUrl(String url, String sizeSuffix) {
        return getImageUrl(url, sizeSuffix);
    }

    public static String getAvatarUrl(String url, String sizeSuffix) {
        return getImageUrl(url, sizeSuffix);
    }

    public static String getResizedUrl(String url, String sizeSuffix) {
        return getImageUrl(url, sizeSuffix);
    }

    public static String getSuffixedUrl(String url, String sizeSuffix) {
        return getImageUrl(url, sizeSuffix);
    }

    /**
     * file和content两种uri转成文件路径, 其他返回null
     */
    public static String getImagePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // The scheme is compared without case, so "FILE" and "Content" also match.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // With no selection, the first row of the URI's own result supplies the path.
            return queryDataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * 4.4以上相册返回的document uri转成文件路径
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPathFromUri(Context context, Uri uri) {
        // The SDK check comes before isDocumentUri because DocumentsContract is only available
        // from KitKat on.
        if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(context, uri)) {
            // A document id has the form "type:value", for example "primary:DCIM/a.jpg". The last
            // piece after splitting is used below; an id with no colon yields the whole id.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // "primary:DCIM/a.jpg" becomes the external storage directory plus "/DCIM/a.jpg".
                // The part before the colon is not used.
                return Environment.getExternalStorageDirectory() + "/" + split[split.length - 1];
            }
            if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                String id = DocumentsContract.getDocumentId(uri);
                // A "raw:" id already holds a file path. "raw:/sdcard/x.jpg" gives
                // "/sdcard/x.jpg".
                if (id.startsWith("raw:")) {
                    return id.substring(4);
                }
                try {
                    // A numeric id is appended to the public downloads URI, and that URI is then
                    // queried for its DATA column.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(split[split.length - 1]));
                    return queryDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    // A non-numeric id throws here. The original URI is then resolved by its
                    // scheme instead.
                    return getImagePath(context, uri);
                }
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // For an id such as "image:42", the external images table is queried for _id 42.
                // The type before the colon is not checked.
                return queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?",
                        new String[]{split[split.length - 1]});
            }
        }
        // Non-document URIs, unknown authorities and pre-KitKat devices all end up here.
        return getImagePath(context, uri);
    }

    /**
     * Returns the DATA column of the first row, or null when there is no row, no cursor, or an
     * exception.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            // Every failure is logged and turned into a null result instead of being thrown to the
            // caller.
            AppLog.error("ImageUrlUtils", "query image path failed: " + uri, e);
        } finally {
            // Runs even after the early return above, so the cursor is closed on every path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
