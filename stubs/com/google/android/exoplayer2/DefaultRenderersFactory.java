// Stand-in for ExoPlayer's DefaultRenderersFactory: the stand-in player renders
// nothing, so it only stands in the player factory's call.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {

    public DefaultRenderersFactory(Context context, int extensionRendererMode) {
    }
}
