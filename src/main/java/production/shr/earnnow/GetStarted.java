/*
 * Displays the get-started layout; the activity holds no state and does nothing beyond setting
 * that layout.
 */
package production.shr.earnnow;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class GetStarted extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_started);
    }
}
