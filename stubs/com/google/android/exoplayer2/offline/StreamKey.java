// Stand-in for ExoPlayer's StreamKey: a key of a downloaded stream.
package com.google.android.exoplayer2.offline;

public class StreamKey {
}
