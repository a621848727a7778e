// Stand-in for ExoPlayer's MediaSource: a stream's uri and the data source factory that opens it.
// The factories of its kinds (DashMediaSource, HlsMediaSource, SsMediaSource, ExtractorMediaSource)
// make it.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.io.InputStream;

public abstract class MediaSource {

    private final DataSource.Factory dataSourceFactory;
    private final Uri uri;

    protected MediaSource(DataSource.Factory dataSourceFactory, Uri uri) {
        this.dataSourceFactory = dataSourceFactory;
        this.uri = uri;
    }

    public InputStream open() throws IOException {
        return dataSourceFactory.createDataSource().open(uri);
    }
}
