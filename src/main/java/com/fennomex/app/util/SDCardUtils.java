package com.fennomex.app.util;

import android.os.Environment;

public class SDCardUtils {

    /**
     * Root of the shared external storage, ending in "/"; scans start here.
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }
}
