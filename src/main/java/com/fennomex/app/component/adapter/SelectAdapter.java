/*
 * Binds RecordFile rows with a format icon, the path, a size and duration line, and a check mark
 * read from AppApplication.choose. A full bind sets the texts and the click listener. refreshAll
 * sends a payload so that, after the shared set changed elsewhere, rows only redraw their check
 * marks. setData replaces the list and rebinds every row.
 */
package com.fennomex.app.component.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.app.R;
import com.fennomex.app.base.AppApplication;
import com.fennomex.app.model.RecordFile;
import com.fennomex.app.util.CommonUtils;
import com.fennomex.app.util.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Lets the user pick recordings by toggling their path in AppApplication.choose. Each
 * toggle is announced on the "choose" channel.
 */
public class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private ArrayList<RecordFile> items = new ArrayList<>();
    private boolean checked = false;
    private Context context = null;
    /**
     * Set to GMT+0 in the constructor so a duration in milliseconds prints as elapsed time, not
     * local clock time: 3723000 ms gives "01:02:03". HH wraps at 24 hours, so 90000000 ms prints
     * "01:00:00".
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    private long lastClickTime = 0L;

    /**
     * Payload path: redraws only the check mark, leaving texts and the listener from the last full
     * bind.
     */
    private void bindCheck(final SelectHolder holder, final RecordFile item, final int position) {
        holder.checkView.setBackgroundResource(AppApplication.choose.contains(item.path) ? R.mipmap.sec_gou1 : R.mipmap.sec_gou);
    }

    private void bindHolder(final SelectHolder holder, final RecordFile item, final int position) {
        if (item != null) {

            // TextUtils.equals accepts null, so a null or unlisted format falls back to the mp3
            // icon.
            holder.flagView.setBackgroundResource(TextUtils.equals(item.format, "m4a") ? R.mipmap.doc_m4a_icon : TextUtils.equals(item.format, "aac") ? R.mipmap.doc_aac_icon : TextUtils.equals(item.format, "wav") ? R.mipmap.doc_wav_icon : TextUtils.equals(item.format, "wma") ? R.mipmap.doc_wma_icon : TextUtils.equals(item.format, "flac") ? R.mipmap.doc_flac_icon : R.mipmap.doc_mp3_icon);
            holder.titleText.setText(item.path);
            String duration = this.timeFormat.format(new Date(item.duration));
            String size = CommonUtils.formatSize(item.createTime);
            // The two values are joined by two spaces, size first.
            holder.descText.setText(size + "  " + duration);
            holder.checkView.setBackgroundResource(AppApplication.choose.contains(item.path) ? R.mipmap.sec_gou1 : R.mipmap.sec_gou);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Selection is keyed by item.path, the value the next screen opens.
                    if (AppApplication.choose.contains(item.path)) {
                        AppApplication.choose.remove(item.path);
                        holder.checkView.setBackgroundResource(R.mipmap.sec_gou);

                    } else {
                        // Only this row's check view is updated, not the whole list. Other
                        // adapters that read AppApplication.choose see the change only after they rebind.
                        holder.checkView.setBackgroundResource(R.mipmap.sec_gou1);
                        // Adding goes through AppApplication.addChoose, while removal above edits
                        // the set directly.
                        AppApplication.addChoose(item.path);
                    }

                    // The item is posted after both adds and removes, so observers must check
                    // choose to learn which happened.
                    EventBus.getInstance().getChannel("choose").setValue(item);
                }
            });


        }
    }

    public class SelectHolder extends RecyclerView.ViewHolder {
        View flagView, checkView;
        RelativeLayout layout;
        TextView descText, titleText;


        /**
         * Each row's views are looked up once, when it is inflated.
         */
        public SelectHolder(@NonNull View itemView) {
            super(itemView);
            flagView = itemView.findViewById(R.id.flag_iv);
            checkView = itemView.findViewById(R.id.gou_v);
            layout = itemView.findViewById(R.id.layout);
            descText = itemView.findViewById(R.id.tv_dsc1);
            titleText = itemView.findViewById(R.id.tv_title);
            itemView.setTag(this);
        }
    }


    private LayoutInflater inflater;
    public SelectAdapter(Context c) {
        context = c;
        inflater = LayoutInflater.from(c);
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
    }



    public void setData(ArrayList<RecordFile> list) {
        // Keeps the caller's list object and rebinds every row.
        items = list;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SelectHolder) holder, items.get(position), position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads mean a full bind; any payload redraws only the check mark.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof SelectHolder)
                bindCheck((SelectHolder) holder, items.get(position), position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new SelectHolder(inflater.inflate(R.layout.voice_sec_item, viewGroup, false));
    }

    /**
     * Marks every row changed with a non-null payload, so rows still bound usually get the payload
     * bind and keep their listeners. If RecyclerView falls back to a full bind, the check mark
     * comes out the same.
     */
    public void refreshAll() {
        notifyItemRangeChanged(0, getItemCount(), "payload");
    }
}
