// Stand-in for the billing library's internal logger: writes a warning to the Android log.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class zze {
    public static void zzl(String tag, String message) {
        Log.w(tag, message);
    }
}
