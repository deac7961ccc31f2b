/*
 * Shows the signed-in user's USD balance and lets them add a PayPal payment method or request a
 * withdrawal once the balance is high enough. It also lists their past requests. onCreate loads
 * the balance once through getcurrentdata, which fills the progress bar and balance text. Only
 * when the bar reports 100 does it look up a Payment Method entry, which decides whether the
 * action button opens PaymentInfo or calls check. check passes the shown email and balance text to
 * makehistory, which writes a Pending entry under PaymentsRequests and then lowers the stored
 * balance. onStart binds the same PaymentsRequests node to the RecyclerView, and onStop releases
 * that adapter.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class Cashout extends AppCompatActivity {

    /**
     * Its progress comes from the stored usd value cast to int, and a reading of 100 is what
     * unlocks the payment button.
     */
    RoundedHorizontalProgressBar progressBar;
    FirebaseAuth mAuth;
    DatabaseReference mRef;
    String uid;
    /**
     * Read once in getcurrentdata; check compares against it and makehistory subtracts from it, so
     * it holds the value from load time, not later server changes.
     */
    double usd;
    /**
     * usdbalance shows the balance text that check sends as the withdrawal amount; paypal shows
     * the email read from the Payment Method node.
     */
    TextView usdbalance , paypal;
   AdView mAdView ;
    Locale myLocale;
    /**
     * Created in onStart only when the user already has requests and stays null otherwise, which
     * is why onStop checks it.
     */
    FirebaseRecyclerAdapter<PaymentRequest , RequestViewHolder> requestsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdrawalmoney);
        progressBar = findViewById(R.id.progress_bar_1);
        mAuth = FirebaseAuth.getInstance();
        paypal = findViewById(R.id.paypalemail);
        mRef = FirebaseDatabase.getInstance().getReference();
        // A signed-in user is required before this screen opens, since getCurrentUser is
        // dereferenced directly.
        uid = mAuth.getCurrentUser().getUid();
        // The read is asynchronous and its callback runs on the main thread after onCreate
        // returns, so usdbalance, assigned on the next line, is already set when the callback uses
        // it.
        getcurrentdata();
        usdbalance = findViewById(R.id.usdbalance);
    }

    private void getcurrentdata() {
        mRef.child("Users").child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The user node must hold a numeric usd child, because the returned Double is
                // unboxed into the primitive field.
                usd = snapshot.child("usd").getValue(Double.class);
                // The cast truncates, so a balance of 57.8 becomes progress 57, and that same
                // number is what the reach text shows as the percentage.
                progressBar.setProgress((int)usd);
                TextView addpayment  = findViewById(R.id.addpayment);
                TextView reach =findViewById(R.id.reach);
                reach.setText("You've reached "+ progressBar.getProgress()+"% of your threshold");
                usdbalance.setText(String.valueOf(usd));
                // The button is wired up only when the bar reports exactly 100; otherwise no click
                // handler is set here and the button keeps its layout state.
                if(progressBar.getProgress() == 100){
                    // Reads the database root only to test whether this user has a Payment Method
                    // entry.
                    mRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            // With a stored method the button becomes a withdrawal trigger that
                            // calls check; without one it sends the user to PaymentInfo to add a
                            // method.
                            if(snapshot.child("Payment Method").child(uid).exists()){
                                // A second read fetches the method itself, shows its email and the
                                // PayPal icon, and puts the email in the view that check later
                                // reads.
                                mRef.child("Payment Method").child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                                        addpayment.setEnabled(true);
                                        addpayment.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
                                        addpayment.setText("Withdarwal");
                                        TextView primarytxt = findViewById(R.id.primary);
                                        primarytxt.setVisibility(View.VISIBLE);
                                        String emailpa = snapshot.child("email").getValue(String.class);
                                        TextView paypalemail = findViewById(R.id.paypalemail);
                                        paypalemail.setText(emailpa);
                                        ImageView paypalimg = findViewById(R.id.bankimage);
                                         paypalimg.setImageDrawable(getResources().getDrawable(R.drawable.paypal));
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError error) {

                                    }
                                });
                                // This handler is attached right away, before the email read above
                                // completes; check logs and stops if the email view is still empty
                                // when tapped.
                                addpayment.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        check();
                                    }
                                });
                            }else{
                                addpayment.setEnabled(true);
                                addpayment.setTextColor(getResources().getColor(android.R.color.holo_blue_dark));
                                addpayment.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Closes this screen after opening PaymentInfo, so it is
                                        // not left on the back stack.
                                        startActivity(new Intent(Cashout.this,PaymentInfo.class));
                                        finish();
                                    }
                                });
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Takes a View so it can act as a click handler; it opens HomeAc and closes this screen.
     */
    public void onback(View view) {
        startActivity( new Intent(Cashout.this,HomeAc.class));
        finish();
    }
    /**
     * Requires usd above 99, so 150.25 passes and 99.0 shows the toast. The amount sent is the
     * whole displayed balance text, not a sum the user picks.
     */
    public void check(){


        if(usd>99) {
            String email, amount;
            email = paypal.getText().toString();
            amount = usdbalance.getText().toString();


            // An empty email or amount only writes a log entry; nothing is shown to the user and
            // no request is made.
            if (TextUtils.isEmpty(email)) {
                Log.e("error", "empty");
            } else if (TextUtils.isEmpty(amount)) {
                Log.e("error", "empty");
            } else {
                // The dialog is handed to makehistory, which dismisses it when the writes finish
                // or when the root read is cancelled.
                ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Processing");
                progressDialog.show();
                makehistory(progressDialog,email,amount);
            }
        }else Toast.makeText(this, "Please Earn 100$ for Withdrawal", Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes the request first and lowers the balance only after that write succeeds. If the
     * balance write then fails, the request entry is removed again.
     */
    private void makehistory(ProgressDialog progressDialog,String paypalemail,String amount) {

        // This second-resolution stamp forms the request key uid + "cash" + stamp, and its fixed
        // width keeps keys in time order when they are sorted as strings.
        String currentDateandTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // A human-readable time, stored in the date field and shown unchanged by
        // RequestViewHolder.
        String currentdate = new SimpleDateFormat("EEE, d MMM yyyy, hh:mm aa").format(Calendar.getInstance().getTime());

        // Reads the root to check whether a request with this key already exists.
        mRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
              // The key only clashes for a second request from the same user within the same
              // second; in that case nothing is written.
              if(!snapshot.child("PaymentsRequests").child(uid).child(uid+"cash"+currentDateandTime).exists()){
                  // These keys match PaymentRequest's fields so the list can map them back; uid is
                  // stored as well but has no field there.
                  HashMap hashMap = new HashMap();
                  hashMap.put("email",paypalemail);
                  hashMap.put("amount",amount);
                  hashMap.put("date",currentdate);
                  hashMap.put("uid",uid);
                  // Every new request starts as Pending, and the list shows the status string
                  // unchanged.
                  hashMap.put("status","Pending");
                  mRef.child("PaymentsRequests").child(uid).child(uid+"cash"+currentDateandTime).updateChildren(hashMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                      @Override
                      public void onComplete(@NonNull Task<Void> task) {
                          if(task.isSuccessful()){

                              // The new balance is usd minus the parsed amount; because the amount
                              // is the balance text, 150.25 minus 150.25 leaves 0.0.
                              mRef.child("Users").child(uid).child("usd").setValue(usd-Double.valueOf(amount)).addOnCompleteListener(new OnCompleteListener<Void>() {
                                  @Override
                                  public void onComplete(@NonNull Task<Void> task) {
                                      progressDialog.dismiss();
                                      if (!task.isSuccessful()) {
                                          // The debit failed, so the request entry written above
                                          // is removed again before the error is shown.
                                          mRef.child("PaymentsRequests").child(uid).child(uid+"cash"+currentDateandTime).removeValue();
                                          Toast.makeText(Cashout.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                                          return;
                                      }
                                      // The dialog cannot be cancelled, so the user must tap Ok,
                                      // which restarts this activity and reloads the balance and
                                      // the list.
                                      AlertDialog.Builder builder = new AlertDialog.Builder(Cashout.this);
                                      builder.setCancelable(false);
                                      builder.setMessage("Your Withdrawal Request is under Review.It may take upto 2 to 3 business days");
                                      builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                          @Override
                                          public void onClick(DialogInterface dialog, int which) {
                                              startActivity(new Intent(Cashout.this, Cashout.class));
                                              finish();
                                          }
                                      });
                                      builder.show();
                                  }
                              });


                          } else {
                              // The request write failed, so the balance was never touched; only
                              // the dialog is closed and the error shown.
                              progressDialog.dismiss();
                              Toast.makeText(Cashout.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                          }
                      }
                  });
              }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // The root read was cancelled, so nothing was written; the dialog is closed and
                // the database error is shown.
                progressDialog.dismiss();
                Toast.makeText(Cashout.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // super finishes the activity, and HomeAc is then opened explicitly.
        super.onBackPressed();
        startActivity(new Intent(Cashout.this,HomeAc.class));
        finish();
    }



    /**
     * Binds one PaymentRequest to a row of the withdrawal layout.
     */
    public static class RequestViewHolder extends RecyclerView.ViewHolder {

        public RequestViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The amount gets a leading minus and a trailing $, so "150.25" shows as -150.25$, and the
         * status line always ends with PayPal.
         */
        public void setdata(String email, String status , String amount , String date) {
            ( (TextView) itemView.findViewById(R.id.email)).setText(email);
             TextView amountView = itemView.findViewById(R.id.minus);
             amountView.setText("-"+amount+"$");
            ((TextView) itemView.findViewById(R.id.date)).setText(date);
             TextView statusView = itemView.findViewById(R.id.status);
             statusView.setText("Status : "+status+"  (PayPal)");
        }

    }




    /**
     * Runs on every start and rebuilds the adapter, so the list follows PaymentsRequests/uid while
     * the screen is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ImageView notfound = findViewById(R.id.notfound);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(Cashout.this);
        // Reverse layout combined with stack-from-end puts the last child, the newest by key, at
        // the top of the screen.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);

        // A single root read decides whether to show the list or the not-found image.
        mRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if(snapshot.child("PaymentsRequests").child(uid).exists()) {
                    // The adapter listens to this user's request node and maps each child into a
                    // PaymentRequest for populateViewHolder.
                    requestsAdapter = new FirebaseRecyclerAdapter<PaymentRequest, RequestViewHolder>(PaymentRequest.class, R.layout.withdrawal, RequestViewHolder.class, FirebaseDatabase.getInstance().getReference().child("PaymentsRequests").child(uid)) {
                        @Override
                        protected void populateViewHolder(RequestViewHolder viewHolder, PaymentRequest content, int i) {
                            viewHolder.setdata(content.getEmail(), content.getStatus(), content.getAmount(), content.getDate());

                        }

                    };

                    recyclerView.setAdapter(requestsAdapter);
                    requestsAdapter.notifyDataSetChanged();
                }else {
                    // With no request node at all, the list is hidden and the not-found image is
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
        // cleanup detaches the adapter's database listeners, and onStart builds a fresh adapter
        // the next time the screen starts.
        if (requestsAdapter != null) requestsAdapter.cleanup();
    }

    /**
     * Model for a stored request; Firebase fills it through the empty constructor and the setters.
     */
    public static class PaymentRequest{

        /**
         * amount is a String because makehistory stores the balance text, not a number.
         */
        private String email, status,amount ,date;

        public PaymentRequest(){}
        public PaymentRequest(String email , String status , String amount , String date){
            this.email = email ;
            this.status = status;
            this.amount = amount;
            this.date= date ;
        }


        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

}
