/*
 * Drives each audio tool of the Home tab end to end on files ffmpeg makes in Robolectric's
 * external storage: a tile or an "open with" entry starts a picker or the tool, the test sets
 * options by tapping views, saves through the rename dialog, then probes the file the tool hands
 * to VoicePreActivity with ffprobe or ffmpeg's volume detection. Activities are chained with
 * Home.next, which passes over other started activities until the expected class appears. The
 * preview test covers playback, the info dialog and the sign-in and membership gate in front of
 * saving. Locale and time zone changed by a test are restored after it.
 */
package com.fennomex.app.home;

import static com.fennomex.app.home.Home.audio;
import static com.fennomex.app.home.Home.click;
import static com.fennomex.app.home.Home.next;
import static com.fennomex.app.home.Home.rename;
import static com.fennomex.app.home.Home.result;
import static com.fennomex.app.home.Home.storage;
import static com.fennomex.app.home.Home.tapRow;
import static com.fennomex.app.home.Home.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.app.MainActivity;
import com.fennomex.app.Member;
import com.fennomex.app.R;
import com.fennomex.app.TestSupport;
import com.fennomex.app.ui.home.SelectVoiceActivity;
import com.fennomex.app.ui.home.VoiceConvertActivity;
import com.fennomex.app.ui.home.VoiceCutActivity;
import com.fennomex.app.ui.home.VoiceExtractActivity;
import com.fennomex.app.ui.home.VoiceMergeActivity;
import com.fennomex.app.ui.home.VoiceSpeedActivity;
import com.fennomex.app.ui.home.VoiceSwhitchActivity;
import com.fennomex.app.ui.home.VoicePreActivity;
import com.fennomex.app.ui.home.VoiceVolumeActivity;
import com.fennomex.app.ui.mine.LoginActivity;
import com.fennomex.app.ui.mine.VipActivity;
import com.fennomex.app.ui.share.AVSynthesisReadyActivity;
import com.fennomex.app.ui.share.AudioAccReadyActivity;
import com.fennomex.app.ui.share.AudioClipReadyActivity;
import com.fennomex.app.ui.share.AudioFormatReadyActivity;
import com.fennomex.app.ui.share.AudioPitchReadyActivity;
import com.fennomex.app.ui.share.Vdieo2AudioReadyActivity;
import com.fennomex.app.util.CommonUtils;
import com.fennomex.app.util.FileUtil;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

/** The Home tab's audio tools from their tiles (or "open with") to the file they hand on, and the preview's save. */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class, before any MainActivity is built.
        TestSupport.startServer();
    }

    /**
     * JUnit builds a new instance for each test, so this is the locale in force before that test;
     * defaults puts it back.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void grant() {
        // Granted before each test, ahead of any activity the test starts.
        TestSupport.grantStorage();
    }

    @After
    public void defaults() {
        Locale.setDefault(locale);
        // null makes TimeZone return to the JVM's initial default, undoing the preview test's
        // zone.
        TimeZone.setDefault(null);
    }

    @Test
    public void extractFromAPickedVideo() throws Exception {
        // Three seconds of 160x120 picture with a tone, under DCIM like a camera clip.
        File video = TestSupport.makeVideo(storage("DCIM/clip.mp4"), "160x120", 3);
        MainActivity main = Home.main();
        Thread.sleep(1000); // PictureSelector ignores a second gallery within a second
        // The first tile opens the gallery picker; the test answers it by calling the picker's
        // result listener directly instead of tapping a gallery.
        click(main, R.id.home_iv1);
        LocalMedia media = new LocalMedia();
        media.setPath(video.getAbsolutePath());
        media.setRealPath(video.getAbsolutePath());
        // One item carrying the clip's path as both path and real path.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        // Home.next passes over whatever the picker itself started until VoiceExtractActivity
        // appears.
        VoiceExtractActivity extract = next(main, VoiceExtractActivity.class).get();

        // falc_tv picks FLAC, and quality_lay3 the setting the assertions below read back as 22050
        // Hz mono.
        click(extract, R.id.falc_tv, R.id.quality_lay3, R.id.ok_btn);
        File out = result(extract);
        JSONObject a = audio(out);
        assertEquals("flac", a.getString("codec_name"));
        assertEquals(22050, a.getInt("sample_rate"));
        assertEquals(1, a.getInt("channels"));
        assertEquals(3, TestSupport.duration(out), 0.1);
        // The extracted file stays in the cache folder until the preview saves it; cachePath ends
        // with a slash, hence the added one.
        assertEquals(FileUtil.cachePath, out.getParent() + "/");
    }

    @Test
    public void cutPicksFromTheListAndKeepsTheRange() throws Exception {
        TestSupport.makeAudio(storage("Music/song.mp3"), 20, 440);
        // Two more files outside Music; the picker's count of 3 shows its scan found these as
        // well.
        TestSupport.makeAudio(storage("tencent/QQfile_recv/qq.wav"), 1, 440);
        TestSupport.makeAudio(storage("Download/WeiXin/wx.m4a"), 1, 440);
        // Tile three opens the picker for cutting; the search for song leaves only the 20 s file.
        VoiceSwhitchActivity pick = pick(R.id.home_iv3, "song");
        assertEquals("3", text(pick, R.id.phone_num));
        tapRow(pick.findViewById(R.id.recyle_view), 0);
        VoiceCutActivity cut = next(pick, VoiceCutActivity.class).get();
        assertEquals(1, ((ViewGroup) cut.findViewById(R.id.seek)).getChildCount()); // one range bar

        // 20 s: the end starts at 15.5 s; two steps move the start to 2 s
        Home.frame(cut);
        // A frame between taps lets the bar report its range before the next step, and the last
        // frame makes the label current.
        click(cut, R.id.start_add);
        Home.frame(cut);
        click(cut, R.id.start_add);
        Home.frame(cut);
        // Range 15.5 − 2 = 13.5 s; the label shows whole seconds only, so it reads 00:00:13.
        assertEquals("已选：00:00:13", text(cut, R.id.sec_time));
        click(cut, R.id.ok_btn);
        // null keeps the name the dialog suggests.
        rename(null);
        // The file's real length keeps the half second the label dropped.
        assertEquals(13.5, TestSupport.duration(result(cut)), 0.15);
    }

    @Test
    public void convertHonoursFormatBitrateChannelsRateAndName() throws Exception {
        TestSupport.makeAudio(storage("Music/song.wav"), 2, 440);
        VoiceSwhitchActivity pick = pick(R.id.home_iv2, "song");
        tapRow(pick.findViewById(R.id.recyle_view), 0);
        VoiceConvertActivity convert = next(pick, VoiceConvertActivity.class).get();

        // MP3 at 96 kbit/s, stereo from a mono tone, 22050 Hz.
        click(convert, R.id.mp3_tv, R.id.bitrate_96, R.id.chanel_2, R.id.sampleRate_220, R.id.ok_btn);
        // The typed name plus the chosen format's extension becomes the file name.
        rename("mine");
        File out = result(convert);
        assertEquals("mine.mp3", out.getName());
        JSONObject a = audio(out);
        assertEquals("mp3", a.getString("codec_name"));
        assertEquals(96000, a.getInt("bit_rate"));
        assertEquals(2, a.getInt("channels"));
        assertEquals(22050, a.getInt("sample_rate"));

        // the same name again: ffmpeg refuses to overwrite, and the file already there stays whole
        long size = out.length();
        // A second convert screen from the same intent, so it works on the same source file.
        VoiceConvertActivity again = Robolectric.buildActivity(VoiceConvertActivity.class, convert.getIntent()).setup().get();
        // Only the format is picked; the other options stay as the screen opens.
        click(again, R.id.mp3_tv, R.id.ok_btn);
        rename("mine");
        String refused = again.getString(R.string.the_music_does_not_support_this_parameter);
        // Waits for this exact text, since a toast from the first save may still be the latest.
        TestSupport.idleUntil("the refusal", 10000, () -> ShadowToast.getLatestToast() != null && refused.equals(Home.toast()));
        // The size is unchanged, so the earlier mine.mp3 was neither overwritten nor cut short.
        assertEquals(size, out.length());
    }

    @Test
    public void speedHalfDoublesTheLength() throws Exception {
        TestSupport.makeAudio(storage("Music/song.mp3"), 4, 440);
        // The speed label must still read 0.5x under this locale.
        Locale.setDefault(Locale.GERMANY); // a comma decimal separator
        VoiceSwhitchActivity pick = pick(R.id.home_iv5, "song");
        tapRow(pick.findViewById(R.id.recyle_view), 0);
        VoiceSpeedActivity speed = next(pick, VoiceSpeedActivity.class).get();

        // Six taps on the minus button bring the factor down to 0.5x.
        click(speed, R.id.sub_v, R.id.sub_v, R.id.sub_v, R.id.sub_v, R.id.sub_v, R.id.sub_v);
        assertEquals("0.5x", text(speed, R.id.db_tv));
        click(speed, R.id.ok_btn);
        rename("slow");
        File out = result(speed);
        assertEquals("slow.mp3", out.getName());
        // At half speed the 4 s song lasts 4 / 0.5 = 8 s.
        assertEquals(8, TestSupport.duration(out), 0.15);
    }

    @Test
    public void volumeRaisesTheLevel() throws Exception {
        File song = TestSupport.makeAudio(storage("Music/song.wav"), 2, 440);
        VoiceSwhitchActivity pick = pick(R.id.home_iv4, "song");
        tapRow(pick.findViewById(R.id.recyle_view), 0);
        VoiceVolumeActivity volume = next(pick, VoiceVolumeActivity.class).get();

        for (int i = 0; i < 10; i++) {
            // Ten taps, one dB each, as the label then shows.
            click(volume, R.id.add_v);
        }
        assertEquals("+10dB", text(volume, R.id.db_tv));
        click(volume, R.id.ok_btn);
        rename(null);
        // Compared with the source's own mean volume, not a fixed level, so the check follows
        // whatever level ffmpeg gives the tone.
        assertEquals(Home.meanVolume(song) + 10, Home.meanVolume(result(volume)), 0.5);
    }

    @Test
    public void mergeJoinsTheChosenFilesInTheChosenOrder() throws Exception {
        File tone = TestSupport.makeAudio(storage("Music/part_tone.mp3"), 1, 440);
        File quiet = storage("Music/part_quiet.mp3");
        quiet.getParentFile().mkdirs();
        // Two seconds of mono silence, so the start of the merged file tells which part comes
        // first.
        TestSupport.ffmpeg("-f", "lavfi", "-i", "anullsrc=r=44100:cl=mono", "-t", "2", quiet.getAbsolutePath());
        // Not matched by the search for part, so it drops out of the list.
        TestSupport.makeAudio(storage("Music/other.mp3"), 1, 440);
        // Made older, so the newer silent file heads the list.
        tone.setLastModified(System.currentTimeMillis() - 60_000);
        MainActivity main = Home.main();
        click(main, R.id.home_iv6);
        SelectVoiceActivity select = next(main, SelectVoiceActivity.class).get();
        RecyclerView list = select.findViewById(R.id.scan_view);
        // All three files must be listed before the search narrows them.
        TestSupport.idleUntil("the scan", 10000, () -> list.getAdapter().getItemCount() == 3);
        ((EditText) select.findViewById(R.id.search_edit)).setText("part");
        TestSupport.idleUntil("the search", 10000, () -> list.getAdapter().getItemCount() == 2);
        // OK stays hidden until files are chosen.
        assertEquals(View.GONE, select.findViewById(R.id.ok_btn).getVisibility());
        tapRow(list, 0); // quiet (newer)
        tapRow(list, 1); // tone
        TestSupport.idleUntil("OK", 2000, () -> select.findViewById(R.id.ok_btn).getVisibility() == View.VISIBLE);
        click(select, R.id.ok_btn);
        VoiceMergeActivity merge = next(select, VoiceMergeActivity.class).get();

        RecyclerView rows = merge.findViewById(R.id.scan_view);
        // OK waits for the probe of the chosen files
        assertTrue(!merge.findViewById(R.id.ok_btn).isEnabled() || rows.getAdapter().getItemCount() == 2);
        TestSupport.idleUntil("the probe", 10000, () -> rows.getAdapter().getItemCount() == 2);
        Home.row(rows, 1).findViewById(R.id.top_iv).performClick(); // tone first
        click(merge, R.id.ok_btn);
        rename("both");
        File out = result(merge);
        assertEquals("both.mp3", out.getName());
        // One second of tone plus two of silence.
        assertEquals(3, TestSupport.duration(out), 0.15);
        assertEquals(audio(tone).getInt("bit_rate"), audio(out).getInt("bit_rate")); // -ab in kbit/s
        File head = new File(out.getParent(), "head.wav");
        // The first 0.9 s lies inside the 1 s tone only if the tone came first.
        TestSupport.ffmpeg("-i", out.getAbsolutePath(), "-t", "0.9", head.getAbsolutePath());
        // Silence would measure far below −40 dB; the tone is well above it.
        assertTrue(Home.meanVolume(head) > -40);
    }

    @Test
    public void previewPlaysPausesShowsInfoAndSavesBehindTheGate() throws Exception {
        // A 3 s file in the cache folder, where the extract test finds tool results before the
        // preview saves them.
        File temp = TestSupport.makeAudio(new File(FileUtil.cachePath, "take.mp3"), 3, 440);
        // A half-hour offset from UTC, so a length formatted in the local zone would show shifted
        // minutes.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata")); // times are lengths, not clock times
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoicePreActivity.class)
                .putExtra("path", temp.getAbsolutePath());
        // The controller is kept so the activity can be paused, stopped and destroyed after
        // saving.
        ActivityController<VoicePreActivity> controller = Robolectric.buildActivity(VoicePreActivity.class, intent).setup();
        VoicePreActivity pre = controller.get();
        SeekBar bar = pre.findViewById(R.id.seekBar);

        // it plays at once; pause holds the position, play goes on, the end rewinds to 0
        TestSupport.idleUntil("playing", 10000, () -> text(pre, R.id.left_time).equals("00:01"));
        // The first tap pauses the playback that started on its own.
        click(pre, R.id.play_btn);
        // The position at the pause, to compare after two seconds of looper time.
        int held = bar.getProgress();
        // Moves the main looper's clock 2 s in one call; a running player would have moved the
        // bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(held, bar.getProgress());
        assertEquals(R.mipmap.pre_play_icon, icon(pre));
        click(pre, R.id.play_btn);
        assertEquals(R.mipmap.pre_pause_icon, icon(pre));
        TestSupport.idleUntil("played on", 10000, () -> bar.getProgress() > held);
        TestSupport.idleUntil("the end", 20000, () -> icon(pre) == R.mipmap.pre_play_icon);
        // At the end both the bar and the elapsed time go back to zero.
        assertEquals(0, bar.getProgress());
        assertEquals("00:00", text(pre, R.id.left_time));

        click(pre, R.id.info_btn);
        Dialog info = ShadowDialog.getLatestDialog();
        // Expected values in the dialog's order: name, length as mm:ss, format, size as
        // CommonUtils formats it, and full path.
        String[] expected = {"take.mp3", "00:03", "mp3", CommonUtils.formatSize(temp.length()), temp.getAbsolutePath()};
        int[] labels = {R.string.file_name, R.string.duration, R.string.format, R.string.size, R.string.path};
        int[] lines = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5};
        for (int i = 0; i < lines.length; i++) {
            // Each line is its label's string followed directly by the value.
            assertEquals(pre.getString(labels[i]) + expected[i], ((TextView) info.findViewById(lines[i])).getText().toString());
        }
        info.dismiss();

        // the gate: sign-in first, then membership
        click(pre, R.id.save_btn);
        // Not signed in: save opens LoginActivity.
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(pre, 2000).getComponent().getClassName());
        Member.signIn();
        click(pre, R.id.save_btn);
        // Signed in but not a member: save opens VipActivity and the preview stays open.
        assertEquals(VipActivity.class.getName(), TestSupport.nextStarted(pre, 2000).getComponent().getClassName());
        assertFalse(pre.isFinishing());
        Member.becomeMember();
        click(pre, R.id.save_btn);
        // As a member, save finishes the preview.
        assertTrue(pre.isFinishing());
        controller.pause().stop().destroy();
        // The saved copy keeps its name under rootPath, and the cache copy is gone.
        File saved = new File(FileUtil.rootPath, "take.mp3");
        assertEquals(3, TestSupport.duration(saved), 0.1);
        assertFalse(temp.exists());
    }

    @Test
    public void openWithEntriesHandTheFileToTheirTools() throws Exception {
        File song = TestSupport.makeAudio(storage("Music/shared.mp3"), 2, 440);
        File clip = TestSupport.makeVideo(storage("DCIM/shared.mp4"), "160x120", 2);
        // Roots are re-read from this test's storage, so getUriForFile accepts files under it.
        TestSupport.forgetFileProviderRoots();
        // Each entry pairs an "open with" screen with the tool it must start.
        Object[][] entries = {
                {AudioClipReadyActivity.class, VoiceCutActivity.class},
                {AudioFormatReadyActivity.class, VoiceConvertActivity.class},
                {AudioPitchReadyActivity.class, VoiceSpeedActivity.class},
                {AudioAccReadyActivity.class, VoiceVolumeActivity.class},
                {AVSynthesisReadyActivity.class, VoiceMergeActivity.class},
                {Vdieo2AudioReadyActivity.class, VoiceExtractActivity.class}};
        Activity tool = null;
        for (Object[] entry : entries) {
            // Only the extract tool gets the video; the others get the song.
            boolean video = entry[1] == VoiceExtractActivity.class;
            File file = video ? clip : song;
            Context app = RuntimeEnvironment.getApplication();
            // A content uri with a MIME type, aimed straight at the entry screen.
            Intent view = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", file),
                            video ? "video/mp4" : "audio/mpeg")
                    .setClass(app, (Class<?>) entry[0]);
            Activity share = Robolectric.buildActivity((Class<? extends Activity>) entry[0], view).setup().get();
            tool = next(share, (Class<? extends Activity>) entry[1]).get();
            assertFalse(tool.isFinishing());
            // The tool's path extra names a file with the same length as the shared one.
            assertEquals(file.length(), new File(tool.getIntent().getStringExtra("path")).length());
            if (tool instanceof VoiceMergeActivity) {
                RecyclerView rows = tool.findViewById(R.id.scan_view);
                // The merge tool lists the shared file as its only row.
                TestSupport.idleUntil("the shared file listed", 10000, () -> rows.getAdapter().getItemCount() == 1);
            }
        }
        // tool now holds the extract screen from the last entry; OK with its options untouched
        // must yield MP3.
        click(tool, R.id.ok_btn);
        assertEquals("mp3", audio(result(tool)).getString("codec_name"));
    }

    private static int icon(VoicePreActivity pre) {
        // The resource id the play button's drawable was created from.
        return shadowOf(((ImageView) pre.findViewById(R.id.play_btn)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the tile (types 2..5), waits for the device's audio and searches for the name. */
    private static VoiceSwhitchActivity pick(int tile, String search) {
        // Taps the tile on a fresh MainActivity.
        MainActivity main = Home.main();
        click(main, tile);
        VoiceSwhitchActivity pick = next(main, VoiceSwhitchActivity.class).get();
        RecyclerView list = pick.findViewById(R.id.recyle_view);
        // Waits for the scan to find at least one file before searching.
        TestSupport.idleUntil("the scan", 10000, () -> list.getAdapter().getItemCount() > 0);
        ((EditText) pick.findViewById(R.id.search_edit)).setText(search);
        // The search must leave exactly one row, the file that search names.
        assertEquals(1, list.getAdapter().getItemCount());
        return pick;
    }
}
