/*
 * Shows the session's convenience stores in a grid and records the tapped one in SessionState
 * before closing itself. onCreateView inflates the layout and binds the adapter. onActivityCreated
 * runs after it, keeps the current action bar title, hides the other actions, and makes back
 * remove this content fragment, just as a tap does.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import app.model.ConvenienceStore;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.adapters.ConvenienceStoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class ConvenienceStoresFragment extends BaseFragmentActivities {

    GridView gridView;
    ConvenienceStoreAdapter storeAdapter;
    /**
     * Replaced in onCreateView by the list from SessionState.getConvenienceStores; the empty list
     * is only the starting value.
     */
    List<ConvenienceStore> stores = new ArrayList<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is read before hideAllActions and set again afterward, so the screen keeps
        // whatever title the action bar showed when it opened.
        String title = actionBar.getTitle().getText().toString();
        actionBar.hideAllActions();
        actionBar.showBackeButton();
        actionBar.setTitle(title);
        actionBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDashboard().removeContentFragment();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        inflateContentView(inflater, container, R.layout.convenience_store_grid);
        gridView = (GridView) contentView.findViewById(R.id.gridViewImage);
        stores = SessionState.getConvenienceStores();
        storeAdapter = new ConvenienceStoreAdapter(getActivity(), stores);
        gridView.setAdapter(storeAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped grid position is stored through SessionState.setSelectedStoreIndex before the
                // fragment is removed, so the choice outlives the grid.
                SessionState.setSelectedStoreIndex(position);
                // Redraws the grid after the selection index changes; the fragment is removed
                // right after.
                storeAdapter.notifyDataSetChanged();
                getDashboard().removeContentFragment();
            }

        });
        return contentView;
    }

}
