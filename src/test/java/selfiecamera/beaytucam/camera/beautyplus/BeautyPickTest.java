/*
 * Drives the home screen's Beauty button through the permission request and the system picker,
 * then checks where each pick leads. Each test launches home through the shared test base and taps
 * Beauty. It answers the request either through the activity shadow, which matches the stored
 * request intent, or by calling onActivityResult directly. A good PNG goes to the crop screen, and
 * the crop screen writes a square into the temporary folder and opens the beauty screen; bad picks
 * end in a toast or in nothing at all.
 */
package selfiecamera.beaytucam.camera.beautyplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;

import com.beltavex.adapter.base.Global;
import com.beltavex.name.accessories.Crop.CropActivity;
import com.beltavex.name.accessories.accessories.Act_Beauty;
import com.beltavex.name.accessories.accessories.Act_Option;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import selfiecamera.beaytucam.camera.beautyplus.Splash.SubFile.Glob;

public class BeautyPickTest extends AppTest {

    /**
     * Grants both storage permissions before launching, so a tap on Beauty goes straight to the
     * picker instead of the 555 permission request that refusedPermissionShowsTheSettingsDialog
     * relies on.
     */
    private static Act_Option homeWithStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return launchHome();
    }

    /** Taps Beauty and answers the system's picker with uri (none when null). */
    private static void pick(Act_Option home, Uri uri) {
        // Runs main-thread work scheduled up to two seconds ahead, so anything queued by the
        // launch has run before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(home, "Beauty");
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(291, request.requestCode);
        // A launch for result is recorded in both of the shadow's queues; reading it here checks
        // the action and also removes it, so later peeks see only the crop screen's intent.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(home).getNextStartedActivity().getAction());
        // With a null uri this still sends a result intent, only one without data, which is the
        // case pickChecksRefuseNothingGifAndUnreadable needs.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void refusedPermissionShowsTheSettingsDialog() {
        // No permission is granted here, so the tap must ask for storage with request code 555.
        Act_Option home = launchHome();
        click(home, "Beauty");
        assertEquals(555, shadowOf(home).getLastRequestedPermission().requestCode);
        home.onRequestPermissionsResult(555, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first denial shows the dialog, and Later must close it without opening anything.
        dialog.findViewById(R.id.btnLater).performClick();
        assertFalse(dialog.isShowing());
        home.onRequestPermissionsResult(555, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A second denial shows the dialog again, and Done must open this package's details page
        // in system settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + home.getPackageName(), settings.getDataString());
    }

    @Test
    public void pickedPngIsCroppedToASquareAndOpensTheBeautyScreen() throws Exception {
        Act_Option home = homeWithStorage();
        pick(home, Uri.fromFile(picture("face.png", true)));
        // Polls rather than reading at once, since the crop screen may not have been started when
        // receiveResult returns.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent crop = shadowOf(home).getNextStartedActivity();
        String picked = crop.getStringExtra("imagePath");
        // The copy keeps the picked file's .png extension and lies in the chooser folder, not at
        // the picked path.
        assertTrue(picked.startsWith(Global.BICHOOSER_FOLDER) && picked.endsWith(".png"));
        CropActivity cropActivity = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        click(cropActivity, "Square");
        click(cropActivity, "Done");
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the size of the written picture, without decoding its
        // pixels.
        BitmapFactory.decodeFile(Glob.shareuri, size);
        assertTrue(Glob.shareuri.startsWith(Global.TEMP_FOLDER_NAME));
        assertEquals(240, size.outWidth);
        assertEquals(240, size.outHeight);
        assertEquals(Act_Beauty.class.getName(), shadowOf(cropActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickEndsInTheCropScreenAfterHomeIsRecreated() throws Exception {
        homeWithStorage();
        // The activity from homeWithStorage is left alone; this second home gets its own
        // controller so that it can be recreated.
        ActivityController<Act_Option> controller = Robolectric.buildActivity(Act_Option.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(controller.get(), "Beauty");
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(controller.get()).getNextStartedActivity().getAction());
        // The instance that started the pick is destroyed here, so the test passes only if what it
        // needed to finish the pick survives recreation.
        Act_Option home = controller.recreate().get();
        // Called directly because the new instance never started the request that receiveResult
        // would match.
        home.onActivityResult(291, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("face.png", true))));
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertTrue(shadowOf(home).getNextStartedActivity().getStringExtra("imagePath").startsWith(Global.BICHOOSER_FOLDER));
    }

    @Test
    public void pickChecksRefuseNothingGifAndUnreadable() throws Exception {
        Act_Option home = homeWithStorage();
        // No uri at all: the home screen answers with its own toast.
        pick(home, null);
        assertEquals("Please select the image", ShadowToast.getTextOfLatestToast());
        // A GIF is refused by its format before any crop screen is started.
        pick(home, Uri.fromFile(picture("face.gif", true)));
        assertEquals("Image format not supported..", ShadowToast.getTextOfLatestToast());
        File unreadable = new File(RuntimeEnvironment.getApplication().getCacheDir(), "text.png");
        try (FileWriter writer = new FileWriter(unreadable)) {
            writer.write("not a picture");
        }
        // Clears the GIF toast, so the null check below sees only what the unreadable file causes.
        ShadowToast.reset();
        pick(home, Uri.fromFile(unreadable));
        // Gives delayed work time to run, so the two null checks cannot pass merely because
        // nothing has run yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }
}
