/*
 * Draws a translucent index bar inside the right edge of a ListView and, while a touch on it is
 * held, a large preview of the touched section in the middle of the list. The owning view passes
 * its size changes, drawing and touch events to onSizeChanged, draw and onTouchEvent; nothing is
 * drawn until onSizeChanged has given the bar its rectangle and show() has made it visible.
 * Section labels come from the adapter's SectionIndexer and are copied as strings when setAdapter
 * runs.
 */
package com.i2c.mobile.base.indexableList.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * The index bar drawn along the right edge of an IndexableListView. Touching a section jumps the
 * list to it (through the adapter's SectionIndexer) and shows the section in a preview box.
 */
public class IndexScroller {

    private final ListView listView;
    private final float density;
    private final float indexbarWidth;
    private final float indexbarMargin;
    private final float previewPadding;
    private int listViewWidth;
    private int listViewHeight;
    /**
     * -1 means no preview; jumpTo sets it while indexing, and ACTION_UP resets it.
     */
    private int currentSection = -1;
    private boolean isIndexing = false;
    private boolean visible = false;
    private boolean showAlways = false;
    private SectionIndexer indexer;
    private String[] sections;
    private RectF indexbarRect;
    private int indexbarBackgroundColor = Color.BLACK;
    private int indexbarTextColor = Color.WHITE;
    private int previewBackgroundColor = Color.BLACK;
    private int previewTextColor = Color.WHITE;

    public IndexScroller(Context context, ListView listView) {
        this.listView = listView;
        density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp: bar 20, margin 4, preview padding 5; at density 3 they are 60, 12 and
        // 15 px.
        indexbarWidth = 20 * density;
        indexbarMargin = 4 * density;
        previewPadding = 5 * density;
        // Reads the adapter at once, so an adapter set later needs another setAdapter call; one
        // that is not a SectionIndexer leaves sections null, and then nothing is drawn or jumped
        // to.
        setAdapter(listView.getAdapter());
    }

    public void setIndexbarBackgroundColor(int color) {
        indexbarBackgroundColor = color;
    }

    public void setIndexbarTextColor(int color) {
        indexbarTextColor = color;
    }

    public void setPreviewBackgroundColor(int color) {
        previewBackgroundColor = color;
    }

    public void setPreviewTextColor(int color) {
        previewTextColor = color;
    }

    public void showAlways(boolean showAlways) {
        this.showAlways = showAlways;
    }

    public void show() {
        visible = true;
        listView.invalidate();
    }

    public void hide() {
        // With showAlways the bar cannot be hidden, though showAlways on its own does not show it.
        if (!showAlways) {
            visible = false;
            listView.invalidate();
        }
    }

    public void setAdapter(Adapter adapter) {
        if (adapter instanceof SectionIndexer) {
            indexer = (SectionIndexer) adapter;
            Object[] objects = indexer.getSections();
            sections = new String[objects.length];
            for (int i = 0; i < objects.length; i++) {
                sections[i] = String.valueOf(objects[i]);
            }
        } else {
            indexer = null;
            sections = null;
        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        listViewWidth = w;
        listViewHeight = h;
        // Example: w = 1080 and h = 1200 at density 3 give a bar from x 1008 to 1068 and from y 12
        // to 1188.
        indexbarRect = new RectF(w - indexbarMargin - indexbarWidth, indexbarMargin, w - indexbarMargin, h - indexbarMargin);
    }

    public void draw(Canvas canvas) {
        if (!visible || indexbarRect == null || sections == null || sections.length == 0) {
            return;
        }
        Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(indexbarBackgroundColor);
        // setAlpha after setColor overrides the color's own alpha, giving about 38% opacity.
        barPaint.setAlpha(96);
        canvas.drawRoundRect(indexbarRect, 5 * density, 5 * density, barPaint);

        if (currentSection >= 0 && currentSection < sections.length) {
            Paint previewPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            previewPaint.setColor(previewBackgroundColor);
            previewPaint.setAlpha(96);
            Paint previewTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            previewTextPaint.setColor(previewTextColor);
            previewTextPaint.setTextSize(50 * density);
            float previewTextWidth = previewTextPaint.measureText(sections[currentSection]);
            // A square as tall as one line of 50 dp text plus padding on both sides, centred in
            // the list.
            float previewSize = 2 * previewPadding + previewTextPaint.descent() - previewTextPaint.ascent();
            RectF previewRect = new RectF((listViewWidth - previewSize) / 2, (listViewHeight - previewSize) / 2,
                    (listViewWidth - previewSize) / 2 + previewSize, (listViewHeight - previewSize) / 2 + previewSize);
            canvas.drawRoundRect(previewRect, 5 * density, 5 * density, previewPaint);
            canvas.drawText(sections[currentSection], previewRect.left + (previewSize - previewTextWidth) / 2 - 1,
                    previewRect.top + previewPadding - previewTextPaint.ascent() + 1, previewTextPaint);
        }

        Paint indexPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indexPaint.setColor(indexbarTextColor);
        indexPaint.setTextSize(12 * density);
        // The bar's inner height is split evenly among the sections. Example: a bar 1176 tall
        // minus 24 of margin leaves 1152, so 24 sections get 48 px each, and each label is centred
        // in its slot.
        float sectionHeight = (indexbarRect.height() - 2 * indexbarMargin) / sections.length;
        float paddingTop = (sectionHeight - (indexPaint.descent() - indexPaint.ascent())) / 2;
        for (int i = 0; i < sections.length; i++) {
            float paddingLeft = (indexbarWidth - indexPaint.measureText(sections[i])) / 2;
            canvas.drawText(sections[i], indexbarRect.left + paddingLeft,
                    indexbarRect.top + indexbarMargin + sectionHeight * i + paddingTop - indexPaint.ascent(), indexPaint);
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true tells the owner to consume the gesture; touches elsewhere return
                // false and go on to the list.
                if (visible && contains(ev.getX(), ev.getY())) {
                    isIndexing = true;
                    jumpTo(ev.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // While indexing, moves outside the bar are still consumed but do not change the
                // section.
                if (isIndexing) {
                    if (contains(ev.getX(), ev.getY())) {
                        jumpTo(ev.getY());
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isIndexing) {
                    isIndexing = false;
                    currentSection = -1;
                    listView.invalidate();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean contains(float x, float y) {
        // Only the bar's left edge and its height are checked, so a touch in the right margin past
        // the bar also counts.
        return indexbarRect != null && x >= indexbarRect.left && y >= indexbarRect.top && y <= indexbarRect.bottom;
    }

    private void jumpTo(float y) {
        if (sections == null || sections.length == 0 || indexer == null) {
            return;
        }
        // Measured from the top of the first label slot, below the inner margin.
        float relative = y - indexbarRect.top - indexbarMargin;
        int section = (int) (relative / ((indexbarRect.height() - 2 * indexbarMargin) / sections.length));
        // Clamped so touches in the top or bottom margin pick the first or last section. Example:
        // relative 100 with 48 px slots gives 100 / 48 = 2, the third section.
        currentSection = Math.max(0, Math.min(sections.length - 1, section));
        // Scrolls the list to the adapter position the indexer gives for that section.
        listView.setSelection(indexer.getPositionForSection(currentSection));
        listView.invalidate();
    }
}
