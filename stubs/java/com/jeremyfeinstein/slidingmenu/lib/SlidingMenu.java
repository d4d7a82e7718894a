// Stand-in for the SlidingMenu library's com.jeremyfeinstein.slidingmenu.lib.SlidingMenu (not served by Maven Central):
// a layout holding a menu behind the content (left, right or both); showing a menu slides the content aside,
// leaving behindOffset pixels of it in view. A horizontal swipe (from the edge in TOUCHMODE_MARGIN, anywhere in
// TOUCHMODE_FULLSCREEN) opens or closes it; a tap on the uncovered content closes it. Only what the app calls.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    private static final int ANIMATION_MS = 250;
    private static final int MARGIN_DP = 48;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnCloseListener {
        void onClose();
    }

    private final FrameLayout menuFrame;
    private final FrameLayout secondaryMenuFrame;
    private final FrameLayout contentFrame;
    private View menuView;
    private View secondaryMenuView;
    private final int touchSlop;

    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private int shadowWidth;
    private Drawable shadowDrawable;
    private Drawable secondaryShadowDrawable;
    private float behindScrollScale = 0.33f;
    private float fadeDegree;
    private boolean slidingEnabled = true;
    /** 0 = content shown, 1 = left menu shown, 2 = right menu shown. */
    private int shown;
    private OnOpenListener onOpenListener;
    private OnCloseListener onCloseListener;

    private float downX;
    private float downY;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        menuFrame = new FrameLayout(context);
        secondaryMenuFrame = new FrameLayout(context);
        contentFrame = new FrameLayout(context);
        addView(menuFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(secondaryMenuFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(contentFrame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        menuFrame.setVisibility(INVISIBLE);
        secondaryMenuFrame.setVisibility(INVISIBLE);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    // ---- content and menus ----

    public void setContent(View view) {
        contentFrame.removeAllViews();
        contentFrame.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Moves the activity's content (SLIDING_CONTENT) into this menu's content, and this menu into its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        // The slideStyle argument is ignored in this stub, which always takes the child of
        // android.R.id.content, so the action bar never slides. In the SlidingMenu library,
        // SLIDING_WINDOW instead takes the decor view's child so the action bar slides with the
        // content, and a style other than SLIDING_WINDOW or SLIDING_CONTENT is rejected with an
        // exception.
        ViewGroup parent = activity.findViewById(android.R.id.content);
        View content = parent.getChildAt(0);
        if (content != null) {
            parent.removeView(content);
            setContent(content);
        }
        parent.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        if (menuView != null && menuView.getParent() != null) {
            ((ViewGroup) menuView.getParent()).removeView(menuView);
        }
        menuView = view;
        placeMenus();
    }

    public void setMenu(int layoutRes) {
        setMenu(LayoutInflater.from(getContext()).inflate(layoutRes, menuFrame, false));
    }

    /** The menu on the right when the mode is LEFT_RIGHT. */
    public void setSecondaryMenu(View view) {
        if (secondaryMenuView != null) {
            secondaryMenuFrame.removeView(secondaryMenuView);
        }
        secondaryMenuView = view;
        secondaryMenuFrame.addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        placeMenus();
    }

    /** The menu goes on the right in RIGHT mode, else on the left; the secondary menu shows only then. */
    private void placeMenus() {
        FrameLayout side = mode == RIGHT ? secondaryMenuFrame : menuFrame;
        if (menuView != null && menuView.getParent() != side) {
            if (menuView.getParent() != null) {
                ((ViewGroup) menuView.getParent()).removeView(menuView);
            }
            side.addView(menuView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (secondaryMenuView != null) {
            secondaryMenuView.setVisibility(mode == RIGHT ? GONE : VISIBLE);
        }
    }

    public void setSecondaryMenu(int layoutRes) {
        setSecondaryMenu(LayoutInflater.from(getContext()).inflate(layoutRes, secondaryMenuFrame, false));
    }

    // ---- settings ----

    public void setMode(int mode) {
        if (mode != LEFT && mode != RIGHT && mode != LEFT_RIGHT) {
            throw new IllegalStateException("SlidingMenu mode must be LEFT, RIGHT, or LEFT_RIGHT");
        }
        this.mode = mode;
        showContent(false);
        placeMenus();
    }

    public void setTouchModeAbove(int touchMode) {
        if (touchMode != TOUCHMODE_FULLSCREEN && touchMode != TOUCHMODE_MARGIN && touchMode != TOUCHMODE_NONE) {
            throw new IllegalStateException("TouchMode must be set to either TOUCHMODE_FULLSCREEN or TOUCHMODE_MARGIN or TOUCHMODE_NONE.");
        }
        this.touchModeAbove = touchMode;
    }

    public void setBehindOffset(int offset) {
        this.behindOffset = offset;
        ((LayoutParams) menuFrame.getLayoutParams()).rightMargin = offset;
        ((LayoutParams) secondaryMenuFrame.getLayoutParams()).leftMargin = offset;
        menuFrame.requestLayout();
        secondaryMenuFrame.requestLayout();
    }

    public void setBehindOffsetRes(int resId) {
        setBehindOffset((int) getResources().getDimension(resId));
    }

    public void setShadowWidth(int width) {
        this.shadowWidth = width;
        invalidate();
    }

    public void setShadowWidthRes(int resId) {
        setShadowWidth((int) getResources().getDimension(resId));
    }

    public void setShadowDrawable(int resId) {
        setShadowDrawable(getContext().getResources().getDrawable(resId, getContext().getTheme()));
    }

    public void setShadowDrawable(Drawable d) {
        this.shadowDrawable = d;
        invalidate();
    }

    public void setSecondaryShadowDrawable(int resId) {
        setSecondaryShadowDrawable(getContext().getResources().getDrawable(resId, getContext().getTheme()));
    }

    public void setSecondaryShadowDrawable(Drawable d) {
        this.secondaryShadowDrawable = d;
        invalidate();
    }

    /** How far the menu scrolls along with the content, 0 (stays put) to 1 (moves with it). */
    public void setBehindScrollScale(float scale) {
        if (scale < 0 || scale > 1) {
            throw new IllegalStateException("ScrollScale must be between 0 and 1");
        }
        this.behindScrollScale = scale;
    }

    /** How much the menu fades while it is covered, 0 (not at all) to 1 (fully). */
    public void setFadeDegree(float degree) {
        if (degree > 1.0f || degree < 0.0f) {
            throw new IllegalStateException("The BehindFadeDegree must be between 0.0f and 1.0f");
        }
        this.fadeDegree = degree;
    }

    public void setSlidingEnabled(boolean enabled) {
        this.slidingEnabled = enabled;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        this.onOpenListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.onCloseListener = listener;
    }

    // ---- showing ----

    public void showMenu() {
        showMenu(true);
    }

    public void showMenu(boolean animate) {
        open(mode == RIGHT ? 2 : 1, animate);
    }

    public void showContent(boolean animate) {
        if (shown == 0) {
            return;
        }
        shown = 0;
        if (onCloseListener != null) {
            onCloseListener.onClose();
        }
        slideTo(0f, animate);
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent(true);
        } else {
            showMenu(true);
        }
    }

    public boolean isMenuShowing() {
        return shown != 0;
    }

    private void open(int which, boolean animate) {
        if (shown == which) {
            return;
        }
        shown = which;
        menuFrame.setVisibility(which == 1 ? VISIBLE : INVISIBLE);
        secondaryMenuFrame.setVisibility(which == 2 ? VISIBLE : INVISIBLE);
        if (onOpenListener != null) {
            onOpenListener.onOpen();
        }
        float distance = Math.max(0, getWidth() - behindOffset);
        slideTo(which == 1 ? distance : -distance, animate);
    }

    private void slideTo(final float x, boolean animate) {
        contentFrame.animate().cancel();
        if (animate && getWidth() > 0) {
            contentFrame.animate().translationX(x).setDuration(ANIMATION_MS).setUpdateListener(
                    animation -> applyBehindEffects()).withEndAction(this::afterSlide).start();
        } else {
            contentFrame.setTranslationX(x);
            applyBehindEffects();
            afterSlide();
        }
    }

    private void afterSlide() {
        if (shown == 0) {
            menuFrame.setVisibility(INVISIBLE);
            secondaryMenuFrame.setVisibility(INVISIBLE);
        }
    }

    /** Scroll scale and fade of the menu behind, from how far the content has slid. */
    private void applyBehindEffects() {
        float distance = Math.max(1, getWidth() - behindOffset);
        float open = Math.min(1f, Math.abs(contentFrame.getTranslationX()) / distance);
        float shift = (1f - open) * behindScrollScale * distance;
        menuFrame.setTranslationX(-shift);
        secondaryMenuFrame.setTranslationX(shift);
        float alpha = 1f - fadeDegree * (1f - open);
        menuFrame.setAlpha(alpha);
        secondaryMenuFrame.setAlpha(alpha);
        invalidate();
    }

    // ---- shadow ----

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadowWidth <= 0) {
            return;
        }
        float x = contentFrame.getTranslationX();
        if (x > 0 && shadowDrawable != null) {
            int right = (int) x;
            shadowDrawable.setBounds(right - shadowWidth, 0, right, getHeight());
            shadowDrawable.draw(canvas);
        } else if (x < 0 && secondaryShadowDrawable != null) {
            int left = getWidth() + (int) x;
            secondaryShadowDrawable.setBounds(left, 0, left + shadowWidth, getHeight());
            secondaryShadowDrawable.draw(canvas);
        }
    }

    // ---- touch ----

    private boolean canStartDrag(float x) {
        if (!slidingEnabled || !isEnabled() || touchModeAbove == TOUCHMODE_NONE) {
            return false;
        }
        if (touchModeAbove == TOUCHMODE_FULLSCREEN || isMenuShowing()) {
            return true;
        }
        int margin = (int) (MARGIN_DP * getResources().getDisplayMetrics().density);
        boolean left = (mode == LEFT || mode == LEFT_RIGHT) && x <= margin;
        boolean right = (mode == RIGHT || mode == LEFT_RIGHT) && x >= getWidth() - margin;
        return left || right;
    }

    private boolean onUncoveredContent(float x) {
        float tx = contentFrame.getTranslationX();
        return (tx > 0 && x >= tx) || (tx < 0 && x <= getWidth() + tx);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // a touch on the content strip left in view while a menu is open goes to the menu
                return isMenuShowing() && onUncoveredContent(downX);
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
                        && canStartDrag(downX)) {
                    dragging = true;
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop && canStartDrag(downX)) {
                    dragging = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                if (dragging) {
                    if (isMenuShowing()) {
                        if ((shown == 1 && dx < 0) || (shown == 2 && dx > 0)) {
                            showContent(true);
                        }
                    } else if (dx > 0 && (mode == LEFT || mode == LEFT_RIGHT)) {
                        open(1, true);
                    } else if (dx < 0 && (mode == RIGHT || mode == LEFT_RIGHT)) {
                        open(2, true);
                    }
                } else if (isMenuShowing() && onUncoveredContent(downX)) {
                    showContent(true);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
