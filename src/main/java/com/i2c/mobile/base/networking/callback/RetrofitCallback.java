/*
 * Base Retrofit Callback. A successful response's non-null body goes to onSuccess. Any other
 * outcome goes to showFailureError: a failed status or empty body as SERVER_RESPONSE, and a thrown
 * failure as EXE.
 */
package com.i2c.mobile.base.networking.callback;

import android.content.Context;

import com.i2c.mobile.base.networking.response.ResponseCodes;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a successful body to onSuccess; anything else goes to showFailureError.
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    protected Context context;

    public RetrofitCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A 2xx response with a null body, such as a 204, still counts as a failure.
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response.body());
        } else {
            showFailureError(ResponseCodes.SERVER_RESPONSE);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        showFailureError(ResponseCodes.EXE);
    }

    protected abstract void onSuccess(T response);

    public abstract void showFailureError(ResponseCodes errorCode);
}
