/*
 * Lets the signed-in user enter a payment email, which is written to Payment Method/<uid>/email in
 * the realtime database. When that write completes, it opens Cashout and closes itself. Going back
 * does the same. An empty email only logs an error and keeps the user on this screen.
 */
package production.shr.earnnow;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

public class PaymentInfo extends AppCompatActivity {
    EditText email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_info);
        email = findViewById(R.id.email);
        // getCurrentUser gives null when nobody is signed in, so this screen needs a signed-in
        // user or it throws here; the uid is read once and reused by the click handler.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String emails = email.getText().toString();
                // Only an empty string is refused. Text made only of spaces passes and is saved.
                if (TextUtils.isEmpty(emails)) {
                    Log.e("error", "email");
                } else {
                    // setValue replaces whatever was stored at the email node. A completion
                    // listener runs whether the write succeeded or failed, so the screen leaves in
                    // both cases.
                    FirebaseDatabase.getInstance().getReference().child("Payment Method").child(uid).child("email")
                            .setValue(emails).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            onback(v);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key does not simply reveal the screen underneath. It explicitly starts Cashout,
        // the same as onback.
        super.onBackPressed();
        startActivity(new Intent(PaymentInfo.this, Cashout.class));
        finish();
    }

    /**
     * Takes a View so it can serve as a click handler; the save callback passes it the clicked
     * button.
     */
    public void onback(View view) {
        startActivity(new Intent(PaymentInfo.this, Cashout.class));
        finish();
    }
}
