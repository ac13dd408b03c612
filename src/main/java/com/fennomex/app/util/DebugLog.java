package com.fennomex.app.util;

import com.fennomex.app.base.AppApplication;

public class DebugLog {
    /**
     * Reads AppApplication.isLog on each call.
     */
    public static void logDebug(String msg) {
        boolean debug = AppApplication.isLog;
    }
}
