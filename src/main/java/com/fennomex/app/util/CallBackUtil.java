package com.fennomex.app.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Callback of an OkhttpUtil request. The result is turned into T on the network thread
 * (onParseResponse); onFailure, onResponse and onProgress are then called on the main thread.
 */
public abstract class CallBackUtil<T> {

    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract void onFailure(Call call, Exception e);

    public abstract void onResponse(T response);

    /**
     * progress runs from 0 to 1; total is the body length in bytes (-1 when the server gives
     * none).
     */
    public void onProgress(float progress, long total) {
    }

    /** Called on the network thread with a successful response; returns the result. */
    abstract T onParseResponse(Call call, Response response) throws IOException;

    void onError(final Call call, final Exception e) {
        mainHandler.post(() -> onFailure(call, e));
    }

    void onSuccess(Call call, Response response) {
        final T result;
        try {
            result = onParseResponse(call, response);
        } catch (IOException e) {
            onError(call, e);
            return;
        } finally {
            response.close();
        }
        mainHandler.post(() -> onResponse(result));
    }

    /**
     * Saves the response body as destFileDir + destFileName (the folder is created when missing)
     * and hands back that file.
     */
    public abstract static class CallBackFile extends CallBackUtil<File> {

        private final String destFileDir;
        private final String destFileName;

        public CallBackFile(String destFileDir, String destFileName) {
            this.destFileDir = destFileDir;
            this.destFileName = destFileName;
        }

        @Override
        File onParseResponse(Call call, Response response) throws IOException {
            File dir = new File(destFileDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, destFileName);
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("empty response body");
            }
            final long total = body.contentLength();
            long written = 0;
            boolean done = false;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    written += read;
                    if (total > 0) {
                        final float progress = (float) written / total;
                        mainHandler.post(() -> onProgress(progress, total));
                    }
                }
                out.flush();
                done = true;
            } finally {
                if (!done) {
                    file.delete();
                }
            }
            return file;
        }
    }
}
