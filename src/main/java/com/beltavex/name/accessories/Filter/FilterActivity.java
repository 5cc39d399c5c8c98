/*
 * Filter screen: the picture is decoded once at screen width as original, and each filter is
 * worked out afresh from it. So filters never stack, and Original simply shows it again. filtered
 * always holds what is on screen, and Save writes exactly that. After saving, the media scanner is
 * told of the file and Glob.shareuri points at it before the share screen starts; this screen
 * stays below it.
 */
package com.beltavex.name.accessories.Filter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.beltavex.adapter.base.Global;
import com.beltavex.adapter.base.ResizeImage;
import com.beltavex.name.accessories.Share.ShareNewActivity;
import com.beltavex.name.accessories.accessories.ScanFile;

import java.io.File;
import java.io.IOException;

import selfiecamera.beaytucam.camera.beautyplus.R;
import selfiecamera.beaytucam.camera.beautyplus.Splash.SubFile.Glob;

/**
 * Colour filters on the picture at "imagePath", or at Glob.shareuri when started without it. Save
 * writes the shown picture as a new JPEG into the app's folder (Glob.Edit_Folder_name on external
 * storage), lets the gallery see it and opens the share screen on it.
 */
public class FilterActivity extends Activity implements View.OnClickListener {
    private Bitmap original;
    private Bitmap filtered;
    private ImageView imgFilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        String path = getIntent().getStringExtra("imagePath");
        // Without an imagePath extra, the picture is whatever an earlier screen left in
        // Glob.shareuri.
        if (path == null) {
            path = Glob.shareuri;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        original = new ResizeImage().getScaledBitmap(path, displayMetrics.widthPixels);
        filtered = original;
        imgFilter = findViewById(R.id.imgFilter);
        imgFilter.setImageBitmap(filtered);
        findViewById(R.id.btnFilterOriginal).setOnClickListener(this);
        findViewById(R.id.btnFilterMono).setOnClickListener(this);
        findViewById(R.id.btnFilterSepia).setOnClickListener(this);
        findViewById(R.id.btnFilterSave).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnFilterOriginal:
                filtered = original;
                break;
            case R.id.btnFilterMono:
                filtered = applyFilter(false);
                break;
            case R.id.btnFilterSepia:
                filtered = applyFilter(true);
                break;
            case R.id.btnFilterSave:
                save();
                // return skips the setImageBitmap below, since saving leaves the shown picture as
                // it is.
                return;
        }
        imgFilter.setImageBitmap(filtered);
    }

    /** The original in grey, or in sepia's brown tones. */
    private Bitmap applyFilter(boolean sepia) {
        int width = original.getWidth(), height = original.getHeight();
        int[] pixels = new int[width * height];
        original.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int r = Color.red(pixels[i]), g = Color.green(pixels[i]), b = Color.blue(pixels[i]);
            if (sepia) {
                // The sepia weights of each channel sum above 1000, so each result is capped at
                // 255. Example: (200, 100, 50) gives (164, 146, 114).
                pixels[i] = Color.rgb(Math.min(255, (393 * r + 769 * g + 189 * b) / 1000),
                        Math.min(255, (349 * r + 686 * g + 168 * b) / 1000),
                        Math.min(255, (272 * r + 534 * g + 131 * b) / 1000));
            } else {
                // The grey weights sum to exactly 1000, so grey never exceeds 255. Example: (200,
                // 100, 50) gives 124.
                int grey = (299 * r + 587 * g + 114 * b) / 1000;
                pixels[i] = Color.rgb(grey, grey, grey);
            }
        }
        // Color.rgb drops alpha, so a filtered picture is always opaque.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private void save() {
        File file;
        try {
            // JPEG at quality 100, into the same folder that MyCreationActivity lists.
            file = Global.saveBitmap(filtered, new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name).getPath(),
                    "IMG_", Bitmap.CompressFormat.JPEG);
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
            return;
        }
        // The scan comes before sharing so that the gallery lists the new picture.
        new ScanFile(this).refreshAlbum(this, file.getPath(), Build.VERSION.SDK_INT);
        Glob.shareuri = file.getPath();
        // The activity doesn't finish, so back from sharing returns here with the filter still
        // shown.
        startActivity(new Intent(this, ShareNewActivity.class));
    }
}
