/*
 * Drives the Home tab's audio screens under Robolectric on real files made with ffmpeg, then
 * probes each output's codec, sample rate, channels and bitrate. Each test makes its source under
 * storage, calls FileUtil.createAllDir, launches a screen with the file in the "path" extra and
 * clicks through it with the Home helpers. rename answers the name dialog, and result and audio
 * read back the file it produced. One server, started before the first test, serves the whole
 * class. The picker test also walks a refused storage permission through deny, which answers the
 * permission screen the way the system would.
 */
package com.fennomex.app.home;

import static com.fennomex.app.home.Home.audio;
import static com.fennomex.app.home.Home.click;
import static com.fennomex.app.home.Home.next;
import static com.fennomex.app.home.Home.rename;
import static com.fennomex.app.home.Home.result;
import static com.fennomex.app.home.Home.storage;
import static com.fennomex.app.home.Home.text;
import static com.fennomex.app.home.Home.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.app.MainActivity;
import com.fennomex.app.R;
import com.fennomex.app.TestSupport;
import com.fennomex.app.ui.home.VoiceConvertActivity;
import com.fennomex.app.ui.home.VoiceCutActivity;
import com.fennomex.app.ui.home.VoiceExtractActivity;
import com.fennomex.app.ui.home.VoiceSpeedActivity;
import com.fennomex.app.ui.home.VoiceSwhitchActivity;
import com.fennomex.app.ui.home.VoiceVolumeActivity;
import com.fennomex.app.util.FileUtil;
import com.fennomex.app.util.permission.ApplyPermissionActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** The rules the Home tab's jobs rest on: option tables, range and step arithmetic, refusals and bad input. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    /**
     * Runs once for the class, so every test here shares the one server.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void extractGivesEachFormatAndQuality() throws Exception {
        // The source video carries a 48 kHz stereo sine, so the rate and channel expectations
        // below can be told apart from the source's own.
        File video = storage("DCIM/stereo.mp4");
        video.getParentFile().mkdirs();
        TestSupport.ffmpeg("-f", "lavfi", "-i", "testsrc=duration=1:size=64x48:rate=10", "-f", "lavfi",
                "-i", "sine=frequency=440:duration=1:sample_rate=48000", "-ac", "2", "-c:v", "libx264",
                "-pix_fmt", "yuv420p", "-c:a", "aac", video.getAbsolutePath());
        // Output folders are made before any screen is built.
        FileUtil.createAllDir();
        // Parallel tables: index f picks a format button with its codec and extension, index q a
        // quality with its rate and channels; for example f=1, q=2 expects a pcm_s16le .wav at
        // 22050 Hz, mono.
        int[] formats = {R.id.mp3_tv, R.id.wav_tv, R.id.wma_tv, R.id.falc_tv, R.id.aac_tv, R.id.m4a_tv};
        String[] codecs = {"mp3", "pcm_s16le", "wmav2", "flac", "aac", "aac"};
        String[] ends = {".mp3", ".wav", ".wma", ".flac", ".aac", ".m4a"};
        int[] qualities = {R.id.quality_lay1, R.id.quality_lay2, R.id.quality_lay3, R.id.quality_lay4};
        int[] rates = {48000, 44100, 22050, 11025};
        int[] channels = {2, 1, 1, 1};
        // checked where the encoder keeps the asked bitrate (0: not checked; quality 1 asks for none)
        int[][] bitrates = {{0, 256000, 0, 0}, {}, {0, 256000, 192000, 128000}, {}, {}, {}};
        // Six formats by four qualities gives 24 extractions.
        for (int f = 0; f < formats.length; f++) {
            for (int q = 0; q < qualities.length; q++) {
                // A fresh screen for each combination, so no earlier selection carries over.
                VoiceExtractActivity extract = Robolectric.buildActivity(VoiceExtractActivity.class,
                        new Intent().putExtra("path", video.getAbsolutePath())).setup().get();
                // Format, then quality, then OK, in the order a user would press them.
                click(extract, formats[f], qualities[q], R.id.ok_btn);
                File out = result(extract);
                String what = ends[f] + " quality " + (q + 1);
                assertTrue(what, out.getName().endsWith(ends[f]));
                JSONObject a = audio(out);
                assertEquals(what, codecs[f], a.getString("codec_name"));
                assertEquals(what, rates[q], a.getInt("sample_rate"));
                assertEquals(what, channels[q], a.getInt("channels"));
                // Bitrate is compared only where the format's row is non-empty and the cell is
                // positive; mp3 at quality 2 must come out at exactly 256000.
                if (bitrates[f].length > 0 && bitrates[f][q] > 0) {
                    assertEquals(what, bitrates[f][q], a.getInt("bit_rate"));
                }
                // Removes this output before the next combination; the assert fails if the file
                // could not be deleted.
                assertTrue(out.delete());
            }
        }
    }

    @Test
    public void convertBuildsItsArgumentsFromTheButtons() throws Exception {
        File song = storage("Music/stereo.mp3");
        song.getParentFile().mkdirs();
        // lavfi's sine defaults to 44100 Hz, the rate that case 1 keeps with sampleRate_0.
        TestSupport.ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=1", "-ac", "2", song.getAbsolutePath());
        FileUtil.createAllDir();
        // format, channels button (0 keeps the source's), rate button (0 keeps the source's), bitrate
        int[][] cases = {
                {R.id.mp3_tv, R.id.chanel_0, R.id.sampleRate_80, R.id.bitrate_32},
                {R.id.wav_tv, R.id.chanel_1, R.id.sampleRate_0, R.id.bitrate_320},
                {R.id.wma_tv, R.id.chanel_2, R.id.sampleRate_441, R.id.bitrate_160},
                {R.id.falc_tv, R.id.chanel_1, R.id.sampleRate_960, R.id.bitrate_224},
                {R.id.aac_tv, R.id.chanel_0, R.id.sampleRate_320, R.id.bitrate_192},
                {R.id.m4a_tv, R.id.chanel_1, R.id.sampleRate_480, R.id.bitrate_96}};
        // Rows line up with cases as codec, channels, rate, bitrate (0 means not compared); case
        // 2, for example, asks for wma on chanel_2 at 44.1 kHz and 160 kbit/s.
        Object[][] expected = {{"mp3", 2, 8000, 32000}, {"pcm_s16le", 1, 44100, 0}, {"wmav2", 2, 44100, 160000},
                {"flac", 1, 96000, 0}, {"aac", 2, 32000, 0}, {"aac", 1, 48000, 0}};
        for (int i = 0; i < cases.length; i++) {
            VoiceConvertActivity convert = Robolectric.buildActivity(VoiceConvertActivity.class,
                    new Intent().putExtra("path", song.getAbsolutePath())).setup().get();
            // The row's four buttons are pressed first, then OK opens the name dialog, which
            // rename fills with "case" and the index.
            click(convert, cases[i]);
            click(convert, R.id.ok_btn);
            rename("case" + i);
            JSONObject a = audio(result(convert));
            assertEquals("case " + i, expected[i][0], a.getString("codec_name"));
            assertEquals("case " + i, expected[i][1], a.getInt("channels"));
            assertEquals("case " + i, expected[i][2], a.getInt("sample_rate"));
            if ((int) expected[i][3] > 0) {
                assertEquals("case " + i, expected[i][3], a.getInt("bit_rate"));
            }
        }

        // a rate the format cannot take: the code's message, no file left, the screen stays for another try;
        // an empty name: the dialog's message and nothing runs
        VoiceConvertActivity convert = Robolectric.buildActivity(VoiceConvertActivity.class,
                new Intent().putExtra("path", song.getAbsolutePath())).setup().get();
        // sampleRate_504 with mp3 is the combination the screen must refuse.
        click(convert, R.id.mp3_tv, R.id.sampleRate_504, R.id.ok_btn);
        rename("bad");
        String refused = convert.getString(R.string.the_music_does_not_support_this_parameter);
        // Polls for up to 20 s and checks the text too, so an older toast that is still the latest
        // cannot pass.
        TestSupport.idleUntil("the refusal", 20000, () -> ShadowToast.getLatestToast() != null && refused.equals(toast()));
        // The refused run leaves no file under the name given to the dialog.
        assertFalse(new File(FileUtil.cachePath, "bad.mp3").exists());
        assertFalse(convert.isFinishing());
        // Second try on the same screen: a blank name is rejected in the dialog itself, which
        // stays open, and no activity is started.
        click(convert, R.id.ok_btn);
        rename(" ");
        assertEquals(convert.getString(R.string.file_name_cannot_be_empty), toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(convert).getNextStartedActivity());
    }

    @Test
    public void cutStepsStayInsideTheFileAndBeforeEachOther() throws Exception {
        File song = storage("Music/long.wav");
        song.getParentFile().mkdirs();
        // 10.5 s long, so the labels show whole seconds while half a second is left over for the
        // final cut.
        TestSupport.ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=10.5", song.getAbsolutePath());
        FileUtil.createAllDir();
        VoiceCutActivity cut = Robolectric.buildActivity(VoiceCutActivity.class,
                new Intent().putExtra("path", song.getAbsolutePath())).setup().get();
        // up to 15 s the whole file is chosen; steps are 1 s; the start stops at 0 and short of the end,
        // the end at the length
        String[][] steps = {
                {"start_sub", "开始：00:00:00", "结束：00:00:10"},
                {"end_add", "开始：00:00:00", "结束：00:00:10"},
                {"end_sub", "开始：00:00:00", "结束：00:00:09"},
                {"end_sub", "开始：00:00:00", "结束：00:00:08"},
                {"start_add", "开始：00:00:01", "结束：00:00:08"}};
        Home.frame(cut);
        for (String[] step : steps) {
            // Button ids are looked up by name so the steps table can hold plain strings.
            click(cut, cut.getResources().getIdentifier(step[0], "id", cut.getPackageName()));
            Home.frame(cut);
            assertEquals(step[0], step[1], text(cut, R.id.start_time));
            assertEquals(step[0], step[2], text(cut, R.id.end_time));
        }
        // Trace: start 0 stays at 0, end 10 cannot grow, two end steps give 8, one start step
        // gives 1.
        for (int i = 0; i < 9; i++) {
            click(cut, R.id.start_add);
            Home.frame(cut);
        }
        // Nine more start steps from 1 s stop at 8 s; the end, two 1 s steps below 10.5 s, sits at
        // 8.5 s, which the label shows as 8.
        assertEquals("开始：00:00:08", text(cut, R.id.start_time));
        click(cut, R.id.ok_btn);
        rename(null);
        // So the cut keeps only the last half second between start and end.
        assertEquals(0.5, TestSupport.duration(result(cut)), 0.1);
    }

    @Test
    public void speedAndVolumeStepsAndTheirEnds() throws Exception {
        // A 4 s, 440 Hz source shared by both screens through the same intent.
        File song = TestSupport.makeAudio(storage("Music/four.wav"), 4, 440);
        FileUtil.createAllDir();
        Intent intent = new Intent().putExtra("path", song.getAbsolutePath());
        VoiceSpeedActivity speed = Robolectric.buildActivity(VoiceSpeedActivity.class, intent).setup().get();
        // below 1.0x a step is 0.1x over two seek positions, above it one position
        String[][] speedSteps = {{"sub_v", "0.9x"}, {"sub_v", "0.8x"}, {"add_v", "0.9x"}, {"add_v", "1.0x"},
                {"add_v", "1.1x"}, {"sub_v", "1.0x"}};
        // Trace from 1.0x: down to 0.9 and 0.8, up through 0.9, 1.0 and 1.1, back to 1.0.
        for (String[] step : speedSteps) {
            click(speed, speed.getResources().getIdentifier(step[0], "id", speed.getPackageName()));
            assertEquals(step[1], text(speed, R.id.db_tv));
        }
        // Ten 0.1x steps reach 2.0x from 1.0x; the two extra clicks show that 2.0x is the top.
        for (int i = 0; i < 12; i++) {
            click(speed, R.id.add_v);
        }
        assertEquals("2.0x", text(speed, R.id.db_tv));
        click(speed, R.id.ok_btn);
        rename(null);
        File faster = result(speed);
        assertTrue(faster.getName(), faster.getName().endsWith(".wav")); // the source's own type
        assertEquals("pcm_s16le", audio(faster).getString("codec_name"));
        // Four seconds played at 2.0x last about two.
        assertEquals(2, TestSupport.duration(faster), 0.1);

        VoiceVolumeActivity volume = Robolectric.buildActivity(VoiceVolumeActivity.class, intent).setup().get();
        // With 1 dB steps, 30 clicks reach -30 dB; the 31st shows that -30 is the floor.
        for (int i = 0; i < 31; i++) {
            click(volume, R.id.sub_v);
        }
        assertEquals("-30dB", text(volume, R.id.db_tv));
        click(volume, R.id.ok_btn);
        rename("quiet");
        File quiet = result(volume);
        assertEquals("quiet.mp3", quiet.getName()); // the name dialog offers mp3 before the first run
        // The output's mean volume must sit 30 dB below the source's, within half a decibel.
        assertEquals(Home.meanVolume(song) - 30, Home.meanVolume(quiet), 0.5);
        // From -30 dB, sixty clicks reach +30; the 61st shows that +30 is the ceiling.
        for (int i = 0; i < 61; i++) {
            click(volume, R.id.add_v);
        }
        assertEquals("+30dB", text(volume, R.id.db_tv));
    }

    @Test
    public void pickerSourcesSearchAndARefusedPermission() throws Exception {
        // Four files are made under different storage folders, yet the scan below settles at 3.
        TestSupport.makeAudio(storage("Music/a.mp3"), 1, 440);
        TestSupport.makeAudio(storage("tencent/QQfile_recv/q.mp3"), 1, 440);
        TestSupport.makeAudio(storage("Android/data/com.tencent.mm/MicroMsg/Download/w.mp3"), 1, 440);
        TestSupport.makeAudio(storage("DCIM/video/skipped.mp3"), 1, 440);
        MainActivity main = Home.main();

        // refused: the extract tile opens no gallery, the picker says why its list is empty
        click(main, R.id.home_iv1);
        // First the user refuses, then the request is cancelled; neither answer may lead to a
        // started activity.
        deny(main, false);
        assertNull(shadowOf(main).getNextStartedActivity());
        click(main, R.id.home_iv1);
        deny(main, true);
        assertNull(shadowOf(main).getNextStartedActivity());
        // The picker opens even without the permission, and on refusal explains its empty list
        // with a toast and the empty view.
        click(main, R.id.home_iv3);
        VoiceSwhitchActivity refused = next(main, VoiceSwhitchActivity.class).get();
        deny(refused, false);
        assertEquals("没有存储权限，无法读取音频文件", toast());
        assertEquals(View.VISIBLE, refused.findViewById(R.id.null_tv).getVisibility());

        // Storage is granted before this picker is built, so its scan can find the files.
        TestSupport.grantStorage();
        VoiceSwhitchActivity pick = Robolectric.buildActivity(VoiceSwhitchActivity.class,
                new Intent().putExtra("type", 3)).setup().get();
        RecyclerView list = pick.findViewById(R.id.recyle_view);
        // Waits for the count label, which is shown once the scan has finished.
        TestSupport.idleUntil("the scan", 10000, () -> text(pick, R.id.phone_num).equals("3"));
        // Each tab pairs a source button with the only file expected under that source's folder.
        Object[][] tabs = {{R.id.qq_btn, "q.mp3"}, {R.id.weixin_btn, "w.mp3"}};
        for (Object[] tab : tabs) {
            click(pick, (int) tab[0]);
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals(tab[1], ((TextView) Home.row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        }
        ((EditText) pick.findViewById(R.id.search_edit)).setText("nothing");
        assertEquals(View.VISIBLE, pick.findViewById(R.id.null_tv).getVisibility());
        click(pick, R.id.all_btn);
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /**
     * The user refuses the storage permission on the screen the app opened for it, or the request
     * is cancelled (the system then answers with empty arrays).
     */
    private static void deny(Activity from, boolean cancelled) {
        // The permission screen is the next activity that from started.
        ApplyPermissionActivity ask = next(from, ApplyPermissionActivity.class).get();
        // Consumes the system dialog's intent so it is not mistaken for a later start.
        shadowOf(ask).getNextStartedActivity(); // the system's permission dialog
        // A cancelled request is answered with empty arrays; a refusal repeats the permissions the
        // screen asked for, each marked denied.
        String[] asked = cancelled ? new String[0] : ask.getIntent().getStringArrayExtra("permissions");
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        ask.onRequestPermissionsResult(1211, asked, denied);
        // The condition is always true; the call is used only to let queued work run.
        TestSupport.idleUntil("the answer", 1000, () -> true);
    }

}
