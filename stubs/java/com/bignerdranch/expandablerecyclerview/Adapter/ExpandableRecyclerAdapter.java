// Stand-in for expandablerecyclerview's com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter (the
// served 2.1.1 AAR is built on the support-library RecyclerView, which doesn't link against AndroidX): a RecyclerView
// adapter over parent items whose children are shown below an expanded parent.
package com.bignerdranch.expandablerecyclerview.Adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableRecyclerAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ParentViewHolder.ParentListItemExpandCollapseListener {

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    /** Told when a parent is expanded or collapsed; the position is the parent's index in the parent list. */
    public interface ExpandCollapseListener {
        void onListItemExpanded(int position);

        void onListItemCollapsed(int position);
    }

    private final List<? extends ParentListItem> parentItemList;
    private final boolean[] expanded;
    /** The rows shown: a ParentListItem, or a child object. */
    private final List<Object> itemList = new ArrayList<>();
    private ExpandCollapseListener expandCollapseListener;

    public ExpandableRecyclerAdapter(List<? extends ParentListItem> parentItemList) {
        this.parentItemList = parentItemList;
        this.expanded = new boolean[parentItemList.size()];
        for (int i = 0; i < parentItemList.size(); i++) {
            expanded[i] = parentItemList.get(i).isInitiallyExpanded();
        }
        buildItemList();
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int position, ParentListItem parentListItem);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int position, Object childListItem);

    private void buildItemList() {
        itemList.clear();
        for (int i = 0; i < parentItemList.size(); i++) {
            ParentListItem parent = parentItemList.get(i);
            itemList.add(parent);
            if (expanded[i] && parent.getChildItemList() != null) {
                itemList.addAll(parent.getChildItemList());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_PARENT) {
            PVH pvh = onCreateParentViewHolder(viewGroup);
            pvh.setParentListItemExpandCollapseListener(this);
            return pvh;
        }
        return onCreateChildViewHolder(viewGroup);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = itemList.get(position);
        if (getItemViewType(position) == TYPE_PARENT) {
            PVH pvh = (PVH) holder;
            pvh.setExpanded(expanded[parentIndexOf(position)]);
            onBindParentViewHolder(pvh, position, (ParentListItem) item);
        } else {
            onBindChildViewHolder((CVH) holder, position, item);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return parentIndexOf(position) >= 0 ? TYPE_PARENT : TYPE_CHILD;
    }

    /** The parent index of the parent row at this adapter position, or -1. */
    private int parentIndexOf(int adapterPosition) {
        int row = 0;
        for (int i = 0; i < parentItemList.size(); i++) {
            if (row == adapterPosition) {
                return i;
            }
            row++;
            if (expanded[i] && parentItemList.get(i).getChildItemList() != null) {
                row += parentItemList.get(i).getChildItemList().size();
            }
            if (row > adapterPosition) {
                return -1;
            }
        }
        return -1;
    }

    public void setExpandCollapseListener(ExpandCollapseListener expandCollapseListener) {
        this.expandCollapseListener = expandCollapseListener;
    }

    @Override
    public void onParentListItemExpanded(int position) {
        int parentIndex = parentIndexOf(position);
        if (parentIndex >= 0 && !expanded[parentIndex]) {
            expanded[parentIndex] = true;
            buildItemList();
            // The stub rebuilds every row and redraws the whole list, where the library inserts
            // only this parent's child rows with notifyItemRangeInserted, so no insert animation
            // plays here.
            notifyDataSetChanged();
            if (expandCollapseListener != null) {
                expandCollapseListener.onListItemExpanded(parentIndex);
            }
        }
    }

    @Override
    public void onParentListItemCollapsed(int position) {
        int parentIndex = parentIndexOf(position);
        if (parentIndex >= 0 && expanded[parentIndex]) {
            expanded[parentIndex] = false;
            buildItemList();
            // The whole list is redrawn here, where the library removes only this parent's child
            // rows with notifyItemRangeRemoved.
            notifyDataSetChanged();
            if (expandCollapseListener != null) {
                expandCollapseListener.onListItemCollapsed(parentIndex);
            }
        }
    }

    /** Expands the parent at this index in the parent list. */
    public void expandParent(int parentIndex) {
        if (parentIndex >= 0 && parentIndex < expanded.length && !expanded[parentIndex]) {
            expanded[parentIndex] = true;
            buildItemList();
            // As on a click, the stub redraws the whole list rather than inserting just this
            // parent's child rows as the library does.
            notifyDataSetChanged();
        }
    }

    public void collapseAllParents() {
        boolean changed = false;
        for (int i = 0; i < expanded.length; i++) {
            changed |= expanded[i];
            expanded[i] = false;
        }
        if (changed) {
            buildItemList();
            // All rows are redrawn at once, where the library collapses each parent in turn and
            // removes only that parent's child rows.
            notifyDataSetChanged();
        }
    }
}
