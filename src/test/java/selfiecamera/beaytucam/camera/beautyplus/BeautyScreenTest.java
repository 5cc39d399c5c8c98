/*
 * Opens the beauty screen on prepared pictures and checks face detection and leaving. The face
 * test compares the detected rectangle with the oval painted in the picture, scaled to the screen
 * width, and checks the landmark lists the screen fills. The plain picture must yield only a
 * toast, and back must remove the temporary folder and start the home screen.
 */
package selfiecamera.beaytucam.camera.beautyplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;

import com.beltavex.adapter.base.Global;
import com.beltavex.name.accessories.accessories.Act_Beauty;
import com.beltavex.name.accessories.accessories.Act_Option;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class BeautyScreenTest extends AppTest {

    @Test
    public void theFaceIsFoundWhereItIsInThePictureScaledToTheScreen() throws Exception {
        Act_Beauty beauty = openBeauty(picture("face.png", true));
        int width = beauty.getResources().getDisplayMetrics().widthPixels;
        // The picture is shown scaled to the screen width, so every expected coordinate below is
        // multiplied by width / 400.
        assertEquals(width, beauty.myBitmaps.getWidth());
        // the 120x160 oval at (200, 150) of the 400-wide picture, scaled by width / 400
        float scale = width / 400f;
        Rect expected = new Rect(Math.round(140 * scale), Math.round(70 * scale), Math.round(260 * scale), Math.round(230 * scale));
        assertTrue(Act_Beauty.mRects + " ~ " + expected, Math.abs(Act_Beauty.mRects.left - expected.left) <= 2
                && Math.abs(Act_Beauty.mRects.top - expected.top) <= 2
                && Math.abs(Act_Beauty.mRects.right - expected.right) <= 2
                && Math.abs(Act_Beauty.mRects.bottom - expected.bottom) <= 2);
        // The static rectangle and the instance's rectangle must be equal.
        assertEquals(Act_Beauty.mRects, beauty.mRect);
        assertEquals(68, Act_Beauty.faceLandPoints.size());
        assertEquals(6, beauty.pointLeftEye.size());
        assertTrue(beauty.pointLeftEye.get(0).getPosition().x < beauty.pointRightEye.get(0).getPosition().x);
        // The first left-eye point must fall inside the expected face box, so the landmarks are in
        // screen coordinates too.
        assertTrue(expected.contains((int) beauty.pointLeftEye.get(0).getPosition().x, (int) beauty.pointLeftEye.get(0).getPosition().y));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aPlainPictureHasNoFace() throws Exception {
        openBeauty(picture("plain.png", false));
        assertEquals("Could not find face...", ShadowToast.getTextOfLatestToast());
        assertTrue(Act_Beauty.faceLandPoints.isEmpty());
    }

    @Test
    public void backDeletesTheTemporaryFolderAndReturnsHome() throws Exception {
        Act_Beauty beauty = openBeauty(picture("face.png", true));
        // A file inside the temporary folder makes back remove a folder with content in it, not
        // just an empty one.
        File edited = new File(Global.TEMP_FOLDER_NAME, "crop_1.png");
        edited.getParentFile().mkdirs();
        assertTrue(edited.createNewFile());
        beauty.onBackPressed();
        assertFalse(new File(Global.TEMP_FOLDER_NAME).exists());
        assertEquals(Act_Option.class.getName(), shadowOf(beauty).getNextStartedActivity().getComponent().getClassName());
    }
}
