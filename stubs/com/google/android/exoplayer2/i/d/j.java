// Stand-in for ExoPlayer's HlsMediaSource (shrunk name i.d.j) and its factory j.a.
package com.google.android.exoplayer2.i.d;

import android.net.Uri;

import com.google.android.exoplayer2.i.k;
import com.google.android.exoplayer2.l.i;

public final class j extends k {

    private j(i.a dataSourceFactory, Uri uri) {
        super(dataSourceFactory, uri);
    }

    public static final class a {

        private final i.a dataSourceFactory;

        public a(i.a dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public a a(com.google.android.exoplayer2.i.d.b.a playlistParser) {
            return this;
        }

        public j a(Uri uri) {
            return new j(dataSourceFactory, uri);
        }
    }
}
