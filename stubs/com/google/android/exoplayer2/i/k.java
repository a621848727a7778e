// Stand-in for ExoPlayer's MediaSource (shrunk name i.k): a stream's uri and the data source
// factory that opens it. The factories of its kinds (i.c.d, i.d.j, i.e.d, i.i) make it.
package com.google.android.exoplayer2.i;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public abstract class k {

    private final com.google.android.exoplayer2.l.i.a dataSourceFactory;
    private final Uri uri;

    protected k(com.google.android.exoplayer2.l.i.a dataSourceFactory, Uri uri) {
        this.dataSourceFactory = dataSourceFactory;
        this.uri = uri;
    }

    public InputStream open() throws IOException {
        return dataSourceFactory.createDataSource().open(uri);
    }
}
