// Stand-in for expandablerecyclerview's com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder (the served
// AAR needs the support-library RecyclerView): the view holder of a child row.
package com.bignerdranch.expandablerecyclerview.ViewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
