// Stand-in for ExoPlayer's ExtractorMediaSource (shrunk name i.i), for progressive streams, and its
// factory i.a.
package com.google.android.exoplayer2.i;

import android.net.Uri;

public final class i extends k {

    private i(com.google.android.exoplayer2.l.i.a dataSourceFactory, Uri uri) {
        super(dataSourceFactory, uri);
    }

    public static final class a {

        private final com.google.android.exoplayer2.l.i.a dataSourceFactory;

        public a(com.google.android.exoplayer2.l.i.a dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public i a(Uri uri) {
            return new i(dataSourceFactory, uri);
        }
    }
}
