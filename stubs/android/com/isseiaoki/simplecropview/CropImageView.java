// Stand-in for simplecropview's CropImageView: crops the largest centred frame of the mode's ratio.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private CropMode cropMode = CropMode.FIT_IMAGE;
    private Bitmap source;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public enum CropMode { FIT_IMAGE, FREE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9 }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        source = bm;
        super.setImageBitmap(bm);
    }

    /**
     * The frame can't be moved or resized by touch, unlike the library's.
     */
    public Bitmap getCroppedBitmap() {
        if (source == null) return null;
        int rw;
        int rh;
        switch (cropMode) {
            case SQUARE: rw = 1; rh = 1; break;
            case RATIO_3_4: rw = 3; rh = 4; break;
            case RATIO_4_3: rw = 4; rh = 3; break;
            case RATIO_9_16: rw = 9; rh = 16; break;
            case RATIO_16_9: rw = 16; rh = 9; break;
            default: rw = 0; rh = 0; // FIT_IMAGE, FREE: the whole image
        }
        int srcW = source.getWidth();
        int srcH = source.getHeight();
        int w = srcW;
        int h = srcH;
        if (rw > 0) {
            if ((long) srcW * rh >= (long) srcH * rw) {
                w = Math.max(1, (int) ((long) srcH * rw / rh));
            } else {
                h = Math.max(1, (int) ((long) srcW * rh / rw));
            }
        }
        return Bitmap.createBitmap(source, (srcW - w) / 2, (srcH - h) / 2, w, h);
    }
}
