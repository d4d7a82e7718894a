/*
 * Turns a server response code into user-facing text. Both overloads build the string resource
 * name mcp.errorcode.<code> and look it up in the app package. If that fails, they fall back to
 * the server's description; with no response or no code, they return a fixed retry message.
 */
package app.util;

import android.content.Context;

import app.banking.model.ResponseStatus;

import com.i2c.mcp.models.McpResponse;

public class ErrorMessages {

    public static String getErrorMessage(Context context, ResponseStatus status) {
        if (status != null && status.getResponseCode() != null) {
            String message = null;
            try {
                // getIdentifier returns 0 for an unknown name and getString(0) throws
                // Resources.NotFoundException, so code "05" with no mcp.errorcode.05 string falls
                // to the catch.
                message = context.getString(context.getResources().getIdentifier("mcp.errorcode" + "." + status.getResponseCode(), "string", context.getPackageName()));
            } catch (Exception ex) {

                message = status.getResponseDesc();
            }
            return message;
        }
        return "Server did not respond in expected way. Please try again later.";
    }

    public static String getErrorMessage(Context context, McpResponse response) {
        if (response != null && response.getResponseCode() != null) {
            String message = null;
            try {
                message = context.getString(context.getResources().getIdentifier("mcp.errorcode" + "." + response.getResponseCode(), "string", context.getPackageName()));
            } catch (Exception ex) {

                message = response.getResponseDescription();
            }
            return message;
        }
        return "Server did not respond in expected way. Please try again later.";
    }
}
