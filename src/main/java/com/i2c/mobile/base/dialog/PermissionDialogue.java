/*
 * Explains denied permissions and offers a shortcut to the app's system settings. The constructor
 * turns each permission name into a configured message and joins the messages into one phrase.
 * updateUI puts that phrase and the app name into the label tagged "3", and for a single
 * permission it also picks an icon named after the phrase. The button tagged "4" opens this app's
 * details page in system settings, and the one tagged "5" closes the dialog.
 */
package com.i2c.mobile.base.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.ViewGroup;

import com.i2c.mobile.R;
import com.i2c.mobile.base.enums.Permissions;
import com.i2c.mobile.base.manager.AppManager;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.widget.BaseWidgetView;
import com.i2c.mobile.base.widget.ImageWidget;
import com.i2c.mobile.base.widget.LabelWidget;

public class PermissionDialogue extends DynamicDialog implements DialogCallback {

    private static final String APP_SCHEME = "package";
    /**
     * These tags match the widget identifiers that DynamicDialog sets as view tags.
     */
    private static final String PERMISSION_ICON_TAG = "2";
    private static final String PERMISSION_APP_NAME_PLACEHOLDER = "$AppName$";
    private static final String PERMISSION_ID_PLACEHOLDER = "$PermissionID$";
    private static final String PERMISSION_APP_KEY = "app_name";
    private static final String PERMISSION_INFO_LBL_TAG = "3";
    private static final String PERMISSION_SETTING_BTN_TAG = "4";
    private static final String PERMISSION_CANCEL_BTN_TAG = "5";
    private static final String DEF_TYPE = "drawable";

    private static final String PERMISSION_AND_CONSTANT = " and ";

    private static final String PERMISSION_COMMA_CONSTANT = ", ";

    private final Context context;
    /**
     * Number of entries in the denied array, empty ones included; a value of 1 enables the icon
     * lookup.
     */
    private int length = 0;

    /**
     * Default Constructor
     * Prepare Message in this constructor
     */
    public PermissionDialogue(Context context, String[] deniedPermissions, DialogListener dialogueBoxListenerG) {
        super(context);
        this.context = context;
        dialogListener = dialogueBoxListenerG;
        String placeHolder = "";
        if (null != deniedPermissions)
            length = deniedPermissions.length;
        // The first non-empty message starts the phrase. Later ones get ", ", except the entry at
        // the last index, which gets " and ". Example: messages A, B, C for three entries give "A,
        // B and C". If the last entry is empty, no " and " appears.
        if (length >= 1) {
            for (int count = 0; count < length; count += 1) {
                if (BaseMethods.isNullOrEmptyString(deniedPermissions[count]))
                    continue;
                placeHolder += BaseMethods.isNullOrEmptyString(placeHolder) ?
                        getPermissionMessage(deniedPermissions[count]) :
                        (count == length - 1 ? PERMISSION_AND_CONSTANT : PERMISSION_COMMA_CONSTANT) +
                                getPermissionMessage(deniedPermissions[count]);
            }
            this.placeHolder = placeHolder;
        }
    }

    /**
     * This Method builds the Permission Message through the config manager
     * using the Permission MessageId enum
     *
     * @param permission Permission Name
     * @return Permission Message
     */
    public String getPermissionMessage(String permission) {

        // Uses the text after the last dot to find the message id, e.g.
        // "android.permission.CAMERA" gives "CAMERA"; a name without a dot yields null.
        String[] splitedPermission = permission.split("\\.");
        if (splitedPermission.length > 1) {
            return AppManager.getConfigManager().getMessages(context, Permissions.getPermissionMsgIdEnum(splitedPermission[splitedPermission.length - 1]));
        }
        return null;
    }


    /**
     * Placeholder specifier
     */
    private String placeHolder = "";

    @Override
    protected int getViewResId() {
        return R.layout.generic_permission_dialog;
    }

    @Override
    protected String getVCID() {
        // The class's simple name is the view-controller id for its configuration.
        return PermissionDialogue.class.getSimpleName();
    }


    @Override
    public void onButtonClick(String tag, String vcID) {
        switch (tag) {
            case PERMISSION_SETTING_BTN_TAG:
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package scheme with this app's package name targets its own details page;
                // the dialog stays open.
                intent.setData(Uri.fromParts(APP_SCHEME, context.getPackageName(), null));
                context.startActivity(intent);
                break;
            case PERMISSION_CANCEL_BTN_TAG:
                this.dismiss();
                break;
        }
    }

    @Override
    public void onTextChange(String tag) {
        switch (tag) {
        }
    }

    @Override
    protected void updateUI() {
        super.updateUI();
        if (dynamicFormLayout != null) {
            LabelWidget messageLabelWidget = ((LabelWidget) ((BaseWidgetView) dynamicFormLayout.findViewWithTag(PERMISSION_INFO_LBL_TAG)).getWidgetView());
            // Nothing is replaced when the label text or the joined phrase is empty.
            if (BaseMethods.isNullOrEmptyString(messageLabelWidget.getText()) ||
                    BaseMethods.isNullOrEmptyString(placeHolder))
                return;
            if (length == 1) {
                ImageWidget iconWidget = (ImageWidget) ((BaseWidgetView) dynamicFormLayout.findViewWithTag(PERMISSION_ICON_TAG)).getWidgetView();
                if (null != iconWidget){
                    // The lowercased phrase is looked up as a drawable name; getIdentifier returns
                    // 0 when none exists, and the icon is then left unchanged.
                    int resourceId =  context.getResources().getIdentifier(placeHolder.toLowerCase(),DEF_TYPE, context.getPackageName());
                    if (0 != resourceId)
                        iconWidget.setImageResource(resourceId);
                }
            }
            // Both placeholders are replaced in the configured text, and the app name comes from
            // the app property "app_name".
            String message = messageLabelWidget.getText().replace(PERMISSION_APP_NAME_PLACEHOLDER, BaseMethods.getAppProperty(PERMISSION_APP_KEY)).replace(PERMISSION_ID_PLACEHOLDER, placeHolder);
            messageLabelWidget.setText(message);
        }
    }
}
