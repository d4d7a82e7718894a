/*
 * Downloads a card design image as a bitmap for a given program id and design id, then wraps it in
 * a CardDesignInfo. The request is a DateRangeRecord whose isMovoEnrollment flag picks between two
 * server actions. onPostExecute hands the result straight to handleResponse.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.widget.AspectRatioImageView;

import app.banking.model.CardDesignInfo;
import app.card.model.DateRangeRecord;
import app.util.CardUtils;
import app.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public abstract class CardDesignImageTask extends McpBaseAsyncTask {
    /**
     * Holds the last downloaded bitmap. It is set on the background thread in doInBackground.
     */
    private Bitmap designImage;

    public CardDesignImageTask(Activity context, View view, int progressMessageId, String dialogTitle, AspectRatioImageView imageView, boolean progressEnabled) {
        super(context, view, progressMessageId, dialogTitle, progressEnabled);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        DateRangeRecord designImageRequest = (DateRangeRecord) params[0];
        List<NameValuePair> values = new ArrayList<NameValuePair>();
        values.add(new BasicNameValuePair("cardEnrollment.cardProgramId", designImageRequest.getCardProgramId()));
        values.add(new BasicNameValuePair("cardEnrollment.cardDesignId", designImageRequest.getCardDesignId()));
        try {
            // When isMovoEnrollment is set the image comes from fetchEnrDesignDetail.action,
            // otherwise from fetchDesignDetail.action. Both receive the same two form fields.
            if (designImageRequest.isMovoEnrollment) {
                designImage = sessionHelper.postForBitmap("fetchEnrDesignDetail.action", values);
            } else {
                designImage = sessionHelper.postForBitmap("fetchDesignDetail.action", values);
            }
        } catch (Exception e1) {
            // Any failure of the bitmap post gives a null result rather than a CardDesignInfo.
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e1));
            return null;
        }
        CardDesignInfo cardDesignInfo = new CardDesignInfo();
        // This method sets no response code, so the result carries only the image.
        cardDesignInfo.setCardDesignImage(designImage);
        return cardDesignInfo;
    }

    @Override
    protected void onPostExecute(McpResponse result) {
        // Replaces the base post-execute step without calling it, and passes the result, null
        // included, directly to handleResponse on the UI thread.
        handleResponse(result);
    }
}
