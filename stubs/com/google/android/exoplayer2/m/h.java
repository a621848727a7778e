// Stand-in for ExoPlayer's ErrorMessageProvider (shrunk name m.h): the message shown for an error.
package com.google.android.exoplayer2.m;

import android.util.Pair;

public interface h<T> {

    Pair<Integer, String> a(T error);
}
