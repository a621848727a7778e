// Stand-in for ExoPlayer's ExoPlaybackException: its type is 0 for a source error and 1 for a
// renderer error, and the cause is the source or renderer exception.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {

    public final int type;

    public ExoPlaybackException(int type, Exception cause) {
        super(cause);
        this.type = type;
    }

    /**
     * Type is not checked here, unlike ExoPlayer.
     */
    public IOException getSourceException() {
        return (IOException) getCause();
    }

    /**
     * Type is not checked here, unlike ExoPlayer.
     */
    public Exception getRendererException() {
        return (Exception) getCause();
    }
}
