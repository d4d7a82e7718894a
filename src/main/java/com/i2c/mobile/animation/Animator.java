/*
 * Collects property animations of one or more views into a single list and plays them as one
 * AnimatorSet. animate() makes a fresh Animator and a builder for its views; andAnimate() makes
 * another builder on the same Animator, so every builder adds to the same list and shares one
 * duration, interpolator and stop listener, with the last value set winning. start() wraps the
 * list in a new AnimatorSet, so all animations begin together and run for the shared duration.
 */
package com.i2c.mobile.animation;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Chains property animations of one or more views and plays them together, e.g.
 * {@code Animator.animate(view).alpha(0, 1).duration(300).andAnimate(other).translationY(100, 0).start()}.
 */
public class Animator {

    /**
     * In milliseconds; AnimatorSet.setDuration applies it to every child, so lengths given to
     * single animations are not kept.
     */
    private static final long DEFAULT_DURATION = 300;

    private final List<android.animation.Animator> animators = new ArrayList<>();
    private long duration = DEFAULT_DURATION;
    private Interpolator interpolator;
    private AnimationListener.Stop stopListener;
    /**
     * Set only by start(), so cancel() before any start() finds it null and does nothing.
     */
    private AnimatorSet animatorSet;

    public static AnimationBuilder animate(View... views) {
        return new Animator().new AnimationBuilder(views);
    }

    /**
     * Plays every animation added so far.
     */
    public Animator start() {
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setDuration(duration);
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        // Called when the set ends normally and, as AnimatorSet does, after cancel() as well; the
        // listener field is read at that moment, so a listener given through onStop() after
        // start() still takes effect.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
        animatorSet.start();
        return this;
    }

    public Animator onStop(AnimationListener.Stop stopListener) {
        this.stopListener = stopListener;
        return this;
    }

    public void cancel() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * Adds animations of the given views to the enclosing Animator.
     */
    public class AnimationBuilder {

        private final View[] views;

        AnimationBuilder(View... views) {
            this.views = views;
        }

        /**
         * Adds one ObjectAnimator per view, which drives the named View property through its
         * setter; one value animates from the current value, and two or more are run through in
         * order. Example: animate(a, b).alpha(0, 1).scale(1, 2) adds 2 + 4 = 6 animators.
         */
        private AnimationBuilder property(String propertyName, float... values) {
            for (View view : views) {
                animators.add(ObjectAnimator.ofFloat(view, propertyName, values));
            }
            return this;
        }

        public AnimationBuilder alpha(float... values) {
            return property("alpha", values);
        }

        public AnimationBuilder scale(float... values) {
            property("scaleX", values);
            return property("scaleY", values);
        }

        public AnimationBuilder translationY(float... values) {
            return property("translationY", values);
        }

        /**
         * Animates a plain value between the given values and hands each step to the listener.
         */
        public AnimationBuilder custom(final AnimationListener.Update update, float... values) {
            // One ValueAnimator per view, each handing its own view to the listener with the
            // value; the Float cast holds because ofFloat produces floats.
            for (final View view : views) {
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(values);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        update.update(view, (Float) animation.getAnimatedValue());
                    }
                });
                animators.add(valueAnimator);
            }
            return this;
        }

        public AnimationBuilder duration(long duration) {
            Animator.this.duration = duration;
            return this;
        }

        public AnimationBuilder interpolator(Interpolator interpolator) {
            Animator.this.interpolator = interpolator;
            return this;
        }

        public AnimationBuilder onStop(AnimationListener.Stop stopListener) {
            Animator.this.stopListener = stopListener;
            return this;
        }

        public AnimationBuilder andAnimate(View... views) {
            return new AnimationBuilder(views);
        }

        public Animator start() {
            return Animator.this.start();
        }
    }
}
