// Stand-in for the Realtime Database's value listener: onDataChange gets the value, onCancelled a
// cancellation.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
