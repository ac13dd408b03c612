/*
 * Turns an incoming ACTION_VIEW intent into a local file path and passes it to the subclass's
 * handleSharedFile. The path comes from the provider's DATA column when it offers one. Otherwise
 * the content is copied into the external cache directory under its display name. If no path
 * results, the activity just finishes. Cache directories are created before the subclass runs.
 */
package com.fennomex.app.ui.share;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.fennomex.app.base.BaseActivity;
import com.fennomex.app.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class ShareReceiveActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // Only a VIEW intent that carries a MIME type goes on. Anything else, such as a launch
        // with no action, finishes at once.
        if (Intent.ACTION_VIEW.equals(action) && type != null) {
            final Uri uri = intent.getData();
            if ("audio/".equals(type) || type.startsWith("video/") || type.startsWith("*/")) {

            }
            // Null here covers a null URI, an empty or failed query, a null DATA value and a
            // failed copy. All of them end the activity.
            String path =  getFilePathFromContentUri(this,uri);
            if(TextUtils.isEmpty(path)){
                finish();
                return;
            }
            // The tools write their results into FileUtil.cachePath.
            FileUtil.createAllDir();
            handleSharedFile(path);
        } else {
            finish();
        }
    }

    /**
     * Called only with a non-empty path. The subclasses shown start their tool and call finish
     * themselves.
     */
    public abstract void handleSharedFile(String path);

    /**
     * Reads only the first row of a query for DATA and DISPLAY_NAME. A present DATA column wins,
     * even when its value is null. Otherwise the stream is copied under the display name.
     */
    private String getFilePathFromContentUri(Context context, Uri uri) {
        if (uri == null) return null;
        String filePath = null;
        String[] filePathColumn = {
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, filePathColumn, null,
                null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // getColumnIndex gives -1 when the provider left DATA out of the projection it
                // returned.
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

                if (columnIndex > -1) {
                    filePath = cursor.getString(columnIndex);
                } else {
                    // No direct path column: copy the content into the cache dir instead
                    String fileName = cursor.getString(cursor.getColumnIndex(filePathColumn[1]));

                    filePath = getPathFromInputStreamUri(
                            context, uri, fileName);
                }
            }
            cursor.close();
        }
        return filePath;
    }

    /**
     * Returns null when the URI has no authority or when opening or copying throws. The input
     * stream is closed in the finally block on every path.
     */
    private String getPathFromInputStreamUri(Context context, Uri uri,
                                             String fileName) {
        InputStream inputStream = null;

        String filePath = null;
        String authority = uri.getAuthority();

        if (authority != null) {
            try {
                inputStream = context.getContentResolver().openInputStream(uri);

                File file = createTemporalFileFrom(context, inputStream, fileName);

                filePath = file.getPath();
            } catch (Exception e) {
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {}
                }
            }
        }
        return filePath;
    }


    /**
     * Copies the whole stream into the external cache directory and returns that file. It returns
     * null when the stream is null.
     */
    private File createTemporalFileFrom(Context context,
                                        InputStream inputStream,
                                        String fileName)
            throws IOException {
        File targetFile = null;
        if (inputStream != null) {
            int read;
            byte[] buffer = new byte[8 * 1024];
            File cacheDir = context.getExternalCacheDir();
            // getName drops any directory part of the display name, so "music/a.mp3" becomes
            // cacheDir/a.mp3.
            targetFile = new File(cacheDir, new File(fileName).getName());
            if (cacheDir != null) {
                // A name of ".." survives getName. Its canonical file is the cache dir's parent,
                // whose own parent is not the cache dir, so it is rejected here.
                File parent = targetFile.getCanonicalFile().getParentFile();
                if (parent == null || !parent.equals(cacheDir.getCanonicalFile())) {
                    throw new IOException("Invalid file name: " + fileName);
                }
            }
            // Removing an existing file of the same name makes the copy replace it rather than mix
            // with old bytes.
            if(targetFile.exists()){
                targetFile.delete();
            }
            OutputStream outputStream = new FileOutputStream(targetFile);
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            // A failed close is only logged; the path is still returned.
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return targetFile;
    }
}
