/*
 * Shows recordings as a RecyclerView list, each row with its path, creation date, size, an
 * optional selection dot and a play-state icon. Selection state lives in the shared
 * AppApplication.choose set keyed by item name, so it survives rebinding. The more icon goes
 * through DocMoreListener, SortDialog and DocSortListener back into onMoreAction, which shares or
 * deletes the file and then posts "finish" on the DOC_SWITCH channel. Playback state is held in
 * playingItem, player and the playing row's views, and progressTask polls the player on
 * AppApplication.mHandler to reset those views once playback passes endPosition.
 */
package com.fennomex.app.component.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.fennomex.app.R;
import com.fennomex.app.base.AppApplication;
import com.fennomex.app.base.BaseActivity;
import com.fennomex.app.model.RecordFile;
import com.fennomex.app.ui.home.VoicePreActivity;
import com.fennomex.app.util.CommonUtils;
import com.fennomex.app.util.EventBus;
import com.fennomex.app.util.ExecutorProvider;
import com.fennomex.app.util.StoragePaths;
import com.fennomex.app.util.ToastUtil;
import com.fennomex.app.view.DeleteDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DocAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String rootPath = StoragePaths.voiceDir;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private ArrayList<RecordFile> items = new ArrayList<>();
    private boolean showCheck = false;
    /**
     * Package-private because DocMoreListener reads adapter.context to build its SortDialog.
     */
    Context context = null;
    private SimpleDateFormat durationFormat = new SimpleDateFormat("mm:ss");
    /**
     * Icon and loading views of the row last bound to playingItem, recorded in updateIcon;
     * progressTask resets them when playback ends.
     */
    private ImageView loadView, dianView;
    private RecordFile playingItem;
    /**
     * Position in milliseconds, as returned by getCurrentPosition, past which progressTask stops
     * playback.
     */
    private int endPosition = 0;
    private SimpleExoPlayer player;
    private String currentPath = "", tempPath = rootPath + "t.t";
    private BaseActivity activity;
    /**
     * Sets every view of the row and installs new listeners on each bind, because holders are
     * reused for other items; each listener captures the item of this bind.
     */
    private void bindHolder(final DocHolder holder, final RecordFile item, final int position) {
        if (item != null) {
            holder.titleText.setText(item.path);
            // The date text is formatted from createTime, and the size text below from fileSize.
            holder.descText.setText(dateFormat.format(new Date(item.createTime)));
            // The selection dot is shown only while showCheck is on. Its state is stored in the
            // shared AppApplication.choose by item.name.
            holder.imageView.setVisibility(showCheck ? View.VISIBLE : View.GONE);
            holder.imageView.setImageResource(AppApplication.choose.contains(item.name) ? R.mipmap.doc_dian : R.mipmap.doc_dian_null);
            // Toggles the item's name in the shared set and redraws only this row's dot, without
            // notifying the adapter.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (AppApplication.choose.contains(item.name)) {
                        AppApplication.choose.remove(item.name);

                    } else {
                        AppApplication.choose.add(item.name);
                    }
                    holder.imageView.setImageResource(AppApplication.choose.contains(item.name) ? R.mipmap.doc_dian : R.mipmap.doc_dian_null);
                }
            });
            // A new listener per bind carries this item, so the menu acts on what the row shows
            // now.
            holder.rightIcon.setOnClickListener(new DocMoreListener(this, item));

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Rows whose item is selected ignore taps; others open VoicePreActivity with
                    // item.name as the path extra and isFromDoc set.
                    if (!item.selected) {
                        context.startActivity(new Intent(context, VoicePreActivity.class).putExtra("path", item.name).putExtra("isFromDoc", true));
                    }
                }
            });
            holder.sizeText.setVisibility(item.selected ? View.GONE : View.VISIBLE);
            holder.sizeText.setText(CommonUtils.formatSize(item.fileSize));
            updateIcon(holder, item);
        }
    }

    /**
     * True only when a player exists and playback is requested; getPlayWhenReady reports the
     * request, not whether audio is already rendering.
     */
    private  boolean isPlaying(){
        return  player!=null&&player.getPlayWhenReady();
    }

    /**
     * Looks each row view up once when the row is inflated; the tag lets code holding the item
     * view get the holder back.
     */
    public class DocHolder extends RecyclerView.ViewHolder {
        ImageView imageView, rightIcon, loadIcon, dianIcon;
        LinearLayout layout;
        TextView descText, sizeText, titleText;


        public DocHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_d);
            dianIcon =  itemView.findViewById(R.id.image_dian);
            loadIcon = itemView.findViewById(R.id.load_iv);
            layout = itemView.findViewById(R.id.layout);
            rightIcon = itemView.findViewById(R.id.right_v);
            descText = itemView.findViewById(R.id.tv_dsc);
            sizeText = itemView.findViewById(R.id.tv_size);
            titleText = itemView.findViewById(R.id.tv_title);
            itemView.setTag(this);
        }
    }

    private LayoutInflater inflater;

    public DocAdapter(Context c) {
        context = c;
        // The context must be a BaseActivity or this cast throws; activity is used to return to
        // the UI thread after a background delete.
        activity = (BaseActivity) c;
        inflater = LayoutInflater.from(c);
    }

    // Polls playback until it passes endPosition, then stops the player and resets the icons.
    Runnable progressTask = new Runnable() {
        @Override
        public void run() {

            int position = (int) player.getCurrentPosition();


            boolean isPlaying = player.getPlayWhenReady();

            // Keeps polling every 400 ms while the position has not passed endPosition and play is
            // still requested. For example, with endPosition 10000 a position of 9800 reposts the
            // task, while 10200 falls to the else branch.
            if (player != null && (position <= endPosition) && isPlaying) {

                AppApplication.mHandler.postDelayed(this, 400);
            } else {
                // Pausing and rewinding to 0 happen only while play is requested; the icons are
                // reset either way, to the play icon and an empty loading view.
                if(isPlaying()) {
                    player.setPlayWhenReady(false);
                    player.seekTo(0);
                }
                if (dianView != null) {
                    dianView.setImageResource(R.mipmap.play_continue_icon2);
                }
                if (loadView != null) {
                    loadView.setImageDrawable(null);
                }
            }

        }
    };
    /**
     * Payload rebinds come here: only the play icons are redrawn, and the text and listeners from
     * the last full bind stay.
     */
    private void bindIconOnly(final DocHolder holder, final RecordFile item, final int position) {
        updateIcon(holder, item);
    }
    public void setItems(ArrayList<RecordFile> items) {

        this.items = items;
        notifyDataSetChanged();
    }

    public void setShowCheck(boolean flag) {
        this.showCheck = flag;
        notifyDataSetChanged();
    }
    /**
     * which 1 shares the file at item.name; any other value deletes, unless isFastClick reports a
     * click too soon. The position argument is not read here.
     */
    final void onMoreAction(int which,final  RecordFile item, int position) {

        // 分享
        if (which == 1) {
            shareFile(new File(item.name));

            // 删除
        } else if (!CommonUtils.isFastClick()) {
            if (item.selected) {
                // Selected items are deleted as folders. The recursive delete runs inside
                // onConfirm, the toast reports success only if the folder no longer exists, and
                // DOC_SWITCH then gets "finish".
                new DeleteDialog(context, "确认删除所选文件夹吗？").setListener(

                        new DeleteDialog.DeleteListener() {

                            @Override
                            public void onConfirm() {
                                File folder = new File(item.name);
                                deleteRecursive(folder);
                                ToastUtil.showLongToast(folder.exists() ? "删除失败" : "删除成功");
                                EventBus.getInstance().getChannel("DOC_SWITCH").setValue("finish");
                            }

                        });

            } else {

                new DeleteDialog(context, "确认删除所选文件？").setListener(

                        new DeleteDialog.DeleteListener() {

                            @Override
                            public void onConfirm() {
                                // A single file is deleted on the ExecutorProvider pool, and
                                // "finish" is posted back through runOnUiThread, so DOC_SWITCH
                                // observers hear of it only after the delete call returned.
                                ExecutorProvider.getPool().execute(new Runnable() {
                                    @Override
                                    public void run() {

                                        File f = new File(item.name);
                                        f.delete();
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
     * Matches rows to playingItem by name, not by object. The matching row shows the pause icon
     * while play is requested and the play icon otherwise, and it stores its views for
     * progressTask; Glide adds the animated loading image during play. Other rows clear the
     * loading image and show the folder flag if selected, else the play icon.
     */
    private void updateIcon(DocHolder holder, RecordFile item) {
        if (playingItem != null && TextUtils.equals(playingItem.name, item.name)) {
            holder.dianIcon.setImageResource(isPlaying() ? R.mipmap.play_pause_icon2 : R.mipmap.play_continue_icon2);
            dianView = holder.dianIcon;
            loadView = holder.loadIcon;
            playingItem = item;
            if (player!=null&&player.getPlayWhenReady()) {
                Glide.with(context).load(R.drawable.loading).into(holder.loadIcon);
            }
        } else {
            holder.loadIcon.setImageDrawable(null);
            holder.dianIcon.setImageResource(item.selected ? R.mipmap.doc_flag_icon : R.mipmap.play_continue_icon2);
        }


    }

    /**
     * listFiles returns null for a plain file or an unreadable directory. In that case only the
     * entry itself is deleted. The caller tells the user whether the folder is gone.
     */
    public void deleteRecursive(File fileOrDirectory) {
        try {
            File[] allContents = fileOrDirectory.listFiles();
            if (allContents != null) {
                // Children go first, because File.delete does not remove a directory that still
                // has entries.
                for (File file : allContents) {
                    if (file.isDirectory()) {
                        deleteRecursive(file);
                    } else {
                        file.delete();
                    }
                }
            }
            fileOrDirectory.delete();
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindHolder((DocHolder) holder, items.get(position), position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads mean a full bind; any payload leads to the icon-only bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof DocHolder)
                bindIconOnly((DocHolder) holder, items.get(position), position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new DocHolder(inflater.inflate(R.layout.voice_doc_item, viewGroup, false));
    }

    public void shareFile(File recordFile) {
        try {
            if (recordFile != null && recordFile.exists()) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri mp3FileUri = FileProvider.getUriForFile(context, AppApplication.mContext.getPackageName() + ".fileprovider", recordFile);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, mp3FileUri);

                } else {
                    Uri uri = Uri.fromFile(recordFile);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                }
                shareIntent.setType("audio/*");
                // NEW_TASK lets startActivity work from a non-activity context, and the read grant
                // lets the receiving app open the content URI.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(shareIntent, "分享音乐"));
            } else {
                ToastUtil.showShortToast("分享音乐文件不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast("分享功能异常");
        }
    }
}
