// Stand-in for ExoPlayer's ErrorMessageProvider: the message shown for an error.
package com.google.android.exoplayer2.util;

import android.util.Pair;

public interface ErrorMessageProvider<T> {

    Pair<Integer, String> getErrorMessage(T error);
}
