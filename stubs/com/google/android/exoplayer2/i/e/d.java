// Stand-in for ExoPlayer's SsMediaSource (shrunk name i.e.d) and its factory d.a.
package com.google.android.exoplayer2.i.e;

import android.net.Uri;

import com.google.android.exoplayer2.h.h;
import com.google.android.exoplayer2.i.k;
import com.google.android.exoplayer2.l.i;

public final class d extends k {

    private d(i.a dataSourceFactory, Uri uri) {
        super(dataSourceFactory, uri);
    }

    public static final class a {

        private final i.a dataSourceFactory;

        public a(i.a dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public a a(h manifestParser) {
            return this;
        }

        public d a(Uri uri) {
            return new d(dataSourceFactory, uri);
        }
    }
}
