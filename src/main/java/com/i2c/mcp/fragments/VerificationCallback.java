/*
 * Handles the verification fragment's result. A LabeledMapRecord marks verification as aborted and
 * shows that fragment. Any other result is read as a map whose non-empty entries are added to the
 * fetch request and set verifying, and then the card data is fetched. Dismissal clears verifying.
 */
package com.i2c.mcp.fragments;

import app.card.model.LabeledMapRecord;

import java.util.HashMap;

class VerificationCallback implements BaseFragmentActivities.ResultListener {
	
	final PurseExpandListener listener;

	VerificationCallback(PurseExpandListener pel) {
		this.listener = pel;
	}

	@Override
	public void onResult(Object... objs) {
		if(objs[0] instanceof LabeledMapRecord)
		{
			listener.summary.verificationAborted=true;
			listener.summary.addContentFragment(listener.summary.verificationFragment);
		}
		else
		{
			HashMap<String, String> map = (HashMap<String, String>) objs[0];
			if (map != null && map.size() > 0) {
				listener.summary.fetchRequest.setExtraParams(map);
				listener.summary.verifying=true;
			}
			listener.summary.verificationDone=true;
			listener.fetchCardData();
		}
	}

	@Override
	public void onDismiss() {
		listener.summary.verifying=false;
	}

}
