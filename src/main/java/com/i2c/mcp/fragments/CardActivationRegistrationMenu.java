/*
 * Shows a two-option menu for cards: one option opens card activation, the other opens
 * registration of a new card. The layout is inflated first in onCreateView, then the buttons are
 * wired in onActivityCreated, and the action bar is shown on creation and hidden again on destroy.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.i2c.mcp.achievecard.R;

public class CardActivationRegistrationMenu extends BaseFragmentActivities {


    private RelativeLayout alreadyHaveACardButton;
    private RelativeLayout getNewCardButton;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the action bar visible only while this menu exists; onDestroy reverses it.
        getDashboardActivity().setActionBarVisiblity(true);
        actionBar.hideAllActions().showToggleButton().setTitle(R.string.login_activate_register);


        // contentView is filled in onCreateView, which runs before this method, so the lookup
        // finds the inflated layout.
        alreadyHaveACardButton = (RelativeLayout)

                contentView.findViewById(R.id.AlreadyHaveACard);
        alreadyHaveACardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivateCard activateCard =
                        new ActivateCard();
                // Each tap builds a fresh fragment and stacks it over this menu.
                getDashboard().addContentFragmentOnTop(activateCard);
            }
        });


        getNewCardButton = (RelativeLayout)

                contentView.findViewById(R.id.getANewCard);
        getNewCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterCard registerCard =
                        new RegisterCard();
                getDashboard().addContentFragmentOnTop(registerCard);
            }
        });


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated layout ends up in contentView, which is what gets returned.
        inflateContentView(inflater, container, R.layout.activate_card_menu);

        return contentView;
    }

    @Override
    public void onDestroy() {
        // Undoes the visibility set in onActivityCreated before the base class tears down.
        getDashboardActivity().setActionBarVisiblity(false);
        super.onDestroy();
    }


}
