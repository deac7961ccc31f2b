package production.shr.earnnow;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: an empty database, a signed-in user, and the moves a person makes on a screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    final FirebaseAuth auth = FirebaseAuth.getInstance();
    final DatabaseReference db = FirebaseDatabase.getInstance().getReference();

    /**
     * Runs before every test, so no test sees another's user or data.
     */
    @Before
    public void emptyDatabase() {
        auth.signOut();
        db.removeValue();
    }

    /** Signs in a new account whose Users record has the name Ann and these points and usd; gives its uid. */
    String signIn(int points, double usd) {
        // A random email makes every call a new account. The uid is read right after, so this
        // relies on the sign-in having taken effect by then.
        auth.createUserWithEmailAndPassword(UUID.randomUUID() + "@mail.com", "secret");
        String uid = auth.getCurrentUser().getUid();
        Map<String, Object> user = new HashMap<>();
        user.put("name", "Ann");
        user.put("points", points);
        user.put("usd", usd);
        user.put("refercode", "ANN1");
        // setValue replaces the whole record, so no fields from earlier writes remain.
        db.child("Users").child(uid).setValue(user);
        return uid;
    }

    /**
     * Runs the tasks queued on the main looper, so callbacks the app posted have run before a test
     * checks anything.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> screen) {
        // setup() takes the activity through create, start and resume, as if it were shown.
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    static DataSnapshot read(DatabaseReference node) {
        // A one-element array lets the listener hand back its snapshot; the result stays null if
        // the listener never ran.
        DataSnapshot[] read = new DataSnapshot[1];
        node.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return read[0];
    }

    /** The screen that the activity opened last, or null. */
    static Class<?> opened(Activity activity) throws ClassNotFoundException {
        // Each call removes the intent it returns, so a second call gives the next one, or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** A text of the list's first row, once the list has laid its rows out. */
    static String row(RecyclerView list, int id) {
        // Nothing lays the list out in a test, so this does it by hand. An empty list has no first
        // row and getChildAt(0) gives null.
        list.measure(0, 0);
        list.layout(0, 0, 320, 1000);
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        // Idling after the click lets the database and auth callbacks the click started finish.
        activity.findViewById(id).performClick();
        idle();
    }
}
