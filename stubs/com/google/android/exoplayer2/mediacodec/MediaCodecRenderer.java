// Stand-in for ExoPlayer's MediaCodecRenderer, for its DecoderInitializationException: the format's
// mime type, whether a secure decoder was needed, and the decoder's name (null when none was
// chosen).
package com.google.android.exoplayer2.mediacodec;

public class MediaCodecRenderer {

    public static class DecoderInitializationException extends Exception {

        public final String mimeType;
        public final boolean secureDecoderRequired;
        public final String decoderName;

        public DecoderInitializationException(String mimeType, boolean secureDecoderRequired,
                String decoderName, Throwable cause) {
            super(cause);
            this.mimeType = mimeType;
            this.secureDecoderRequired = secureDecoderRequired;
            this.decoderName = decoderName;
        }
    }
}
