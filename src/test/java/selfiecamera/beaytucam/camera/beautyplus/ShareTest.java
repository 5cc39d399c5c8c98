/*
 * Follows a picture from the filter screen through saving, the share screen and the list of saved
 * pictures. saved() places prepared pictures in the app's save folder with set modification times,
 * and openShare() points Glob.shareuri at one before building the share screen, which reads that
 * path. Filter checks sample one pixel of the shown bitmap. Share checks read the intents started
 * by each button, then switch the application shadow to refuse unhandled intents so each button
 * shows its toast instead.
 */
package selfiecamera.beaytucam.camera.beautyplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.beltavex.name.accessories.Filter.FilterActivity;
import com.beltavex.name.accessories.My_Creation.MyCreationActivity;
import com.beltavex.name.accessories.Share.ShareNewActivity;
import com.beltavex.name.accessories.accessories.Act_Option;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import selfiecamera.beaytucam.camera.beautyplus.Splash.SubFile.Glob;

public class ShareTest extends AppTest {

    /** A face picture in the app's folder, as Save leaves it. */
    private static File saved(String name, long modified) throws IOException {
        // The save folder under external storage, the same one the filter screen's Save writes
        // into and My Creation lists.
        File file = new File(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name), name);
        file.getParentFile().mkdirs();
        // The picture is moved, not copied, so the cache keeps no second file.
        assertTrue(picture(name, true).renameTo(file));
        // Set times give a fixed order: 2000 ms is newer than 1000 ms, which the newest-first
        // check relies on.
        assertTrue(file.setLastModified(modified));
        return file;
    }

    private static int pixel(ImageView view) {
        // Samples one fixed point, so the shown bitmap must be at least 161 by 121 pixels.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(160, 120);
    }

    private static ShareNewActivity openShare() throws IOException {
        launchHome();
        // Set before the share screen is built, because it reads the path when it is created.
        Glob.shareuri = saved("IMG_1.jpg", 1000).getPath();
        return Robolectric.buildActivity(ShareNewActivity.class).setup().get();
    }

    @Test
    public void filtersChangeThePictureAndSaveWritesAJpegForTheShareScreen() throws Exception {
        launchHome();
        Intent intent = new Intent().putExtra("imagePath", picture("face.png", true).getPath());
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
        ImageView shown = filter.findViewById(R.id.imgFilter);
        int original = pixel(shown);
        click(filter, "Mono");
        // Mono leaves red, green and blue equal at the sample point.
        assertTrue(Color.red(pixel(shown)) == Color.green(pixel(shown)) && Color.green(pixel(shown)) == Color.blue(pixel(shown)));
        click(filter, "Original");
        // Original must bring back exactly the first pixel, not a recomputed one.
        assertEquals(original, pixel(shown));
        click(filter, "Sepia");
        int sepia = pixel(shown);
        // Sepia leaves red above green above blue.
        assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));
        click(filter, "Save");
        File saved = new File(Glob.shareuri);
        assertEquals(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name), saved.getParentFile());
        try (InputStream in = new FileInputStream(saved)) {
            // A JPEG file starts with the bytes 0xFF 0xD8, whatever the name or extension.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        // The saved path must also be passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
        assertEquals(ShareNewActivity.class.getName(), shadowOf(filter).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePreviewOpensFullScreenAndTheAdFailsWithoutHarm() throws Exception {
        ShareNewActivity share = openShare();
        ImageView preview = share.findViewById(R.id.finalimg);
        assertNotNull(preview.getDrawable());
        preview.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(((ImageView) dialog.findViewById(R.id.iv_image)).getDrawable());
        // The native ad container stays empty, since no ad loads in the test.
        assertEquals(0, ((FrameLayout) share.findViewById(R.id.admob_native)).getChildCount());
    }

    @Test
    public void eachAppGetsThePictureThroughTheFileProviderOrAToast() throws Exception {
        ShareNewActivity share = openShare();
        // The three arrays run in parallel: button i sends to packages[i] and, once no activity
        // handles it, shows missing[i].
        int[] buttons = {R.id.iv_whatsapp, R.id.iv_facebook, R.id.iv_instragram};
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
        String[] missing = {"WhatsApp doesn't installed", "Facebook doesn't installed", "Instragram doesn't installed"};
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            assertEquals(packages[i], sent.getPackage());
            Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            // The picture goes as a content uri of this app's file provider, not as a file uri.
            assertEquals("selfiecamera.beaytucam.camera.beautyplus.provider", stream.getAuthority());
        }
        share.findViewById(R.id.iv_more).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The more button wraps its send intent in a system chooser, which must still carry the
        // picture.
        Intent more = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(more.getParcelableExtra(Intent.EXTRA_STREAM));
        // From here on, a start that no activity handles throws, so each app button falls back to
        // its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            assertEquals(missing[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void homeStartsAFreshTaskAndBackReturnsToTheFilterScreen() throws Exception {
        ShareNewActivity share = openShare();
        share.findViewById(R.id.Iv_home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(Act_Option.class.getName(), home.getComponent().getClassName());
        // Compared for equality, so the home intent must carry exactly these two flags and no
        // others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        share.findViewById(R.id.Iv_back_save).performClick();
        assertTrue(share.isFinishing());
        // Back must start the filter screen with an intent from which it can show a picture again.
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, shadowOf(share).getNextStartedActivity()).setup().get();
        assertNotNull(((ImageView) filter.findViewById(R.id.imgFilter)).getDrawable());
    }

    @Test
    public void myCreationListsTheSavedPicturesNewestFirstAndOpensOne() throws Exception {
        // My Creation needs storage access to list the folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Act_Option home = launchHome();
        saved("IMG_1.jpg", 1000);
        File newer = saved("IMG_2.jpg", 2000);
        click(home, "My Creation");
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        GridView grid = creations.findViewById(R.id.gridCreation);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.GONE, creations.findViewById(R.id.txtNoCreation).getVisibility());
        // Position 0 must be the newer file, since the list is sorted newest first.
        grid.performItemClick(null, 0, 0);
        // Opening an item points Glob.shareuri at that file before starting the share screen.
        assertEquals(newer.getPath(), Glob.shareuri);
        assertEquals(ShareNewActivity.class.getName(), shadowOf(creations).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myCreationSaysWhenThereIsNone() {
        launchHome();
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertEquals(View.VISIBLE, creations.findViewById(R.id.txtNoCreation).getVisibility());
    }
}
