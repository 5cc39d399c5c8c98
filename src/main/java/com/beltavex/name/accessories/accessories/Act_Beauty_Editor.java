/*
 * Base of the beauty editors. onCreate decodes the picture and builds the Face from Act_Beauty's
 * static landmarks and rect, and each subclass then reads what it needs from face in its own
 * onCreate. onPostCreate draws the first result only after all of that. Every move of the seek bar
 * renders again from the untouched sourcePixels, calling the subclass's change for each pixel of
 * the face rect. Done saves the last render.
 */
package com.beltavex.name.accessories.accessories;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.beltavex.adapter.base.Face;
import com.beltavex.adapter.base.Global;
import com.beltavex.adapter.base.Landmark;
import com.beltavex.adapter.base.ResizeImage;

import java.io.File;
import java.io.IOException;
import java.util.List;

import selfiecamera.beaytucam.camera.beautyplus.R;

/**
 * What the editors share. The picture at "imagePath" is scaled to the screen width as Act_Beauty
 * scales it, so that the face that Act_Beauty found fits it. The result is shown after each change
 * of the strength (0-100). Done saves it into Global.TEMP_FOLDER_NAME and hands its Uri back
 * under the editor's result code; back leaves RESULT_CANCELED.
 */
public abstract class Act_Beauty_Editor extends Activity implements SeekBar.OnSeekBarChangeListener {
    /** The face that Act_Beauty found; null when it found none, and nothing changes. */
    protected Face face;
    /**
     * The picture's ARGB pixels row by row, never changed after onCreate; Act_Beauty_Blur reads
     * neighbours from it.
     */
    protected int[] sourcePixels;
    protected int sourceWidth;
    private Bitmap sourceBitmap;
    private Bitmap resultBitmap;
    private ImageView imgResult;
    private SeekBar seekStrength;

    protected abstract int getResultCode();

    /** The new colour of the pixel at (x, y) of the face rect; color is its colour now. */
    protected abstract int change(int x, int y, int color, int strength);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_editor);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        sourceBitmap = new ResizeImage().getScaledBitmap(getIntent().getStringExtra("imagePath"), displayMetrics.widthPixels);
        sourceWidth = sourceBitmap.getWidth();
        sourcePixels = new int[sourceWidth * sourceBitmap.getHeight()];
        sourceBitmap.getPixels(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceBitmap.getHeight());
        // Fewer than 68 points means no detection, and Face's getters would throw, so face then
        // stays null.
        if (Act_Beauty.faceLandPoints.size() >= 68) {
            face = new Face(Act_Beauty.faceLandPoints, Act_Beauty.mFaceRects);
        }
        imgResult = findViewById(R.id.imgEditorResult);
        seekStrength = findViewById(R.id.seekEditorStrength);
        seekStrength.setOnSeekBarChangeListener(this);
        findViewById(R.id.btnEditorDone).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                saveResult();
            }
        });
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Rendering here rather than in onCreate lets a subclass's onCreate set its fields, such
        // as the eye polygons or the lip colour, before change is first called.
        render();
    }

    /** Shows the picture with each pixel of the face rect changed at the current strength. */
    protected void render() {
        // A copy, so each render starts from the original and changes of strength never build on
        // one another.
        int[] pixels = sourcePixels.clone();
        Rect rect = new Rect();
        // setIntersect both clips the face rect to the picture and reports whether the two
        // overlap. With no face or no overlap, the picture is shown unchanged.
        if (face != null && rect.setIntersect(face.getFaceRect(), new Rect(0, 0, sourceWidth, sourceBitmap.getHeight()))) {
            for (int y = rect.top; y < rect.bottom; y++) {
                for (int x = rect.left; x < rect.right; x++) {
                    // The coordinates passed to change are picture pixels, in the same space as
                    // the face rect.
                    pixels[y * sourceWidth + x] = change(x, y, pixels[y * sourceWidth + x], seekStrength.getProgress());
                }
            }
        }
        resultBitmap = Bitmap.createBitmap(pixels, sourceWidth, sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        imgResult.setImageBitmap(resultBitmap);
    }

    private void saveResult() {
        File file;
        try {
            // Saves resultBitmap, the last render, which onPostCreate has already produced before
            // Done can be pressed.
            file = Global.saveBitmap(resultBitmap, Global.TEMP_FOLDER_NAME, "beauty_", Bitmap.CompressFormat.PNG);
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
            return;
        }
        // Named for this app, the result stays inside it, where a file Uri is allowed from Android 7 on.
        setResult(getResultCode(), new Intent().setPackage(getPackageName()).setData(Uri.fromFile(file)));
        finish();
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This is also called for changes made in code, so any setProgress renders again too.
        render();
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /** color moved toward target by percent (0-100), kept opaque. */
    protected static int blend(int color, int target, int percent) {
        return Color.rgb(mix(Color.red(color), Color.red(target), percent),
                mix(Color.green(color), Color.green(target), percent),
                mix(Color.blue(color), Color.blue(target), percent));
    }

    private static int mix(int from, int to, int percent) {
        // Example: mix(100, 255, 30) = 100 + 155*30/100 = 146. Percent 0 keeps from and 100 gives
        // to, and the integer division truncates toward zero.
        return from + (to - from) * percent / 100;
    }

    /** Whether (x, y) lies inside the polygon through the landmarks (even-odd rule). */
    protected static boolean inside(List<Landmark> polygon, float x, float y) {
        boolean in = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            PointF a = polygon.get(i).getPosition(), b = polygon.get(j).getPosition();
            // An edge crosses the horizontal line through y only when its ends lie on opposite
            // sides, which also rules out horizontal edges and so a division by zero. Each
            // crossing to the right of x flips in.
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) {
                in = !in;
            }
        }
        return in;
    }

    /** Skin-toned: reddish, bright enough, and not grey. */
    protected static boolean isSkin(int color) {
        int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
        // Example: (200, 150, 120) passes every test, while a grey (128, 128, 128) fails r > g.
        return r > 95 && g > 40 && b > 20 && r > g && r > b && r - Math.min(g, b) > 15;
    }
}
