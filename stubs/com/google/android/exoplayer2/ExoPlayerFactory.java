// Stand-in for ExoPlayerFactory: builds the stand-in player SimpleExoPlayer.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * Ignores every argument, unlike ExoPlayer's factory.
 */
public class ExoPlayerFactory {

    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultRenderersFactory renderersFactory,
            DefaultTrackSelector trackSelector) {
        return new SimpleExoPlayer();
    }
}
