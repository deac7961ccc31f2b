package com.google.firebase.database;

/** Stand-in for Firebase's DatabaseError; the in-memory tree never cancels a read, so none is made. */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
