/*
 * Passes the option chosen in SortDialog to the owner's adapter through onMoreAction, together
 * with the owner's item.
 */
package com.fennomex.app.component.adapter;

import com.fennomex.app.view.SortDialog;

 class DocSortListener implements SortDialog.SortListener {

    final DocMoreListener owner;
    DocSortListener(DocMoreListener owner) {

        this.owner = owner;
    }

    @Override
    public void onSortSelected(int which) {

        owner.adapter.onMoreAction(which, owner.item, which);
    }
}
