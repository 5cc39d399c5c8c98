/*
 * Skin whitening: each skin-toned pixel of the face rect is blended toward white, at most halfway
 * at strength 100.
 */
package com.beltavex.name.accessories.accessories;

import android.graphics.Color;

/** Whitens the face's skin. Result code 500. */
public class Act_Beauty_White extends Act_Beauty_Editor {

    @Override
    protected int getResultCode() {
        return 500;
    }

    @Override
    protected int change(int x, int y, int color, int strength) {
        return isSkin(color) ? blend(color, Color.WHITE, strength / 2) : color;
    }
}
