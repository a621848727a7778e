// Stand-in for ExoPlayer's ExtractorMediaSource, for progressive streams, and its Factory.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Its source only opens the uri's stream and extracts no media, unlike ExoPlayer.
 */
public final class ExtractorMediaSource extends MediaSource {

    private ExtractorMediaSource(DataSource.Factory dataSourceFactory, Uri uri) {
        super(dataSourceFactory, uri);
    }

    public static final class Factory {

        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(dataSourceFactory, uri);
        }
    }
}
