// Stand-in for a Realtime Database error; the stand-in database never cancels a read.
package com.google.firebase.database;

public final class DatabaseError {
    private DatabaseError() {
    }
}
