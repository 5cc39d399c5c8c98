/*
 * Checks the home screen's own buttons and its back key. Each test starts home through the shared
 * launcher path and taps a button by its text. Some checks read the intent the tap started; others
 * switch the application shadow to refuse intents no activity handles, to reach the toast branch.
 */
package selfiecamera.beaytucam.camera.beautyplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.beltavex.adapter.base.Global;
import com.beltavex.name.accessories.accessories.Act_Option;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import selfiecamera.beaytucam.camera.beautyplus.activity.ExitActivity;
import selfiecamera.beaytucam.camera.beautyplus.activity.LauncherActivity;
import selfiecamera.beaytucam.camera.beautyplus.activity.PrivacyPolicy;

public class HomeTest extends AppTest {

    @Test
    public void launcherTakesTheAdIdsAndOpensHome() {
        Act_Option home = launchHome();
        // The launcher must have filled its ad model from the string resources before home opens.
        assertEquals(home.getString(R.string.fb_inter), LauncherActivity.adModel.getFbInter());
        assertNotNull(find(home.getWindow().getDecorView(), "Beauty"));
        // Prints the screen reached, for anyone reading the test output.
        System.out.println("Started from LauncherActivity; reached " + home.getClass().getSimpleName() + " (home)");
    }

    @Test
    public void moreAppsOpensTheLinkOrToastsWithoutAStore() {
        Act_Option home = launchHome();
        click(home, "More Apps");
        // The more-apps link is taken from the same ad model the launcher filled.
        assertEquals(Uri.parse(LauncherActivity.adModel.getMoreapp()), shadowOf(home).getNextStartedActivity().getData());
        // From here on, starting an intent that no installed activity handles throws, as on a
        // device without a store.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(home, "More Apps");
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateOpensTheAppsStorePage() {
        Act_Option home = launchHome();
        click(home, "Rate");
        // The store page is built from this app's package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareSendsTheStoreLinkWithTheIcon() {
        Act_Option home = launchHome();
        click(home, "Share");
        // Share starts a chooser, whose wrapped send intent carries the text.
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(home.getPackageName()));
        // Share writes the icon into the external cache first; the test needs it to be 96 pixels
        // wide.
        assertEquals(96, BitmapFactory.decodeFile(home.getExternalCacheDir() + "/image.png").getWidth());
    }

    @Test
    public void privacyShowsThePolicy() {
        Act_Option home = launchHome();
        click(home, "Privacy Policy");
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertNotNull(find(policy.getWindow().getDecorView(), policy.getString(R.string.privacy_policy)));
    }

    @Test
    public void backEmptiesTheChooserFolderAndAsksToExit() throws Exception {
        Act_Option home = launchHome();
        // A leftover pick in the chooser folder, which back must delete.
        File picked = new File(Global.BICHOOSER_FOLDER, "1.png");
        picked.getParentFile().mkdirs();
        assertTrue(picked.createNewFile());
        home.onBackPressed();
        assertFalse(picked.exists());
        Intent exitIntent = shadowOf(home).getNextStartedActivity();
        // No and Yes are tried on two separate exit screens built from one intent, since the first
        // one finishes after No.
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        click(exit, "No");
        assertTrue(exit.isFinishing());
        exit = Robolectric.buildActivity(ExitActivity.class, exitIntent).setup().get();
        click(exit, "Yes");
        assertTrue(exit.isFinishing());
    }
}
