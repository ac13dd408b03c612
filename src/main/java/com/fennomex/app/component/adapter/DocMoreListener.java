/*
 * Handles the more icon of one row: unless CommonUtils.isFastClick reports a click too soon, it
 * opens a SortDialog for its item and lets DocSortListener pass the choice back to the adapter.
 */
package com.fennomex.app.component.adapter;

import android.view.View;

import com.fennomex.app.model.RecordFile;
import com.fennomex.app.util.CommonUtils;
import com.fennomex.app.view.SortDialog;

class DocMoreListener implements View.OnClickListener {

    final DocAdapter adapter;
    final RecordFile item;
    DocMoreListener(DocAdapter adapter, RecordFile item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        if (!CommonUtils.isFastClick()) {
            new SortDialog(adapter.context, item.selected, new DocSortListener(this));
        }

    }
}
