/*
 * Checks each editor reached from the beauty screen by comparing pixels of the picture before and
 * after it. edit() opens the beauty screen once per test, starts the editor behind a button, taps
 * Done, and hands the editor's result back, so the screen's strBitmapPath moves to the edited
 * file. Pixels are then sampled at averaged landmark points: one spot must change, and another
 * spot plus a point off the face must stay exactly as they were. The last test chains two editors
 * and a cancelled one, then checks what the filter screen receives.
 */
package selfiecamera.beaytucam.camera.beautyplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.beltavex.adapter.base.ResizeImage;
import com.beltavex.name.accessories.Filter.FilterActivity;
import com.beltavex.name.accessories.accessories.Act_Beauty;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class EditorsTest extends AppTest {
    /**
     * In screen-width coordinates the face box starts at x = 140 * width / 400, so x = 20 lies
     * left of it for any screen wider than 57 pixels.
     */
    private static final PointF OUTSIDE_THE_FACE = new PointF(20, 120);
    /**
     * Kept between edit() calls so a chain of editors works on one beauty screen; JUnit builds a
     * new test object for each test, so every test starts with null.
     */
    private Act_Beauty beauty;
    /**
     * before is the picture passed in, rescaled to the screen width; after is the editor's output
     * decoded as it is, so both share coordinates only while the editor returns a picture of
     * screen width.
     */
    private Bitmap before, after;

    /** Opens the editor behind button on the beauty screen, takes its Done back to the beauty screen. */
    private Activity edit(int button) throws Exception {
        if (beauty == null) {
            beauty = openBeauty(picture("face.png", true));
        }
        // Taken before the tap, because receiving the result replaces strBitmapPath.
        String path = beauty.strBitmapPath;
        beauty.findViewById(button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(beauty).getNextStartedActivityForResult();
        // Drains the same launch from the plain queue, so a later peek in the test does not see
        // the editor.
        shadowOf(beauty).getNextStartedActivity();
        assertEquals(path, request.intent.getStringExtra("imagePath"));
        // Builds whichever editor class the intent names, from that same intent.
        Activity editor = Robolectric.buildActivity(Class.forName(request.intent.getComponent().getClassName())
                .asSubclass(Activity.class), request.intent).setup().get();
        click(editor, "Done");
        // Passes the editor's own result code and intent back, as the system would.
        shadowOf(beauty).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals(shadowOf(editor).getResultIntent().getData().getPath(), beauty.strBitmapPath);
        // Rescaling the old path to the screen width puts before in the same coordinates as the
        // landmarks.
        before = new ResizeImage().getScaledBitmap(path, beauty.getResources().getDisplayMetrics().widthPixels);
        after = BitmapFactory.decodeFile(beauty.strBitmapPath);
        return editor;
    }

    /** The mean point of the landmarks. */
    private static PointF at(int... landmarks) {
        // Each coordinate is divided by the count before it is added: for x values 100 and 120 of
        // two landmarks the sum is 50 + 60 = 110.
        PointF point = new PointF();
        for (int i : landmarks) {
            point.offset(Act_Beauty.faceLandPoints.get(i).getPosition().x / landmarks.length,
                    Act_Beauty.faceLandPoints.get(i).getPosition().y / landmarks.length);
        }
        return point;
    }

    private void assertChanged(PointF changed, PointF same) {
        // Pixels are compared exactly, so an editor must leave every untouched pixel identical,
        // not merely close.
        assertNotEquals(before.getPixel((int) changed.x, (int) changed.y), after.getPixel((int) changed.x, (int) changed.y));
        assertEquals(before.getPixel((int) same.x, (int) same.y), after.getPixel((int) same.x, (int) same.y));
        assertEquals(before.getPixel((int) OUTSIDE_THE_FACE.x, (int) OUTSIDE_THE_FACE.y),
                after.getPixel((int) OUTSIDE_THE_FACE.x, (int) OUTSIDE_THE_FACE.y));
    }

    @Test
    public void lipColourColoursTheLips() throws Exception {
        edit(R.id.linMainColor);
        assertChanged(at(62, 66), at(27));
    }

    @Test
    public void blushColoursTheCheeks() throws Exception {
        edit(R.id.linMainBlush);
        assertChanged(at(36, 48), at(62, 66));
    }

    @Test
    public void foundationColoursTheSkin() throws Exception {
        edit(R.id.linMainFoundation);
        assertChanged(at(29), OUTSIDE_THE_FACE);
    }

    @Test
    public void eyesBrightensTheEyes() throws Exception {
        edit(R.id.linMainEye);
        assertChanged(at(37, 40), at(62, 66));
    }

    @Test
    public void whitenWhitensTheSkin() throws Exception {
        edit(R.id.linMainWhiten);
        assertChanged(at(29), OUTSIDE_THE_FACE);
    }

    @Test
    public void smoothBlursTheSkin() throws Exception {
        edit(R.id.linMainBlur1);
        assertChanged(at(29), OUTSIDE_THE_FACE);
    }

    @Test
    public void theEditedPictureGoesToTheNextEditorAndToTheFilterScreen() throws Exception {
        edit(R.id.linMainWhiten);
        // The path the whitened picture got; the eye editor is checked by edit() to receive it.
        String edited = beauty.strBitmapPath;
        Activity eye = edit(R.id.linMainEye);
        // The eye editor's result must be a new file, not an overwrite of the whitened one.
        assertNotEquals(edited, beauty.strBitmapPath);
        beauty.findViewById(R.id.linMainColor).performClick();
        Intent lip = shadowOf(beauty).getNextStartedActivityForResult().intent;
        shadowOf(beauty).getNextStartedActivity();
        Activity cancelled = Robolectric.buildActivity(eye.getClass(), lip).setup().get();
        cancelled.onBackPressed();
        // Back on an editor returns RESULT_CANCELED, and this result is never passed to the beauty
        // screen, so strBitmapPath keeps the eye editor's output.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        beauty.findViewById(R.id.linMainDone).performClick();
        // The filter screen is started later than the tap, so the test polls for it.
        waitFor(() -> shadowOf(beauty).peekNextStartedActivity() != null);
        Intent filter = shadowOf(beauty).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals(beauty.strBitmapPath, filter.getStringExtra("imagePath"));
    }
}
