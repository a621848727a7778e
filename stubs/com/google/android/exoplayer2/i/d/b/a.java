// Stand-in for ExoPlayer's HlsPlaylistParser (shrunk name i.d.b.a).
package com.google.android.exoplayer2.i.d.b;

public class a {
}
