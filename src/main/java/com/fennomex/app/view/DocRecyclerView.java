/*
 * A RecyclerView that sets up its own layout manager, item animator and ScanDocAdapter in the
 * constructor. Its public methods pass list changes (replace, append, clear, settings flag)
 * straight to that single adapter, so callers never attach an adapter themselves.
 */
package com.fennomex.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennomex.app.bean.VoiceBean;
import com.fennomex.app.ui.adapter.ScanDocAdapter;

import java.util.List;

public class DocRecyclerView extends RecyclerView {
    public ScanDocAdapter adapter;
    private Context mContext;

    public DocRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LinearLayoutManager layoutManager = new MyLinearLayoutManager(context);
        setLayoutManager(layoutManager);
        setItemAnimator(new DefaultItemAnimator());
        // Declares that adapter changes never resize the RecyclerView itself, so item updates skip
        // re-measuring this view.
        setHasFixedSize(true);
        adapter = new ScanDocAdapter(mContext);
        setAdapter(adapter);
    }

    public void setRecycleList(List<VoiceBean> list) {
        adapter.setList(list);
    }

    /**
     * Narrows the return type so callers get ScanDocAdapter without casting.
     */
    @Override
    public ScanDocAdapter getAdapter() {
        return adapter;
    }

    public void addItem(VoiceBean bean) {
        adapter.addItem(bean);
    }

    public void setSetting(boolean isSettings) {
        adapter.setSetting(isSettings);
    }

    public void clearData(){
        adapter.clear();
    }

    /**
     * The constructor always assigns the adapter, but the field is public and could be nulled; the
     * check then reports 0 items instead of throwing.
     */
    public int getCount(){
        if (adapter != null)
        return adapter.getItemCount();
        else
            return 0;
    }

    public int price;
}
