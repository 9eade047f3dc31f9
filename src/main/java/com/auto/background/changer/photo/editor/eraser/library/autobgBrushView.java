/*
 * Overlay view that draws a brush cursor over its image, chosen by mode. Drag mode draws a ring,
 * path mode the traced path plus a crosshair, and cross mode a crosshair; clear mode draws no
 * cursor. The ring, the path-mode crosshair and the path itself sit previewOffset above the point
 * at centerX, centerY, which a red dot marks.
 */
package com.auto.background.changer.photo.editor.eraser.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

@SuppressLint({"AppCompatCustomView"})
public class autobgBrushView extends ImageView {
    // Mode codes for setMode: 0 clear, 1 drag, 2 cross, 3 path.
    private int modeDrag = 1;
    private int modePath = 3;
    // Declared after modeDrag so its initializer reads 1; moved above it, the field would read 0,
    // the clear mode.
    private int mode = this.modeDrag;
    private int modeClear = 0;
    private int modeCross = 2;
    // Alpha out of 255 for the yellow ring and path and the red crosshairs, so they stay partly
    // see-through.
    int alpha = 200;
    // Field initializers run before either constructor body, so density is set when the sizes are
    // scaled from dp.
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    float density = this.displayMetrics.density;
    public float centerX;
    public float centerY;
    public float crossSize;
    public Path path;
    public float previewOffset;
    public float dotRadius;
    public final float crossOffset;
    public float circleRadius;

    public autobgBrushView(Context context) {
        super(context);
        // Sizes are dp times density; at density 3 the ring radius is 99 px and previewOffset is
        // 300 px.
        this.centerX =  (166 * this.density);
        this.centerY = (200 * this.density);
        this.crossSize = (33 * this.density);
        this.path = new Path();
        this.previewOffset = (100 * this.density);
        this.dotRadius = (3 * this.density);
        this.crossOffset = (66 * this.density);
        this.circleRadius = (33 * this.density);
    }

    public void lineToPoint(float x, float y) {
        // Subtracting previewOffset keeps the traced line at the height where the cursor is drawn.
        this.path.lineTo(x, y - this.previewOffset);
    }

    public void startPath(float x, float y) {
        // Clears the previous stroke, so each new path starts empty at the given point.
        this.path.reset();
        this.path.moveTo(x, y - this.previewOffset);
    }

    

    public autobgBrushView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.centerX =  (166 * this.density);
        this.centerY = (200 * this.density);
        this.crossSize = (33 * this.density);
        this.path = new Path();
        this.previewOffset = (100 * this.density);
        this.dotRadius = (3 * this.density);
        this.crossOffset = (66 * this.density);
        this.circleRadius = ( 33 * this.density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        int i = this.mode;
        if (i != this.modeClear) {
            Paint paint;
            if (i == this.modePath) {
                paint = new Paint();
                paint.setColor(Color.argb(this.alpha, 255, 255, 0));
                paint.setStrokeWidth(3 * this.density);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(this.path, paint);
            }
            // The red dot marks the unshifted center; it appears whenever the preview is raised or
            // the mode is cross.
            if (this.previewOffset > 0.0f || this.mode == this.modeCross) {
                paint = new Paint();
                paint.setColor(Color.argb(255, 255, 0, 0));
                paint.setAntiAlias(true);
                canvas.drawCircle(this.centerX, this.centerY, this.dotRadius, paint);
            }
            i = this.mode;
            if (i == this.modeDrag) {
                Paint paint2 = new Paint();
                paint2.setColor(Color.argb(this.alpha, 255, 255, 0));
                paint2.setAntiAlias(true);
                paint2.setStrokeWidth(3 * this.density);
                paint2.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(this.centerX, this.centerY - this.previewOffset, this.circleRadius, paint2);
            } else if (i == this.modePath) {
                paint = new Paint();
                paint.setColor(Color.argb(this.alpha, 255, 0, 0));
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4 * this.density);
                paint.setAntiAlias(true);
                // This later call wins, so crosshair lines are 1 dp wide.
                paint.setStrokeWidth(1 * this.density);
                float x = this.centerX;
                float size = this.crossSize;
                float y = this.centerY;
                float offset = this.previewOffset;
                canvas.drawLine(x - size, y - offset, x + size, y - offset, paint);
                x = this.centerX;
                y = this.centerY;
                size = this.crossSize;
                offset = this.previewOffset;
                canvas.drawLine(x, (y - size) - offset, x, (y + size) - offset, paint);
            } else if (i == this.modeCross) {
                paint = new Paint();
                paint.setColor(Color.argb(this.alpha, 255, 0, 0));
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(4 * this.density);
                paint.setAntiAlias(true);
                paint.setStrokeWidth(1 * this.density);
                float x = this.centerX;
                float size = this.crossSize;
                float y = this.centerY;
                // Cross mode raises its crosshair by the fixed crossOffset rather than
                // previewOffset.
                float offset = this.crossOffset;
                canvas.drawLine(x - size, y - offset, x + size, y - offset, paint);
                x = this.centerX;
                y = this.centerY;
                size = this.crossSize;
                offset = this.crossOffset;
                canvas.drawLine(x, (y - size) - offset, x, (y + size) - offset, paint);
            }
            return;
        }
        // Reached only in clear mode; drawing transparent adds nothing, so only the image from
        // super.onDraw remains.
        canvas.drawColor(Color.TRANSPARENT);
    }

    // Takes the raw code unchecked; an unknown code draws only the red dot, and only when
    // previewOffset is positive.
    public void setMode(int i) {
        this.mode = i;
    }
}
