// Stand-in for ExoPlayer's SsManifestParser (shrunk name i.e.a.b).
package com.google.android.exoplayer2.i.e.a;

public class b {
}
