/*
 * Converts the user's points into USD at 1000 points per dollar and lists past conversions.
 * onCreate loads the current points and USD once through getdata. The rate button checks the
 * entered amount against those values, shows its dollar value and reveals the convert button.
 * Converting writes the lowered points, then the raised USD, then a History entry, each step
 * starting only after the previous write succeeds, and restarts the activity at the end. onStart
 * binds the user's History node to the RecyclerView, and onStop releases that adapter.
 */
package production.shr.earnnow;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class Convert extends AppCompatActivity {

    EditText points;
    TextView usd, pointsget;
    Button rate, convert;
    FirebaseAuth mAuth;
    DatabaseReference mRef;
    String uid;
    /**
     * Loaded by getdata; until it returns this stays 0, so any positive entry fails the check in
     * the rate handler.
     */
    int currentPoints;
    /**
     * New totals are computed from these loaded values and written whole, rather than incremented
     * on the server.
     */
    double currentUsd;
    private String mLanguageCode = "fr" ;
    /**
     * Created in onStart only when the user has history entries; onStop checks it for null before
     * releasing it.
     */
    FirebaseRecyclerAdapter<History, HistoryViewHolder> historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert);
        mAuth = FirebaseAuth.getInstance();
        uid = mAuth.getCurrentUser().getUid();
        mRef = FirebaseDatabase.getInstance().getReference();
        // getdata's callback runs on the main thread after onCreate returns, and the text view it
        // fills is looked up inside getdata itself.
        getdata();


        points = findViewById(R.id.points);
        usd = findViewById(R.id.usd);
        rate = findViewById(R.id.getrate);
        convert = findViewById(R.id.convert);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field only writes a log entry; no rate is shown and the convert button
                // stays as it is.
                if(TextUtils.isEmpty(points.getText().toString())){
                    Log.e("error", "true");

                } else {
                    // Only an entry no larger than currentPoints passes, so 1200 against a balance
                    // of 1000 shows Error.
                    int pts = Integer.parseInt(points.getText().toString());
                    if (pts > currentPoints){
                        Toast.makeText(Convert.this, "Error", Toast.LENGTH_SHORT).show();
                    }else {

                        // 1000 points are worth 1 USD
                        double needusd = pts / 1000.0;
                        // For example, 2500 points give 2.5, which shows as $2.5.
                        usd.setText("$" + needusd);

                        convert.setVisibility(View.VISIBLE);
                        // The handler captures pts and needusd from this rate tap. A later edit to
                        // the field is only checked for emptiness, not re-read, so the amount
                        // changes only when rate is tapped again.
                        convert.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if(TextUtils.isEmpty(points.getText().toString())){
                                    Log.e("error", "error");

                                } else {

                                    ProgressDialog progressDialog = new ProgressDialog(Convert.this);
                                    progressDialog.setTitle("Exchanging");
                                    // Touching outside does not close the dialog, so the user
                                    // cannot act again while the writes run.
                                    progressDialog.setCanceledOnTouchOutside(false);
                                    progressDialog.setMessage("Please Wait");
                                    progressDialog.show();

                                    // Points go down first, to currentPoints minus pts, so 3000 -
                                    // 2500 leaves 500.
                                    mRef.child("Users").child(uid).child("points").setValue(currentPoints - pts).addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                            if(task.isSuccessful()){
                                                // USD then goes up by needusd, so 1.2 + 2.5 gives
                                                // about 3.7, as a double.
                                                mRef.child("Users").child(uid).child("usd").setValue(currentUsd+needusd ).addOnCompleteListener(new OnCompleteListener<Void>() {
                                                    @Override
                                                    public void onComplete(@NonNull Task<Void> task) {
                                                        if(task.isSuccessful()){
                                                            // Reads the root only to check whether the history
                                                            // key already exists.
                                                            mRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                                                @Override
                                                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                                                    // The timestamp is taken after both balance writes
                                                                    // and forms the key uid + "convert" + stamp.
                                                                    String currentDateandTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                                                                    String currentdate = new SimpleDateFormat("EEE, d MMM yyyy, hh:mm aa").format(Calendar.getInstance().getTime());

                                                                    if(!snapshot.child("History").child(uid).child(uid+"convert"+currentDateandTime).exists()){
                                                                        HashMap hashMap = new HashMap();
                                                                        // title is stored, but History has no field for it,
                                                                        // so the list never reads it.
                                                                        hashMap.put("title", "eXChange Option");
                                                                        // The keys points, getusd and time match History's
                                                                        // properties.
                                                                        hashMap.put("points",pts);
                                                                        hashMap.put("getusd",needusd);
                                                                        hashMap.put("time",currentdate);
                                                                        mRef.child("History").child(uid).child(uid+"convert"+currentDateandTime).updateChildren(hashMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                            @Override
                                                                            public void onComplete(@NonNull Task<Void> task) {
                                                                                if(task.isSuccessful()){
                                                                                    // The dialog is dismissed and the activity restarted
                                                                                    // only on success; the restart reloads balances and
                                                                                    // history.
                                                                                    progressDialog.dismiss();
                                                                                    startActivity(new Intent(Convert.this,Convert.class));
                                                                                    finish();
                                                                                }
                                                                            }
                                                                        });
                                                                    }
                                                                }

                                                                @Override
                                                                public void onCancelled(@NonNull DatabaseError error) {

                                                                }
                                                            });
                                                        } else {
                                                            // The USD write failed, so points are put back to
                                                            // the loaded value and the balances stay as they
                                                            // were before the conversion.
                                                            mRef.child("Users").child(uid).child("points").setValue(currentPoints);
                                                            progressDialog.dismiss();
                                                            Toast.makeText(Convert.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                });
                                            } else {
                                                // The points write failed, so nothing changed; only
                                                // the dialog is closed and the error shown.
                                                progressDialog.dismiss();
                                                Toast.makeText(Convert.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }
        });



    }

    /**
     * Reads the user node once; both points and usd must exist, because their boxed values are
     * unboxed into primitive fields.
     */
    private void getdata() {
        pointsget = findViewById(R.id.poins);
        mRef.child("Users").child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                currentPoints = snapshot.child("points").getValue(Integer.class);
                currentUsd = snapshot.child("usd").getValue(Double.class);
                    pointsget.setText(String.valueOf(currentPoints));

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(Convert.this,HomeAc.class));
        finish();
    }
    public void onback(View view) {
        startActivity( new Intent(Convert.this,HomeAc.class));
        finish();
    }
    /**
     * Binds one History entry to a row of the transaction layout.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder{

        public HistoryViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * A getusd of 2.5 with 2500 points shows as "USD +2.5" and "Points : -2500".
         */
        public void setdata(double getusd, int points, String time) {
            ((TextView) itemView.findViewById(R.id.plususd)).setText("USD +"+ getusd);
            TextView pointsView = itemView.findViewById(R.id.minus);
            pointsView.setText("Points : -" + points);
            ((TextView) itemView.findViewById(R.id.date)).setText(time);
        }
    }
    @Override
    protected void onStart() {
        // Runs on every start and rebuilds the adapter for History/uid.
        super.onStart();
        ImageView notfound = findViewById(R.id.notfound);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(Convert.this);
        layoutManager.setReverseLayout(true);
        // Reverse layout with stack-from-end shows the last key, the newest conversion, at the
        // top.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);

        // A single root read decides whether to show the history list or the not-found image.
        mRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if(snapshot.child("History").child(uid).exists()){
                    // The adapter maps each child of this user's History node into a History
                    // object.
                    historyAdapter = new FirebaseRecyclerAdapter<History, HistoryViewHolder>(History.class, R.layout.transaction, HistoryViewHolder.class, FirebaseDatabase.getInstance().getReference().child("History").child(uid)) {

                        @Override
                        protected void populateViewHolder(HistoryViewHolder viewHolder, History content, int i) {
                            viewHolder.setdata(content.getGetusd(), content.getPoints(), content.getTime());
                        }


                    };

                    recyclerView.setAdapter(historyAdapter);
                    historyAdapter.notifyDataSetChanged();
                }else {
                    // With no history node at all, the list is hidden and the not-found image is
                    // shown instead.
                    recyclerView.setVisibility(View.GONE);
                    notfound.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // cleanup detaches the adapter's listeners, and onStart creates a new adapter the next
        // time the screen starts.
        if (historyAdapter != null) historyAdapter.cleanup();
    }

    /**
     * Model for a history entry; Firebase fills it through the empty constructor and the getters
     * and setters, where getGetusd and setGetusd map to the getusd key.
     */
    public static class History{

        private String time ;
        double getusd;
        int points;

        public History(){}
        public History(String time , int points , double getusd){
            this.time = time ;
            this.points = points;
            this.getusd = getusd;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public double getGetusd() {
            return getusd;
        }

        public void setGetusd(double getusd) {
            this.getusd = getusd;
        }
    }
}
