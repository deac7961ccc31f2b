/*
 * Shows the drawer layout and plays the slide animation once on its panel when the activity is
 * created.
 */
package production.shr.earnnow;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

public class DrawerActivity extends AppCompatActivity {

    LinearLayout slidingPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);

        slidingPanel=findViewById(R.id.ksl);
        // The animation starts only in onCreate, so it runs once per creation and is not replayed
        // on resume.
        Animation animation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide);
        slidingPanel.startAnimation(animation);

    }
}
