/*
 * Lists recordings and folders in a RecyclerView and drives one shared ExoPlayer for whichever
 * row's play button was tapped last. Each row shows a name, a timestamp, a size, a selection
 * marker and a play button. Selection is kept in the shared AppApplication.choose set, keyed by
 * file path, so it survives rebinding. Playback state lives in currentBean, currentPlayBtn and
 * currentLoadIv: icons are changed directly, and notifyDataItemCount triggers a payload rebind
 * that repaints only the play icons through refreshView. A handler poll on AppApplication.mHandler
 * resets the icons when playback passes the duration, and the row menu leads to ringtone setting,
 * sharing or deletion.
 */
package com.fennomex.app.ui.adapter;

import android.content.ContentValues;
import com.fennomex.app.util.CommonUtils;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.fennomex.app.R;
import com.fennomex.app.base.AppApplication;
import com.fennomex.app.base.BaseActivity;
import com.fennomex.app.bean.VoiceBean;
import com.fennomex.app.ui.home.VoicePreActivity;
import com.fennomex.app.util.FileUtil;
import com.fennomex.app.util.EventBus;
import com.fennomex.app.util.DebugLog;
import com.fennomex.app.util.ExecutorProvider;
import com.fennomex.app.util.ToastUtil;
import com.fennomex.app.util.Utils;
import com.fennomex.app.view.Doc2ItemDialog;
import com.fennomex.app.view.DeleteDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScanDocAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BaseActivity activity;
    private LayoutInflater mInflater;
    /**
     * Formats VoiceBean.time as epoch milliseconds through new Date(long) into the date line of
     * each row.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat format = new SimpleDateFormat("mm:ss");
    private List<VoiceBean> imageBeans = new ArrayList<>();
    /**
     * When true, every row shows its selection marker imageD. Changing it rebinds the whole list.
     */
    private boolean isSettings = false;
    private Context mContext = null;
    /**
     * The playing row is matched by filePath, not by object identity, so a different bean object
     * with the same path still counts as current.
     */
    private VoiceBean currentBean; //当前选中item的bean
    /**
     * Views captured from the most recent bind of the current row. Holders are recycled, so
     * refreshView reassigns these on every bind of that row.
     */
    private ImageView currentPlayBtn; //当前选中的播放按钮
    private ImageView currentLoadIv;// 当前播放图标
    /**
     * At most one player exists at a time. playVoice releases the previous one before building a
     * new one, and playStop releases it and sets it to null.
     */
    private SimpleExoPlayer exoPlayer; //播放器
    /**
     * Duration from Utils.getVoiceDuration for the current file. The poll compares it against the
     * player's position in milliseconds.
     */
    private int max = 0;

    public ScanDocAdapter(Context context) {

        mContext = context;
        // The context must be a BaseActivity, or this cast throws. The activity is needed later
        // for the loading dialog, dismissDialog and runOnUiThread.
        activity = (BaseActivity) context;
        mInflater = LayoutInflater.from(context);
    }


    /**
     * Keeps the caller's list reference instead of copying it, so clear, addItem and
     * removeDataByPosition also change the caller's list.
     */
    public void setList(List<VoiceBean> imageBeans) {
        this.imageBeans = imageBeans;
        notifyDataSetChanged();
    }

    public void setSetting(boolean isSettings) {
        this.isSettings = isSettings;
        notifyDataSetChanged();
    }

    public void clear() {
        imageBeans.clear();
        notifyDataSetChanged();
    }

    public void addItem(VoiceBean voiceBean) {
        // Appends the bean and notifies only the new last index.
        imageBeans.add(voiceBean);
        notifyItemInserted(imageBeans.size() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderScanView(mInflater.inflate(R.layout.voice_doc_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null bean at this position leaves the recycled row showing whatever it was last bound
        // to, because initScanView skips everything for null.
        initScanView((HolderScanView) holder, imageBeans.get(position), position);
    }


    private void initScanView(final HolderScanView viewHolder, final VoiceBean temp, final int position) {
        if (temp != null) {
            viewHolder.tvTitle.setText(temp.name);
            viewHolder.tvDsc.setText(dateFormat.format(new Date(temp.time)));
            if (isSettings) {
                viewHolder.imageD.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imageD.setVisibility(View.GONE);
            }
            // Recomputed on every bind because a recycled holder may still show another row's
            // marker state.
            viewHolder.imageD.setImageResource(AppApplication.choose.contains(temp.filePath) ? R.mipmap.doc_dian : R.mipmap.doc_dian_null);
            viewHolder.imageD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppApplication.choose.contains(temp.filePath)) {
                        AppApplication.choose.remove(temp.filePath);
                    } else {
                        AppApplication.choose.add(temp.filePath);
                    }
                    // Reads the set again after toggling, so the icon always matches the set's
                    // actual membership.
                    viewHolder.imageD.setImageResource(AppApplication.choose.contains(temp.filePath) ? R.mipmap.doc_dian : R.mipmap.doc_dian_null);
                }
            });
            viewHolder.rightV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Debounces taps so that quick repeats don't open several menus.
                    if (CommonUtils.isFastClick()) {
                        return;
                    }

                    // The menu receives isDir. The chosen id goes to onMenuChoice, where 0 sets the
                    // ringtone, 1 shares, and any other value deletes.
                    new Doc2ItemDialog(mContext, temp.isDir, new Doc2ItemDialog.SortListener() {
                        @Override
                        public void onSort(int id) {
                            onMenuChoice(id, temp, position);
                        }
                    });
                }
            });
            viewHolder.relayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //文件夹不打开预览
                    if (temp.isDir) {
                        return;
                    }
                    mContext.startActivity(new Intent(mContext, VoicePreActivity.class).putExtra("path", temp.filePath).putExtra("isFromDoc", true));

                }
            });
            // The size text is still set for folders, only hidden.
            viewHolder.tvSize.setVisibility(temp.isDir ? View.GONE : View.VISIBLE);
            viewHolder.tvSize.setText(CommonUtils.formatSize(temp.size));
            viewHolder.imageDian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Folder rows show a folder icon in this slot (see refreshView) and ignore
                    // taps.
                    if (temp.isDir) {
                        return;
                    }
                    DebugLog.logDebug("path-" + temp.filePath);
                    // Tapping the row that is already current toggles pause or resume on the
                    // existing player without reloading the file.
                    if (currentBean != null && TextUtils.equals(currentBean.filePath, temp.filePath)) { //点击的是同一个item
                        play();
                    } else {
                        currentBean = temp;
                        // currentBean was just set to temp, so both sides test temp.type. For type
                        // 2 or 3 with a .amr path, the matching mp3 is looked up in
                        // FileUtil.filePath, e.g. /a/rec1.amr becomes FileUtil.filePath +
                        // "rec1.mp3"; replace changes every ".amr" in the name.
                        if (currentBean.type == 2 || temp.type == 3) { //amr格式文件播放对应的mp3文件
                            if (temp.filePath.endsWith(".amr")) {
                                File file = new File(temp.filePath);
                                String resultPath = FileUtil.filePath + file.getName().replace(".amr", ".mp3");
                                File resultFile = new File(resultPath);
                                if (resultFile.exists()) {
                                    playVoice(resultPath);
                                } else {
                                    //后台查找mp3文件后播放
                                    activity.showLoadingDialog("load...");
                                    ExecutorProvider.getPool().execute(new AMRRunnable(temp.filePath));
                                }
                            } else {
                                playVoice(temp.filePath);
                            }
                        } else {
                            //非amr文件直接播放
                            playVoice(temp.filePath);
                        }
                        // playVoice ran while currentPlayBtn still pointed at the previous row's
                        // button. This payload rebind makes refreshView reset the old row and
                        // capture the new row's views.
                        notifyDataItemCount();
                    }
                }
            });

            //刷新音的图标 旋转的图标
            refreshView(viewHolder, temp);
        }

    }

    /**
     * Inserts a MediaStore audio row for the file, flagged as a ringtone only, and makes it the
     * default ringtone. Any existing row with the same DATA path is deleted first, so repeated
     * calls don't pile up entries. If delete or insert throws, newUri stays null and nothing is
     * set or announced.
     */
    private void setRing(String path) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());

        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

        // Chooses the internal or the external audio table from the file's path.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        Uri newUri = null;
        try {
            mContext.getContentResolver().delete(
                    uri,
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[]{file.getAbsolutePath()});
            newUri = mContext.getContentResolver().insert(uri, values);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (newUri != null) {
            RingtoneManager.setActualDefaultRingtoneUri(mContext,
                    RingtoneManager.TYPE_RINGTONE, newUri);
            ToastUtil.showLongToast(mContext.getString(R.string.Set_ringtone_tip));
        }
    }

    private void onMenuChoice(int id, VoiceBean temp, int position) {
        if (id == 0) {
            // From API 23, changing the default ringtone needs the write-settings grant. Without
            // it the user is sent to the grant screen, and this tap sets nothing, so the menu must
            // be used again afterwards.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //如果 API level 是大于等于 23(Android 6.0) 时
                //判断是否具有权限
                if (!Settings.System.canWrite(mContext)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } else {
                    setRing(temp.filePath);
                }
            } else {
                setRing(temp.filePath);
            }
        } else if (id == 1) {
            shareAudioFile(new File(temp.filePath));
        } else {
            // A second debounce before a delete dialog can open.
            if (CommonUtils.isFastClick()) {
                return;
            }
            if (temp.isDir) {

                // The folder is deleted on the main thread inside the confirm callback, and
                // "finish" is then posted on the DOC_SWITCH channel.
                new DeleteDialog(mContext, mContext.getString(R.string.are_you_sure_to_delete_the_selected_folder)).setListener(new DeleteDialog.DeleteListener() {
                    @Override
                    public void onConfirm() {
                        File folder = new File(temp.filePath);
                        deleteFolder(folder);
                        ToastUtil.showLongToast(mContext.getString(folder.exists() ? R.string.failed_to_delete : R.string.successfully_deleted));
                        EventBus.getInstance().getChannel("DOC_SWITCH").setValue("finish");
                    }
                });
            } else {
                new DeleteDialog(mContext, mContext.getString(R.string.confirm_deletion_of_selected_files)).setListener(new DeleteDialog.DeleteListener() {
                    @Override
                    public void onConfirm() {
                        // A single file is deleted on an ExecutorProvider worker. The result of
                        // delete() is not checked, and the bus is updated from the UI thread
                        // afterwards.
                        ExecutorProvider.getPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                new File(temp.filePath).delete();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventBus.getInstance().getChannel("DOC_SWITCH").setValue("finish");
                                    }
                                });
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Deletes depth-first, because File.delete cannot remove a non-empty directory. The caller
     * tells the user once whether the folder is gone.
     */
    public void deleteFolder(File folder) {
        try {
            File[] files = folder.listFiles();
            // listFiles returns null for a non-directory or on an I/O error, and then only the
            // folder itself is attempted.
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        deleteFolder(file); // 递归删除子文件夹
                    } else {
                        file.delete(); // 删除文件
                    }
                }
            }
            folder.delete(); // 删除当前文件夹本身

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Any non-empty payload list takes the light path: texts and listeners from the earlier
        // full bind stay, and only the play icon is repainted.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position); //没有局部刷新操作直接刷新所有
        } else {
            if (holder instanceof HolderScanView) {
                initLineCountView((HolderScanView) holder, imageBeans.get(position), position);
            }
        }
    }

    //局部刷新播放图标
    private void initLineCountView(HolderScanView viewHolder, VoiceBean temp, int position) {
        refreshView(viewHolder, temp);
    }

    //通过局部刷新的方式来刷新所有
    public void notifyDataItemCount() {
        // The payload value itself is never read. Only a non-empty payload list matters for
        // picking the partial bind.
        notifyItemRangeChanged(0, getItemCount(), "payload");
    }

    /**
     * 刷新单个item的播放图标和加载动画
     */
    private void refreshView(HolderScanView viewHolder, VoiceBean temp) {

        // The matched row shows pause while playWhenReady is set and captures its views as the
        // current ones. The spinner is loaded only while the player wants to play.
        if (currentBean != null && TextUtils.equals(currentBean.filePath, temp.filePath)) { //点击的是同一个item
            viewHolder.imageDian.setImageResource(isPlaying() ? R.mipmap.play_pause_icon2 : R.mipmap.play_continue_icon2);
            currentPlayBtn = viewHolder.imageDian;
            currentLoadIv = viewHolder.loadIv;
            // Follows the bound bean, so after setList supplies new objects with the same path,
            // currentBean points at the live one.
            currentBean = temp;
            if (exoPlayer != null) {
                if (exoPlayer.getPlayWhenReady()) {
                    Glide.with(mContext).load(R.drawable.loading).into(viewHolder.loadIv);
                }
            }
        } else {
            // Clears a spinner that may be left over from this holder's previous row.
            viewHolder.loadIv.setImageDrawable(null);
            viewHolder.imageDian.setImageResource(temp.isDir ? R.mipmap.doc_flag_icon : R.mipmap.play_continue_icon2);
        }

    }

    private void playVoice(String path) {
        try {
            // Cancels the pending poll so that it cannot act on the player about to be replaced.
            AppApplication.mHandler.removeCallbacks(runnable);
            if (exoPlayer != null) {
                exoPlayer.stop();
                exoPlayer.release();
                exoPlayer = null;
            }
            // Recomputed for every new file, before the player is built.
            max = (int) Utils.getVoiceDuration(path);
            exoPlayer = new SimpleExoPlayer.Builder(mContext
            ).build();
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext, Util.getUserAgent(mContext, "vocie"));
            //通过 parse 解析成 Uri 对象
            Uri videoUri = Uri.parse(path);

            //构建媒体源
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(videoUri);

            // Prepare the player with the source.
            exoPlayer.prepare(mediaSource);
            // A freshly built player has playWhenReady false, so play() below always takes the
            // playStart branch.
            if (currentPlayBtn != null) {
                currentPlayBtn.setImageResource(R.mipmap.play_pause_icon2);
            }
            if (currentLoadIv != null) {
                Glide.with(mContext).load(R.drawable.loading).into(currentLoadIv);
            }
            play();
            AppApplication.mHandler.postDelayed(runnable, 100);

        } catch (Exception e) {
            // Any failure while building or preparing the player releases it through playStop and
            // shows a toast.
            e.printStackTrace();
            playStop();
            ToastUtil.showShortToast(mContext.getString(R.string.abnormal_playback));

        }
    }

    /**
     * 改变进度
     */
    private void changeProgress(int progress) {
        // Needs a non-null player; the position is in milliseconds.
        exoPlayer.seekTo(progress);
    }

    private boolean isPlaying() {
        // Reports intent rather than audible output: it is true while buffering and after the
        // media ends, until the poll clears it.
        return exoPlayer != null && exoPlayer.getPlayWhenReady();
    }


    //播放/暂停切换
    public void play() {
        if (isPlaying()) {
            playPause();
        } else {
            playStart();
        }
    }

    /**
     * Shows the pause icon and spinner, then restarts the poll, so a single callback is pending
     * before play is requested.
     */
    public void playStart() {
        if (currentPlayBtn != null) {
            currentPlayBtn.setImageResource(R.mipmap.play_pause_icon2);
        }
        if (currentLoadIv != null) {
            Glide.with(mContext).load(R.drawable.loading).into(currentLoadIv);
        }
        AppApplication.mHandler.removeCallbacks(runnable);
        AppApplication.mHandler.postDelayed(runnable, 100);

        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }

    }

    /**
     * Keeps the player and its position, so the next play() resumes where it stopped.
     */
    public void playPause() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
        if (currentPlayBtn != null) {
            currentPlayBtn.setImageResource(R.mipmap.play_continue_icon2);
        }
        if (currentLoadIv != null) {
            currentLoadIv.setImageDrawable(null);
        }
        AppApplication.mHandler.removeCallbacks(runnable);
    }

    /**
     * Acts only while playing. The rebind is queued and runs at the next layout, after currentBean
     * is cleared, so no row matches. A later tap on the same row then reloads through playVoice
     * instead of resuming.
     */
    public void playPause2() {
        if (exoPlayer != null) {
            if (exoPlayer.getPlayWhenReady()) {
                notifyDataItemCount();
                exoPlayer.setPlayWhenReady(false);
                currentBean = null;
                AppApplication.mHandler.removeCallbacks(runnable);
            }
        }
    }

    /**
     * Releases the player but leaves currentBean and the captured icon views unchanged.
     */
    public void playStop() {
        try {
            AppApplication.mHandler.removeCallbacks(runnable);
            if (exoPlayer != null) {
                exoPlayer.stop();
                exoPlayer.release();
                exoPlayer = null;
            }
        } catch (Exception e) {
            // 忽略释放播放器时的异常
        }
    }

    /**
     * 删除数据的方法
     */
    public void removeDataByPosition(int position) {
        // Positions outside the list are ignored.
        if (position < 0 || position >= imageBeans.size()) {
            return; // 索引无效，直接返回
        }
        imageBeans.remove(position); // 移除指定位置的数据
        notifyDataSetChanged(); // 通知数据变化
    }

    public List<VoiceBean> getList() {
        return imageBeans;
    }

    @Override
    public int getItemCount() {
        return imageBeans.size();
    }

    /**
     * Polls every 400 ms while the position is below max and playWhenReady is set. Otherwise, if
     * still playing, it pauses and rewinds to 0, then restores the play icon and clears the
     * spinner. The player stops its position at the duration, so with max 5000 a position of 5000
     * takes the stopping branch.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            int current = (int) exoPlayer.getCurrentPosition();
            boolean playWhenReady = exoPlayer.getPlayWhenReady();
            if (exoPlayer != null && current < max && playWhenReady) { //播放中且未超过时长则继续轮询
                AppApplication.mHandler.postDelayed(this, 400);
            } else {
                if (isPlaying()) {
                    exoPlayer.setPlayWhenReady(false);
                    exoPlayer.seekTo(0);
                }
                if (currentPlayBtn != null) {
                    currentPlayBtn.setImageResource(R.mipmap.play_continue_icon2);
                }
                if (currentLoadIv != null) {
                    currentLoadIv.setImageDrawable(null);
                }
            }

        }
    };


    /**
     * 分享音频文件
     *
     * @param audioFile 需要分享的音频文件
     */
    public void shareAudioFile(File audioFile) {
        // From API 24 a file Uri cannot be handed to another app, so a FileProvider content Uri
        // with authority packageName + ".fileprovider" is used. The read-permission flag lets the
        // receiving app open it.
        try {
            if (audioFile != null && audioFile.exists()) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // 通过 FileProvider 获取 content Uri
                    Uri contentUri = FileProvider.getUriForFile(mContext, AppApplication.mContext.getPackageName() + ".fileprovider",  // 这里要和 AndroidManifest 中的 authorities 一致
                            audioFile);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(audioFile));
                }
                // A wildcard type lets any app that accepts a stream offer to handle the share.
                shareIntent.setType("*/*");
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mContext.startActivity(Intent.createChooser(shareIntent, mContext.getString(R.string.share_music)));
            } else {
                ToastUtil.showShortToast(mContext.getString(R.string.shared_music_file_does_not_exist));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast(mContext.getString(R.string.abnormal_sharing_function));
        }
    }

    /**
     * Runs on an ExecutorProvider worker. It derives the expected mp3 path for the amr file into the
     * adapter field resultPath, then on the UI thread plays it if it exists or shows an error
     * toast. The loading dialog is dismissed in either case.
     */
    class AMRRunnable implements Runnable {
        String path;

        public AMRRunnable(String path) {
            this.path = path;
        }

        @Override
        public void run() {
            try {
                File file = new File(path);
                String name = file.getName().replace(".amr", ".mp3");
                resultPath = FileUtil.filePath + name;
                DebugLog.logDebug("resultPath-" + resultPath);
            } catch (Exception e) {
                e.printStackTrace();
                // Resets the shared field so that a path left from an earlier run is not played.
                resultPath = "";
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (new File(resultPath).exists()) {
                        playVoice(resultPath);
                    } else {
                        ToastUtil.showLongToast(mContext.getString(R.string.there_is_a_problem_with_the_music_file));
                    }
                    activity.dismissDialog();
                }
            });
        }
    }

    /**
     * Written by AMRRunnable on the worker thread and read in its UI callback.
     */
    private String resultPath = "";
    private String tempic = FileUtil.filePath + "t.t";

    /**
     * Looks up the row's views once per holder and tags the root view with the holder.
     */
    public class HolderScanView extends RecyclerView.ViewHolder {
        ImageView imageD;
        TextView tvTitle, tvDsc, tvSize;

        ImageView imageDian;
        ImageView rightV;
        LinearLayout relayout;
        ImageView loadIv;


        public HolderScanView(View v) {
            super(v);
            imageD = v.findViewById(R.id.image_d);
            imageDian = v.findViewById(R.id.image_dian);
            loadIv = v.findViewById(R.id.load_iv);
            relayout = v.findViewById(R.id.layout);
            rightV = v.findViewById(R.id.right_v);
            tvDsc = v.findViewById(R.id.tv_dsc);
            tvSize = v.findViewById(R.id.tv_size);
            tvTitle = v.findViewById(R.id.tv_title);
            v.setTag(this);
        }

    }
}
