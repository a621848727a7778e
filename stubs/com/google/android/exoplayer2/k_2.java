// Stand-in for ExoPlayerFactory (shrunk name k_2): builds the stand-in player ag.
package com.google.android.exoplayer2;

import android.content.Context;

public class k_2 {

    public static ag a(Context context, h_2 renderersFactory, com.google.android.exoplayer2.k.c trackSelector) {
        return new ag();
    }
}
