/*
 * Picks one audio file for the cut, convert, speed or volume screen named by the "type" extra (2 to
 * 5, as HomeFragment passes them). Once storage permission is granted, a background walk of the
 * external storage (like SelectVoiceActivity's) collects the audio files, newest first, and sorts
 * them into four sources: phone (every file found), QQ and WeChat (their download folders) and doc
 * (the app's own save folder). The tabs show the count of each source and switch the list; the
 * search box filters the shown source by name as the user types. Tapping a row is handled by
 * ScanSwitchAdapter, which opens the target screen with the "path" extra and finishes this one.
 */
package com.fennomex.app.ui.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.fennomex.app.R;
import com.fennomex.app.base.BaseActivity;
import com.fennomex.app.bean.VoiceBean;
import com.fennomex.app.databinding.ActivityVoiceSwitchBinding;
import com.fennomex.app.ui.adapter.ScanSwitchAdapter;
import com.fennomex.app.util.ExecutorProvider;
import com.fennomex.app.util.FileUtil;
import com.fennomex.app.util.SDCardUtils;
import com.fennomex.app.util.Utils;
import com.fennomex.app.util.permission.PermissionHelper;
import com.fennomex.app.view.MyLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VoiceSwhitchActivity extends BaseActivity {
    public static final int SOURCE_PHONE = 0;
    public static final int SOURCE_QQ = 1;
    public static final int SOURCE_WEIXIN = 2;
    public static final int SOURCE_DOC = 3;

    private static final String[] AUDIO_ENDS = {".mp3", ".wav", ".m4a", ".wma", ".aac", ".flac"};
    /** Folders skipped by the walk, as in SelectVoiceActivity (chat pictures, voice notes, video). */
    private static final String[] SKIP_DIRS = {"/chatpic", "/head", "/image", "/voice2", "/imgs", "/uipics", "/video"};
    /** Download folders of QQ (old and scoped-storage places) and of WeChat, lower case. */
    private static final String[] QQ_DIRS = {"/qqfile_recv/", "/download/qq/"};
    private static final String[] WEIXIN_DIRS = {"/micromsg/download/", "/download/weixin/", "/download/wechat/"};

    private ActivityVoiceSwitchBinding binding;
    private ScanSwitchAdapter adapter;
    /** The scan result per source; replaced as a whole on the UI thread when a scan ends. */
    private List<List<VoiceBean>> sources = new ArrayList<>();
    private int source = SOURCE_PHONE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVoiceSwitchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        for (int i = 0; i < 4; i++) {
            sources.add(new ArrayList<VoiceBean>());
        }

        int type = getIntent().getIntExtra("type", 2);
        binding.title.setText(type == 3 ? R.string.tile_convert : type == 4 ? R.string.tile_speed
                : type == 5 ? R.string.tile_volume : R.string.tile_cut);
        binding.recyleView.setLayoutManager(new MyLinearLayoutManager(this));
        binding.recyleView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ScanSwitchAdapter(this);
        adapter.setSound_type(type);
        binding.recyleView.setAdapter(adapter);

        binding.backBtn.setOnClickListener(v -> finish());
        binding.phoneBtn.setOnClickListener(v -> selectSource(SOURCE_PHONE));
        binding.qqBtn.setOnClickListener(v -> selectSource(SOURCE_QQ));
        binding.weixinBtn.setOnClickListener(v -> selectSource(SOURCE_WEIXIN));
        binding.docBtn.setOnClickListener(v -> selectSource(SOURCE_DOC));
        // "全部" clears the search and goes back to every audio file on the phone.
        binding.allBtn.setOnClickListener(v -> {
            binding.searchEdit.setText("");
            selectSource(SOURCE_PHONE);
        });
        binding.searchIv.setOnClickListener(v -> showList());
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                showList();
            }
        });
        showCounts();
        selectSource(SOURCE_PHONE);

        // onPermissionGranted is PermissionHelper's "everything granted" callback.
        PermissionHelper.requestStoragePermissions(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                FileUtil.createAllDir();
                scan();
            }

            @Override
            public void onPermissionResult(Map<String, Boolean> failPermission) {
                showToast("没有存储权限，无法读取音频文件");
            }
        });
    }

    /** Shows loading_view and walks the storage on the pool; the result replaces sources. */
    private void scan() {
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.nullTv.setVisibility(View.GONE);
        ExecutorProvider.getPool().execute(() -> {
            List<VoiceBean> all = new ArrayList<>();
            walk(new File(SDCardUtils.getSDCardPath()), all);
            Collections.sort(all, (o1, o2) -> Long.compare(o2.time, o1.time));
            List<List<VoiceBean>> result = new ArrayList<>();
            result.add(all);
            result.add(new ArrayList<VoiceBean>());
            result.add(new ArrayList<VoiceBean>());
            result.add(new ArrayList<VoiceBean>());
            String docDir = new File(FileUtil.rootPath).getAbsolutePath().toLowerCase(Locale.ROOT) + "/";
            for (VoiceBean bean : all) {
                String path = bean.filePath.toLowerCase(Locale.ROOT);
                if (containsAny(path, QQ_DIRS)) {
                    result.get(SOURCE_QQ).add(bean);
                }
                if (containsAny(path, WEIXIN_DIRS)) {
                    result.get(SOURCE_WEIXIN).add(bean);
                }
                if (path.startsWith(docDir)) {
                    result.get(SOURCE_DOC).add(bean);
                }
            }
            runOnUiThread(() -> {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                sources = result;
                binding.loadingView.setVisibility(View.GONE);
                showCounts();
                showList();
            });
        });
    }

    /**
     * Depth-first walk collecting audio files by extension (any case). A folder whose name starts
     * with one of SKIP_DIRS (without the slash, any case) is left out with all it holds.
     */
    private void walk(File dir, List<VoiceBean> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File entry : files) {
            String path = entry.getAbsolutePath();
            String lower = path.toLowerCase(Locale.ROOT);
            if (entry.isDirectory()) {
                if (!startsWithAny("/" + entry.getName().toLowerCase(Locale.ROOT), SKIP_DIRS)) {
                    walk(entry, out);
                }
            } else if (endsWithAny(lower, AUDIO_ENDS)) {
                VoiceBean bean = new VoiceBean(entry.length(), path, entry.getName(), entry.lastModified(), 0L);
                bean.suffix = Utils.getEndWith(entry.getName()).toLowerCase(Locale.ROOT);
                out.add(bean);
            }
        }
    }

    private void selectSource(int which) {
        source = which;
        binding.iv1.setVisibility(which == SOURCE_PHONE ? View.VISIBLE : View.INVISIBLE);
        binding.iv2.setVisibility(which == SOURCE_QQ ? View.VISIBLE : View.INVISIBLE);
        binding.iv3.setVisibility(which == SOURCE_WEIXIN ? View.VISIBLE : View.INVISIBLE);
        binding.iv4.setVisibility(which == SOURCE_DOC ? View.VISIBLE : View.INVISIBLE);
        showList();
    }

    private void showCounts() {
        binding.phoneNum.setText(String.valueOf(sources.get(SOURCE_PHONE).size()));
        binding.qqNum.setText(String.valueOf(sources.get(SOURCE_QQ).size()));
        binding.weixinNum.setText(String.valueOf(sources.get(SOURCE_WEIXIN).size()));
        binding.docNum.setText(String.valueOf(sources.get(SOURCE_DOC).size()));
    }

    /**
     * Shows the selected source filtered by the search text (name contains it, ignoring case).
     * The adapter gets a fresh list, since it keeps and may change the one it is given.
     */
    private void showList() {
        String key = binding.searchEdit.getText().toString().trim().toLowerCase(Locale.ROOT);
        List<VoiceBean> shown = new ArrayList<>();
        for (VoiceBean bean : sources.get(source)) {
            if (key.isEmpty() || (bean.name != null && bean.name.toLowerCase(Locale.ROOT).contains(key))) {
                shown.add(bean);
            }
        }
        adapter.setList(shown);
        boolean loading = binding.loadingView.getVisibility() == View.VISIBLE;
        binding.nullTv.setVisibility(shown.isEmpty() && !loading ? View.VISIBLE : View.GONE);
    }

    private static boolean containsAny(String text, String[] parts) {
        for (String part : parts) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private static boolean startsWithAny(String text, String[] starts) {
        for (String start : starts) {
            if (text.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    private static boolean endsWithAny(String text, String[] ends) {
        for (String end : ends) {
            if (text.endsWith(end)) {
                return true;
            }
        }
        return false;
    }
}
