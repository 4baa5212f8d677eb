// Stand-in for a saved game's metadata: when it was last saved.
package com.google.android.gms.games.snapshot;

public final class SnapshotMetadata {
    private final long lastModifiedTimestamp;

    public SnapshotMetadata(long lastModifiedTimestamp) {
        this.lastModifiedTimestamp = lastModifiedTimestamp;
    }

    public long getLastModifiedTimestamp() {
        return lastModifiedTimestamp;
    }
}
