// Stand-in for ExoPlayer's SsMediaSource and its Factory.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;

import com.google.android.exoplayer2.offline.FilteringManifestParser;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class SsMediaSource extends MediaSource {

    private SsMediaSource(DataSource.Factory dataSourceFactory, Uri uri) {
        super(dataSourceFactory, uri);
    }

    public static final class Factory {

        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public Factory setManifestParser(FilteringManifestParser manifestParser) {
            // Ignores the parser, which ExoPlayer's factory keeps and uses to parse the manifest.
            return this;
        }

        public SsMediaSource createMediaSource(Uri uri) {
            return new SsMediaSource(dataSourceFactory, uri);
        }
    }
}
