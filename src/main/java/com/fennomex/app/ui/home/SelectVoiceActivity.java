/*
 * Lets the user pick audio files from the whole SD card, then forwards the choice to the editing
 * screen chosen by the "type" extra. After write-storage permission is granted, a background
 * ScanRunnable walks the storage tree recursively, collects files with common audio extensions
 * into allBeans, sorts them newest first and shows them through a ScanSecAdapter. Partial lists are
 * pushed at 50 and 200 hits so the screen fills before the walk ends. Selected paths live in the
 * shared AppApplication.choose list, which "choose" events on EventBus keep updated, and a
 * debounced search box filters allBeans by name into currentBeans.
 */
package com.fennomex.app.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.fennomex.app.base.AppApplication;
import com.fennomex.app.base.BaseActivity;
import com.fennomex.app.bean.VoiceBean;
import com.fennomex.app.databinding.ActivitySelectVoiceBinding;
import com.fennomex.app.ui.adapter.ScanSecAdapter;
import com.fennomex.app.util.FileUtil;
import com.fennomex.app.util.EventBus;
import com.fennomex.app.util.SDCardUtils;
import com.fennomex.app.util.ExecutorProvider;
import com.fennomex.app.util.Utils;
import com.fennomex.app.util.permission.PermissionHelper;
import com.fennomex.app.view.MyLinearLayoutManager;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SelectVoiceActivity extends BaseActivity {
    private ActivitySelectVoiceBinding binding;
    private ScanSecAdapter adapter;
    private Intent intent;

    /**
     * Full scan result, appended from the worker thread and read by the UI and search threads;
     * synchronizedList makes single calls atomic but not iteration.
     */
    private List<VoiceBean> allBeans = Collections.synchronizedList(new ArrayList<VoiceBean>());
    /**
     * Search result, rebuilt on each debounced search and handed to the adapter in place of
     * allBeans.
     */
    private List<VoiceBean> currentBeans = Collections.synchronizedList(new ArrayList<VoiceBean>());
    private int type = 1;  //1选择多个，2选择一个

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySelectVoiceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.scanView.setLayoutManager(new MyLinearLayoutManager(this));
        binding.scanView.setItemAnimator(new DefaultItemAnimator());
        binding.scanView.setHasFixedSize(true);
        adapter = new ScanSecAdapter(this);
        binding.scanView.setAdapter(adapter);

        binding.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Type 1 opens VoiceMergeActivity with no extras, leaving the paths in
        // AppApplication.choose. Types 2 to 5 pass the first chosen path. The "choose" observer
        // makes the button visible only while choose holds at least one path. Finishing afterwards
        // takes the picker off the back stack.
        binding.okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    intent = new Intent(SelectVoiceActivity.this, VoiceMergeActivity.class);
                } else if (type == 2) {
                    intent = new Intent(SelectVoiceActivity.this, VoiceCutActivity.class);
                    intent.putExtra("path", AppApplication.choose.get(0));
                } else if (type == 3) {
                    intent = new Intent(SelectVoiceActivity.this, VoiceConvertActivity.class);
                    intent.putExtra("path", AppApplication.choose.get(0));
                } else if (type == 4) {
                    intent = new Intent(SelectVoiceActivity.this, VoiceSpeedActivity.class);
                    intent.putExtra("path", AppApplication.choose.get(0));
                } else if (type == 5) {
                    intent = new Intent(SelectVoiceActivity.this, VoiceVolumeActivity.class);
                    intent.putExtra("path", AppApplication.choose.get(0));
                }
                startActivity(intent);
                finish();
            }
        });

        // The scan and the search listener are installed only after permission is granted; if it
        // is refused, the list stays empty.
        PermissionHelper.requestStoragePermissions(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                FileUtil.createAllDir();
                init();
            }

            @Override
            public void onPermissionResult(Map<String, Boolean> failPermission) {

            }
        });

        // For any type other than 1, a selection that leaves more than one path in choose is
        // collapsed to the event's path. For example, choose [a, b] with an event carrying b
        // becomes [b], and the adapter is told to refresh. Type 1 keeps every path.
        EventBus.getInstance().getTypedChannel("choose", VoiceBean.class).observe(this, bean -> {
            if (type != 1) {
                if (AppApplication.choose.size() > 1) {
                    AppApplication.choose.clear();
                    AppApplication.choose.add(bean.filePath);
                    adapter.notifyDataItemCount();
                }
            }
            binding.okBtn.setVisibility(AppApplication.choose.size() > 0 ? View.VISIBLE : View.GONE);
        });
    }

    private void init() {
        // Each visit starts with an empty selection, because choose is application-wide and would
        // otherwise carry paths from an earlier screen.
        AppApplication.choose.clear();
        type = getIntent().getIntExtra("type", 0);
        showLoadingDialog("loading...");
        ExecutorProvider.getPool().execute(new ScanRunnable());

        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Debounce the search
                AppApplication.mHandler.removeCallbacks(searchRunnable);
                // Each edit cancels the pending search and schedules a new one 800 ms later, so
                // typing "abc" quickly runs a single search, for "abc".
                AppApplication.mHandler.postDelayed(searchRunnable, 800);
            }
        });
    }

    /**
     * Recurses depth-first into every subdirectory except those whose path contains one of the
     * listed segments. The test is a substring match on the full path, so "/videos" and "/images"
     * are skipped as well. Audio extensions are checked case-sensitively.
     */
    private void scanAudioFiles(String filepath) {
        File file = new File(filepath);
        // The filter only collects entries and recurses; nothing is returned from listFiles
        file.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                File entry = new File(dir, name);
                String path = entry.getAbsolutePath();

                if (!entry.isDirectory()) {
                    long size = entry.length();
                    if (path.endsWith(".mp3") || path.endsWith(".wav")
                            || path.endsWith(".m4a") || path.endsWith(".wma")
                            || path.endsWith(".aac") || path.endsWith(".flac")) {
                        VoiceBean voiceBean = new VoiceBean(size, path, name, entry.lastModified(), 0L);
                        voiceBean.suffix = Utils.getEndWith(entry.getName());
                        allBeans.add(voiceBean);
                    } else {
                        return false;
                    }
                    int count = allBeans.size();
                    // The count is compared with ==, so each threshold fires once, when the 50th
                    // and the 200th file are added; the complete list is set when the walk ends.
                    if (count == 50 || count == 200) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.setList(allBeans);
                            }
                        });
                    }
                } else {
                    if (path.contains("/chatpic") || path.contains("/head") || path.contains("/image")
                            || path.contains("/voice2") || path.contains("/imgs")
                            || path.contains("/UIPics")
                            || path.contains("/video")) {
                    } else {
                        scanAudioFiles(path);
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a pending debounced search so it cannot run after the activity is gone; a search
        // already handed to ExecutorProvider keeps running.
        AppApplication.mHandler.removeCallbacks(searchRunnable);
    }

    class ScanRunnable implements Runnable {

        @Override
        public void run() {
            // Starts from an empty list so that running the scan again does not duplicate entries.
            allBeans.clear();
            String filepath = SDCardUtils.getSDCardPath();
            scanAudioFiles(filepath);
            // Newest first
            Collections.sort(allBeans, new Comparator<VoiceBean>() {
                @Override
                public int compare(VoiceBean o1, VoiceBean o2) {
                    if (o1.time < o2.time) {
                        return 1;
                    } else if (o1.time == o2.time) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Replaces any partial list shown at 50 or 200 entries with the complete
                    // sorted list, and closes the loading dialog that init opened.
                    adapter.setList(allBeans);
                    dismissDialog();
                }
            });
        }
    }

    /**
     * Runs on the handler after the debounce delay, then moves the filtering to a worker. An empty
     * box restores every scanned file; otherwise a file is kept when its name contains the text,
     * case-sensitively. For example, "rec" keeps "rec01.mp3" but not "Rec02.mp3".
     */
    Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            ExecutorProvider.getPool().execute(() -> {
                currentBeans.clear();
                String key = binding.searchEdit.getText().toString();
                if (TextUtils.isEmpty(key)) {
                    currentBeans.addAll(allBeans);
                } else {
                    for (int i = 0; i < allBeans.size(); i++) {
                        if (allBeans.get(i).name.contains(key)) {
                            currentBeans.add(allBeans.get(i));
                        }
                    }
                }
                runOnUiThread(() -> adapter.setList(currentBeans));
            });
        }
    };
}
