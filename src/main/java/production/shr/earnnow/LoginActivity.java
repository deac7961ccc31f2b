/*
 * Sign-in screen. The login button signs in with Firebase email and password and, on success,
 * opens HomeAc and finishes itself. An empty email or password is only logged, and no request is
 * made. The lang control lists eight languages in a dialog; picking one sets that locale through
 * LanguageChanger and recreates the activity. onregister switches to the registration screen.
 */
package production.shr.earnnow;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class LoginActivity extends AppCompatActivity {
      TextView login,signup;
      EditText email,password;
      FirebaseAuth mAuth;
      DatabaseReference mRef;
      LinearLayout watchvide;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
         login = findViewById(R.id.login);
         signup = findViewById(R.id.signup);
         email=findViewById(R.id.email);
         password=findViewById(R.id.password);
         mAuth=FirebaseAuth.getInstance();
         mRef= FirebaseDatabase.getInstance().getReference();
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are passed exactly as typed. Only emptiness is checked; surrounding
                // whitespace is not trimmed.
                String emails=email.getText().toString();
                String pass=password.getText().toString();
                if (TextUtils.isEmpty(emails)){
                    Log.e("error","email");
                }
                else if (TextUtils.isEmpty(pass)){
                    Log.e("error","pass");
                }
                else {
                    final ProgressDialog progressDialog = new ProgressDialog(LoginActivity.this);
                    progressDialog.setMessage("Please Wait");
                    // Outside taps cannot dismiss the dialog while sign-in runs, and both outcomes
                    // dismiss it themselves.
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    mAuth.signInWithEmailAndPassword(emails,pass)
                            .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(@NonNull Task<AuthResult> task) {
                                    if (task.isSuccessful()){
                                        progressDialog.dismiss();
                                        startActivity(new Intent(LoginActivity.this,HomeAc.class));
                                        finish();
                                    } else {
                                        progressDialog.dismiss();
                                        // The Firebase exception message is shown to the user
                                        // unchanged.
                                        Toast.makeText(LoginActivity.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            }
        });
        TextView lang = findViewById(R.id.lang);
        lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                builder.setTitle("Languages");
                // The labels added here are matched by exact string in the click handler below.
                // Renaming one here needs the same change there, or picking it does nothing.
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(LoginActivity.this,android.R.layout.simple_list_item_1);
                arrayAdapter.add("English");
                arrayAdapter.add("Deutsche");
                arrayAdapter.add("Espa\u00f1ol");
                arrayAdapter.add("Fran\u00e7ais");
                arrayAdapter.add("Italiano");
                arrayAdapter.add("Hindi");
                arrayAdapter.add("Urdu");
                arrayAdapter.add("Nederlands");
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's index into arrayAdapter, and the label is
                        // looked up from it. A label with no matching branch is ignored.
                        String strName=arrayAdapter.getItem(which);
                        if (strName.equals("English")){
                            // Each branch maps a label to its language code and then recreates the
                            // activity so it rebuilds under the chosen locale.
                            LanguageChanger.setLocale(LoginActivity.this, "en");
                            recreate();
                        } else if (strName.equals("Deutsche")){
                            LanguageChanger.setLocale(LoginActivity.this, "de");
                            recreate();
                        }else if (strName.equals("Hindi")){
                            LanguageChanger.setLocale(LoginActivity.this, "hi");
                            recreate();
                        }else if (strName.equals("Fran\u00e7ais")){
                            LanguageChanger.setLocale(LoginActivity.this, "fr");
                            recreate();
                        }else if (strName.equals("Italiano")){
                            LanguageChanger.setLocale(LoginActivity.this, "it");
                            recreate();
                        }else if (strName.equals("Nederlands")){
                            LanguageChanger.setLocale(LoginActivity.this, "nl");
                            recreate();
                        }else if (strName.equals("Urdu")){
                            LanguageChanger.setLocale(LoginActivity.this, "ur");
                            recreate();
                        }else if (strName.equals("Espa\u00f1ol")){
                            LanguageChanger.setLocale(LoginActivity.this, "es");
                            recreate();
                        }
                    }
                });
                builder.show();
            }
        });

    }

    /**
     * Finishes the login screen, so Back from registration does not return to it.
     */
    public void onregister(View view) {
        startActivity(new Intent(LoginActivity.this,RegisterAccount.class));
        finish();
    }
}
