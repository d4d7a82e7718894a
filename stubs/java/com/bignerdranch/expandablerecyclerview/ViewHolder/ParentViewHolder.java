// Stand-in for expandablerecyclerview's com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder (the served
// AAR needs the support-library RecyclerView): the view holder of a parent row; a click on the row expands or
// collapses it.
package com.bignerdranch.expandablerecyclerview.ViewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /** Told by the row when a click expands or collapses it. */
    public interface ParentListItemExpandCollapseListener {
        void onParentListItemExpanded(int position);

        void onParentListItemCollapsed(int position);
    }

    private ParentListItemExpandCollapseListener listener;
    private boolean expanded;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setParentListItemExpandCollapseListener(ParentListItemExpandCollapseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (expanded) {
            setExpanded(false);
            if (listener != null) {
                listener.onParentListItemCollapsed(getAdapterPosition());
            }
        } else {
            setExpanded(true);
            if (listener != null) {
                listener.onParentListItemExpanded(getAdapterPosition());
            }
        }
    }
}
