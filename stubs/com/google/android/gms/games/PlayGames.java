// Stand-in for Play Games: hands out the snapshots client (see SnapshotsClient).
package com.google.android.gms.games;

import android.app.Activity;

public final class PlayGames {
    private static final SnapshotsClient SNAPSHOTS = new SnapshotsClient();

    public static SnapshotsClient getSnapshotsClient(Activity activity) {
        return SNAPSHOTS;
    }
}
