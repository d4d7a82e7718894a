/*
 * Callback for a request, with three entry points: onSuccess receives the JSON response and a
 * parsed object, onFailure an error title and message, and onProgressChanged a count.
 */
package com.i2c.mobile.base.connectivity;

import org.json.JSONObject;

public interface RequestCallback {
    public <T> void onSuccess(JSONObject jResponse, T dao);

    public void onFailure(String errorTitle, String errorMessage);


    public void onProgressChanged(int mcount);


}
