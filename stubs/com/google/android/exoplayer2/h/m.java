// Stand-in for ExoPlayer's StreamKey (shrunk name h.m): a key of a downloaded stream.
package com.google.android.exoplayer2.h;

public class m {
}
