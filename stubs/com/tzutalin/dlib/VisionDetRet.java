/*
 * Stand-in for dlib's Android binding (com.tzutalin.dlib), which no registry serves: one face
 * found, its box and its 68 landmarks.
 */
package com.tzutalin.dlib;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;

public class VisionDetRet {
    private final Rect box;
    private final ArrayList<Point> landmarks;

    public VisionDetRet(Rect box, ArrayList<Point> landmarks) {
        this.box = box;
        this.landmarks = landmarks;
    }

    public int getLeft() {
        return box.left;
    }

    public int getTop() {
        return box.top;
    }

    public int getRight() {
        return box.right;
    }

    public int getBottom() {
        return box.bottom;
    }

    public ArrayList<Point> getFaceLandmarks() {
        return landmarks;
    }
}
