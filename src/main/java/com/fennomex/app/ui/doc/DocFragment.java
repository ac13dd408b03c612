/*
 * Shows the app's save folder as a flat list. Once write-storage permission is granted, a
 * background task lists the direct children of the save directory on external storage, keeping
 * subdirectories and files with common audio extensions, then posts the combined list to the scan
 * view on the UI thread. Directories come first in listing order, followed by audio files sorted
 * newest first by modification time. The scan reruns whenever a "DOC_SWITCH" event arrives on the
 * EventBus while the view exists. The three synchronized lists are shared between the worker
 * thread and the UI thread.
 */
package com.fennomex.app.ui.doc;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.fennomex.app.R;
import com.fennomex.app.base.AppApplication;
import com.fennomex.app.bean.VoiceBean;
import com.fennomex.app.databinding.FragmentDocBinding;
import com.fennomex.app.util.FileUtil;
import com.fennomex.app.util.EventBus;
import com.fennomex.app.util.DebugLog;
import com.fennomex.app.util.ExecutorProvider;
import com.fennomex.app.util.permission.PermissionHelper;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DocFragment extends Fragment {

    private FragmentDocBinding binding;
    private DocViewModel dashboardViewModel;

    /**
     * Combined result, copied for the scan view: all of dirlist followed by all of voicelist,
     * rebuilt from scratch on every scan.
     */
    private List<VoiceBean> allList = Collections.synchronizedList(new ArrayList<VoiceBean>());
    /**
     * Filled by scanFolder on the worker thread and emptied at the start of each ScanRunnable
     * run, as is voicelist below.
     */
    private List<VoiceBean> dirlist = Collections.synchronizedList(new ArrayList<VoiceBean>());
    private List<VoiceBean> voicelist = Collections.synchronizedList(new ArrayList<VoiceBean>());

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        dashboardViewModel =
                new ViewModelProvider(this).get(DocViewModel.class);

        binding = FragmentDocBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        // Observed with the view lifecycle owner, so the trigger stops with the view; the path
        // payload is not used, and each event repeats the permission check and the full scan.
        EventBus.getInstance().getTypedChannel("DOC_SWITCH", String.class).observe(getViewLifecycleOwner(), path -> {
            init();
        });

        binding.addressTv.setText(getString(R.string.save_route) + FileUtil.rootPath);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is released here; the UI-thread
        // callback in ScanRunnable checks for null and skips the update once the view is gone.
        binding = null;
    }

    /**
     * Every scan is gated on write-storage permission; on success the folders are created first so
     * the scanned directory exists, then the scan runs on the ExecutorProvider pool. On refusal
     * nothing happens and the list keeps its previous content.
     */
    private void init() {
        PermissionHelper.requestStoragePermissions(getActivity(), new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                FileUtil.createAllDir();
                ExecutorProvider.getPool().execute(new ScanRunnable());
            }

            @Override
            public void onPermissionResult(Map<String, Boolean> failPermission) {

            }
        });
    }

    /**
     * Not recursive: only the immediate entries of filepath are visited, because the filter
     * returns false and the returned array is discarded. Extension matching is case-sensitive, so
     * "song.MP3" is skipped. If filepath is not a readable directory, nothing is visited and both
     * lists stay empty.
     */
    private void scanFolder(String filepath) {
        DebugLog.logDebug("filepath=" + filepath);
        File file = new File(filepath);
        // The filter only collects entries; nothing is returned from listFiles
        file.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                File entry = new File(dir, name);
                String path = entry.getAbsolutePath();
                // length() is read for directories too, where java.io.File leaves its value
                // unspecified.
                long size = entry.length();

                if (entry.isDirectory()) {
                    VoiceBean voiceBean = new VoiceBean(size, path, name, entry.lastModified(), 1L);
                    voiceBean.isDir = true;
                    dirlist.add(voiceBean);
                } else if (name.endsWith(".m4a") || name.endsWith(".mp3")
                        || name.endsWith(".wav") || name.endsWith(".wma")
                        || name.endsWith(".flac") || name.endsWith(".aac")) {
                    VoiceBean voiceBean = new VoiceBean(size, path, name, entry.lastModified(), 1L);
                    voiceBean.isDir = false;
                    voicelist.add(voiceBean);
                }
                return false;
            }
        });
    }

    public class ScanRunnable implements Runnable {

        ScanRunnable() {
        }

        @Override
        public void run() {
            // One scan at a time fills the shared lists; the list view gets its own copy.
            final List<VoiceBean> result;
            synchronized (DocFragment.this) {
                allList.clear();
                dirlist.clear();
                voicelist.clear();
                // The save folder, the one the address line names and the tools save into.
                scanFolder(FileUtil.rootPath);

                // Newest first
                Collections.sort(voicelist, (o1, o2) -> {
                    if (o1.time < o2.time) {
                        return 1;
                    } else if (o1.time == o2.time) {
                        return 0;
                    } else {
                        return -1;
                    }
                });
                // Directories are not sorted, so they keep the order listFiles produced, which
                // java.io.File does not guarantee.
                allList.addAll(dirlist);
                allList.addAll(voicelist);
                result = new ArrayList<>(allList);
            }
            // getActivity() is null once the fragment is detached; in that case the scan results
            // are dropped.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (binding == null) {
                            return;
                        }
                        // The empty message appears only when neither a directory nor an audio
                        // file was found.
                        binding.nullTv.setVisibility(result.size() == 0 ? View.VISIBLE : View.GONE);
                        binding.scanView.setRecycleList(result);
                    }
                });
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hands the pause to the scan view's adapter, if one has been set, whenever the fragment
        // pauses.
        if (binding.scanView.getAdapter() != null) {
            binding.scanView.getAdapter().playPause();
        }
    }
}
