// Stand-in for ExoPlayer's BehindLiveWindowException.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public class BehindLiveWindowException extends IOException {
}
