/*
 * The vertical LinearLayoutManager of the audio lists (SelectVoiceActivity, VoiceMergeActivity,
 * DocRecyclerView). Those lists are refilled while a file scan is still running, so a layout pass
 * can meet an adapter whose size changed since the last notify; RecyclerView then throws
 * IndexOutOfBoundsException ("Inconsistency detected"). This manager skips that one pass instead of
 * crashing; the notify that follows lays the list out again.
 */
package com.fennomex.app.view;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyLinearLayoutManager extends LinearLayoutManager {
    private static final String TAG = "MyLinearLayoutManager";

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w(TAG, "layout pass skipped, adapter changed under it", e);
        }
    }
}
