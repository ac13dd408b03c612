/*
 * Shows the device's video files in a list once storage permission is granted, lets the user
 * choose one and passes its path to the next screen. Loading runs on a pool thread: a MediaStore
 * query becomes RecordFile items whose duration FFprobe reads, and these are sorted by size and
 * handed to the adapter on the UI thread. A search box filters that loaded list through a
 * debounced runnable, which also builds its result off the UI thread. The chosen path lives in
 * AppApplication.choose, which both loadVideos and selectVideo clear, so at most one path is kept.
 */
package com.fennomex.app.ui.home;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.fennomex.app.base.AppApplication;
import com.fennomex.app.base.BaseActivity;
import com.fennomex.app.binding.ActivitySelectVoiceBinding;
import com.fennomex.app.model.RecordFile;
import com.fennomex.app.util.CommonUtils;
import com.fennomex.app.util.ExecutorProvider;
import com.fennomex.app.util.EventBus;
import com.fennomex.app.util.StoragePaths;
import com.fennomex.app.util.permission.PermissionHelper;
import com.fennomex.app.component.adapter.SelectAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * Lists the device's videos from MediaStore, lets the user pick one and opens VoiceExtractActivity
 * with it. The pick is kept in the shared AppApplication.choose list, not in this activity.
 */
public class SelectVideoActivity extends BaseActivity {

    private ActivitySelectVoiceBinding binding;
    private SelectAdapter adapter;
    private Intent intent;
    /**
     * LoadVideosTask replaces allVideos with a new list rather than editing it in place;
     * filteredVideos holds the latest search result.
     */
    private ArrayList<RecordFile> allVideos = new ArrayList<>();
    private ArrayList<RecordFile> filteredVideos = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySelectVoiceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.title.setText("选择视频");
        binding.scanView.setLayoutManager(new LinearLayoutManager(this));
        binding.scanView.setItemAnimator(new DefaultItemAnimator());
        binding.scanView.setHasFixedSize(true);
        adapter = new SelectAdapter(this);
        binding.scanView.setAdapter(adapter);
        binding.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The button is made visible only by selectVideo after it puts a path in choose, so index
        // 0 is that single path; finish takes this screen off the back stack.
        binding.okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(SelectVideoActivity.this, VoiceExtractActivity.class);
                intent.putExtra("path", AppApplication.choose.get(0));
                startActivity(intent);
                finish();
            }
        });

        // Videos load only from the grant callback; the per-permission result callback does
        // nothing.
        PermissionHelper.requestStoragePermissions(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionResult(Map<String, Boolean> permissions) {

            }

            @Override
            public void onPermissionGranted() {
                StoragePaths.createDirectories();
                loadVideos();
            }
        });
        // An item chosen in the list is posted on the "choose" channel
        EventBus.getInstance().getTypedChannel("choose", RecordFile.class).observe(this, s -> {
            // Each posted item replaces the current choice rather than adding to it.
            selectVideo(s);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a search still waiting in the handler so it does not run after the activity is
        // gone.
        AppApplication.mHandler.removeCallbacks(searchRunnable);
    }

    /**
     * The text watcher is attached here rather than in onCreate, so search works only after
     * permission is granted; each call also clears any earlier choice.
     */
    private void loadVideos() {
        AppApplication.choose.clear();
        showLoadingDialog("loading...");
        ExecutorProvider.getPool().execute(new LoadVideosTask());
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce the search while typing
                AppApplication.mHandler.removeCallbacks(searchRunnable);
                // Example: three letters typed 200 ms apart each repost the runnable, so one
                // search runs 800 ms after the last letter.
                AppApplication.mHandler.postDelayed(searchRunnable, 800);
            }
        });
    }


    /**
     * Clearing first keeps choose at one path, so the button visibility below is VISIBLE after any
     * selection.
     */
    private void selectVideo(RecordFile v) {
        AppApplication.choose.clear();
        AppApplication.choose.add(v.path);
        adapter.refreshAll();
        binding.okBtn.setVisibility(AppApplication.choose.size() > 0 ? View.VISIBLE : View.GONE);
    }

    Runnable searchRunnable = new Runnable() {

        private void refreshAdapter() {
            adapter.setData(filteredVideos);
        }

        // Matches by case-sensitive substring on the full path, so folder names match too; an
        // empty key restores the whole list. A new list is built on a pool thread from the loaded
        // list and handed to the adapter on the UI thread, so the shown list is never changed here.
        private void filterVideos() {
            ArrayList<RecordFile> found = new ArrayList<>();
            String key = binding.searchEdit.getText().toString();
            if (TextUtils.isEmpty(key)) {
                found.addAll(allVideos);
            } else {
                for (RecordFile video : allVideos) {
                    if (video.path.contains(key)) {
                        found.add(video);
                    }
                }
            }
            runOnUiThread(() -> {
                filteredVideos = found;
                refreshAdapter();
            });
        }

        @Override
        public void run() {
            // The handler calls run on its own thread; the filtering itself is moved to the pool.
            ExecutorProvider.getPool().execute(()->filterVideos());
        }
    };

    /**
     * Runs on the pool: fills a new list, sorts it, then makes it allVideos and updates the
     * adapter on the UI thread, so a search never reads a list that is still being filled.
     */
    class LoadVideosTask implements Runnable {

        @Override
        public void run() {
            ArrayList<RecordFile> found = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);

                // A null or empty cursor leaves found empty, and that empty list still reaches
                // updateList, so the loading dialog is dismissed either way.
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        // If the DATA column is missing, getColumnIndexOrThrow throws; the outer
                        // catch then ends the scan, keeping the items found so far, which are
                        // still sorted and shown.
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

                        File file = new File(path);
                        // Rows whose file no longer exists are skipped, and a row whose probe or
                        // duration parse throws is skipped by the inner catch without stopping the
                        // loop.
                        if (file.exists()) {
                            try {
                                MediaInformation infos = FFprobe.getMediaInformation(path);
                                // The duration comes from FFprobe's media information and is
                                // turned into milliseconds by CommonUtils.parseMillis; size, name
                                // and modified time come from the file itself.
                                RecordFile video = new RecordFile(file.length(), path, file.getName(), file.lastModified(), CommonUtils.parseMillis(infos.getDuration()));
                                video.format = CommonUtils.getAudioType(file.getName());
                                found.add(video);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Descending order
            Collections.sort(found, (o1, o2) -> {
                // Example: sizes 5, 20 and 10 end as 20, 10, 5; files of equal size keep their
                // query order because Collections.sort is stable.
                if (o1.fileSize < o2.fileSize) {
                    return 1;
                } else if (o1.fileSize == o2.fileSize) {
                    return 0;
                } else return -1;
            });
            runOnUiThread(() -> updateList(found));
        }

        /**
         * filteredVideos is not set here, so until the first search it stays the empty list it was
         * created with.
         */
        private void updateList(ArrayList<RecordFile> found) {
            allVideos = found;
            adapter.setData(allVideos);
            dismissDialog();
        }
    }
}
