package com.i2c.mobile.animation;

import android.view.View;

/**
 * Callbacks of an Animator run.
 */
public class AnimationListener {

    private AnimationListener() {
    }

    /**
     * Told once the animation has ended.
     */
    public interface Stop {

        void onStop();
    }

    /**
     * Told each animated value of a custom animation.
     */
    public interface Update {

        void update(View view, float value);
    }
}
