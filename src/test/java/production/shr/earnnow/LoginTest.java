/*
 * Tests of the login, sign-up and language screens. The signInOnLoginScreen helper creates an
 * account, signs out again, and fills and submits the login form. The tests then check the screen
 * opened next, the dialog and toast, the Users record written by RegisterAccount, and the texts
 * after a language change.
 */
package production.shr.earnnow;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class LoginTest extends AppTest {

    /** Makes an account with the password "secret", then signs in to it on the login screen. */
    static LoginActivity signInOnLoginScreen(String email, String password) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret");
        // Signing out right after creating the account means that only the login form can sign the
        // user back in.
        FirebaseAuth.getInstance().signOut();
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        click(login, R.id.login);
        return login;
    }

    @Test
    public void signInWithItsPasswordOpensHome() throws Exception {
        assertEquals(HomeAc.class, opened(signInOnLoginScreen("ann@mail.com", "secret")));
    }

    @Test
    public void wrongPasswordOrEmptyFieldSignsNobodyIn() throws Exception {
        LoginActivity login = signInOnLoginScreen("bob@mail.com", "wrong");
        // A failed sign-in must close the progress dialog and show the fixed error toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("The email or the password is wrong.", ShadowToast.getTextOfLatestToast());
        // An empty password must neither open a screen nor sign anyone in.
        type(login, R.id.password, "");
        click(login, R.id.login);
        assertNull(opened(login));
        assertNull(auth.getCurrentUser());
    }

    @Test
    public void registerWritesTheUsersRecordAndOpensHome() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.signup);
        assertEquals(RegisterAccount.class, opened(login));
        // opened only reports the intent, so a RegisterAccount is started separately to fill in.
        RegisterAccount register = start(RegisterAccount.class);
        type(register, R.id.name, "Cleo");
        type(register, R.id.email, "cleo@mail.com");
        type(register, R.id.password, "secret");
        click(register, R.id.register);
        assertEquals(HomeAc.class, opened(register));
        String uid = auth.getCurrentUser().getUid();
        HomeAc home = start(HomeAc.class);
        assertEquals("Cleo", text(home, R.id.myname));
        assertEquals("0", text(home, R.id.points));
        assertEquals("$ 0.0", text(home, R.id.usd));
        // The expected code is derived the same way makeuser derives it: the uid's first six
        // characters, upper-cased.
        assertEquals("Your Refer Code : " + uid.substring(0, 6).toUpperCase(), text(home, R.id.myrefer));
    }

    @Test
    public void choosingALanguageShowsTheLoginScreenInIt() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // Item positions in the language dialog's list, paired by index with the expected login
        // button texts in logins.
        int[] spanishHindiUrdu = {2, 5, 6};
        String[] logins = {"Iniciar sesi\u00f3n", "\u0932\u0949\u0917 \u0907\u0928 \u0915\u0930\u0947\u0902",
                "\u0644\u0627\u06af \u0627\u0646 \u06a9\u0631\u06cc\u06ba"};
        for (int i = 0; i < logins.length; i++) {
            // Each round reopens the dialog on the same activity. The button text must change
            // without a new start.
            click(login.get(), R.id.lang);
            ListView languages = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
            languages.performItemClick(null, spanishHindiUrdu[i], spanishHindiUrdu[i]);
            idle();
            assertEquals(logins[i], text(login.get(), R.id.login));
        }
        // After the last choice, the password hint must also be in that language.
        assertEquals("\u067e\u0627\u0633 \u0648\u0631\u0688", ((EditText) login.get().findViewById(R.id.password)).getHint().toString());
    }
}
