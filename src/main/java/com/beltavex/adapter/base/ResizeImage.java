/*
 * Loads a picture file into a bitmap of a given width in two decodes. The first reads only the
 * size; the second decodes with subsampling, and the result is then scaled to the exact width.
 */
package com.beltavex.adapter.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ResizeImage {

    /**
     * The picture at path scaled to width, its aspect kept; null when it can't be read. It is
     * decoded at the smallest power-of-two reduction that is still at least width wide.
     */
    public Bitmap getScaledBitmap(String path, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // Example: a file 4000 wide with width 1080 gives 4000/2 = 2000 >= 1080, so sample becomes
        // 2; 4000/4 = 1000 stops the loop, and the file is decoded 2000 wide.
        while (options.outWidth / (sample * 2) >= width) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // max(1, ...) keeps a very wide picture at least one row high.
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
