/*
 * Cuts one face's 68 landmarks into the lists the beauty editors work on, and turns the four-int
 * face rect into a Rect. Each getter returns a fresh list, so callers may change it without
 * touching the face, though the Landmark objects inside are shared.
 */
package com.beltavex.adapter.base;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Parts of a face from its landmarks in dlib's 68-point order (jaw 0-16, brows 17-26, nose 27-35,
 * eyes 36-47, mouth 48-67) and its rect {left, top, right, bottom}. "Left" is the picture's left.
 * With fewer than 68 landmarks, that is no face, each part throws IndexOutOfBoundsException.
 */
public class Face {
    private final List<Landmark> landmarks;
    private final int[] faceRect;

    public Face(List<Landmark> landmarks, int[] faceRect) {
        this.landmarks = landmarks;
        this.faceRect = faceRect;
    }

    private List<Landmark> part(int from, int to) {
        // subList's end is exclusive, and copying into a new ArrayList detaches the result from
        // landmarks.
        return new ArrayList<>(landmarks.subList(from, to));
    }

    public List<Landmark> getLeftSlimLandmarks() {
        // Jaw points 0-7 only; the chin point 8 belongs to neither side.
        return part(0, 8);
    }

    public List<Landmark> getRightSlimLandmarks() {
        return part(9, 17);
    }

    public List<Landmark> getLeftEyeLandmarks() {
        return part(36, 42);
    }

    public List<Landmark> getRightEyeLandmarks() {
        return part(42, 48);
    }

    /** The outer line of the lips, 48-59. */
    public List<Landmark> getLipLandmarks() {
        return part(48, 60);
    }

    public Rect getFaceRect() {
        return new Rect(faceRect[0], faceRect[1], faceRect[2], faceRect[3]);
    }
}
