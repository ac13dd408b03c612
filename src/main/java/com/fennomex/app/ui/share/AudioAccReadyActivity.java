/*
 * Hands the path resolved by ShareReceiveActivity to VoiceVolumeActivity in the "path" extra, then
 * finishes so this relay screen closes.
 */
package com.fennomex.app.ui.share;

import android.content.Intent;

import com.fennomex.app.ui.home.VoiceVolumeActivity;

public class AudioAccReadyActivity extends ShareReceiveActivity {
    @Override
    public void handleSharedFile(String filePath) {
        Intent intent = new Intent(this, VoiceVolumeActivity.class);
        intent.putExtra("path",filePath);
        startActivity(intent);
        finish();
    }
}
