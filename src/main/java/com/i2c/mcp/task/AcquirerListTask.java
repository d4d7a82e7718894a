/*
 * Fetches the acquirer list through McpServiceProvider on the background thread, then stores the
 * resulting map in the session-wide SessionState.acquirers field, where other code can read it
 * after the task completes.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

import app.banking.model.AcquirerListResult;
import app.image.McpServiceProvider;
import app.util.SessionState;

public class AcquirerListTask extends McpBaseAsyncTask {

    public AcquirerListTask(Context context, View view, int progressMessageId, String dialogTitle, boolean progressEnabled) {
        super(context, view, progressMessageId, dialogTitle, progressEnabled);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        // The provider makes the whole request, so the params passed to execute are never read.
        return McpServiceProvider.getInstance(context).fetchAcquirerList();
    }

    @Override
    public void handleResponse(McpResponse response) {
        // Casts the response to AcquirerListResult; each run assigns a new map and replaces the
        // one stored before.
        SessionState.acquirers = ((AcquirerListResult) response).getAcquirerListMap();
    }

    @Override
    public void handleMessage(String message) {
    }

}
