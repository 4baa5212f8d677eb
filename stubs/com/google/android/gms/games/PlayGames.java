// Stand-in for Play Games: hands out the sign-in, players and snapshots clients (see each).
package com.google.android.gms.games;

import android.app.Activity;

public final class PlayGames {
    private static final SnapshotsClient SNAPSHOTS = new SnapshotsClient();

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }

    public static SnapshotsClient getSnapshotsClient(Activity activity) {
        return SNAPSHOTS;
    }
}
