package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for Firebase Authentication (a sign-in service): email accounts kept in memory while the app runs. */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    /** Makes the account with a new uid and signs it in; fails for an email that has one. */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // No email-format or six-character password check here, unlike Firebase.
        if (users.containsKey(email)) {
            return Tasks.forException(new Exception("The email address is already in use by another account."));
        }
        users.put(email, new FirebaseUser(UUID.randomUUID().toString().replace("-", "")));
        passwords.put(email, password);
        return signInWithEmailAndPassword(email, password);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!users.containsKey(email) || !passwords.get(email).equals(password)) {
            return Tasks.forException(new Exception("The email or the password is wrong."));
        }
        currentUser = users.get(email);
        return Tasks.forResult(new AuthResult() {
        });
    }
}
