/*
 * Robolectric tests of the home screen and the screens reached from it, on the fresh database and
 * account that AppTest prepares before each test. Each test seeds a Users record with signIn and
 * starts screens with start. It then types and clicks, and checks both the views and the Top and
 * Users nodes. Navigation is checked with opened, which reports the next activity the screen
 * started.
 */
package production.shr.earnnow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsTheUserAndPutsOver1000PointsInTop() {
        String uid = signIn(1500, 2.5);
        HomeAc home = start(HomeAc.class);
        assertEquals("Ann", text(home, R.id.myname));
        assertEquals("1500", text(home, R.id.points));
        assertEquals("$ 2.5", text(home, R.id.usd));
        assertEquals("Your Refer Code : ANN1", text(home, R.id.myrefer));
        // 1500 is over 1000, so starting home is expected to copy the user's points into
        // Top/<uid>.
        assertEquals(1500, (int) read(db.child("Top").child(uid).child("points")).getValue(Integer.class));
        // The list row shows that new Top entry. row lays the list out first so the row exists.
        assertEquals("Points : 1500", row(home.findViewById(R.id.recycler), R.id.points));
        assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void aStoppedHomeNoLongerFollowsTheTopList() {
        signIn(0, 0.0);
        // The activity is stopped before the Top write. The adapter must still count 0 afterwards,
        // showing that it stopped listening once the activity stopped.
        HomeAc home = Robolectric.buildActivity(HomeAc.class).setup().stop().get();
        idle();
        RecyclerView.Adapter<?> top = ((RecyclerView) home.findViewById(R.id.recycler)).getAdapter();
        db.child("Top").child("someone").child("points").setValue(2000);
        idle();
        assertEquals(0, top.getItemCount());
    }

    @Test
    public void thousandPointsOrFewerTakesTheUserOutOfTop() {
        // 1000 is the boundary. Exactly 1000 points must remove an existing Top entry, even one
        // whose stored points (1200) are higher.
        String uid = signIn(1000, 1.0);
        Map<String, Object> top = new HashMap<>();
        top.put("name", "Ann");
        top.put("points", 1200);
        db.child("Top").child(uid).setValue(top);
        start(HomeAc.class);
        assertFalse(read(db.child("Top").child(uid)).exists());
    }

    @Test
    public void watchingTheVideoAdds5PointsOnce() throws Exception {
        String uid = signIn(10, 0.0);
        HomeAc home = start(HomeAc.class);
        // The first click counts as a watched video: points go from 10 to 15, and home reopens
        // itself.
        click(home, R.id.watchvideos);
        assertEquals(15, (int) read(db.child("Users").child(uid).child("points")).getValue(Integer.class));
        assertEquals(HomeAc.class, opened(home));
        // With no video loaded the second time, an alert is expected instead of more points.
        click(home, R.id.watchvideos);
        assertEquals("Sorry ! Video Not Loaded Yet.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void aCompletedSurveyAdds50Points() {
        String uid = signIn(10, 0.0);
        // Clicking surveys is expected to count as a completed survey: 10 + 50 = 60.
        click(start(HomeAc.class), R.id.surveys);
        assertEquals(60, (int) read(db.child("Users").child(uid).child("points")).getValue(Integer.class));
    }

    @Test
    public void theMenuOpensItsScreensAndLogoutSignsOut() throws Exception {
        signIn(0, 0.0);
        HomeAc home = start(HomeAc.class);
        // The menu is found by position: it is the child right after surveys in the parent that
        // also holds watchvideos.
        ViewGroup menu = (ViewGroup) home.findViewById(R.id.watchvideos).getParent();
        menu = (ViewGroup) menu.getChildAt(menu.indexOfChild(home.findViewById(R.id.surveys)) + 1);
        // Child i of the menu must open screens[i]. The last item opens LoginActivity and must
        // also sign the user out.
        Class<?>[] screens = {TasksBucks.class, Notifications.class, UpdateProfile.class, ReferActivity.class,
                CaptcaActivity.class, Games.class, NewsFeed.class, QuizActivity.class, Convert.class, Cashout.class,
                LoginActivity.class};
        for (int i = 0; i < screens.length; i++) {
            menu.getChildAt(i).performClick();
            assertEquals(screens[i], opened(home));
        }
        assertNull(auth.getCurrentUser());
    }

    @Test
    public void profileSavesANameButNotAnEmptyOne() throws Exception {
        String uid = signIn(0, 0.0);
        UpdateProfile profile = start(UpdateProfile.class);
        assertEquals("Ann", text(profile, R.id.name));
        // An empty name must neither save nor navigate, so opened stays null.
        type(profile, R.id.name, "");
        click(profile, R.id.save);
        assertNull(opened(profile));
        type(profile, R.id.name, "Anna");
        click(profile, R.id.save);
        assertEquals("Anna", read(db.child("Users").child(uid).child("name")).getValue(String.class));
        assertEquals(HomeAc.class, opened(profile));
    }

    @Test
    public void backGoesToTheScreenBefore() throws Exception {
        signIn(0, 0.0);
        // Each pair holds a screen and the screen that both its back control and the system back
        // key must open.
        Class<?>[][] backs = {{TasksBucks.class, HomeAc.class}, {UpdateProfile.class, HomeAc.class},
                {Convert.class, HomeAc.class}, {Cashout.class, HomeAc.class}, {PaymentInfo.class, Cashout.class},
                {RegisterAccount.class, LoginActivity.class}};
        for (Class<?>[] back : backs) {
            Activity screen = start(back[0].asSubclass(Activity.class));
            // The root of the layout set inside the content frame; its first child is taken as the
            // back control.
            ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            layout.getChildAt(0).performClick(); // the back control
            assertEquals(back[1], opened(screen));
            // A fresh screen is started for the back key, since the first one has already
            // finished.
            screen = start(back[0].asSubclass(Activity.class));
            screen.onBackPressed();
            assertEquals(back[1], opened(screen));
        }
        // TasksBucks takes its title from its manifest label.
        assertEquals("Tasks", text(start(TasksBucks.class), R.id.title));
    }

    @Test
    public void drawerSlidesInAndGetStartedOpens() {
        // DrawerActivity is only created, not resumed, yet its ksl view must already carry an
        // animation.
        DrawerActivity drawer = Robolectric.buildActivity(DrawerActivity.class).create().get();
        assertNotNull(drawer.findViewById(R.id.ksl).getAnimation());
        assertTrue(start(GetStarted.class).getWindow().getDecorView().isShown());
    }
}
