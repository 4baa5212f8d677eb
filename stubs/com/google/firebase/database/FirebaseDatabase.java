// Stand-in for the Firebase Realtime Database: its server clock is this machine's clock, and
// ".info/serverTimeOffset" answers how far that is from the device clock.
package com.google.firebase.database;

public final class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
