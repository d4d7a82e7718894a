/*
 * Fragment that only inflates fragment_social_media_test. It passes attachToRoot false, so the
 * fragment manager attaches the returned view; it holds no state or logic.
 */
package com.i2c.mcp.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.i2c.mcp.achievecard.R;

public class SocialMediaTestActivityFragment extends Fragment {

    public SocialMediaTestActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_social_media_test,
                container, false);

        return view;
    }
}
