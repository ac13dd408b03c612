/*
 * Forwards a shared file's path, under the "path" extra, to the voice extraction screen, then
 * closes itself.
 */
package com.fennomex.app.ui.share;

import android.content.Intent;

import com.fennomex.app.ui.home.VoiceExtractActivity;

public class Vdieo2AudioReadyActivity extends ShareReceiveActivity {
    @Override
    public void handleSharedFile(String filePath) {
        Intent intent = new Intent(this, VoiceExtractActivity.class);
        intent.putExtra("path",filePath);
        startActivity(intent);
        // Finishing keeps this relay screen off the back stack.
        finish();
    }
}
