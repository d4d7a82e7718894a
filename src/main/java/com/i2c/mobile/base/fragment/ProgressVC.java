/*
 * Full-screen, transparent, non-cancelable dialog showing a loading widget whose look comes from
 * configured properties. The widget animates from each show() until dismiss(); the first show()
 * runs onCreate, which builds the view and finds the widget.
 */
package com.i2c.mobile.base.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.i2c.mobile.R;
import com.i2c.mobile.base.databases.WidgetProperties.WidgetInfo;
import com.i2c.mobile.base.manager.AppManager;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.widget.BaseWidgetView;
import com.i2c.mobile.base.widget.LoadingWidget;

import java.util.List;

public class ProgressVC extends Dialog {

    public LoadingWidget loadingWidget;

    public ProgressVC(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // loadingWidget is assigned in onCreate, which runs on the first show(). It is still null
        // if dismiss() is called before any show().
        if (loadingWidget != null) {
            loadingWidget.stopAnimation();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.loading_dialog_fragment, null);
        setContentView(view);
        // The lookup key is the class's simple name, so renaming the class changes which
        // configuration is found.
        List<WidgetInfo> appWidgetsProperties = AppManager.getConfigManager().getModuleProperties(getContext(), ProgressVC.class.getSimpleName());
        BaseMethods.assignWidgetProperties((ViewGroup) view, appWidgetsProperties);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // With fullscreen cleared and a translucent status bar, the transparent overlay also draws
        // under the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // Back presses and outside touches cannot close it; only dismiss() does.
        setCancelable(false);
        // Casts the wrapped view, so the loadingWidget layout entry must hold a LoadingWidget or
        // this throws ClassCastException.
        loadingWidget = (LoadingWidget) ((BaseWidgetView) view.findViewById(R.id.loadingWidget)).getWidgetView();

    }

    @Override
    public void show() {
        super.show();
        // super.show() must come first, because on the first call it runs onCreate, which assigns
        // loadingWidget.
        loadingWidget.startAnimation();

    }
}
