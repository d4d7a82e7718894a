/*
 * Shows the load_funds_bendigo layout with only a back action in the action bar. Its cancel and
 * submit buttons are routed to the fragment's own onClick.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.i2c.mcp.achievecard.R;
import com.i2c.mobile.base.widget.BaseButton;

public class LoadThroughBPAY extends BaseFragmentActivities implements View.OnClickListener {

    private BaseButton cancelButton, submitButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All actions are cleared first, so the back button is the only one shown.
        actionBar.hideAllActions().
                showBackeButton();
        // These ids must exist in load_funds_bendigo, the layout onCreateView inflates.
        cancelButton = contentView.findViewById(R.id.btn_cancel);
        submitButton = contentView.findViewById(R.id.btn_submit);
        cancelButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflateContentView(inflater,container,R.layout.load_funds_bendigo);
        return contentView;
    }
}
