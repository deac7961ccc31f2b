/*
 * Every write, wherever it lands, posts a fresh snapshot to every value listener, whereas Firebase
 * tells only the listeners whose node changed; the returned Task is already complete.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

/** Stand-in for Firebase's DatabaseReference: a path into the in-memory tree of FirebaseDatabase. */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String[] names;

    DatabaseReference(FirebaseDatabase database, String... names) {
        this.database = database;
        this.names = names;
    }

    /**
     * A name is kept as one key with its slashes, whereas Firebase's child() splits "a/b" into two
     * levels; the keys of updateChildren go through here too.
     */
    public DatabaseReference child(String name) {
        String[] child = Arrays.copyOf(names, names.length + 1);
        child[names.length] = name;
        return new DatabaseReference(database, child);
    }

    public Task<Void> setValue(Object value) {
        database.root = put(database.root, names, 0, value);
        return changed();
    }

    /** Writes every child of the update, then tells the listeners once. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        for (Map.Entry<String, Object> e : update.entrySet()) {
            database.root = put(database.root, child(e.getKey()).names, 0, e.getValue());
        }
        return changed();
    }

    private Task<Void> changed() {
        for (Map.Entry<ValueEventListener, DatabaseReference> e : new ArrayList<>(database.listeners.entrySet())) {
            e.getValue().deliver(e.getKey());
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listeners.put(listener, this);
        deliver(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listeners.remove(listener);
    }

    /** Hands the node as it is then to the listener on the main thread, after the caller returns. */
    private void deliver(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Object node = database.root;
            for (String name : names) {
                node = node instanceof Map ? ((Map<?, ?>) node).get(name) : null;
            }
            listener.onDataChange(new DataSnapshot(copy(node)));
        });
    }

    private static Object put(Object node, String[] names, int i, Object value) {
        if (i == names.length) {
            return copy(value);
        }
        TreeMap<String, Object> children = node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<>();
        Object child = put(children.get(names[i]), names, i + 1, value);
        if (child == null) {
            children.remove(names[i]);
        } else {
            children.put(names[i], child);
        }
        return children.isEmpty() ? null : children;
    }

    /** A deep copy in which a map becomes a node of sorted children and an empty node becomes nothing. */
    private static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        TreeMap<String, Object> children = new TreeMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            Object child = copy(e.getValue());
            if (child != null) {
                children.put(String.valueOf(e.getKey()), child);
            }
        }
        return children.isEmpty() ? null : children;
    }
}
