// Stand-in for ExoPlayer's AdaptiveTrackSelection and its Factory.
package com.google.android.exoplayer2.trackselection;

public class AdaptiveTrackSelection {

    public static final class Factory {
    }
}
