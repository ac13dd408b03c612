/*
 * Static helpers for showing sizes, working out audio types, parsing durations, reading screen
 * width, filtering repeated clicks, finding an installed package, and asking the media scanner to
 * index a file.
 */
package com.fennomex.app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;

import com.fennomex.app.base.AppApplication;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class CommonUtils {

    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        // Integer division picks the unit, so MB starts at 2048 KB. For example, 3145728 bytes
        // gives 3072, which is at least 2048, so the result is "3.00MB", while 1048576 gives
        // "1024.00KB". The "#.00" pattern drops a leading zero, so 512 bytes gives ".50KB".
        return size / 1024 >= 2048 ? (df.format((double) size / (1024 * 1024)) + "MB") : df.format((double) size / 1024) + "KB";
    }

    public static String getAudioType(String path) {
        // The suffix checks are case-sensitive, so ".MP3" falls through to the "mp3" default, as
        // does a path with any other extension.
        if (path.endsWith(".m4a")) {
            return "m4a";
        } else if (path.endsWith(".mp3")) {
            return "mp3";
        } else if (path.endsWith(".wav")) {
            return "wav";
        } else if (path.endsWith(".amr")) {
            return "amr";
        } else if (path.endsWith(".aac")) {
            return "aac";
        } else if (path.endsWith(".wma")) {
            return "wma";
        }
        return "mp3";
    }

    public static int parseMillis(String duration) {
        double seconds;
        try {
            // A null or unparsable string throws here, and the method returns 0. For example,
            // "1.5" becomes 1500, and the int cast truncates any fraction of a millisecond.
            seconds = Double.valueOf(duration);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return (int) (seconds * 1000);
    }

    public static int getScreenWidth(Context context) {
        try {
            return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        } catch (Exception e) {
            // A width of 0 means the display could not be read.
            return 0;
        }
    }

    private static long lastClickTime;

    /**
     * 判断是否快速点击。
     *
     * @return true 快速点击；false 正常点击。
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = time - lastClickTime < 800;
        // The single static timestamp is shared by every caller and is updated even when a click
        // counts as fast. Taps that keep coming less than 800 ms apart therefore all count as
        // fast.
        lastClickTime = time;
        return flag;
    }

    public static boolean hasQqInstalled(Context mContext) {
        // Walks the full list of installed packages, comparing each name exactly.
        List<PackageInfo> packages = mContext.getPackageManager().getInstalledPackages(0);
        if (packages != null && packages.size() > 0) {
            for (int i = 0; i < packages.size(); i++) {
                String packageName = packages.get(i).packageName;
                if (!TextUtils.isEmpty(packageName) && packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void scanMediaFile(String path){
        try
        {
            Uri data = Uri.fromFile(new File(path));
            // Uses the application context, so callers need no Context of their own; a failure is
            // only printed.
            AppApplication.mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
