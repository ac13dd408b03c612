/*
 * Checks the Doc tab against files the test writes straight into the save folder: which entries
 * the storage scan lists and in what order, what each row shows, what the row menu does for a file
 * and for a folder, and how a folder is deleted. Each test starts from an emptied save folder,
 * writes its files, then opens MainActivity on the Doc tab and waits for an exact row count before
 * reading rows by adapter position. Taps on menus go through helpers that sleep before each click,
 * since a menu and its items share one fast-click guard.
 */
package com.fennomex.app.doc;

import static com.fennomex.app.doc.DocTest.names;
import static com.fennomex.app.doc.DocTest.openDocTab;
import static com.fennomex.app.doc.DocTest.row;
import static com.fennomex.app.doc.DocTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.fennomex.app.MainActivity;
import com.fennomex.app.R;
import com.fennomex.app.TestSupport;
import com.fennomex.app.util.StoragePaths;
import com.fennomex.app.view.DocRecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/** The Doc tab's rules: what is listed and in which order, the row menu's items, deleting a folder. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class DocRulesTest {

    /**
     * Built with each test instance; startEmpty later points Robolectric's external storage at
     * this folder's parent, so files written here are the ones the scan sees.
     */
    private final File dir = new File(StoragePaths.saveDir);

    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the class, before the first MainActivity is built.
        TestSupport.startServer();
    }

    @Before
    public void emptySaveFolder() throws Exception {
        // Empties the save folder and re-reads FileProvider roots before every test, so no file
        // from an earlier test is listed and share uris resolve against this test's storage.
        DocTest.startEmpty();
    }

    @Test
    public void listsFoldersThenTheSixAudioFormatsNewestFirst() throws Exception {
        // name -> minutes ago; the scan takes only these six endings and folders
        String[] files = {"c.flac", "a.mp3", "f.wma", "b.m4a", "e.aac", "d.wav", "note.txt", "rec.amr"};
        // Minutes before now for each name in files: a.mp3 is newest at 1 and f.wma oldest at 6;
        // the two skipped files get 0, so they would top the list if the scan took them.
        int[] age = {3, 1, 6, 2, 5, 4, 0, 0};
        // Rounded down to a whole second, so the time set on a.mp3 carries no milliseconds that
        // the seconds-only date on its row would drop.
        long now = System.currentTimeMillis() / 1000 * 1000;
        for (int i = 0; i < files.length; i++) {
            File f = write(new File(dir, files[i]));
            // Example: a.mp3 gets now − 60 000 ms and b.m4a now − 120 000 ms, so newest first also
            // lists a to f in letter order.
            f.setLastModified(now - age[i] * 60_000L);
        }
        new File(dir, "album").mkdirs();
        // Seven rows: the folder plus the six audio files; note.txt and rec.amr must not add to
        // the count.
        DocRecyclerView list = open(7);

        // The folder comes before the files, then the files by modification time, newest first.
        assertEquals(Arrays.asList("album", "a.mp3", "b.m4a", "c.flac", "d.wav", "e.aac", "f.wma"), names(list));
        // Row 1 is a.mp3, so its description is its own modification time, now − 60 s, in this
        // pattern.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now - 60_000)),
                text(row(list, 1), R.id.tv_dsc));
        // A folder row hides the size field while a file row shows it.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_size).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_size).getVisibility());
    }

    @Test
    public void anEmptySaveFolderShowsTheEmptyMessage() {
        // Builds MainActivity directly instead of through open, since openDocTab's wait needs a
        // holder at position count − 1, which a count of zero cannot give.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.grantStorage();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_dashboard);
        // null_tv is looked up again on each check, so the wait also covers the Doc tab's views
        // not being there yet.
        TestSupport.idleUntil("the empty message", 5000, () -> main.findViewById(R.id.null_tv) != null
                && main.findViewById(R.id.null_tv).getVisibility() == View.VISIBLE);
        // The message alone is not enough: the list must also hold no rows.
        assertEquals(0, ((DocRecyclerView) main.findViewById(R.id.scan_view)).getCount());
    }

    @Test
    public void menuSetsTheRingtoneSharesAndHidesFileItemsForFolders() throws Exception {
        File song = write(new File(dir, "song.mp3"));
        new File(dir, "album").mkdirs();
        // Two rows: album and song.mp3.
        DocRecyclerView list = open(2);
        MainActivity main = (MainActivity) list.getContext();
        // Looked up by name, so the menu taps do not rest on the folder-first order.
        int pos = names(list).indexOf("song.mp3");

        // ringtone without the write-settings grant: the system's grant screen for this package
        AppOpsManager ops = main.getSystemService(AppOpsManager.class);
        // MODE_ERRORED makes the app see no write-settings grant for its own uid and package, so
        // the ringtone item must send the user to the grant screen instead of writing anything.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), main.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        menu(list, pos).findViewById(R.id.sort_btn0).performClick();
        // getNextStartedActivity also takes the intent off the queue, which the empty-queue check
        // at the end of this test relies on.
        Intent grant = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
        assertEquals(Uri.parse("package:" + main.getPackageName()), grant.getData());

        // with it: a ringtone row for the file in the media store becomes the default ringtone
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), main.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        // Registered before the second tap so the app's delete-then-insert on the media store
        // reaches MediaStoreFake, whose inserted field then holds the values of that insert.
        MediaStoreFake media = Robolectric.setupContentProvider(MediaStoreFake.class, MediaStore.AUTHORITY);
        menu(list, pos).findViewById(R.id.sort_btn0).performClick();
        // The inserted row points at the file by its absolute path and marks it as a ringtone.
        assertEquals(song.getAbsolutePath(), media.inserted.getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(media.inserted.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        // The ringtone setting holds the uri MediaStoreFake returned: the collection uri with id 1
        // appended.
        assertEquals(media.insertedUri.toString(),
                Settings.System.getString(main.getContentResolver(), Settings.System.RINGTONE));
        assertEquals(main.getString(R.string.Set_ringtone_tip), toast());

        // share: a chooser around ACTION_SEND with a FileProvider uri that names the file
        Dialog fileMenu = menu(list, pos);
        // For a file, the share item (sort_btn1) is shown.
        assertEquals(View.VISIBLE, fileMenu.findViewById(R.id.sort_btn1).getVisibility());
        fileMenu.findViewById(R.id.sort_btn1).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(main.getPackageName() + ".fileprovider", stream.getAuthority());
        // Without the read grant, the app that receives the send could not open the content uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the FileProvider uri with no projection gives the openable columns; name and
        // size must match song.mp3, which needs the roots re-read by startEmpty.
        try (Cursor shared = main.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals("song.mp3", shared.getString(shared.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(song.length(), shared.getLong(shared.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }

        // a folder's menu drops the share item; cancel does nothing
        Dialog folderMenu = menu(list, names(list).indexOf("album"));
        // A folder keeps the delete item (sort_btn4) but loses share.
        assertEquals(View.GONE, folderMenu.findViewById(R.id.sort_btn1).getVisibility());
        assertEquals(View.VISIBLE, folderMenu.findViewById(R.id.sort_btn4).getVisibility());
        folderMenu.findViewById(R.id.tanslate_cancel).performClick();
        assertFalse(folderMenu.isShowing());
        // Null because the grant screen and the chooser were already taken off the queue; cancel
        // must start nothing new.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void deletingAFolderTakesEverythingInItAfterTheConfirm() throws Exception {
        File album = new File(dir, "album");
        write(new File(album, "a.mp3"));
        // Two levels below album, so album can only be gone afterwards if the delete reaches
        // nested folders.
        write(new File(album, "inner/deep/b.wav"));
        // One row: album is the only entry directly in the save folder.
        DocRecyclerView list = open(1);
        MainActivity main = (MainActivity) list.getContext();

        // cancel keeps it
        deleteThrough(menu(list, names(list).indexOf("album"))).findViewById(R.id.cancel_btn).performClick();
        // With an always-true condition this runs the main looper for a single 50 ms step, so
        // anything the cancel posted has run before the file is checked.
        TestSupport.idleUntil("a moment", 500, () -> true);
        assertTrue(new File(album, "inner/deep/b.wav").exists());

        Dialog confirm = deleteThrough(menu(list, names(list).indexOf("album")));
        assertEquals(main.getString(R.string.are_you_sure_to_delete_the_selected_folder),
                ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        // Counted before the confirm, so the later check sees how many toasts the delete itself
        // added.
        int toasts = ShadowToast.shownToastCount();
        confirm.findViewById(R.id.ok_btn).performClick();
        TestSupport.idleUntil("album gone from the list", 5000, () -> !names(list).contains("album"));
        assertFalse(album.exists());
        assertEquals(main.getString(R.string.successfully_deleted), toast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount()); // one word for the whole folder
    }

    private static DocRecyclerView open(int rows) {
        // A fresh MainActivity each time, then the Doc tab, waiting until rows entries are listed
        // and the last has a view holder.
        return openDocTab(Robolectric.buildActivity(MainActivity.class).setup().get(), rows);
    }

    /** Opens the row's menu; the wait keeps taps apart as the app's fast-click guard expects. */
    private static Dialog menu(DocRecyclerView list, int position) throws InterruptedException {
        Thread.sleep(900);
        row(list, position).findViewById(R.id.right_v).performClick();
        // Always-true condition: one 50 ms looper step, so the dialog is up before getLatestDialog
        // reads it.
        TestSupport.idleUntil("the row menu", 1000, () -> true);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Taps the menu's delete item after the same 900 ms pause and returns the confirm dialog it
     * opens, on which callers tap ok_btn or cancel_btn.
     */
    private static Dialog deleteThrough(Dialog menu) throws InterruptedException {
        Thread.sleep(900);
        menu.findViewById(R.id.sort_btn4).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static String toast() {
        // Reads the text from the toast's own view, where the app's toasts carry it.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /**
     * The media store for the ringtone case: Robolectric's own (FakeMediaProvider) refuses a delete by
     * selection on a collection, which the app makes before its insert. Keeps the last insert.
     */
    public static class MediaStoreFake extends ContentProvider {
        /**
         * Values of the last insert; null until the first.
         */
        ContentValues inserted;
        /**
         * The uri insert returned for those values.
         */
        Uri insertedUri;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted = values;
            // Id 1 on every insert; the ringtone check compares the setting against this same uri.
            insertedUri = ContentUris.withAppendedId(uri, 1);
            return insertedUri;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Reports no rows removed, so the delete the app makes before its insert goes through
            // without touching anything.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            // MIME type of the last insert, or null before any insert.
            return inserted == null ? null : inserted.getAsString(MediaStore.MediaColumns.MIME_TYPE);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // No cursor for any query.
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Makes parent folders first, which lets the delete test build album/inner/deep in one call;
     * the body names the file, so each file is non-empty.
     */
    private static File write(File file) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("data of " + file.getName()).getBytes("UTF-8"));
        return file;
    }
}
