// Stand-in for the Play Games players client: the one local player has a fixed id.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class PlayersClient {
    static final String LOCAL_PLAYER_ID = "7100001";

    PlayersClient() {
    }

    public Task<String> getCurrentPlayerId() {
        return Tasks.forResult(LOCAL_PLAYER_ID);
    }
}
