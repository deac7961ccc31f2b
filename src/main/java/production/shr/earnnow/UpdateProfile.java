/*
 * Edits the signed-in user's name, stored at Users/<uid>/name. The stored name is read once into
 * the field. Save writes the field's text back to the same node and then opens HomeAc. An empty
 * field only logs and stays on the screen. The back key also leads to HomeAc.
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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class UpdateProfile extends AppCompatActivity {
    EditText name;
    DatabaseReference mRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);
        name = findViewById(R.id.name);
        // Throws if nobody is signed in, since getCurrentUser then gives null.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // mRef points at the name child itself, so the initial read and the save share this one
        // node.
        mRef = FirebaseDatabase.getInstance().getReference().child("Users").child(uid).child("name");
        // A single-value read fills the field once; later changes made elsewhere don't update it.
        // A missing node gives null, and setText(null) shows an empty field.
        mRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                name.setText(snapshot.getValue(String.class));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String names = name.getText().toString();
                // Only the empty string is refused. Text made only of spaces is saved as typed.
                if (TextUtils.isEmpty(names)) {
                    Log.e("error", "name");
                } else {
                    // setValue replaces only the name; the rest of the Users record is untouched.
                    // The completion callback also runs after a failed write, so the screen leaves
                    // either way.
                    mRef.setValue(names).addOnCompleteListener(new OnCompleteListener<Void>() {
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
        super.onBackPressed();
        startActivity(new Intent(UpdateProfile.this, HomeAc.class));
        finish();
    }

    /**
     * Takes a View so it can serve as a click handler; the save callback passes it the clicked
     * button.
     */
    public void onback(View view) {
        startActivity(new Intent(UpdateProfile.this, HomeAc.class));
        finish();
    }
}
