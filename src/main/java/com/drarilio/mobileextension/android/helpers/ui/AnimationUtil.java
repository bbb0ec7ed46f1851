package com.drarilio.mobileextension.android.helpers.ui;

import android.view.View;

public class AnimationUtil {
    private static final long DURATION = 300;

    /**
     * Starting a new alpha animation cancels a running hide, so its end action does not run.
     */
    public static void showAnimationAlpha(View view) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(DURATION);
    }

    public static void hideAnimationAlpha(View view) {
        view.animate().alpha(0f).setDuration(DURATION).withEndAction(() -> view.setVisibility(View.GONE));
    }
}
