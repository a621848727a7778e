// Stand-in for ExoPlayer's DefaultTrackSelector (shrunk name k.c): the stand-in player selects no
// tracks.
package com.google.android.exoplayer2.k;

import com.google.android.exoplayer2.k.a.a_2;

public class c {

    public c(a_2 trackSelectionFactory) {
    }
}
