// Stand-in for ExoPlayer's DashManifestParser (shrunk name i.c.a.c).
package com.google.android.exoplayer2.i.c.a;

public class c {
}
