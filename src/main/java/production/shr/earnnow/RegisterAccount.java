/*
 * Registers a user in two asynchronous steps. First it creates a Firebase Auth account from the
 * email and password. Then makeuser writes the starting record under Users/<uid> and opens HomeAc.
 * A progress dialog covers both steps: it is dismissed with an error toast when account creation
 * fails, or when the record write completes. Empty fields only log which one is missing. The back
 * key and onback both lead to LoginActivity.
 */
package production.shr.earnnow;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;

public class RegisterAccount extends AppCompatActivity {
    EditText name, email, password;
    FirebaseAuth mAuth;
    DatabaseReference mRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        mAuth = FirebaseAuth.getInstance();
        mRef = FirebaseDatabase.getInstance().getReference();
        findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String names = name.getText().toString();
                String emails = email.getText().toString();
                String pass = password.getText().toString();
                // Fields are checked in the order name, email, password. The first empty one is
                // logged and nothing else happens, so the user sees no message on screen.
                if (TextUtils.isEmpty(names)) {
                    Log.e("error", "name");
                } else if (TextUtils.isEmpty(emails)) {
                    Log.e("error", "email");
                } else if (TextUtils.isEmpty(pass)) {
                    Log.e("error", "pass");
                } else {
                    final ProgressDialog progressDialog = new ProgressDialog(RegisterAccount.this);
                    progressDialog.setMessage("Please Wait");
                    // A tap outside cannot hide the dialog while the requests are in flight.
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    // On success Firebase Auth also signs the new account in, which makeuser
                    // relies on when it calls getCurrentUser. Failures such as a malformed email,
                    // a weak password or an email already in use come back through the task.
                    mAuth.createUserWithEmailAndPassword(emails, pass)
                            .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(@NonNull Task<AuthResult> task) {
                                    if (task.isSuccessful()) {
                                        makeuser(progressDialog, names);
                                    } else {
                                        progressDialog.dismiss();
                                        // getException is set on a failed task, so the toast shows
                                        // the reason Firebase gave.
                                        Toast.makeText(RegisterAccount.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Merges the starting fields into Users/<uid> with updateChildren, which replaces only these
     * keys and keeps any other children already under that node.
     */
    private void makeuser(ProgressDialog progressDialog, String names) {
        String uid = mAuth.getCurrentUser().getUid();
        HashMap hashMap = new HashMap();
        hashMap.put("name", names);
        // Stored as integer 0 and double 0.0. LoginTest expects the home screen to show them as
        // "0" and "$ 0.0".
        hashMap.put("points", 0);
        hashMap.put("usd", 0.0);
        // The refer code is the uid's first six characters in upper case: a uid starting "abc12x"
        // gives "ABC12X". substring throws if the uid is shorter than six characters.
        hashMap.put("refercode", uid.substring(0, 6).toUpperCase());
        mRef.child("Users").child(uid).updateChildren(hashMap).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // Runs whether the write succeeded or failed, so the dialog closes and HomeAc
                // opens either way.
                progressDialog.dismiss();
                startActivity(new Intent(RegisterAccount.this, HomeAc.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key explicitly starts LoginActivity rather than relying on the back stack, the
        // same as onback.
        super.onBackPressed();
        startActivity(new Intent(RegisterAccount.this, LoginActivity.class));
        finish();
    }

    public void onback(View view) {
        startActivity(new Intent(RegisterAccount.this, LoginActivity.class));
        finish();
    }
}
