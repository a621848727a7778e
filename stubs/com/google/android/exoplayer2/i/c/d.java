// Stand-in for ExoPlayer's DashMediaSource (shrunk name i.c.d) and its factory d.c.
package com.google.android.exoplayer2.i.c;

import android.net.Uri;

import com.google.android.exoplayer2.h.h;
import com.google.android.exoplayer2.i.k;
import com.google.android.exoplayer2.l.i;

public final class d extends k {

    private d(i.a dataSourceFactory, Uri uri) {
        super(dataSourceFactory, uri);
    }

    public static final class c {

        private final i.a dataSourceFactory;

        public c(i.a dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public c a(h manifestParser) {
            return this;
        }

        public d a(Uri uri) {
            return new d(dataSourceFactory, uri);
        }
    }
}
