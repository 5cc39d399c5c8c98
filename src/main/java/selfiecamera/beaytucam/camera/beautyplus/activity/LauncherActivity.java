/*
 * Start step with no screen of its own. It reads five ids from string resources into a static
 * AdModel, starts the Audience Network and Google Mobile Ads SDKs, then hands over to the home
 * screen and finishes.
 */
package selfiecamera.beaytucam.camera.beautyplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beltavex.name.accessories.accessories.Act_Option;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import selfiecamera.beaytucam.camera.beautyplus.R;

/** The app's start: takes the ad ids and the more-apps link, starts the ad SDKs, opens home. */
public class LauncherActivity extends Activity {
    /**
     * Static, so it outlives this activity, which finishes at once; it stays null until onCreate
     * has run.
     */
    public static AdModel adModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adModel = new AdModel(getString(R.string.admob_native), getString(R.string.admob_inter),
                getString(R.string.fb_inter), getString(R.string.fb_native), getString(R.string.more_apps));
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this);
        startActivity(new Intent(this, Act_Option.class));
        // Finishing keeps the launcher off the back stack, so back from home doesn't return here.
        finish();
    }

    /**
     * Read-only holder of the five strings, fixed at construction.
     */
    public static class AdModel {
        private final String adMobNative, adMobInter, fbInter, fbNative, moreapp;

        public AdModel(String adMobNative, String adMobInter, String fbInter, String fbNative, String moreapp) {
            this.adMobNative = adMobNative;
            this.adMobInter = adMobInter;
            this.fbInter = fbInter;
            this.fbNative = fbNative;
            this.moreapp = moreapp;
        }

        public String getAdMobNative() {
            return adMobNative;
        }

        public String getAdMobInter() {
            return adMobInter;
        }

        public String getFbInter() {
            return fbInter;
        }

        public String getFbNative() {
            return fbNative;
        }

        public String getMoreapp() {
            return moreapp;
        }
    }
}
