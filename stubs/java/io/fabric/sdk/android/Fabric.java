// Stand-in for Fabric's io.fabric.sdk.android.Fabric (not served by Maven Central): Fabric.with(Context, Kit...)
// starts each kit once for the application.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Fabric {

    private static Fabric singleton;

    private final Context context;
    private final List<Kit> kits = new ArrayList<>();

    private Fabric(Context context) {
        this.context = context;
    }

    /** Starts the given kits (the first call only; later calls return the running instance). */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(context.getApplicationContext() != null ? context.getApplicationContext() : context);
            for (Kit kit : kits) {
                singleton.kits.add(kit);
                kit.onStart(singleton.context);
            }
        }
        return singleton;
    }

    public List<Kit> getKits() {
        return Collections.unmodifiableList(kits);
    }
}
