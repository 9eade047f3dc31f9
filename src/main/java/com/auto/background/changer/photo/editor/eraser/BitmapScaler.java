/*
 * Loads image files as bitmaps no larger than 1080x1920 and scales them to fit the screen space
 * left for them. decodeSampledBitmap reads the bounds, picks a target size and a sample size, and
 * decodes. It stretches the result onto the target, applies EXIF rotation and round-trips it
 * through JPEG. computeTargetSize turns a bitmap size into an integer percentage and writes the
 * scaled width and height to fields that loadFittedBitmap and scaleToFit read right after, so the
 * shared instance must not serve overlapping calls.
 */
package com.auto.background.changer.photo.editor.eraser;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import com.auto.background.changer.photo.editor.eraser.library.autobgAppUtils_RQ;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapScaler {
    public static BitmapScaler instance;
    /**
     * Replaced on every getInstance call; computeTargetSize uses it for the status bar height.
     */
    static Context context;
    private int scalePercent;
    private int scaledHeight;
    private int scaledWidth;

    public static BitmapScaler getInstance(Context appContext) {
        context = appContext;
        if (instance == null) {
            instance = new BitmapScaler();
        }
        return instance;
    }

    public Bitmap decodeSampledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only decode just fills outWidth and outHeight.
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        int height = options.outHeight;
        int width = options.outWidth;
        float ratio = ((float) width) / ((float) height);
        // Limit the target size to 1080x1920 while keeping the aspect ratio
        if (height > 1920 || width > 1080) {
            // 0.5625 is 1080/1920. A narrower image is bound by height, so 1000x4000 becomes
            // 480x1920. A wider one is bound by width, so 3000x4000 becomes 1080x1440. Images
            // already inside the box keep their size.
            if (ratio < 0.5625f) {
                width = (int) ((1920.0f / ((float) height)) * ((float) width));
                height = 1920;
            } else {
                if (ratio > 0.5625f) {
                    height = (int) ((1080.0f / ((float) width)) * ((float) height));
                } else {
                    height = 1920;
                }
                width = 1080;
            }
        }
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16384];
        try {
            // The sampled decode overwrites outWidth and outHeight with the decoded size, which
            // the scale factors below depend on.
            decoded = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        float scaleX = ((float) width) / ((float) options.outWidth);
        float scaleY = ((float) height) / ((float) options.outHeight);
        float pivotX = ((float) width) / 2.0f;
        float pivotY = ((float) height) / 2.0f;
        Matrix matrix = new Matrix();
        // Scaling about the target center and drawing the decoded bitmap centered on that same
        // point stretches it to fill the target exactly, whatever sample size was used.
        matrix.setScale(scaleX, scaleY, pivotX, pivotY);
        Canvas canvas = new Canvas(bitmap);
        canvas.setMatrix(matrix);
        canvas.drawBitmap(decoded, pivotX - (decoded.getWidth() / 2), pivotY - (decoded.getHeight() / 2), new Paint(Paint.FILTER_BITMAP_FLAG));
        try {
            Matrix rotation = new Matrix();
            // Only the three rotation tags change the matrix; any other value, including a missing
            // tag, keeps the identity, and an IOException leaves the bitmap unrotated.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation.postRotate(180.0f);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation.postRotate(90.0f);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation.postRotate(270.0f);
                    break;
            }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Re-encoding as JPEG at quality 85 and decoding again returns a new bitmap without an
        // alpha channel.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream);
        byte[] bytes = byteArrayOutputStream.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private void computeTargetSize(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Available height is the screen height minus the status bar and 128 dp; available width
        // is the screen width minus 20 dp.
        int screenHeight = getScreenHeight() - autobgAppUtils_RQ.toPx(autobgAppUtils_RQ.toDp(getStatusBarHeight(context)) + 128);
        int screenWidth = getScreenWidth() - autobgAppUtils_RQ.toPx(20);
        // Take a 1080x1440 bitmap on a 1080x2340 screen at density 3 with a 72 px status bar. The
        // available height is 2340-456 = 1884 and the width is 1020. Percent 130 gives 1404x1872,
        // which is too wide, so percent 102000/1080 = 94 gives 1015x1353.
        int heightPercent = this.scalePercent = (screenHeight * 100) / height;
        setScaledSize(width, height);
        if (this.scaledHeight > screenHeight) {
            this.scalePercent = heightPercent;
            setScaledSize(width, height);
        } else if (this.scaledWidth > screenWidth) {
            this.scalePercent = ((screenWidth  * 100) / width);
            setScaledSize(width, height);
        }
    }

    public Bitmap loadFittedBitmap(String path) {
        Bitmap bitmap = decodeSampledBitmap(path);
        computeTargetSize(bitmap);
        return Bitmap.createScaledBitmap(bitmap, this.scaledWidth, this.scaledHeight, true);
    }

    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;
        // Starts from the smaller of the rounded ratios: height 4000 and width 3000 against 1440
        // and 1080 give round(2.78) = 3 for both.
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round(((float) height) / ((float) reqHeight));
            int widthRatio = Math.round(((float) width) / ((float) reqWidth));
            if (heightRatio >= widthRatio) {
                heightRatio = widthRatio;
            }
            sampleSize = heightRatio;
        }
        float totalPixels = width * height;
        // Raise the sample size until the decoded image has at most twice the requested pixel count
        for (float maxPixels = (float) ((reqWidth * reqHeight) * 2); totalPixels / ((float) (sampleSize * sampleSize)) > maxPixels; sampleSize++) {
        }
        return sampleSize;
    }

    private static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    private void setScaledSize(int width, int height) {
        this.scaledHeight = ((this.scalePercent * height) / 100);
        this.scaledWidth = ((this.scalePercent * width) / 100);
    }

    public Bitmap scaleToFit(Bitmap bitmap) {
        computeTargetSize(bitmap);
        return Bitmap.createScaledBitmap(bitmap, this.scaledWidth, this.scaledHeight, true);
    }

    public int getStatusBarHeight(Context context) {
        // Looks up the platform status bar dimension by name and returns 0 when it is absent.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
    }
}
