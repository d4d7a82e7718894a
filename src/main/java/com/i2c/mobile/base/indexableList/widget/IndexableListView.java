/*
 * Replaces ListView's own fast scroller with an IndexScroller, which exists only while fast scroll
 * is enabled. Drawing, touch, adapter and size changes are passed on to it whenever it exists. It
 * draws after the list, takes touches before the list, and gets adapter and size changes after the
 * list has handled them.
 */
package com.i2c.mobile.base.indexableList.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView with an alphabetical index bar (see IndexScroller) when fast scroll is enabled.
 */
public class IndexableListView extends ListView {

    private IndexScroller scroller;

    public IndexableListView(Context context) {
        super(context);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IndexScroller getScroller() {
        return scroller;
    }

    @Override
    public boolean isFastScrollEnabled() {
        // Whether the scroller exists is the whole fast-scroll state.
        return scroller != null;
    }

    @Override
    public void setFastScrollEnabled(boolean enabled) {
        if (enabled) {
            if (scroller == null) {
                scroller = new IndexScroller(getContext(), this);
                // A view that is already laid out gets no further onSizeChanged for a scroller
                // created now, so its size is passed in directly. Before layout, when width is 0,
                // the later onSizeChanged passes it on instead.
                if (getWidth() > 0) {
                    scroller.onSizeChanged(getWidth(), getHeight(), 0, 0);
                }
                scroller.show();
            }
        } else if (scroller != null) {
            scroller.hide();
            // Dropping the reference after hide is what turns isFastScrollEnabled false.
            scroller = null;
        }
    }

    @Override
    public void setFastScrollAlwaysVisible(boolean alwaysShow) {
        if (scroller != null) {
            scroller.showAlways(alwaysShow);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (scroller != null) {
            scroller.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the scroller consumes the event by returning true, the list never sees it.
        if (scroller != null && scroller.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Only a scroller that already exists is handed the adapter here.
        if (scroller != null) {
            scroller.setAdapter(adapter);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (scroller != null) {
            scroller.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
