/*
 * Decorates another ListAdapter so each row gets an expandable area that a toggle view opens and
 * closes. Every adapter query is passed straight to the wrapped adapter, and its data-change
 * events are sent on as this adapter's own. getView gets the row from the wrapped adapter, then
 * enableFor looks up the subclass's toggle, expandable and header views, sets visibility from the
 * openItems bit set and installs the click handler. Clicking a closed row first closes the row
 * recorded in lastOpenPosition and lastOpenItem. openItems and lastOpenPosition can be saved to a
 * SavedState and restored from it.
 */
package com.i2c.mobile.base.libraries.expendablelistview;

import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.BitSet;

/**
 * Wraps a ListAdapter so each row has an expandable area, shown and hidden by the row's toggle
 * button. Only one row is open at a time. When the toggle button's tag holds two names, the
 * button shows the first while the row is closed and the second while it is open.
 */
public abstract class AbstractSlideExpandableListAdapter extends BaseAdapter implements WrapperListAdapter {

    public interface OnItemExpandCollapseListener {

        void onExpand(View headerView, View expandableView, int position, View itemView);

        void onCollapse(View headerView, View expandableView, int position, View itemView);

        void onItemRegistered(View headerView, View expandableView, int position, View itemView);
    }

    protected ListAdapter wrapped;
    /**
     * One bit per adapter position; a set bit draws that row expanded. State is kept by position
     * because ListView reuses row views.
     */
    private final BitSet openItems = new BitSet();
    /**
     * -1 when no row is recorded as open.
     */
    private int lastOpenPosition = -1;
    /**
     * Row view that showed lastOpenPosition when last bound or clicked open, used to close it in
     * place; null until such a row is bound.
     */
    private View lastOpenItem;
    /**
     * Used once: enableFor resets it to -1 the first time that position is bound.
     */
    private int indexToOpenByDefault = -1;
    private OnItemExpandCollapseListener expandCollapseListener;

    public AbstractSlideExpandableListAdapter(ListAdapter wrapped) {
        this.wrapped = wrapped;
        // Without this, the ListView holding the wrapper would not refresh when the wrapped data
        // changes.
        wrapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /**
     * These lookups run on every bind and close, and their results are used without null checks,
     * so each row must contain all three views.
     */
    public abstract View getExpandToggleButton(View parent);

    public abstract View getExpandableView(View parent, int position);

    public abstract View getHeaderButton(View parent);

    public void setItemExpandCollapseListener(OnItemExpandCollapseListener listener) {
        this.expandCollapseListener = listener;
    }

    /**
     * The row at this index is shown open when it is next drawn; -1 opens none.
     */
    public void setIndexToOpenByDefault(int index) {
        this.indexToOpenByDefault = index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = wrapped.getView(position, convertView, parent);
        enableFor(view, position);
        return view;
    }

    private void enableFor(final View itemView, final int position) {
        final View toggle = getExpandToggleButton(itemView);
        final View expandable = getExpandableView(itemView, position);
        final View header = getHeaderButton(itemView);
        // The previous open row is closed and every other bit is cleared, so only this row is
        // open. Later rebinds of it rely on openItems alone.
        if (position == indexToOpenByDefault) {
            indexToOpenByDefault = -1;
            if (lastOpenPosition != -1 && lastOpenPosition != position && lastOpenItem != null) {
                close(lastOpenItem, lastOpenPosition);
            }
            openItems.clear();
            openItems.set(position);
            lastOpenPosition = position;
        }
        // Visibility and toggle text are reset on every bind because convertView may come from a
        // row that was open.
        boolean open = openItems.get(position);
        if (open) {
            lastOpenItem = itemView;
        }
        expandable.setVisibility(open ? View.VISIBLE : View.GONE);
        updateToggle(toggle, open);
        if (expandCollapseListener != null) {
            // Fires on every bind, including rebinds of recycled rows, not only the first.
            expandCollapseListener.onItemRegistered(header, expandable, position, itemView);
        }
        // The listener is replaced on each bind and captures this position and these views.
        // Example: row 2 is open and row 5's toggle is tapped. close clears bit 2 and resets the
        // record, then bit 5 is set and the record points at row 5's view.
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openItems.get(position)) {
                    close(itemView, position);
                } else {
                    if (lastOpenPosition != -1 && lastOpenItem != null) {
                        close(lastOpenItem, lastOpenPosition);
                    }
                    openItems.set(position);
                    lastOpenPosition = position;
                    lastOpenItem = itemView;
                    expandable.setVisibility(View.VISIBLE);
                    updateToggle(toggle, true);
                    if (expandCollapseListener != null) {
                        expandCollapseListener.onExpand(header, expandable, position, itemView);
                    }
                }
            }
        });
    }

    /**
     * The record is reset only when it is for this position, so closing some other row leaves it
     * intact.
     */
    private void close(View itemView, int position) {
        openItems.clear(position);
        if (lastOpenPosition == position) {
            lastOpenPosition = -1;
            lastOpenItem = null;
        }
        // The views are looked up again from itemView rather than captured, so any row view can be
        // closed.
        View expandable = getExpandableView(itemView, position);
        expandable.setVisibility(View.GONE);
        updateToggle(getExpandToggleButton(itemView), false);
        if (expandCollapseListener != null) {
            expandCollapseListener.onCollapse(getHeaderButton(itemView), expandable, position, itemView);
        }
    }

    /**
     * The toggle is left unchanged unless it is a TextView whose tag is a String[] of at least two
     * entries. With the tag {"A","B"} it shows A when closed and B when open.
     */
    private void updateToggle(View toggle, boolean open) {
        if (toggle instanceof TextView && toggle.getTag() instanceof String[]) {
            String[] names = (String[]) toggle.getTag();
            if (names.length > 1) {
                ((TextView) toggle).setText(open ? names[1] : names[0]);
            }
        }
    }

    /**
     * Closes the open row. Returns false when none was open.
     */
    public boolean collapseLastOpen() {
        // Also returns false after a restore, when a position is recorded but no row view for it
        // has been bound yet.
        if (lastOpenPosition == -1 || lastOpenItem == null) {
            return false;
        }
        close(lastOpenItem, lastOpenPosition);
        return true;
    }

    /**
     * Wraps the caller's superState so the result can be returned from a View's
     * onSaveInstanceState. The bit set is cloned so later toggles don't change the saved copy.
     */
    public Parcelable onSaveInstanceState(Parcelable superState) {
        SavedState state = new SavedState(superState);
        state.lastOpenPosition = lastOpenPosition;
        state.openItems = (BitSet) openItems.clone();
        return state;
    }

    /**
     * A null state is ignored. lastOpenItem is not restored; it is set again when the open row is
     * next bound.
     */
    public void onRestoreInstanceState(SavedState state) {
        if (state == null) {
            return;
        }
        lastOpenPosition = state.lastOpenPosition;
        openItems.clear();
        if (state.openItems != null) {
            // Copied into the final field with clear and or, since the field can't be reassigned.
            openItems.or(state.openItems);
        }
        // Rebinds the visible rows so they show the restored state.
        notifyDataSetChanged();
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return wrapped;
    }

    @Override
    public int getCount() {
        return wrapped.getCount();
    }

    @Override
    public Object getItem(int position) {
        return wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return wrapped.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return wrapped.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return wrapped.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return wrapped.isEnabled(position);
    }

    /**
     * Expand state kept with the list view's state.
     */
    static class SavedState extends View.BaseSavedState {

        private int lastOpenPosition = -1;
        private BitSet openItems;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            lastOpenPosition = in.readInt();
            // Reads run in write order, an int then a long array. An empty array gives an empty,
            // non-null BitSet.
            openItems = BitSet.valueOf(in.createLongArray());
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(lastOpenPosition);
            // A null openItems is written as an empty array, so reading always yields a BitSet.
            out.writeLongArray(openItems != null ? openItems.toLongArray() : new long[0]);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
