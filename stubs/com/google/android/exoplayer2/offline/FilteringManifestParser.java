// Stand-in for ExoPlayer's FilteringManifestParser: the stand-in player parses no manifest.
package com.google.android.exoplayer2.offline;

import java.util.List;

public class FilteringManifestParser {

    public FilteringManifestParser(Object manifestParser, List<StreamKey> streamKeys) {
    }
}
