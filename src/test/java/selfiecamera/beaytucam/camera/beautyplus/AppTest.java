/*
 * Base class for the app's Robolectric tests, run with native graphics so that bitmaps really
 * decode, compress and hold pixels. Before each test it blocks the advertising-id service and
 * empties FileProvider's root cache; after each test it waits for the ad SDK's threads to go idle.
 * Subclasses drive screens through launchHome and openBeauty, let background work end with
 * waitFor, press views by their text with click, and make PNG inputs with picture.
 */
package selfiecamera.beaytucam.camera.beautyplus;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.beltavex.name.accessories.accessories.Act_Beauty;
import com.beltavex.name.accessories.accessories.Act_Option;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import selfiecamera.beaytucam.camera.beautyplus.Splash.SubFile.Glob;
import selfiecamera.beaytucam.camera.beautyplus.activity.LauncherActivity;

/** Starts the app as a user does; helpers to wait, tap a labelled view and make pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    /**
     * SKIN and SKIN_DARK both pass Act_Beauty_Editor.isSkin, while BACKGROUND fails r > 95.
     */
    public static final int SKIN = 0xFFE0AC90, SKIN_DARK = 0xFFC89070, BACKGROUND = 0xFF3050A0;

    @Before
    public void noAdvertisingIdService() {
        // Audience Network's load then ends in onError, as with no network
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    /** FileProvider keeps each authority's roots in a static cache: drop the last test's folders. */
    @Before
    public void freshFileProviderRoots() throws ReflectiveOperationException {
        // The field is private and found by name; if FileProvider lacks it, this throws and the
        // test fails.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Audience Network asks for the advertising id on its own threads. One still at work when the
     * test ends would bind after Robolectric's reset, where the service is bindable again, and wait
     * for it for ever; let them end here.
     */
    @After
    public void letTheAdThreadsEnd() throws InterruptedException {
        // At most 100 rounds of 50 ms, about 5 seconds; a thread still busy after that is left as
        // it is.
        for (int i = 0; i < 100 && adThreadAtWork(); i++) {
            Thread.sleep(50);
        }
    }

    private static boolean adThreadAtWork() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            StackTraceElement[] stack = thread.getValue();
            // a waiting thread, or the ad SDK's local server in accept(), is not at work
            if (thread.getKey().getState() == Thread.State.WAITING || stack.length == 0 || stack[0].getMethodName().equals("accept")) {
                continue;
            }
            // Any frame from the ad SDK's package anywhere on the stack makes the thread count,
            // even one deep below other code.
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith("com.facebook.ads")) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static Act_Option launchHome() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The launcher only starts home and finishes, so the Intent it started is what builds
        // Act_Option, as the real start would.
        return Robolectric.buildActivity(Act_Option.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    /** The beauty screen on picture, once its face detection has ended. */
    protected static Act_Beauty openBeauty(File picture) throws InterruptedException {
        // Launching home first runs LauncherActivity's setup, the ad model and the SDK starts, as
        // in the app.
        launchHome();
        // Set before the build, as CropActivity sets it before it starts Act_Beauty.
        Glob.shareuri = picture.getPath();
        Act_Beauty beauty = Robolectric.buildActivity(Act_Beauty.class).setup().get();
        // Detection ends either with mRect set or with a toast, so both count as done.
        waitFor(() -> beauty.mRect != null || ShadowToast.getLatestToast() != null);
        return beauty;
    }

    /** Runs the main looper, with time for background work, until condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 seconds, before the assertion fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static void click(Activity activity, String label) {
        View view = find(activity.getWindow().getDecorView(), label);
        assertNotNull(label, view);
        view.performClick();
    }

    protected static View find(View view, String label) {
        // contentEquals compares the CharSequence text without building a String, and Buttons
        // match too, being TextViews.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The search is depth-first, so the first match in child order wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A 400x300 picture on a blue background; with a face, a 120x160 oval of two skin tones
     * (alternate rows) centred at (200, 150).
     */
    protected static File picture(String name, boolean face) throws IOException {
        int[] pixels = new int[400 * 300];
        for (int i = 0; i < pixels.length; i++) {
            int x = i % 400 - 200, y = i / 400 - 150;
            // The oval test is x*x/3600 + y*y/6400 <= 1 multiplied through by 230400, giving an
            // oval 120 wide and 160 tall. For example, (260, 150) has x 60, y 0 and lies on its
            // edge, so it is skin.
            pixels[i] = face && x * x * 64 + y * y * 36 <= 60 * 60 * 64 ? (y % 2 == 0 ? SKIN : SKIN_DARK) : BACKGROUND;
        }
        // Written to the app's cache folder; a second call with the same name overwrites the file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, 400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
