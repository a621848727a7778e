// Stand-in for ExoPlayer's SimpleExoPlayer (shrunk name ag): a player that decodes nothing.
// Preparing opens the source's uri: the state goes to 2 (buffering), then to 3 (ready) once it
// opens; when it cannot be opened the listeners get a source error (type 0) and the state goes
// to 1 (idle). Listeners hear of each change later on the main looper, and of nothing after
// release.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.i.k;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ag {

    private final List<z.a> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean playWhenReady;
    private volatile int state = 1;
    private volatile boolean released;

    ag() {
    }

    public void a(z.a listener) {
        listeners.add(listener);
    }

    public void a(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void a(k mediaSource) {
        setState(2);
        new Thread(() -> {
            try (InputStream stream = mediaSource.open()) {
                setState(3);
            } catch (IOException e) {
                i_2 error = new i_2(0, e);
                post(() -> {
                    for (z.a listener : listeners) {
                        listener.a(error);
                    }
                });
                setState(1);
            }
        }).start();
    }

    public int a_11() {
        return state;
    }

    public void a_16() {
        released = true;
    }

    private void setState(int newState) {
        state = newState;
        post(() -> {
            for (z.a listener : listeners) {
                listener.a(playWhenReady, newState);
                listener.b(newState);
            }
        });
    }

    private void post(Runnable event) {
        main.post(() -> {
            if (!released) {
                event.run();
            }
        });
    }
}
