package production.shr.earnnow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/** A screen that shows its title (its label in the manifest) and goes back to HomeAc. */
public abstract class TitleScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title);
        TextView title = findViewById(R.id.title);
        title.setText(getTitle());
    }

    @Override
    public void onBackPressed() {
        // Starting HomeAc after super has finished this screen makes back always land on home, not
        // on whatever opened it.
        super.onBackPressed();
        startActivity(new Intent(this, HomeAc.class));
        finish();
    }

    public void onback(View view) {
        startActivity(new Intent(this, HomeAc.class));
        finish();
    }
}
