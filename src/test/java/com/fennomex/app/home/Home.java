package com.fennomex.app.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.app.MainActivity;
import com.fennomex.app.R;
import com.fennomex.app.TestSupport;
import com.fennomex.app.ui.home.VoicePreActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Steps the Home tab's tests share. */
final class Home {

    private Home() {
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static File storage(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /** Starts the next activity `from` started, passing over others (gallery, permission screen) until one of cls. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, started(from, cls)).setup();
    }

    static Intent started(Activity from, Class<?> cls) {
        while (true) {
            Intent intent = TestSupport.nextStarted(from, 30000);
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                return intent;
            }
        }
    }

    /** Waits for the tool to start VoicePreActivity and returns the file it hands on. */
    static File result(Activity tool) {
        return new File(started(tool, VoicePreActivity.class).getStringExtra("path"));
    }

    static void click(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    /** Types the name into the open rename dialog (null keeps the suggested one) and saves. */
    static void rename(String name) {
        if (name != null) {
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_pay_desc)).setText(name);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.save_btn).performClick();
    }

    /** The latest toast's text (ToastUtil's toasts carry it in their own view). */
    static String toast() {
        TextView custom = (TextView) ShadowToast.getLatestToast().getView();
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row (R.id.layout) at position once the list shows it. */
    static void tapRow(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.layout).performClick();
    }

    /** The row at position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestSupport.idleUntil("row " + position, 5000, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** ffprobe's first audio stream of the file. */
    static JSONObject audio(File file) throws Exception {
        JSONArray streams = TestSupport.probe(file).getJSONArray("streams");
        for (int i = 0; i < streams.length(); i++) {
            if ("audio".equals(streams.getJSONObject(i).getString("codec_type"))) {
                return streams.getJSONObject(i);
            }
        }
        throw new AssertionError("no audio in " + file);
    }

    /** Mean volume in dB (ffmpeg's volumedetect). */
    static double meanVolume(File file) throws Exception {
        Process p = new ProcessBuilder("ffmpeg", "-hide_banner", "-nostats", "-i", file.getAbsolutePath(),
                "-af", "volumedetect", "-f", "null", "-").redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
        p.waitFor();
        Matcher m = Pattern.compile("mean_volume: (-?[0-9.]+) dB").matcher(out);
        if (!m.find()) {
            throw new AssertionError(out);
        }
        return Double.parseDouble(m.group(1));
    }

    /** A frame of the cut bar (VoiceCutActivity): its draw reports the range to the screen. */
    static void frame(Activity cut) {
        TestSupport.idleUntil("a frame", 1000, () -> true);
        View bar = cut.findViewById(R.id.seek_bar);
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
