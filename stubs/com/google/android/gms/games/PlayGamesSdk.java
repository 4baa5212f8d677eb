// Stand-in for the Play Games SDK: there is nothing to initialize.
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    public static void initialize(Context context) {
    }
}
