// Stand-in for Fabric's io.fabric.sdk.android.Kit (not served by Maven Central): a service that Fabric.with starts.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {

    /** Starts the kit for the application that Fabric.with was given. */
    protected abstract void onStart(Context context);
}
