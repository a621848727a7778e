// Stand-in for ExoPlayer's DataSource (shrunk name l.i): opens the stream at a uri. Its factory is
// i.a.
package com.google.android.exoplayer2.l;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface i {

    InputStream open(Uri uri) throws IOException;

    interface a {

        i createDataSource();
    }
}
