/*
 * Hands the path resolved by ShareReceiveActivity to VoiceCutActivity in the "path" extra, then
 * finishes so this relay screen closes.
 */
package com.fennomex.app.ui.share;

import android.content.Intent;

import com.fennomex.app.ui.home.VoiceCutActivity;

public class AudioClipReadyActivity extends ShareReceiveActivity {
    @Override
    public void handleSharedFile(String filePath) {
        Intent intent = new Intent(this, VoiceCutActivity.class);
        intent.putExtra("path",filePath);
        startActivity(intent);
        finish();
    }
}
