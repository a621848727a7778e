// Stand-in for ExoPlayer's HlsMediaSource and its Factory.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.upstream.DataSource;

public final class HlsMediaSource extends MediaSource {

    private HlsMediaSource(DataSource.Factory dataSourceFactory, Uri uri) {
        super(dataSourceFactory, uri);
    }

    public static final class Factory {

        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public Factory setPlaylistParser(HlsPlaylistParser playlistParser) {
            // Ignores the parser, which ExoPlayer's factory keeps and uses to parse playlists.
            return this;
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(dataSourceFactory, uri);
        }
    }
}
