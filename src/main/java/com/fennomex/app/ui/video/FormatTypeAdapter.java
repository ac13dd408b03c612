/*
 * Shows format strings in a RecyclerView, one item_format row per string, and passes the tapped
 * string to a single HOnListener. setList swaps in the caller's list by reference, and clear
 * empties that same list in place; both redraw every row. getList returns the live backing list,
 * not a copy.
 */
package com.fennomex.app.ui.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.app.R;
import com.fennomex.app.util.HOnListener;

import java.util.ArrayList;

@SuppressLint("NotifyDataSetChanged")
public class FormatTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Starts empty, so the list shows no rows before setList.
     */
    private  ArrayList<String> formats = new ArrayList<>();
    private  LayoutInflater mInflater;


    private HOnListener<String> onItemClickListener;

    public FormatTypeAdapter(Context context){
        mInflater = LayoutInflater.from(context);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setList(ArrayList<String> formats ) {
        // The list must not be null, because getItemCount reads its size. Later changes the caller
        // makes to it show up after the next notify.
        this.formats  = formats;
        notifyDataSetChanged();
    }
    @SuppressLint("NotifyDataSetChanged")
    public void clear(){
        formats.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new HolderScanView(mInflater.inflate(R.layout.item_format, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates HolderScanView.
        initScanView((HolderScanView) holder,formats.get(position),position);
    }

    private void initScanView(HolderScanView holder, final String format, final int pos) {
        holder.tvTitle.setText(format);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after binding still takes effect.
                if(onItemClickListener != null){
                    onItemClickListener.onListen(format);
                }
            }
        });
    }

    public void setOnItemClickListener(HOnListener<String> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ArrayList<String> getList() {
        return formats;
    }

    @Override
    public int getItemCount() {
        return formats.size();

    }

    public static class HolderScanView extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public HolderScanView(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.item_format_str);
            itemView.setTag(this);
        }

    }
}
