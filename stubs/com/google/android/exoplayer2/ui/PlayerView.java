// Stand-in for ExoPlayer's PlayerView: a black view for the stand-in player, which draws no video.
// It shows the player's error as the text that its error-message provider gives.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.util.ErrorMessageProvider;

public class PlayerView extends FrameLayout {

    private final TextView errorMessageView;
    private ErrorMessageProvider<? super ExoPlaybackException> errorMessageProvider;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        errorMessageView = new TextView(context);
        errorMessageView.setTextColor(Color.WHITE);
        errorMessageView.setGravity(Gravity.CENTER);
        addView(errorMessageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * A null player throws here, and an earlier player keeps its listener, unlike ExoPlayer.
     */
    public void setPlayer(SimpleExoPlayer player) {
        errorMessageView.setText(null);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                if (errorMessageProvider != null) {
                    errorMessageView.setText(errorMessageProvider.getErrorMessage(error).second);
                }
            }
        });
    }

    // The stand-in has no playback controls.
    public void setUseController(boolean useController) {
    }

    public void setErrorMessageProvider(
            ErrorMessageProvider<? super ExoPlaybackException> errorMessageProvider) {
        this.errorMessageProvider = errorMessageProvider;
    }

    // Pause and resume of the video surface, which the stand-in does not have.
    public void onPause() {
    }

    public void onResume() {
    }
}
