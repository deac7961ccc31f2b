package com.google.firebase.database;

/** Stand-in for Firebase's ValueEventListener: told of a node's data. */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
