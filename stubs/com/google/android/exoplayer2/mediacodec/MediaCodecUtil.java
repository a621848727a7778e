// Stand-in for ExoPlayer's MediaCodecUtil, for its DecoderQueryException.
package com.google.android.exoplayer2.mediacodec;

public class MediaCodecUtil {

    public static class DecoderQueryException extends Exception {
    }
}
