package production.shr.earnnow;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class LoginTest extends AppTest {

    /** Makes an account with the password "secret", then signs in to it on the login screen. */
    static LoginActivity signInOnLoginScreen(String email, String password) {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret");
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
        assertEquals("Your Refer Code : " + uid.substring(0, 6).toUpperCase(), text(home, R.id.myrefer));
    }

    @Test
    public void choosingALanguageShowsTheLoginScreenInIt() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        click(login.get(), R.id.lang);
        ListView languages = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        languages.performItemClick(null, 2, 2);
        idle();
        assertEquals("Iniciar sesi\u00f3n", text(login.get(), R.id.login));
        assertEquals("Contrase\u00f1a", ((EditText) login.get().findViewById(R.id.password)).getHint().toString());
    }
}
