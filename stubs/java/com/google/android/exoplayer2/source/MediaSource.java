/*
 * Stand-in for ExoPlayer's MediaSource (com.google.android.exoplayer2.source), which is not served
 * here: what SimpleExoPlayer.prepare accepts. The player stand-in needs where the media is and a
 * context to open content:// uris with.
 */
package com.google.android.exoplayer2.source;

import android.content.Context;
import android.net.Uri;

public interface MediaSource {

    Uri getUri();

    Context getContext();
}
