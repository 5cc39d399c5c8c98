/*
 * Skin smoothing by a box blur over the unchanged source pixels, so the result never depends on
 * the order in which render visits pixels.
 */
package com.beltavex.name.accessories.accessories;

/** Smooths the face's skin: each skin pixel becomes the mean of the box around it. Result code 400. */
public class Act_Beauty_Blur extends Act_Beauty_Editor {

    @Override
    protected int getResultCode() {
        return 400;
    }

    @Override
    protected int change(int x, int y, int color, int strength) {
        if (!isSkin(color)) {
            return color;
        }
        // radius grows from 1 at strength 0 (a 3x3 box) to 6 at 100 (13x13). The box is clipped at
        // the picture's edges but always holds (x, y) itself, so count is never zero.
        int radius = 1 + strength / 20, height = sourcePixels.length / sourceWidth;
        int r = 0, g = 0, b = 0, count = 0;
        for (int j = Math.max(0, y - radius); j <= Math.min(height - 1, y + radius); j++) {
            for (int i = Math.max(0, x - radius); i <= Math.min(sourceWidth - 1, x + radius); i++) {
                int c = sourcePixels[j * sourceWidth + i];
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
                count++;
            }
        }
        return 0xff000000 | (r / count) << 16 | (g / count) << 8 | b / count;
    }
}
