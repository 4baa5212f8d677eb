// Stand-in for a Play Games saved game: its name, contents and metadata.
package com.google.android.gms.games.snapshot;

public final class Snapshot {
    private final String name;
    private final SnapshotContents contents;
    private final SnapshotMetadata metadata;

    /**
     * In Play Games, Snapshot is an interface without this constructor.
     */
    public Snapshot(String name, byte[] bytes, SnapshotMetadata metadata) {
        this.name = name;
        this.contents = new SnapshotContents(bytes);
        this.metadata = metadata;
    }

    public String getName() {
        return name;
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }
}
