/*
 * Shows the terms HTML passed in the T&C extra in a WebView. When the agree button is tapped, it
 * stores false through AppUtils.setShowTerms and opens the public dashboard. Splash starts this
 * activity with the fetched terms file data.
 */
package com.i2c.mcp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import shared.framework.app.util.AppUtils;

import com.i2c.mcp.achievecard.R;

public class TermsAndConditionsActivity extends AppCompatActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.terms_conditions_splash);

        getSupportActionBar().hide();

		String clearText = null;

		// An empty or missing extra leaves clearText null, so the WebView is given null data.
		if(!AppUtils.isEmpty(getIntent().getStringExtra("T&C")))
			clearText = getIntent().getStringExtra("T&C");

		WebView termsConditionsWebView = (WebView) findViewById(R.id.terms_conditions);

		termsConditionsWebView.loadDataWithBaseURL(null, clearText, "text/html","UTF-8", null);

		findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The flag is stored before leaving; finish() then removes this screen, so back
				// does not return to the terms.
				AppUtils.setShowTerms(TermsAndConditionsActivity.this, false);

				Intent intent  = new Intent(TermsAndConditionsActivity.this, PublicDashBoard.class);
				startActivity(intent);
				finish();
			}
		});

		super.onCreate(savedInstanceState);
	}
}
