/*
 * Builds and places popup windows. newBasicPopupWindow returns a wrap-content, focusable popup
 * that closes itself on outside touches. showLikeQuickAction then shows a given popup centred
 * across the screen, with its bottom edge at the top of an anchor view, shifted by caller offsets.
 */
package com.i2c.mobile.base.popup;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupHelper {
    public static PopupWindow newBasicPopupWindow(Context context) {
        PopupWindow popupWindow = new PopupWindow(context);
        // The interceptor only consumes ACTION_OUTSIDE; returning false for any other event lets
        // the popup's content handle it normally.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dismiss when the touch lands outside the popup
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Outside-touchable makes the window receive the ACTION_OUTSIDE events that the
        // interceptor above turns into a dismiss.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        return popupWindow;
    }

    /**
     * x and y are pixel offsets added after centring; view is only measured here, so it must be
     * the popup's content for the size to match.
     */
    public static void showLikeQuickAction(PopupWindow popupWindow, View view, View anchorView, WindowManager checkerWindowManager, int x, int y) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Screen coordinates of the anchor; only its top edge feeds the position below.
        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchorView.getWidth(), location[1] + anchorView.getHeight());
        view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int rootWidth = view.getMeasuredWidth();
        int rootHeight = view.getMeasuredHeight();
        Point point = new Point();
        Display display = checkerWindowManager.getDefaultDisplay();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        // Centered horizontally on screen, placed just above the anchor
        int xPos = ((width - rootWidth) / 2) + x;
        // Example: screen 1080 wide, popup 400 wide, x 0 gives xPos 340; anchor top 800, popup 200
        // high, y -10 gives yPos 590.
        int yPos = (anchorRect.top - rootHeight) + y;
        // Gravity 0 means no gravity, so xPos and yPos are offsets from the window's top-left
        // corner.
        popupWindow.showAtLocation(anchorView, 0, xPos, yPos);
    }
}
