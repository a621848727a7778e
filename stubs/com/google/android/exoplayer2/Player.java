// Stand-in for ExoPlayer's Player (ExoPlayer is not on Maven Central): its event listener.
package com.google.android.exoplayer2;

public interface Player {

    interface EventListener {

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPlaybackStateChanged(int playbackState) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }
    }
}
