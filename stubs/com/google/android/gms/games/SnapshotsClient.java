// Stand-in for the Play Games saved games client: snapshots are kept in memory for the process, so
// a snapshot saved with commitAndClose opens again with its contents; open makes a missing one
// empty. A snapshot stays open until commitAndClose or discardAndClose, and opening it again
// before that fails. One device, so no conflicts.
package com.google.android.gms.games;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class SnapshotsClient {
    private final Map<String, Snapshot> saved = new HashMap<>();
    private final Set<String> open = new HashSet<>();

    SnapshotsClient() {
    }

    public synchronized Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
        if (!open.add(name)) return Tasks.forException(new IllegalStateException("snapshot " + name + " is already open"));
        Snapshot stored = saved.get(name);
        Snapshot opened = new Snapshot(name, stored == null ? new byte[0] : stored.getSnapshotContents().readFully(),
                stored == null ? new SnapshotMetadata(0) : stored.getMetadata());
        return Tasks.forResult(new DataOrConflict<>(opened));
    }

    public synchronized Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        SnapshotMetadata metadata = new SnapshotMetadata(System.currentTimeMillis());
        saved.put(snapshot.getName(), new Snapshot(snapshot.getName(), snapshot.getSnapshotContents().readFully(), metadata));
        open.remove(snapshot.getName());
        return Tasks.forResult(metadata);
    }

    public synchronized Task<Void> discardAndClose(Snapshot snapshot) {
        open.remove(snapshot.getName());
        return Tasks.forResult(null);
    }

    public static final class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }

        public boolean isConflict() {
            return false;
        }

        public SnapshotConflict getConflict() {
            return null;
        }
    }

    public interface SnapshotConflict {
        Snapshot getConflictingSnapshot();
    }
}
