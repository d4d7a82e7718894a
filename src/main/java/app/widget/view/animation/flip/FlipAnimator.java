package app.widget.view.animation.flip;

import android.widget.ViewFlipper;

/**
 * Turns a ViewFlipper over to its next child like a card: the first half of the time it turns
 * edge-on, then the next child is shown and turns back flat.
 */
public class FlipAnimator {

    public enum FlipDirection {
        LEFT_RIGHT
    }

    public static void flip(final ViewFlipper flipper, FlipDirection direction, final long durationMillis) {
        flipper.animate().cancel();
        flipper.animate().rotationY(90f).setDuration(durationMillis / 2).withEndAction(new Runnable() {
            @Override
            public void run() {
                flipper.showNext();
                flipper.setRotationY(-90f);
                flipper.animate().rotationY(0f).setDuration(durationMillis / 2).start();
            }
        }).start();
    }
}
