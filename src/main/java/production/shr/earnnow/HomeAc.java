/*
 * Main screen for a signed-in user. It reads the user's record under Users/<uid> once, shows
 * points, usd, name and refer code, and keeps a Top entry in step with the points total. A
 * completed rewarded video adds 5 points and a completed Pollfish survey adds 50. Each reward is
 * written back as currentPoints plus the bonus, and the activity then restarts so getdata reads
 * the new total. onStart binds a list to the Top node and onStop releases it, while onResume sets
 * up Pollfish and hides it until the surveys button opens it. Every navigation handler starts
 * another screen and finishes this one.
 */
package production.shr.earnnow;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pollfish.classes.SurveyInfo;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishCompletedSurveyListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishReceivedSurveyListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.interfaces.PollfishUserRejectedSurveyListener;
import com.pollfish.main.PollFish;
import com.smarteist.autoimageslider.DefaultSliderView;
import com.smarteist.autoimageslider.SliderLayout;

import java.util.HashMap;

/**
 * Implements the rewarded video and Pollfish listener interfaces itself; points are granted only
 * in onRewardedVideoCompleted and onPollfishSurveyCompleted.
 */
public class HomeAc extends AppCompatActivity implements RewardedVideoAdListener, PollfishCompletedSurveyListener, PollfishReceivedSurveyListener, PollfishOpenedListener, PollfishClosedListener, PollfishSurveyNotAvailableListener, PollfishUserNotEligibleListener, PollfishUserRejectedSurveyListener {
    LinearLayout surveys,watchvideo;
    TextView points,usd,myName;
    FirebaseAuth mAuth;
    DatabaseReference mRef;
    String uid;
    TextView myrefer;
    LinearLayout emaillayout;
    Button verify;
    private AdView mAdView;
    SliderLayout sliderLayout;
    RewardedVideoAd mRewardedVideoAd;
    FirebaseUser user;
    FirebaseRecyclerAdapter<TopUser, TopUserViewHolder> topAdapter;

    /**
     * Points total as last read by getdata, and 0 until that read returns. Both reward paths add
     * to this cached value rather than re-reading the database, so it must be loaded before a
     * reward completes.
     */
    int currentPoints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newhome);
        mAuth = FirebaseAuth.getInstance();
        emaillayout = findViewById(R.id.verifypayement);
        // getCurrentUser must be non-null here, because uid keys every Users and Top path used
        // below.
        uid = mAuth.getCurrentUser().getUid();
        watchvideo = findViewById(R.id.watchvideos);
        mRef = FirebaseDatabase.getInstance().getReference();
        points = findViewById(R.id.points);
        usd = findViewById(R.id.usd);
        myrefer = findViewById(R.id.myrefer);
        surveys = findViewById(R.id.surveys);
        user = mAuth.getCurrentUser();
        myName = findViewById(R.id.myname);
        // Starts the asynchronous profile read. It runs after the views are looked up; only myName
        // is assigned afterwards, before the read can return on the main thread.
        getdata();

        surveys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the survey panel that onResume initialised and then hid.
                PollFish.show();
            }
        });
        MobileAds.initialize(HomeAc.this,
                "ca-app-pub-0000000000000000~0000000000");

       // The listener is set before the first load so that onRewardedVideoAdLoaded can animate the
       // button as soon as the ad arrives.
       mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
        watchvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLoaded guards show. Tapping before the ad is ready only shows a dialog and
                // does not start another load.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(HomeAc.this);
                    builder.setMessage("Sorry ! Video Not Loaded Yet.");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        });


        // The banner is requested once per creation of the activity.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        if (mAdView == null) {
            mAdView.setVisibility(View.GONE);
        } else {
            mAdView.setVisibility(View.VISIBLE);
        }
    }

    private void setSliderViews() {

        for (int i = 0; i <= 2; i++) {

            DefaultSliderView sliderView = new DefaultSliderView(this);

            switch (i) {
                case 0:
                    sliderView.setImageUrl("http://www.dovemobi.com/assets/images/product/184/20160812235858/1024_500_1024x500_20160812235858.png");
                    break;

                case 1:
                    sliderView.setImageUrl("https://i.ytimg.com/vi/EW7UKAklle4/maxresdefault.jpg");
                    break;

                case 2:
                    sliderView.setImageUrl("https://vark.in/wp-content/uploads/2019/01/play-game-money-1024x576.jpg?24df80&24df80");
                    break;
            }
            sliderView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            sliderLayout.addSliderView(sliderView);

        }
    }

    /**
     * The video is loaded only from onCreate. After a reward is saved the activity restarts, which
     * runs this again and fetches a fresh video.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }

    /**
     * One-shot read of Users/<uid> that fills the header views, caches points, then writes or
     * removes this user's Top entry. Example: 1200 points calls maketop(1200, name), while 800
     * points removes Top/<uid> if it exists.
     */
    private void getdata() {
        mRef.child("Users").child(uid)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        // Users/<uid> needs both points and usd children, since each is unboxed
                        // into a primitive.
                        currentPoints = dataSnapshot.child("points").getValue(Integer.class);
                        double mytotal = dataSnapshot.child("usd").getValue(Double.class);

                        points.setText(String.valueOf(currentPoints));
                        // usd is shown as the raw double with no rounding, so a stored 0.5 appears
                        // as "$ 0.5".
                        usd.setText("$ " + mytotal);
                        String myname = dataSnapshot.child("name").getValue(String.class);
                        myName.setText(myname);
                        String refer = dataSnapshot.child("refercode").getValue(String.class);
                        myrefer.setText("Your Refer Code : " + refer);
                        // Only users above 1000 points stay in the "Top" list
                        if (currentPoints > 1000) {
                            maketop(currentPoints, myname);
                        } else {
                            // Reads the whole database root only to test whether Top/<uid> exists,
                            // and removes it just in that case.
                            mRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                    if (dataSnapshot.child("Top").child(uid).exists()) {
                                        mRef.child("Top").child(uid).removeValue();
                                    } else {
                                        Log.e("error", "sorry");
                                    }
                                }

                                @Override
                                public void onCancelled(@NonNull DatabaseError databaseError) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
    }

    /**
     * Creates Top/<uid> with name and points when it is absent. Like the removal branch, it reads
     * the root once to test whether the entry exists.
     */
    private void maketop(int points, String name) {
        mRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if (!dataSnapshot.child("Top").child(uid).exists()) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("name", name);
                    hashMap.put("points", points);

                    mRef.child("Top").child(uid).updateChildren(hashMap)
                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(@NonNull Task<Void> task) {
                                    if (task.isSuccessful()) {
                                        Log.e("top", "true");
                                    } else {
                                        Log.e("top", "false");
                                    }
                                }
                            });
                } else {
                    // For an existing entry only points is overwritten, so a changed name is not
                    // copied into Top.
                    mRef.child("Top").child(uid).child("points").setValue(points);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Each navigation handler takes the clicked View and finishes HomeAc, so Back from the opened
     * screen does not return to this instance.
     */
    public void onTasks(View view) {
        startActivity(new Intent(HomeAc.this, TasksBucks.class));
        finish();
    }

    public void notifi(View view) {
        startActivity(new Intent(HomeAc.this, Notifications.class));
        finish();
    }

    public void profile(View view) {
        startActivity(new Intent(HomeAc.this, UpdateProfile.class));
        finish();
    }

    public void onrefer(View view) {
        startActivity(new Intent(HomeAc.this, ReferActivity.class));
        finish();

    }

    /**
     * Signs out before opening the login screen, so the login screen starts with no current user.
     */
    public void logut(View view) {
        mAuth.signOut();
        startActivity(new Intent(HomeAc.this, LoginActivity.class));
        finish();
    }

    public void captcha(View view) {
        startActivity(new Intent(HomeAc.this, CaptcaActivity.class));
        finish();
    }

    public void game(View view) {
        startActivity(new Intent(HomeAc.this, Games.class));
        finish();
    }

    public void news(View view) {
        startActivity(new Intent(HomeAc.this, NewsFeed.class));
        finish();
    }

    public void withdrawal(View view) {
        startActivity(new Intent(HomeAc.this, Cashout.class));
        finish();
    }

    public void exchange(View view) {
        startActivity(new Intent(HomeAc.this, Convert.class));
        finish();
    }

    public void offerwall(View view) {
        startActivity(new Intent(HomeAc.this, QuizActivity.class));
        finish();
    }

    /**
     * Model for one Top entry. The no-argument constructor and the getters and setters let the
     * adapter build it from the name and points children that maketop writes.
     */
    public static class TopUser {
        public TopUser() {

        }

        public TopUser(String name, int points) {
            this.name = name;
            this.points = points;

        }

        private String name;
        int points;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

    }

    /**
     * The holder looks up its two TextViews on every bind instead of keeping them from the
     * constructor.
     */
    public static class TopUserViewHolder extends RecyclerView.ViewHolder {

        public TopUserViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Prefixes the count, so 1200 shows as "Points : 1200".
         */
        public void setdata(int points, String name) {
            TextView nameView = itemView.findViewById(R.id.name);
            nameView.setText(name);
            TextView pointsView = itemView.findViewById(R.id.points);
            pointsView.setText("Points : " + points);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        RecyclerView topuser = findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Reverse layout together with stack-from-end puts the last item on top. The Top reference
        // has no ordering query, so rows follow key order shown last-first, not a ranking by
        // points.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        topuser.setLayoutManager(layoutManager);
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference().child("Top");

        // The adapter takes the model class, row layout, holder class and reference;
        // populateViewHolder fills each row from its TopUser.
        topAdapter = new FirebaseRecyclerAdapter<TopUser, TopUserViewHolder>
                (TopUser.class, R.layout.topusers, TopUserViewHolder.class, reference) {
            @Override
            protected void populateViewHolder(TopUserViewHolder viewHolder, TopUser model, int position) {
                viewHolder.setdata(model.getPoints(), model.getName());


            }


        };

        topuser.setAdapter(topAdapter);
        topAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches the adapter's database listener. onStart builds a fresh adapter each time, so
        // these two calls must stay paired.
        topAdapter.cleanup();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Animates the watch-video button as a cue that a tap will now show the video.
        Animation blink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide);
        watchvideo.startAnimation(blink);
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {
        // Adds 5 to the cached total, so 120 becomes 125. The absolute value is written, not an
        // increment on the server.
        int newpoints = currentPoints + 5;
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Adding Points to your account");
        progressDialog.show();
        mRef.child("Users").child(uid).child("points")
                .setValue(newpoints).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    progressDialog.dismiss();
                    // Restarting HomeAc reruns getdata and loadRewardedVideoAd, which refreshes
                    // currentPoints and loads a new video.
                    startActivity(new Intent(HomeAc.this, HomeAc.class));
                    finish();
                } else {
                    // On failure the dialog stays open and shows the error message instead of the
                    // progress text.
                    progressDialog.setMessage(task.getException().getMessage());
                }
            }
        });
    }
    @Override
    public void onPollfishClosed() {
        Log.d("Pollfish", "onPollfishClosed");
    }

    @Override
    public void onPollfishOpened() {
        Log.d("Pollfish", "onPollfishOpened");
    }

    @Override
    public void onPollfishSurveyNotAvailable() {
        Log.d("Pollfish", "onPollfishSurveyNotAvailable");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onUserNotEligible() {
        Log.d("Pollfish", "onUserNotEligible");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.d("Pollfish", "onResume() ");
        // Re-initialised on each resume; hiding right after initWith keeps the panel closed until
        // the surveys button calls show.
        PollFish.initWith(HomeAc.this, new PollFish.ParamsBuilder("YOUR_POLLFISH_API_KEY").indicatorPadding(5).customMode(true).build());
        PollFish.hide();
    }

    @Override
    public void onUserRejectedSurvey() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    @Override

    public void onPollfishSurveyCompleted(final SurveyInfo surveyInfo) {
        // Wrapped in runOnUiThread because it shows a Toast and a dialog and starts an activity.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(HomeAc.this, "Complete", Toast.LENGTH_SHORT).show();
                // Adds 50 to the cached total, so 1000 becomes 1050. After the restart getdata
                // then adds the user to Top, since 1050 exceeds 1000.
                int points = currentPoints + 50;
                final ProgressDialog progressDialog = new ProgressDialog(HomeAc.this);
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Adding Points to your account");
                progressDialog.show();
                mRef.child("Users").child(uid).child("points")
                        .setValue(points).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            progressDialog.dismiss();
                            startActivity(new Intent(HomeAc.this, HomeAc.class));
                            finish();
                        } else {
                            progressDialog.setMessage(task.getException().getMessage());
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onPollfishSurveyReceived(final SurveyInfo surveyInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Plays the same slide animation on the surveys button once a survey has been
                // received.
                Animation blink = AnimationUtils.loadAnimation(HomeAc.this, R.anim.slide);
                surveys.startAnimation(blink);
            }
        });
    }
}
