/*
 * Lists recordings in an order the user can change. Each row's up and down arrows swap its item
 * with the neighbour in the list object passed to setData, so the caller sees the new order in
 * that same list. Every swap calls notifyDataSetChanged, which rebinds all rows, so each arrow
 * listener is rebuilt with the position its row now shows.
 */
package com.fennomex.app.component.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.app.R;
import com.fennomex.app.model.RecordFile;
import com.fennomex.app.util.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

public class VoiceMergeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private   SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private   ArrayList<RecordFile> items = new ArrayList<>();
    private   boolean checked = false;
    private Context context = null;
    /**
     * GMT+0 is set in the constructor so durations in milliseconds print as elapsed HH:mm:ss, for
     * example 65000 ms as "00:01:05".
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    private void bindHolder(final VoiceMergeHolder holder, final RecordFile item,final int position){
    if (item != null) {

        // A null or unlisted format falls back to the mp3 icon.
        holder.flagIv.setImageResource(TextUtils.equals(item.format, "m4a") ? R.mipmap.doc_m4a_icon : TextUtils.equals(item.format, "aac") ? R.mipmap.doc_aac_icon : TextUtils.equals(item.format, "wav") ? R.mipmap.doc_wav_icon : TextUtils.equals(item.format, "wma") ? R.mipmap.doc_wma_icon : TextUtils.equals(item.format, "flac") ? R.mipmap.doc_flac_icon : R.mipmap.doc_mp3_icon);
        holder.titleText.setText(item.path);
        String duration = this.timeFormat.format(new Date(item.duration));
        String size = CommonUtils.formatSize(item.createTime);
        holder.descText.setText(size + "  " + duration);
        // The lambdas capture the position of this bind; they stay correct because every swap
        // rebinds all rows.
        holder.bottomIv.setOnClickListener(view -> {
            moveDown(position, view);
        });
        holder.topIv.setOnClickListener(view -> {
            moveUp(position, view);
        });

    }
    }
    /**
     * No-op on the last row. With three items, position 2 does nothing, while position 0 swaps
     * items 0 and 1 and then all rows rebind.
     */
    private  void moveDown(int position, View view) {
        if (position != getItemCount() - 1) {
            Collections.swap(this.items, position, position + 1);
            notifyDataSetChanged();
        }
    }
    /**
     * No-op on the first row; otherwise swaps with the item above and rebinds all rows.
     */
    private void moveUp(int position, View view) {
        if (position != 0) {
            Collections.swap(this.items, position, position - 1);
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the row's views, looked up once at inflation; layout is found but given no listener
     * here.
     */
    public class VoiceMergeHolder extends RecyclerView.ViewHolder{
        ImageView bottomIv,flagIv,topIv;
        RelativeLayout layout;
        TextView descText,titleText;


        public VoiceMergeHolder(@NonNull View itemView) {
            super(itemView);
            bottomIv = itemView.findViewById(R.id.bottom_iv);
            flagIv = itemView.findViewById(R.id.flag_iv);
            layout = itemView.findViewById(R.id.layout);
            topIv = itemView.findViewById(R.id.top_iv);
            descText = itemView.findViewById(R.id.tv_dsc1);
            titleText = itemView.findViewById(R.id.tv_title);
            itemView.setTag(this);
        }
    }
    private LayoutInflater inflater;
    public VoiceMergeAdapter(Context c) {
        context = c;
        inflater = LayoutInflater.from(c);
        timeFormat.setTimeZone( TimeZone.getTimeZone("GMT+0"));

    }


    public void setData(ArrayList<RecordFile> list){
        // The list object itself is kept, so swaps reorder the caller's list.
        items = list;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((VoiceMergeHolder)holder, items.get(position),position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new VoiceMergeHolder( inflater.inflate(R.layout.voice_merge_item, viewGroup, false));
    }
}
