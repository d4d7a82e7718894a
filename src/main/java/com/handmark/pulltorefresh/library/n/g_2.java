/*
 * Chooses at run time between an API 16 View call and an older fallback, both for posting work to
 * the next frame and for setting a view background.
 */
package com.handmark.pulltorefresh.library.n;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class g_2 {

    /**
     * From API 16 the runnable runs on the next animation frame; below that it is posted with a
     * fixed 16 ms delay.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void a(View view, Runnable runnable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            a_2.a(view, runnable);
        } else {
            // Older platforms: run after roughly one frame
            view.postDelayed(runnable, 16);
        }
    }

    /**
     * From API 16 this calls setBackground; below that it calls the older setBackgroundDrawable,
     * whose warning the annotation suppresses.
     */
    @SuppressWarnings("deprecation")
    public static void a(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            a_2.a(view, drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Keeps the API 16 calls in their own class, which is reached only after the version checks
     * above pass.
     */
    @TargetApi(16)
    static class a_2 {
        public static void a(View view, Runnable runnable) {
            view.postOnAnimation(runnable);
        }

        public static void a(View view, Drawable background) {
            view.setBackground(background);
        }
    }
}
