// Stand-in for ExoPlayer's DefaultDataSourceFactory: its data sources open http, https and file
// uris with the user agent, and content uris through the content resolver.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

import java.net.URLConnection;
import java.net.URL;

public class DefaultDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return uri -> {
            if ("content".equals(uri.getScheme())) {
                return context.getContentResolver().openInputStream(uri);
            }
            // Asset and raw-resource uris, which ExoPlayer opens, fail here.
            URLConnection connection = new URL(uri.toString()).openConnection();
            connection.setRequestProperty("User-Agent", userAgent);
            return connection.getInputStream();
        };
    }
}
