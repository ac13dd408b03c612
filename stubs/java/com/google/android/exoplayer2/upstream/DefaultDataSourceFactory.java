/*
 * Stand-in for ExoPlayer's DefaultDataSourceFactory (com.google.android.exoplayer2.upstream), which
 * is not served here. The player stand-in only opens local media (plain paths, file:// and
 * content:// uris), so what it carries is the context whose ContentResolver opens content:// uris;
 * the user agent, which only network sources send, is not kept.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory {

    private final Context context;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public Context getContext() {
        return context;
    }
}
