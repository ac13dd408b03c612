/*
 * Shows audio files as rows with a format icon, the name, the size and a playing time, and lets
 * the user reorder them one step at a time with down and up buttons. The adapter keeps the very
 * list passed to setList, so swaps made by the buttons are seen by whoever holds that list and by
 * getList. Each bind reads the item at its position and attaches listeners that swap it with a
 * neighbour and then redraw every row.
 */
package com.fennomex.app.ui.adapter;

import android.content.Context;
import com.fennomex.app.util.CommonUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.app.R;
import com.fennomex.app.bean.VoiceBean;
import com.fennomex.app.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

public class ScanMergeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList<VoiceBean> imageBeans = new ArrayList<>();

    private boolean isSettings = false;
    private Context mContext = null;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat playFormat = new SimpleDateFormat("HH:mm:ss");

    public ScanMergeAdapter(Context pContext) {
        mContext = pContext;
        mInflater = LayoutInflater.from(pContext);
        // With the zone at GMT+0 a millisecond count prints as an elapsed time: 3723000 ms becomes
        // 01:02:03 whatever the device zone is; the hour field runs 0 to 23, so 25 hours shows as
        // 01:00:00.
        playFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
    }

    /**
     * The reference is kept as is, so later edits by the caller, swaps and clear all act on one
     * shared list.
     */
    public void setList(ArrayList<VoiceBean> list) {
        imageBeans = list;
        notifyDataSetChanged();
    }

    public void setSetting(boolean isSetting) {
        this.isSettings = isSetting;
        notifyDataSetChanged();
    }


    /**
     * Empties the list in place, which also empties the list the caller passed to setList.
     */
    public void clear() {
        imageBeans.clear();
        notifyDataSetChanged();
    }

    /**
     * The new item goes at the end, so size() - 1 is its index.
     */
    public void addItem(VoiceBean imageBean) {
        imageBeans.add(imageBean);
        notifyItemInserted(imageBeans.size() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderScanView(mInflater.inflate(R.layout.voice_merge_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initScanView((HolderScanView) holder, imageBeans.get(position), position);
    }

    private void initScanView(HolderScanView holderScanView, VoiceBean imageBean, int position) {
        if (imageBean != null) {
            // Match is exact and case-sensitive; a null suffix or one such as "MP3" or "ogg" falls
            // through to the mp3 icon.
            holderScanView.flagIv.setImageResource(
                    TextUtils.equals(imageBean.suffix, "m4a") ? R.mipmap.doc_m4a_icon :
                            TextUtils.equals(imageBean.suffix, "aac") ? R.mipmap.doc_aac_icon :
                                    TextUtils.equals(imageBean.suffix, "wav") ? R.mipmap.doc_wav_icon :
                                            TextUtils.equals(imageBean.suffix, "wma") ? R.mipmap.doc_wma_icon :
                                                    TextUtils.equals(imageBean.suffix, "flac") ? R.mipmap.doc_flac_icon : R.mipmap.doc_mp3_icon);
            holderScanView.tvTitle.setText(imageBean.name);
            // playtime is read as milliseconds and shown through the GMT+0 playFormat.
            String time = playFormat.format(new Date(imageBean.playtime));
            String size = CommonUtils.formatSize(imageBean.size);
            holderScanView.tvDsc1.setText(size + "  " + time);
            // Moves the item one place down; on the last row nothing happens. With three items,
            // tapping row 1 exchanges items 1 and 2, and the full refresh rebinds every row so
            // each listener takes its row's new position.
            holderScanView.bottomIv.setOnClickListener(v -> {
                if (position!=getItemCount()-1){
                    Collections.swap(imageBeans, position, position + 1);
                    notifyDataSetChanged();
                }

            });
            // Mirror of the down button: the first row cannot move up.
            holderScanView.topIv.setOnClickListener(v -> {
                if (position!=0){
                    Collections.swap(imageBeans, position, position - 1);
                    notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Returns the live list in its current order, including any swaps.
     */
    public ArrayList<VoiceBean> getList() {
        return imageBeans;
    }

    @Override
    public int getItemCount() {
        return imageBeans.size();
    }

    /**
     * Looks up the row's child views once per inflated row and stores the holder as the root
     * view's tag.
     */
    public class HolderScanView extends RecyclerView.ViewHolder {
        ImageView bottomIv;
        ImageView flagIv;
        ImageView topIv;
        TextView tvDsc1;
        TextView tvTitle;
        RelativeLayout relayout;

        public HolderScanView(View holderView) {
            super(holderView);
            bottomIv = holderView.findViewById(R.id.bottom_iv);
            flagIv = holderView.findViewById(R.id.flag_iv);
            relayout = holderView.findViewById(R.id.layout);
            topIv = holderView.findViewById(R.id.top_iv);
            tvDsc1 = holderView.findViewById(R.id.tv_dsc1);
            tvTitle = holderView.findViewById(R.id.tv_title);
            holderView.setTag(this);
        }
    }

}
