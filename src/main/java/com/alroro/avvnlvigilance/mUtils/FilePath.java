/*
 * A file URI gives its path directly. For other URIs the provider's DATA column is tried first;
 * when it has none, the content is copied into the app's files folder and the copy's path is
 * returned. A null URI gives null, and a failed copy falls back to the URI's own path.
 */
package com.alroro.avvnlvigilance.mUtils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.IOException;

/** Resolves a picked or captured media URI to a file path. */
public class FilePath {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA, OpenableColumns.DISPLAY_NAME};
        String name = uri.getLastPathSegment();
        // The cursor is closed by try-with-resources, and a failing query is only printed, so the
        // copy below still runs.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
                // With no DATA column, the provider's display name names the copy, or else the
                // URI's last path segment.
                index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0 && cursor.getString(index) != null) {
                    name = cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // A provider with no file path (the document picker's): its content is copied to a file.
        try {
            // A folder named by the current time keeps copies that share a display name from
            // overwriting each other.
            File dest = new File(context.getFilesDir(), System.currentTimeMillis() + "/" + name);
            dest.getParentFile().mkdirs();
            return ImageUtil.copyContentUriToFile(context, uri, dest);
        } catch (IOException e) {
            e.printStackTrace();
            return uri.getPath();
        }
    }
}
