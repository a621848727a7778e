// Stand-in for ExoPlayer's FilteringManifestParser (shrunk name h.h): the stand-in player parses
// no manifest.
package com.google.android.exoplayer2.h;

import java.util.List;

public class h {

    public h(Object manifestParser, List<m> streamKeys) {
    }
}
