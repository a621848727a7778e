// Stand-in for ExoPlayer's AdaptiveTrackSelection.Factory (shrunk name k.a.a_2).
package com.google.android.exoplayer2.k.a;

public class a_2 {
}
