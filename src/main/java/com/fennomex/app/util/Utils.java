package com.fennomex.app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.fennomex.app.base.AppApplication;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    private static final Pattern URL_PATTERN =
            Pattern.compile("https?://[-A-Za-z0-9+&@#/%?=~_|!:,.;]*[-A-Za-z0-9+&@#/%=~_|]");

    private static final String[] EXPIRE_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * A member is one whose stored profile (from getUserInfo) has memberStatus 1 and an
     * expireTime still in the future. expireTime is a date text ("yyyy-MM-dd HH:mm:ss",
     * "yyyy-MM-dd HH:mm" or "yyyy-MM-dd", which then runs to the end of that day) or a Unix time
     * in seconds or milliseconds; anything else, or nothing stored, is not a membership.
     */
    public static boolean isVip() {
        if (SaveUtils.getPreferences("memberStatus", 0) != 1) {
            return false;
        }
        long expire = parseExpireTime(SaveUtils.getPreferences("expireTime", ""));
        return expire > System.currentTimeMillis();
    }

    private static long parseExpireTime(String expireTime) {
        if (TextUtils.isEmpty(expireTime)) {
            return 0;
        }
        String value = expireTime.trim();
        if (value.matches("\\d+")) {
            try {
                long time = Long.parseLong(value);
                // Ten digits or fewer are seconds.
                return value.length() <= 10 ? time * 1000 : time;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        for (String pattern : EXPIRE_FORMATS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(value, position);
            if (date != null && position.getIndex() == value.length()) {
                long time = date.getTime();
                // A bare date is valid through that whole day.
                return pattern.length() == 10 ? time + 24L * 60 * 60 * 1000 : time;
            }
        }
        return 0;
    }

    /**
     * Starts the Xiaomi game-center SDK (used for sign-in and pay). Called only once the user has
     * accepted the privacy policy, which is also passed on to the SDK.
     */
    public static void initxiaomi() {
        Context context = AppApplication.mContext;
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId("YOUR_XIAOMI_APP_ID");
        appInfo.setAppKey("YOUR_XIAOMI_APP_KEY");
        MiCommplatform.Init(context, appInfo);
        MiCommplatform.getInstance().onUserAgreed(context);
    }

    /**
     * The clipboard's first item as text, or "" when the clipboard is empty.
     */
    public static String paste(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    /**
     * The first http(s) link in a pasted share text, e.g. "... https://v.example.com/aB3/ 复制此链接"
     * gives "https://v.example.com/aB3/"; "" when there is none.
     */
    public static String getCompleteUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Matcher matcher = URL_PATTERN.matcher(text);
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * The extension of a file name or path without the dot ("a/b.mp3" gives "mp3"); "" when the
     * name has none.
     */
    public static String getEndWith(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * The duration of the audio file at path in milliseconds (probed with FFprobe); 0 when it
     * cannot be read.
     */
    public static long getVoiceDuration(String path) {
        try {
            MediaInformation info = FFprobe.getMediaInformation(path);
            if (info == null || info.getDuration() == null) {
                return 0;
            }
            // getDuration is in seconds, e.g. "12.345" gives 12345.
            return CommonUtils.parseMillis(info.getDuration());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
