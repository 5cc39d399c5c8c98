/*
 * Static screen: it only inflates its layout and has no logic or state of its own.
 */
package selfiecamera.beaytucam.camera.beautyplus.activity;

import android.app.Activity;
import android.os.Bundle;

import selfiecamera.beaytucam.camera.beautyplus.R;

/** Shows the app's privacy policy text. */
public class PrivacyPolicy extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}
