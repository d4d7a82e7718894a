package com.i2c.mobile.base.application;

import android.content.Context;

import com.i2c.mobile.base.networking.callback.RetrofitCallback;
import com.i2c.mobile.base.networking.response.ServerResponse;

import network.ResponseInterceptor;

/**
 * What the app supplies to the base layer: server settings, the fragment and menu icon for each
 * task id, and the action bar color.
 */
public abstract class AppConfiguration {

    public Context getContext() {
        return BaseApplication.getContext();
    }

    public abstract int getDefaultActionbarColor();

    public abstract String getBaseUrl();

    public abstract String getRequestPrefix();

    public abstract String getRequestSuffix();

    public abstract String getFragmentNameForTaskId(String taskId);

    public abstract int getMenuIconResIdForTaskId(String taskId);

    public abstract String getRequestSuccessCode();

    public abstract void interceptorCallBack(Context context, ServerResponse serverResponse, ResponseInterceptor responseInterceptor, RetrofitCallback retrofitCallback, Class cls);
}
