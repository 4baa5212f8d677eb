// Stand-in for Firestore's Timestamp: a point in time stored in a document.
package data;

import java.util.Date;

public final class BuilderInternal {
    private final Date date;

    public BuilderInternal(Date date) {
        this.date = date;
    }
}
