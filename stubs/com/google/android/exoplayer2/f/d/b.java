// Stand-in for ExoPlayer's MediaCodecUtil.DecoderQueryException (shrunk name f.d.b).
package com.google.android.exoplayer2.f.d;

public class b extends Exception {
}
