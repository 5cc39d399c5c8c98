/*
 * Exit confirmation shown over the home screen.
 */
package selfiecamera.beaytucam.camera.beautyplus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import selfiecamera.beaytucam.camera.beautyplus.R;

/** Asks whether to leave: Yes ends the app, No (or back) returns to the home screen below. */
public class ExitActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // finishAffinity closes this activity and every activity below it in the task that
                // shares its affinity.
                finishAffinity();
            }
        });
        findViewById(R.id.btnNo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only this activity closes, leaving the home screen in front.
                finish();
            }
        });
    }
}
