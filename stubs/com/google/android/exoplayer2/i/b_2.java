// Stand-in for ExoPlayer's BehindLiveWindowException (shrunk name i.b_2).
package com.google.android.exoplayer2.i;

import java.io.IOException;

public class b_2 extends IOException {
}
