/*
 * Eye brightening: the two six-point eye outlines are taken once in onCreate, and every face-rect
 * pixel inside either one is blended toward white.
 */
package com.beltavex.name.accessories.accessories;

import android.graphics.Color;
import android.os.Bundle;

import com.beltavex.adapter.base.Landmark;

import java.util.List;

/** Brightens the eyes, inside the landmarks of each. Result code 100. */
public class Act_Beauty_Eye extends Act_Beauty_Editor {
    private List<Landmark> leftEye, rightEye;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (face != null) {
            leftEye = face.getLeftEyeLandmarks();
            rightEye = face.getRightEyeLandmarks();
        }
    }

    @Override
    protected int getResultCode() {
        return 100;
    }

    @Override
    protected int change(int x, int y, int color, int strength) {
        if (inside(leftEye, x, y) || inside(rightEye, x, y)) {
            // strength / 2 caps the blend at 50%, so strength 100 moves a pixel halfway to white.
            return blend(color, Color.WHITE, strength / 2);
        }
        return color;
    }
}
