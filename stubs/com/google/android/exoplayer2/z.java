// Stand-in for ExoPlayer's Player (shrunk name z; ExoPlayer is not on Maven Central): its event
// listener z.a.
package com.google.android.exoplayer2;

public interface z {

    interface a {

        default void a(boolean playWhenReady, int playbackState) {
        }

        default void b(int playbackState) {
        }

        default void a(i_2 error) {
        }
    }
}
