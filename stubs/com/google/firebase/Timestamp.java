// Stand-in for Firestore's Timestamp: a point in time stored in a document.
package com.google.firebase;

import java.util.Date;

public final class Timestamp {
    private final Date date;

    public Timestamp(Date date) {
        this.date = date;
    }
}
