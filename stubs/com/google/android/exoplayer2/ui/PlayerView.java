// Stand-in for ExoPlayer's PlayerView: a black view for the stand-in player, which draws no video.
// It shows the player's error as the text that its error-message provider gives.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ag;
import com.google.android.exoplayer2.i_2;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.google.android.exoplayer2.z;

public class PlayerView extends FrameLayout {

    private final TextView errorMessageView;
    private ErrorMessageProvider<? super i_2> errorMessageProvider;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        errorMessageView = new TextView(context);
        errorMessageView.setTextColor(Color.WHITE);
        errorMessageView.setGravity(Gravity.CENTER);
        addView(errorMessageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(ag player) {
        errorMessageView.setText(null);
        player.a(new z.a() {
            @Override
            public void a(i_2 error) {
                if (errorMessageProvider != null) {
                    errorMessageView.setText(errorMessageProvider.getErrorMessage(error).second);
                }
            }
        });
    }

    // The stand-in has no playback controls.
    public void setUseController(boolean useController) {
    }

    public void setErrorMessageProvider(ErrorMessageProvider<? super i_2> errorMessageProvider) {
        this.errorMessageProvider = errorMessageProvider;
    }

    // Pause and resume of the video surface, which the stand-in does not have.
    public void d() {
    }

    public void c_3() {
    }
}
