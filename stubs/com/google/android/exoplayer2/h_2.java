// Stand-in for ExoPlayer's DefaultRenderersFactory (shrunk name h_2): the stand-in player renders
// nothing, so it only stands in the player factory's call.
package com.google.android.exoplayer2;

import android.content.Context;

public class h_2 {

    public h_2(Context context, int extensionRendererMode) {
    }
}
