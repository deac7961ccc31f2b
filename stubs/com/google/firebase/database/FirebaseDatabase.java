package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Firebase Realtime Database: one in-memory tree for the running app, kept while it runs. */
public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();
    /** The whole tree: a TreeMap of children per node, any other value a leaf; null when empty. */
    Object root;
    /** Listeners that follow a node, told of every write. */
    final Map<ValueEventListener, DatabaseReference> listeners = new LinkedHashMap<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this);
    }
}
