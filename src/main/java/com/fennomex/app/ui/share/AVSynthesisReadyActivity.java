/*
 * Handles a file shared for merging: it resets the shared AppApplication.choose selection to this
 * one path, then opens VoiceMergeActivity and closes itself.
 */
package com.fennomex.app.ui.share;

import android.content.Intent;

import com.fennomex.app.base.AppApplication;
import com.fennomex.app.ui.home.VoiceMergeActivity;

public class AVSynthesisReadyActivity extends ShareReceiveActivity {
    @Override
    public void handleSharedFile(String filePath) {
        // VoiceMergeActivity merges the paths held in AppApplication.choose, not the extra.
        AppApplication.choose.clear();
        AppApplication.choose.add(filePath);
        Intent intent = new Intent(this, VoiceMergeActivity.class);
        intent.putExtra("path",filePath);
        startActivity(intent);
        finish();
    }
}
