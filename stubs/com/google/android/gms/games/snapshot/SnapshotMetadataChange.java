// Stand-in for a change to a saved game's metadata, made with its Builder; the in-memory store
// keeps no description or cover.
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

public final class SnapshotMetadataChange {

    public static final class Builder {
        public Builder setDescription(String description) {
            return this;
        }

        public Builder setCoverImage(Bitmap coverImage) {
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange();
        }
    }
}
