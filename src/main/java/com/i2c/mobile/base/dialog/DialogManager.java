/*
 * Builds and shows the app's dialogs: plain AlertDialog builders, progress overlays, and custom
 * layout dialogs with up to three buttons. Most overloads turn string resource ids into text and
 * pass it on to one full-argument method of the same family, so layout and click wiring happen in
 * one place. Button clicks reach callers through BaseDialogOnClickListener or plain
 * View/DialogInterface listeners. Some helpers finish the host Activity, so they need an Activity
 * as their Context. Methods named get or create hand back a dialog for the caller to show, except
 * createCustomProgressDialog(String), which shows it itself; methods named show display it at
 * once.
 */
package com.i2c.mobile.base.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.i2c.mobile.R;
import com.i2c.mobile.base.activities.BaseActivity;
import com.i2c.mobile.base.networking.response.ResponseCodes;
import com.i2c.mobile.base.util.BaseMethods;

public class DialogManager {

    /**
     * Callback for the custom dialogs: getCustomAlertDialog and getCustomAlertDialogAus map
     * btn_no, btn_cancel and btn_yes to these three methods, while getCustomAlertDialogMovo calls
     * only the positive and cancel methods.
     */
    public interface BaseDialogOnClickListener {
        void onNegativeButtonClicked(View view);
        void onCancelButtonClicked(View view);
        void onPositiveButtonClicked(View view);
    }

    /**
     * Returns an unshown builder with a single-choice item list; the listener gets the index into
     * options of the tapped item. The caller must call create() or show().
     */
    public static AlertDialog.Builder createOptionsDialog(Context context, String[] options, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        return builder.setItems(options, listener);

    }

    /**
     * Base of the getAlertDialog overloads: the positive button gets no click listener, so a tap
     * only closes the dialog.
     */
    public static AlertDialog.Builder getAlertDialog(Context context, String title, String message, String positiveButtonName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        return builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonName, null);
    }

    /**
     * Each int overload resolves its ids and passes them to the String version above. Only the
     * button id may be 0; with 0 the label becomes "" and no lookup is made, since getString(0)
     * would throw Resources.NotFoundException. The title and message ids are always looked up.
     */
    public static AlertDialog.Builder getAlertDialog(Context context, int titleResId, int messageResId, int positiveButtonName) {

        Resources res = context.getResources();
        String posBtn = "";

        if (positiveButtonName != 0) {
            posBtn = res.getString(positiveButtonName);
        }

        return getAlertDialog(context, res.getString(titleResId), res.getString(messageResId), posBtn);
    }

    public static AlertDialog.Builder getAlertDialog(Context context, String title, int messageResId, int positiveButtonName) {

        Resources res = context.getResources();
        String posBtn = "";

        if (positiveButtonName != 0) {
            posBtn = res.getString(positiveButtonName);
        }

        return getAlertDialog(context, title, res.getString(messageResId), posBtn);
    }

    public static AlertDialog.Builder getAlertDialog(Context context, String title, String message, int positiveButtonName) {

        Resources res = context.getResources();
        String posBtn = "";

        if (positiveButtonName != 0) {
            posBtn = res.getString(positiveButtonName);
        }

        return getAlertDialog(context, title, message, posBtn);
    }

    public static AlertDialog.Builder getAlertDialog(Context context, int titleResId, String message, int positiveButtonName) {

        Resources res = context.getResources();
        String posBtn = "";

        if (positiveButtonName != 0) {
            posBtn = res.getString(positiveButtonName);
        }

        return getAlertDialog(context, res.getString(titleResId), message, posBtn);
    }

    /**
     * Same as the base builder, but the positive button runs the caller's callback.
     */
    public static AlertDialog.Builder getAlertDialog(Context context, String title, String message, String positiveButtonName, DialogInterface.OnClickListener callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        return builder.setTitle(title)
                .setMessage(message).setPositiveButton(positiveButtonName, callback);
    }

    /**
     * The context is cast to Activity inside the click handler, so a non-Activity context fails
     * only when the button is tapped.
     */
    public static AlertDialog.Builder getAlertDialogForceClose(final Context context, String title, String message, String positiveButtonName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog.Builder alertDialog = builder.setTitle(title)
                .setMessage(message).setPositiveButton(positiveButtonName,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                ((Activity) context).finish();
                            }
                        });
        // Not cancelable, so Back or an outside touch cannot dismiss it; the button, which
        // finishes the Activity, is the only way out.
        alertDialog.setCancelable(false);

        return alertDialog;
    }

    /**
     * Two-button builder. Each callback stays with its own button: callbackNegative goes to the
     * negative button and callbackPositive to the positive one, whatever order the parameters come
     * in.
     */
    public static AlertDialog.Builder getAlertDialogRetry(Context context, String title, String message, String negativeTitle, String positiveTitle, DialogInterface.OnClickListener callbackPositive, DialogInterface.OnClickListener callbackNegative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        return builder.setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeTitle, callbackNegative)
                .setPositiveButton(positiveTitle, callbackPositive);
    }

    /**
     * Looks up the message id and passes the text to createProgressDialog, which returns the
     * dialog unshown.
     */
    public static Dialog getProgressDialog(Context context, int message) {
        Resources res = context.getResources();
        return createProgressDialog(context, res.getString(message));
    }

    /**
     * Full-screen translucent dialog with no title, holding the progress_view layout. The caller
     * must show it and later dismiss it.
     */
    public static Dialog createProgressDialog(Context context, String message) {
        Dialog progressDialog;
        // Set TRANSPARENT wrapper for the dialog
        progressDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        // Inflate the new view
        View view = LayoutInflater.from(context).inflate(R.layout.progress_view, null);
        progressDialog.setContentView(view);
        // With a null or empty message the text view is not touched, so it keeps whatever
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(message)) {
            TextView text = (TextView) view.findViewById(R.id.txtProgressMessage);
            progressDialog.setContentView(view);
            text.setVisibility(View.VISIBLE);
            text.setText(message);
        }
        // Not cancelable, so the user cannot close the overlay with Back while work is running.
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /**
     * A null context returns at once with no dialog. Otherwise a one-button message dialog opens
     * that only closes itself.
     */
    public static void showDialog(Context context, String message) {
        if (context == null)
            return;

        final Dialog btnDialog = new Dialog(context);
        //requesting features of dialogs
        btnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //attaching custom layout to the dialogs
        btnDialog.setContentView(R.layout.custom_ok_dialog);

        //disable cancel mode before you can display custom dialog
        btnDialog.setCancelable(false);

        // txtBody and btn_yes must exist in custom_ok_dialog; findViewById returns null otherwise
        // and the next call would throw.
        TextView body = (TextView) btnDialog.findViewById(R.id.txtBody);
        body.setText(message);

        //finding the buttons by the given ID

        final Button btnPositive = (Button) btnDialog.findViewById(R.id.btn_yes);

        // The click listener is attached after show(); no tap can arrive before this method
        // returns on the main thread.
        btnDialog.show();
        //assigning this button the positive button in the alert dialogs
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnDialog.dismiss();
            }
        });
    }

    /**
     * Same one-button dialog, but the tap also finishes the given Activity.
     */
    public static void showDialogActivityFinish(final Activity activity, String message) {

        final Dialog btnDialog = new Dialog(activity);
        //requesting features of dialogs
        btnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //attaching custom layout to the dialogs
        btnDialog.setContentView(R.layout.custom_ok_dialog);

        //disable cancel mode before you can display custom dialog
        btnDialog.setCancelable(false);

        TextView body = (TextView) btnDialog.findViewById(R.id.txtBody);
        body.setText(message);

        //finding the buttons by the given ID

        final Button btnPositive = (Button) btnDialog.findViewById(R.id.btn_yes);

        btnDialog.show();
        //assigning this button the positive button in the alert dialogs
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before finish() means the dialog window is gone before the Activity
                // goes away.
                btnDialog.dismiss();
                activity.finish();
            }
        });
    }

    /**
     * The button's own listener first dismisses the dialog, then puts the caller's listener on the
     * button and fires it with performClick. The caller therefore gets the button view as the
     * argument, as if it had handled the tap itself.
     */
    public static void showDialog(Context context, String message, final View.OnClickListener clickListener) {

        final Dialog btnDialog = new Dialog(context);
        btnDialog.setCancelable(false);
        //requesting features of dialogs
        btnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //attaching custom layout to the dialogs
        btnDialog.setContentView(R.layout.custom_ok_dialog);

        TextView body = (TextView) btnDialog.findViewById(R.id.txtBody);
        body.setText(message);

        //finding the buttons by the given ID

        final Button btnPositive = (Button) btnDialog.findViewById(R.id.btn_yes);

        btnDialog.show();
        //assigning this button the positive button in the alert dialogs
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnDialog.dismiss();
                // This replaces the dismissing listener, but the dialog is already dismissed at
                // this point.
                v.setOnClickListener(clickListener);
                v.performClick();
            }
        });
    }

    /**
     * Same as the overload above, with btnTitle as the button label in place of the layout's text.
     */
    public static void showDialog(Context context, String message, String btnTitle, final View.OnClickListener clickListener) {

        final Dialog btnDialog = new Dialog(context);
        btnDialog.setCancelable(false);
        //requesting features of dialogs
        btnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //attaching custom layout to the dialogs
        btnDialog.setContentView(R.layout.custom_ok_dialog);

        TextView body = (TextView) btnDialog.findViewById(R.id.txtBody);
        body.setText(message);

        //finding the buttons by the given ID

        final Button btnPositive = (Button) btnDialog.findViewById(R.id.btn_yes);
        btnPositive.setText(btnTitle);

        btnDialog.show();
        //assigning this button the positive button in the alert dialogs
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnDialog.dismiss();
                v.setOnClickListener(clickListener);
                v.performClick();
            }
        });
    }

    /**
     * Turns a response code into an error dialog. NPC goes to the certificate dialog instead. A
     * non-empty description supplies the message and the code. Otherwise the message stays "Error"
     * and errorCode stays null.
     */
    public static void showDialog(Context context, ResponseCodes responseCode) {

        String errorCode = null;
        String message = "Error";

        // NPC is checked by identity before the null check, so a null responseCode still reaches
        // the generic path safely.
        if (responseCode == ResponseCodes.NPC) {
            showInvalidCertificateDialog(context);
            return;
        } else if (responseCode != null && !BaseMethods.isNullOrEmptyString(responseCode.getDescription())) {
            message = responseCode.getDescription();
            errorCode = responseCode.getCode();
        }

        final Dialog btnDialog = new Dialog(context);
        //requesting features of dialogs
        btnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        btnDialog.setCancelable(false);

        //attaching custom layout to the dialogs
        btnDialog.setContentView(R.layout.custom_ok_dialog);

        TextView body = (TextView) btnDialog.findViewById(R.id.txtBody);
        body.setText(message);

        //finding the buttons by the given ID
        final Button btnPositive = (Button) btnDialog.findViewById(R.id.btn_yes);

        // NRF suppresses display but the dialog is still built. Example: responseCode null gives
        // errorCode null; equalsIgnoreCase(null) is false, so an "Error" dialog is shown. A code
        // whose description is empty also leaves errorCode null, so it is always shown.
        try {
            if (!ResponseCodes.NRF.getCode().equalsIgnoreCase(errorCode))
                btnDialog.show();
        } catch (Exception e) {
            // Any exception from show(), for example a window token that is no longer valid, is
            // caught here so it does not propagate to the caller.
            e.getStackTrace();
        }

        //assigning this button the positive button in the alert dialogs
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnDialog.dismiss();
                // After dismissal, CS and ST send a LOGOUT app event. This needs a BaseActivity
                // host; other contexts only close the dialog.
                if (responseCode == ResponseCodes.CS || responseCode == ResponseCodes.ST) {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).onAppEventReceived(BaseActivity.AppEvent.LOGOUT);

                    }
                }
            }
        });
    }

    /**
     * Unlike createProgressDialog, this one returns the dialog already showing.
     */
    public static Dialog createCustomProgressDialog(Context context, String message) {
        ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        try {

            // show() must come before setContentView: a ProgressDialog installs its own content on
            // first show, which would replace a view set earlier.
            progressDialog.show();

            progressDialog.setContentView(R.layout.custom_progress_dialogue);
            TextView msg = (TextView) progressDialog.findViewById(R.id.txtMessage);
            msg.setText(message);
        } catch (Exception e) {

            // If inflating or binding fails, the dialog is hidden but still returned, so callers
            // can treat it like a normal result.
            progressDialog.hide();
        }
        return progressDialog;
    }

    /**
     * Looks up the message id and passes it to createProgressDialog, so this dialog uses
     * progress_view, comes back unshown, and the caller must show it.
     */
    public static Dialog createCustomProgressDialog(Context context, int message) {
        Resources res = context.getResources();
        return createProgressDialog(context, res.getString(message));
    }

    /**
     * Only the positive button is visible, since negative and cancel are null. Every callback
     * finishes the Activity, so context must be an Activity.
     */
    public static Dialog getCustomForceCloseDialog(final Context context, String title,
                                                   String message, String btnPositive) {
        return getCustomAlertDialog(context, title, message, btnPositive, null, null, new BaseDialogOnClickListener() {
            @Override
            public void onNegativeButtonClicked(View view) {
                ((Activity) context).finish();
            }

            @Override
            public void onCancelButtonClicked(View view) {
                ((Activity) context).finish();
            }

            @Override
            public void onPositiveButtonClicked(View view) {
                ((Activity) context).finish();
            }
        });
    }

    /**
     * A btnPositive of 0 gives "" rather than a lookup. A non-null "" skips the default OK label,
     * so the button shows no text.
     */
    public static Dialog getCustomForceCloseDialog(final Context context, String title,
                                                   String message, int btnPositive) {
        Resources res = context.getResources();
        String posBtn = "";

        if (btnPositive != 0) {
            posBtn = res.getString(btnPositive);
        }

        return getCustomAlertDialog(context, title, message, posBtn, null, null, new BaseDialogOnClickListener() {
            @Override
            public void onNegativeButtonClicked(View view) {
                ((Activity) context).finish();
            }

            @Override
            public void onCancelButtonClicked(View view) {
                ((Activity) context).finish();
            }

            @Override
            public void onPositiveButtonClicked(View view) {
                ((Activity) context).finish();
            }
        });
    }

    /**
     * Shortcut with a single positive button and no listener; taps only close the dialog.
     */
    public static Dialog getCustomAlertDialog(Context context, String title, String body,
                                              String btnPositive) {
        return getCustomAlertDialog(context, title, body, btnPositive, null, null, null);
    }

    /**
     * Passes the listener through; only the positive button is visible.
     */
    public static Dialog getCustomAlertDialog(Context context, String title, String body,
                                              String btnPositive, BaseDialogOnClickListener listener) {
        Resources res = context.getResources();

        return getCustomAlertDialog(context, title, body, btnPositive, null, null, listener);
    }

    /**
     * With btnPositive 0 the label is "", which is not null, so the full method keeps the blank
     * text and does not use the OK label.
     */
    public static Dialog getCustomAlertDialog(Context context, String title, String body,
                                              int btnPositive) {
        Resources res = context.getResources();
        String posBtn = "";

        if (btnPositive != 0) {
            posBtn = res.getString(btnPositive);
        }

        return getCustomAlertDialog(context, title, body, posBtn, null, null, null);
    }

    /**
     * Same as above, but the listener gets the positive tap.
     */
    public static Dialog getCustomAlertDialog(Context context, String title, String body,
                                              int btnPositive, BaseDialogOnClickListener listener) {
        Resources res = context.getResources();
        String posBtn = "";

        if (btnPositive != 0) {
            posBtn = res.getString(btnPositive);
        }

        return getCustomAlertDialog(context, title, body, posBtn, null, null, listener);
    }

    /**
     * The body id is always looked up; only the button id may be 0.
     */
    public static Dialog getCustomAlertDialog(Context context, String title, int body,
                                              int btnPositive) {
        Resources res = context.getResources();
        String posBtn = "";

        if (btnPositive != 0) {
            posBtn = res.getString(btnPositive);
        }

        return getCustomAlertDialog(context, title, res.getString(body), posBtn, null, null, null);
    }

    /**
     * Looks up the title, then passes to the String-title overload, which looks up the button
     * label.
     */
    public static Dialog getCustomAlertDialog(Context context, int titleResId, String body,
                                              int btnPositive, BaseDialogOnClickListener listener) {
        Resources res = context.getResources();
        String title = res.getString(titleResId);

        return getCustomAlertDialog(context, title, body, btnPositive, listener);
    }

    /**
     * Example: btnNegative 0 gives negBtn "", which is non-null, so btn_no stays visible with
     * blank text. Only null hides it, and that can't be passed through this int signature.
     */
    public static Dialog getCustomAlertDialog(Context context, int titleResId, int body,
                                              int btnPositive, int btnNegative) {
        Resources res = context.getResources();
        String posBtn = "";
        String negBtn = "";

        if (btnPositive != 0) {
            posBtn = res.getString(btnPositive);
        }

        if (btnNegative != 0) {
            negBtn = res.getString(btnNegative);
        }

        return getCustomAlertDialog(context, res.getString(titleResId), res.getString(body), posBtn, negBtn, null, null);
    }

    /**
     * Same as the overload above, with a listener for both buttons.
     */
    public static Dialog getCustomAlertDialog(Context context, int titleResId, int body,
                                              int btnPositive, int btnNegative, BaseDialogOnClickListener listener) {
        Resources res = context.getResources();
        String posBtn = "";
        String negBtn = "";

        if (btnPositive != 0) {
            posBtn = res.getString(btnPositive);
        }

        if (btnNegative != 0) {
            negBtn = res.getString(btnNegative);
        }

        return getCustomAlertDialog(context, res.getString(titleResId), res.getString(body), posBtn, negBtn, null, listener);
    }

    /**
     * Single-button variant with both title and body taken from resources.
     */
    public static Dialog getCustomAlertDialog(Context context, int titleResId, int body, int btnPositive) {
        Resources res = context.getResources();
        String posBtn = "";

        if (btnPositive != 0) {
            posBtn = res.getString(btnPositive);
        }

        return getCustomAlertDialog(context, res.getString(titleResId), res.getString(body), posBtn, null, null, null);
    }

    /**
     * Resource title, literal body, single positive button, no listener.
     */
    public static Dialog getCustomAlertDialog(Context context, int titleResId, String body,
                                              int btnPositive) {
        Resources res = context.getResources();
        String posBtn = "";

        if (btnPositive != 0) {
            posBtn = res.getString(btnPositive);
        }

        return getCustomAlertDialog(context, res.getString(titleResId), body, posBtn, null, null, null);
    }

    /**
     * Central builder for custom_dialog: a null btnPositive becomes OK, a null btnNegative or
     * btnCancel hides that button, and an empty title hides the title view. It returns the dialog
     * unshown and not cancelable.
     */
    public static Dialog getCustomAlertDialog(Context context, String title, String body,
                                              String btnPositive, String btnNegative, String btnCancel, final BaseDialogOnClickListener listener) {

        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);

        dialog.setContentView(R.layout.custom_dialog);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // One shared listener tells the buttons apart by view id, so all three buttons
                // must keep these ids in the layout.
                int id = v.getId();

                // For the positive button the dialog is cancelled before the callback. For
                // negative and cancel the callback runs while the dialog is still up. In every
                // case the tap ends with the dialog cancelled.
                if (id == R.id.btn_yes) {
                    dialog.cancel();
                    if (listener != null)
                        listener.onPositiveButtonClicked(v);
                }
                if (id == R.id.btn_no) {
                    if (listener != null)
                        listener.onNegativeButtonClicked(v);
                }
                if (id == R.id.btn_cancel) {
                    if (listener != null)
                        listener.onCancelButtonClicked(v);
                }
                // Runs after any button, so the callbacks never need to close the dialog
                // themselves.
                dialog.cancel();
            }
        };

        Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
        Button btnNo = (Button) dialog.findViewById(R.id.btn_no);
        btnYes.setOnClickListener(clickListener);
        btnNo.setOnClickListener(clickListener);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(clickListener);

        // Only null falls back to the OK label; an empty string is kept as given.
        if (btnPositive == null)
            btnPositive = context.getString(R.string.btn_ok);

        ((Button) dialog.findViewById(R.id.btn_yes)).setText(btnPositive);

        // A button is hidden with GONE, so the remaining buttons take up its space.
        if (btnNegative != null)
            ((Button) dialog.findViewById(R.id.btn_no)).setText(btnNegative);
        else
            dialog.findViewById(R.id.btn_no).setVisibility(View.GONE);

        if (btnCancel != null)
            ((Button) dialog.findViewById(R.id.btn_cancel)).setText(btnCancel);
        else
            dialog.findViewById(R.id.btn_cancel).setVisibility(View.GONE);

        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        txtTitle.setText(title);
        // The title text is set first and then hidden only when empty. A null or empty title
        // leaves just the body on screen.
        if (BaseMethods.isNullOrEmptyString(title))
            dialog.findViewById(R.id.txtTitle).setVisibility(View.GONE);

        TextView txtBody = (TextView) dialog.findViewById(R.id.txtBody);
        txtBody.setText(body);

        // Back and outside touches do nothing, so one of the visible buttons must be tapped to
        // close it.
        dialog.setCancelable(false);

        return dialog;
    }

    /**
     * Same wiring and button rules as getCustomAlertDialog, using custom_dialog_aus. The title
     * view is never hidden, even when the title is empty.
     */
    public static Dialog getCustomAlertDialogAus(Context context, String title, String body,
                                                 String btnPositive, String btnNegative, String btnCancel, final BaseDialogOnClickListener listener) {

        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);

        dialog.setContentView(R.layout.custom_dialog_aus);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int id = v.getId();

                if (id == R.id.btn_yes) {
                    dialog.cancel();
                    if (listener != null)
                        listener.onPositiveButtonClicked(v);
                }
                if (id == R.id.btn_no) {
                    if (listener != null)
                        listener.onNegativeButtonClicked(v);
                }
                if (id == R.id.btn_cancel) {
                    if (listener != null)
                        listener.onCancelButtonClicked(v);
                }
                dialog.cancel();
            }
        };

        Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
        Button btnNo = (Button) dialog.findViewById(R.id.btn_no);
        btnYes.setOnClickListener(clickListener);
        btnNo.setOnClickListener(clickListener);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(clickListener);

        if (btnPositive == null)
            btnPositive = context.getString(R.string.btn_ok);

        ((Button) dialog.findViewById(R.id.btn_yes)).setText(btnPositive);

        if (btnNegative != null)
            ((Button) dialog.findViewById(R.id.btn_no)).setText(btnNegative);
        else
            dialog.findViewById(R.id.btn_no).setVisibility(View.GONE);

        if (btnCancel != null)
            ((Button) dialog.findViewById(R.id.btn_cancel)).setText(btnCancel);
        else
            dialog.findViewById(R.id.btn_cancel).setVisibility(View.GONE);

        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        txtTitle.setText(title);

        TextView txtBody = (TextView) dialog.findViewById(R.id.txtBody);
        txtBody.setText(body);

        dialog.setCancelable(false);

        return dialog;
    }

    /**
     * Two-button variant on custom_dialog_movo with btn_confirm and btn_cancel. The negative label
     * goes on btn_cancel, and a tap there calls onCancelButtonClicked, never
     * onNegativeButtonClicked. Unlike the other custom dialogs, a null positive label hides the
     * confirm button.
     */
    public static Dialog getCustomAlertDialogMovo(Context context, String title, String body, String btnPositive, String btnNegative, final BaseDialogOnClickListener listener) {

        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);

        dialog.setContentView(R.layout.custom_dialog_movo);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.btn_confirm) {
                    dialog.cancel();
                    if (listener != null)
                        listener.onPositiveButtonClicked(v);
                }
                if (id == R.id.btn_cancel) {
                    if (listener != null)
                        listener.onCancelButtonClicked(v);
                }
                dialog.cancel();
            }
        };

        dialog.findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(clickListener);

        if (btnNegative != null)
            ((Button) dialog.findViewById(R.id.btn_cancel)).setText(btnNegative);
        else
            dialog.findViewById(R.id.btn_cancel).setVisibility(View.GONE);

        if (btnPositive != null)
            ((Button) dialog.findViewById(R.id.btn_confirm)).setText(btnPositive);
        else
            dialog.findViewById(R.id.btn_confirm).setVisibility(View.GONE);

        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        txtTitle.setText(title);

        TextView txtBody = (TextView) dialog.findViewById(R.id.txtBody);
        // The body is read as HTML in legacy mode, so markup such as bold or line breaks in the
        // text is rendered, not shown literally.
        txtBody.setText(HtmlCompat.fromHtml(body, HtmlCompat.FROM_HTML_MODE_LEGACY));

        // The only custom dialog here that Back or an outside touch can dismiss, and no listener
        // callback runs in that case.
        dialog.setCancelable(true);

        return dialog;
    }

    /**
     * Builds and shows at once an upgrade prompt titled with the app name. Update opens the store
     * page and Close finishes the Activity. btnCancel is null, so the cancel button is hidden and
     * its empty handler never runs.
     */
    public static void showInvalidCertificateDialog(final Context ctx) {
        Dialog d = getCustomAlertDialog(ctx, ctx.getString(R.string.app_name) + " App Upgrade", ctx.getString(R.string.no_peer_certificate), ctx.getString(R.string.update_app), ctx.getString(R.string.close), null, new BaseDialogOnClickListener() {

            @Override
            public void onPositiveButtonClicked(View v) {

                final String appPackageName = ctx.getPackageName(); // getPackageName() from Context or Activity object
                try {

                    // First tries the market scheme handled by the store app. If no app handles
                    // it, ActivityNotFoundException sends it to the web store page over https. A
                    // failure there is not caught.
                    ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {

                    ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

                // The Activity is finished whether or not a store app opened, so the user cannot
                // go back to a screen that can no longer connect.
                if (ctx instanceof Activity)
                    (((Activity) ctx)).finish();

            }

            @Override
            public void onNegativeButtonClicked(View v) {
                if (ctx instanceof Activity)
                    (((Activity) ctx)).finish();
            }

            @Override
            public void onCancelButtonClicked(View view) {

            }
        });
        d.show();
    }

    /**
     * Picks the message in order: the code's description, then genericDefaultMessage, then
     * "Error". Example: a null code and a default of "Try later" shows "Try later".
     */
    public static void genericErrorDialog(Context context, ResponseCodes genericErrorCode, String genericDefaultMessage) {
        String mMessage = "Error";
        if (genericErrorCode != null && !BaseMethods.isNullOrEmptyString(genericErrorCode.getDescription()))
            mMessage = genericErrorCode.getDescription();
        else if (!BaseMethods.isNullOrEmptyString(genericDefaultMessage))
            mMessage = genericDefaultMessage;
        GenericErrorDialog dialog = new GenericErrorDialog(context, mMessage);
        dialog.setCancelable(false);
        // A transparent window background leaves only the dialog layout's own drawn shape visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // It is shown only for an Activity that is not finishing. Any other context, or a
        // finishing Activity, builds the dialog but never shows it.
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing())
                dialog.show();
        }
    }
}
