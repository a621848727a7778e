// Stand-in for ExoPlayer's SimpleExoPlayer: a player that decodes nothing.
// Preparing opens the source's uri: the state goes to 2 (buffering), then to 3 (ready) once it
// opens; when it cannot be opened the listeners get a source error (type 0) and the state goes
// to 1 (idle). Listeners hear of each change later on the main looper, and of nothing after
// release.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer {

    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean playWhenReady;
    private volatile int state = 1;
    private volatile boolean released;

    SimpleExoPlayer() {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Listeners are not told here, unlike ExoPlayer, which calls onPlayerStateChanged.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void prepare(MediaSource mediaSource) {
        setState(2);
        // Nothing plays: the stream closes as soon as it opens.
        new Thread(() -> {
            try (InputStream stream = mediaSource.open()) {
                setState(3);
            } catch (IOException e) {
                ExoPlaybackException error = new ExoPlaybackException(0, e);
                post(() -> {
                    for (Player.EventListener listener : listeners) {
                        listener.onPlayerError(error);
                    }
                });
                setState(1);
            }
        }).start();
    }

    public int getPlaybackState() {
        return state;
    }

    public void release() {
        released = true;
    }

    private void setState(int newState) {
        state = newState;
        post(() -> {
            for (Player.EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, newState);
                listener.onPlaybackStateChanged(newState);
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
