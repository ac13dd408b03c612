package com.fennomex.app.util;

import android.os.Environment;

import com.fennomex.app.R;
import com.fennomex.app.base.AppApplication;

import java.io.File;

public class StoragePaths {

    /**
     * These are computed when the class is first loaded, so AppApplication.mContext must already
     * be set by then or class loading fails.
     */
    public static final String mergeDir = AppApplication.mContext.getFilesDir().getAbsolutePath() + "/merge/";
    public static final String saveDir = Environment.getExternalStorageDirectory() + "/" + AppApplication.mContext.getString(R.string.save_path) + "/";
    public static final String demoFilePath = saveDir + "示例音乐.mp3";
    public static final String voiceDir = AppApplication.mContext.getFilesDir().getAbsolutePath() + "/voice/";

    /**
     * mkdir creates only the last path segment and its result is ignored. saveDir needs an
     * existing external storage root; voiceDir and mergeDir sit directly under the app files
     * directory.
     */
    public static void createDirectories() {
        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        File voice = new File(voiceDir);
        if (!voice.exists()) {
            voice.mkdir();
        }
        File merge = new File(mergeDir);
        if (!merge.exists()) {
            merge.mkdir();
        }
    }

}
