// Stand-in for ExoPlayer's ExoPlaybackException (shrunk name i_2): a_4 is its type, 0 for a
// source error and 1 for a renderer error, and the cause is the source or renderer exception.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class i_2 extends Exception {

    public final int a_4;

    public i_2(int type, Exception cause) {
        super(cause);
        a_4 = type;
    }

    public IOException a() {
        return (IOException) getCause();
    }

    public Exception a_5() {
        return (Exception) getCause();
    }
}
