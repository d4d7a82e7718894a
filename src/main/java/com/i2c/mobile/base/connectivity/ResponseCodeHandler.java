/*
 * Turns a server response into a user-facing error message. A response whose code is "00", in any
 * letter case, counts as success and yields null. For any other response, a string resource named
 * after the code is preferred over the server's own description.
 */
package com.i2c.mobile.base.connectivity;

import android.content.Context;
import android.content.res.Resources;

import com.i2c.mobile.base.connectivity.dao.BaseResponse;

public class ResponseCodeHandler {

    private static final String RESPONSE_OK = "00";

    public static String getErrorMessage(Context context, BaseResponse response) {
        if (isStatusOK(response)) {
            return null;  // No error
        }
        if (response == null) {
            return getResponseMessage(context, null, null);
        }

        // When the code has no resource, getResponseMessage hands back the description it was
        // given, so the null check matters only when that description is itself null.
        String localMessage = getResponseMessage(context, response.getResponseCode(), response.getResponseDescription());
        return localMessage == null
                ? response.getResponseDescription()
                : localMessage;
    }


    private static String getResponseMessage(Context context, String code, String message) {
        if (code == null)
            return "Server did not respond in expected way. Please try again later.";

        try {
            Resources resources = context.getResources();
            // Looks up a string resource named errorcode.<code>, for example errorcode.05 for code
            // "05". getIdentifier returns 0 when there is none, getString then throws
            // NotFoundException, and the catch keeps the passed message.
            int resId = resources.getIdentifier("errorcode." + code,
                    "string", context.getPackageName());
            message = context.getString(resId);
        } catch (Resources.NotFoundException e) {
            // No localized message for this code; keep the given one
        }

        return message;
    }

    public static boolean isStatusOK(BaseResponse response) {
        return response != null
                && response.getResponseCode() != null
                && response.getResponseCode().equalsIgnoreCase(RESPONSE_OK);

    }

}
