/*
 * Makeup editor with three modes, chosen by the intent's option, which picks both the row of
 * swatch colours and the branch in change. onCreate derives the lip polygon, two cheek centres and
 * a cheek radius from the face. It then builds one tappable swatch per colour, and a tap swaps
 * color and renders again.
 */
package com.beltavex.name.accessories.accessories;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.beltavex.adapter.base.Global;
import com.beltavex.adapter.base.Landmark;

import java.util.List;

import selfiecamera.beaytucam.camera.beautyplus.R;

/**
 * Colours the face by the Act_Beauty.Options under "isBlushChecked": LIPCOLOR the lips (their
 * outer landmarks), BLUSH a soft round patch on each cheek, FOUNDATION the face's skin. The user
 * picks the colour from a few. Result code 200.
 */
public class Act_Beauty_Lip extends Act_Beauty_Editor {
    /** The colours offered, by the ordinal of Act_Beauty.Options. */
    private static final int[][] COLORS = {
            {0xFFC2185B, 0xFFD32F2F, 0xFF8E244D, 0xFFFF7043},
            {0xFFF06292, 0xFFFF8A80, 0xFFE57373, 0xFFF8BBD0},
            {0xFFF1C27D, 0xFFE0AC69, 0xFFFFDBAC, 0xFFC68642}};
    private Act_Beauty.Options option;
    private int color;
    private List<Landmark> lips;
    private PointF leftCheek, rightCheek;
    private float cheekRadius;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        option = (Act_Beauty.Options) getIntent().getSerializableExtra("isBlushChecked");
        // The first colour of the row is used until a swatch is tapped.
        color = COLORS[option.ordinal()][0];
        if (face != null) {
            lips = face.getLipLandmarks();
            // Each cheek lies below the outer corner of its eye, halfway down to the mouth's corner.
            leftCheek = cheek(face.getLeftEyeLandmarks().get(0), lips.get(0));
            // Eye landmark 0 and lip landmark 0 are points 36 and 48, the picture-left corners;
            // eye landmark 3 and lip landmark 6 are points 45 and 54, the right ones.
            rightCheek = cheek(face.getRightEyeLandmarks().get(3), lips.get(6));
            // Example: a face rect 250 px wide gives a radius of 30 px.
            cheekRadius = face.getFaceRect().width() * 0.12f;
        }
        LinearLayout linColors = findViewById(R.id.linEditorColors);
        for (final int c : COLORS[option.ordinal()]) {
            View view = new View(this);
            view.setBackgroundColor(c);
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    color = c;
                    render();
                }
            });
            int size = Global.dpToPx(this, 48);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // A margin of an eighth of the swatch, 6 dp, on each side.
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            linColors.addView(view, params);
        }
    }

    private static PointF cheek(Landmark eyeCorner, Landmark mouthCorner) {
        PointF eye = eyeCorner.getPosition(), mouth = mouthCorner.getPosition();
        return new PointF((eye.x + mouth.x) / 2, (eye.y + mouth.y) / 2);
    }

    @Override
    protected int getResultCode() {
        return 200;
    }

    @Override
    protected int change(int x, int y, int pixel, int strength) {
        switch (option) {
            case LIPCOLOR:
                return inside(lips, x, y) ? blend(pixel, color, strength * 3 / 5) : pixel;
            case BLUSH:
                float distance = Math.min(PointF.length(x - leftCheek.x, y - leftCheek.y),
                        PointF.length(x - rightCheek.x, y - rightCheek.y));
                // The nearer cheek decides, and the weight fades linearly from its centre. At
                // strength 100 the peak is 60%, and at 15 px into a 30 px radius it is 30%.
                return distance < cheekRadius ? blend(pixel, color, (int) (strength * 3 / 5 * (1 - distance / cheekRadius))) : pixel;
            default:
                // FOUNDATION changes only skin-toned pixels, at up to 40%.
                return isSkin(pixel) ? blend(pixel, color, strength * 2 / 5) : pixel;
        }
    }
}
