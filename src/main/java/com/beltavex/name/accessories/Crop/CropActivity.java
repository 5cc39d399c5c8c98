/*
 * Crop screen: the picked file is decoded at the screen's width and shown, then kept whole or cut
 * to its centred square as the check box says. The preview and the saved file both come from
 * getCropped, so what is shown is what is saved. Done writes a PNG, puts its path in Glob.shareuri
 * for the next screen and closes this one.
 */
package com.beltavex.name.accessories.Crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.beltavex.adapter.base.Global;
import com.beltavex.adapter.base.ResizeImage;
import com.beltavex.name.accessories.accessories.Act_Beauty;
import com.beltavex.name.accessories.accessories.Act_Option;

import java.io.File;
import java.io.IOException;

import selfiecamera.beaytucam.camera.beautyplus.R;
import selfiecamera.beaytucam.camera.beautyplus.Splash.SubFile.Glob;

/**
 * Shows the picked picture at "imagePath" and crops it to the whole picture or its centred
 * square. Done saves the crop into Global.TEMP_FOLDER_NAME as Glob.shareuri and, on the Beauty
 * path (Act_Option.pickedForBeauty), opens Act_Beauty.
 */
public class CropActivity extends Activity {
    private Bitmap bitmap;
    private ImageView imgCrop;
    private CheckBox chkSquare;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        bitmap = new ResizeImage().getScaledBitmap(getIntent().getStringExtra("imagePath"), displayMetrics.widthPixels);
        imgCrop = findViewById(R.id.imgCrop);
        imgCrop.setImageBitmap(bitmap);
        chkSquare = findViewById(R.id.chkCropSquare);
        chkSquare.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Each toggle crops again from the full bitmap, so unticking the box brings the
                // whole picture back.
                imgCrop.setImageBitmap(getCropped());
            }
        });
        findViewById(R.id.btnCropDone).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                saveCrop();
            }
        });
    }

    private Bitmap getCropped() {
        if (!chkSquare.isChecked()) {
            return bitmap;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Example: a 1080x810 picture gives side 810, cut from x 135, y 0; a portrait picture is
        // cut from its vertical middle instead.
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
    }

    private void saveCrop() {
        File file;
        try {
            file = Global.saveBitmap(getCropped(), Global.TEMP_FOLDER_NAME, "crop_", Bitmap.CompressFormat.PNG);
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before Act_Beauty is started, so it is in place when that screen comes up. Off the
        // Beauty path, finish just returns to the screen below, with the crop's path left here.
        Glob.shareuri = file.getPath();
        if (Act_Option.pickedForBeauty) {
            startActivity(new Intent(this, Act_Beauty.class));
        }
        finish();
    }
}
