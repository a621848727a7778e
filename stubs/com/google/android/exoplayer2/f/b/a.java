// Stand-in for ExoPlayer's MediaCodecRenderer.DecoderInitializationException (shrunk name f.b.a):
// a is the format's mime type, a_5 whether a secure decoder was needed, b the decoder's name
// (null when none was chosen).
package com.google.android.exoplayer2.f.b;

public class a extends Exception {

    public final String a;
    public final boolean a_5;
    public final String b;

    public a(String mimeType, boolean secureDecoderRequired, String decoderName, Throwable cause) {
        super(cause);
        a = mimeType;
        a_5 = secureDecoderRequired;
        b = decoderName;
    }
}
