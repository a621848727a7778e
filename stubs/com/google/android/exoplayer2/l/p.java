// Stand-in for ExoPlayer's DefaultDataSourceFactory (shrunk name l.p): its data sources open http,
// https and file uris with the user agent, and content uris through the content resolver.
package com.google.android.exoplayer2.l;

import android.content.Context;

import java.net.URLConnection;
import java.net.URL;

public class p implements i.a {

    private final Context context;
    private final String userAgent;

    public p(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }

    @Override
    public i createDataSource() {
        return uri -> {
            if ("content".equals(uri.getScheme())) {
                return context.getContentResolver().openInputStream(uri);
            }
            URLConnection connection = new URL(uri.toString()).openConnection();
            connection.setRequestProperty("User-Agent", userAgent);
            return connection.getInputStream();
        };
    }
}
