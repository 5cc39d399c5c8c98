/*
 * Stand-in for dlib's Android binding (com.tzutalin.dlib), which no registry serves; a real
 * landmark detector would outgrow all its callers. It takes the bounding box of the picture's
 * skin-toned pixels as the one face (none when they are under 1% of the picture) and places the
 * model file's 68 points, each "x y" relative to the box, in that box.
 */
package com.tzutalin.dlib;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PeopleDet {

    public List<VisionDetRet> detBitmapFace(Bitmap bitmap, String landmarkModelPath) throws IOException {
        List<VisionDetRet> faces = new ArrayList<>();
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Rect box = new Rect(width, height, 0, 0);
        int skin = 0;
        for (int i = 0; i < pixels.length; i++) {
            if (isSkin(pixels[i])) {
                skin++;
                box.union(i % width, i / width);
            }
        }
        if (skin * 100 < pixels.length) {
            return faces;
        }
        ArrayList<Point> landmarks = new ArrayList<>();
        // Unlike dlib, which loads its binary shape-predictor model from this path, this stub
        // reads it as text lines of two numbers, so dlib's real model file fails to parse here.
        try (BufferedReader reader = new BufferedReader(new FileReader(landmarkModelPath))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] xy = line.trim().split("\\s+");
                landmarks.add(new Point(box.left + Math.round(Float.parseFloat(xy[0]) * box.width()),
                        box.top + Math.round(Float.parseFloat(xy[1]) * box.height())));
            }
        }
        faces.add(new VisionDetRet(box, landmarks));
        return faces;
    }

    /** A common RGB skin rule: reddish, bright enough, and not grey. */
    private static boolean isSkin(int color) {
        int r = (color >> 16) & 0xff, g = (color >> 8) & 0xff, b = color & 0xff;
        return r > 95 && g > 40 && b > 20 && r > g && r > b && r - Math.min(g, b) > 15 && r - g > 15;
    }
}
