package com.google.firebase.auth;

/** Stand-in for Firebase's AuthResult: what a sign-in of the FirebaseAuth stand-in gives back. */
public interface AuthResult {
}
