// Stand-in for ExoPlayer's Util: the content type of a uri, the user agent and
// the SDK level.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import java.util.Locale;

public final class Util {

    public static final int SDK_INT = Build.VERSION.SDK_INT;

    // 0 DASH (.mpd), 1 SmoothStreaming (.ism, .isml, optionally followed by /manifest), 2 HLS
    // (.m3u8), 3 anything else.
    public static int inferContentType(Uri uri) {
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase(Locale.ROOT);
        if (path.endsWith(".mpd")) {
            return 0;
        } else if (path.matches(".*\\.isml?(/manifest)?")) {
            return 1;
        } else if (path.endsWith(".m3u8")) {
            return 2;
        }
        return 3;
    }

    public static String getUserAgent(Context context, String applicationName) {
        // Unlike ExoPlayer, no app version or library tag is added.
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
