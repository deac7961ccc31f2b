/*
 * Tests of converting points into usd and of cashing out. Each test starts from a user seeded by
 * signIn with chosen points and usd. They drive Convert, Cashout and PaymentInfo, and check texts
 * and visibility, where each screen leads, and what is stored under Users, Payment Method and the
 * request lists.
 */
package production.shr.earnnow;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MoneyTest extends AppTest {

    @Test
    public void convertMovesPointsToUsdAt1000To1AndListsIt() throws Exception {
        String uid = signIn(5000, 1.0);
        Convert convert = start(Convert.class);
        assertEquals("5000", text(convert, R.id.poins));
        // notfound is visible because the user has no conversions yet.
        assertEquals(View.VISIBLE, convert.findViewById(R.id.notfound).getVisibility());
        type(convert, R.id.points, "2500");
        click(convert, R.id.getrate);
        // At 1000 points to 1 usd, 2500 points gives $2.5.
        assertEquals("$2.5", text(convert, R.id.usd));
        click(convert, R.id.convert);
        // Convert reopens itself after converting.
        assertEquals(Convert.class, opened(convert));
        DataSnapshot user = read(db.child("Users").child(uid));
        // Points go 5000 - 2500 = 2500, and usd goes 1.0 + 2.5 = 3.5.
        assertEquals(2500, (int) user.child("points").getValue(Integer.class));
        assertEquals(3.5, user.child("usd").getValue(Double.class), 0);
        convert = start(Convert.class);
        // A newly started Convert lists the conversion as a row with both signs.
        assertEquals("USD +2.5", row(convert.findViewById(R.id.recycler), R.id.plususd));
        assertEquals("Points : -2500", row(convert.findViewById(R.id.recycler), R.id.minus));
    }

    @Test
    public void convertRefusesMorePointsThanOwned() {
        signIn(500, 0.0);
        Convert convert = start(Convert.class);
        // 501 is more than the 500 owned, so the rate check shows "Error" and the convert button
        // stays hidden.
        type(convert, R.id.points, "501");
        click(convert, R.id.getrate);
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, convert.findViewById(R.id.convert).getVisibility());
    }

    @Test
    public void cashoutBelow100UsdShowsTheShareReachedAndNoWithdrawal() {
        signIn(0, 42.5);
        Cashout cashout = start(Cashout.class);
        assertEquals("42.5", text(cashout, R.id.usdbalance));
        // 42.5 of a 100 threshold is shown as 42%, and the withdrawal button stays disabled below
        // 100.
        assertEquals("You've reached 42% of your threshold", text(cashout, R.id.reach));
        assertFalse(cashout.findViewById(R.id.addpayment).isEnabled());
    }

    @Test
    public void cashoutWithoutPaymentMethodOpensPaymentInfoWhichSavesIt() throws Exception {
        String uid = signIn(0, 120.0);
        Cashout cashout = start(Cashout.class);
        click(cashout, R.id.addpayment);
        // With 120 usd and no payment method stored, addpayment opens PaymentInfo instead of
        // withdrawing.
        assertEquals(PaymentInfo.class, opened(cashout));
        PaymentInfo info = start(PaymentInfo.class);
        // Saving with an empty email must not leave the screen.
        click(info, R.id.save);
        assertNull(opened(info));
        type(info, R.id.email, "ann@paypal.com");
        click(info, R.id.save);
        assertEquals("ann@paypal.com", read(db.child("Payment Method").child(uid).child("email")).getValue(String.class));
        assertEquals(Cashout.class, opened(info));
    }

    @Test
    public void withdrawalRequestsThePaypalPaymentAndLowersUsd() throws Exception {
        // Exactly 100 usd is enough to withdraw, and a stored payment email makes addpayment
        // request the payment.
        String uid = signIn(0, 100.0);
        db.child("Payment Method").child(uid).child("email").setValue("ann@paypal.com");
        Cashout cashout = start(Cashout.class);
        assertEquals("ann@paypal.com", text(cashout, R.id.paypalemail));
        assertEquals(View.VISIBLE, cashout.findViewById(R.id.primary).getVisibility());
        click(cashout, R.id.addpayment);
        // usd is already 0.0 before the dialog's button is pressed.
        assertEquals(0.0, read(db.child("Users").child(uid).child("usd")).getValue(Double.class), 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Confirming the dialog reopens Cashout, whose list then shows a pending request for the
        // full 100.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Cashout.class, opened(cashout));
        cashout = start(Cashout.class);
        RecyclerView requests = cashout.findViewById(R.id.recycler);
        assertEquals("Status : Pending  (PayPal)", row(requests, R.id.status));
        assertEquals("-100.0$", row(requests, R.id.minus));
        assertEquals("ann@paypal.com", row(requests, R.id.email));
    }
}
