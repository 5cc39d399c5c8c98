/*
 * Stand-in for dlib's Android binding (com.tzutalin.dlib), which no registry serves: the landmarks
 * of the face handled last.
 */
package com.tzutalin.dlib;

import android.graphics.Point;

import java.util.ArrayList;

public class FaceLandmark {
    public static ArrayList<Point> mLandmarkPoints = new ArrayList<>();
}
