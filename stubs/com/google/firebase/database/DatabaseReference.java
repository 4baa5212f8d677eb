// Stand-in for a Realtime Database location: addListenerForSingleValueEvent reads its value once
// and hands it to the listener on the main thread. Only ".info/serverTimeOffset" has a value.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.time.Instant;

public final class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object value = null;
        if (path.equals(".info/serverTimeOffset"))
            value = (double) (Instant.now().toEpochMilli() - System.currentTimeMillis());
        DataSnapshot snapshot = new DataSnapshot(value);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
