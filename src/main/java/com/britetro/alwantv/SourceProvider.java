package com.britetro.alwantv;

import android.net.Uri;

import com.google.android.exoplayer2.offline.StreamKey;

import java.util.Collections;
import java.util.List;

/**
 * The stream keys kept for a uri, which the manifest parsers filter by. The app keeps no
 * downloads, so there are none.
 */
public class SourceProvider {

    /**
     * The uri is ignored: every uri gets the same empty list.
     */
    public List<StreamKey> getSources(Uri uri) {
        return Collections.emptyList();
    }
}
