/*
 * Movable sticker overlay: a RelativeLayout inflated around a bitmap, placed in a parent
 * RelativeLayout and positioned only through its LayoutParams margins, width, height and view
 * rotation. Touch listeners on the body and on the handle views drag, resize from a corner or a
 * single edge, and rotate the sticker. They share downX/downY and the saved size and margin
 * fields, so each gesture's ACTION_MOVE math depends on the values its own ACTION_DOWN stored. The
 * frozen flag blocks editing, flipping and deletion, showHandles and hideHandles toggle the handle
 * views, and listeners report delete and copy taps.
 */
package com.auto.background.changer.photo.editor.eraser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.auto.background.changer.photo.editor.eraser.library.autobgAppUtils_RQ;

import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.toDegrees;
import static java.lang.Math.toRadians;

@SuppressLint("ViewConstructor")
public class StickerView extends RelativeLayout {
    LayoutParams layoutParams;
    RelativeLayout root;
    ImageView picture;
    Context context;
    /**
     * imageId is built by updateImageId from the view id plus idCounter; the saved* values
     * snapshot size and margins at ACTION_DOWN so every move is measured from the start of the
     * gesture instead of adding up per event.
     */
    int imageId, idCounter, savedWidth, savedHeight, savedRightMargin, savedLeftMargin, savedTopMargin, savedBottomMargin;
    public LayoutInflater inflater;
    RelativeLayout parent;
    float startRotation;
    /**
     * Shared by all touch listeners, each with its own meaning: drag stores the finger's offset
     * from the margins, resize stores the raw down point, rotate stores the down vector from the
     * centre and the centre itself. A new gesture overwrites them.
     */
    int downX, downY, centerX, centerY;
    ImageView deleteButton, border, scaleButton, rotateButton, copyButton;
    RelativeLayout rightHandle, leftHandle, topHandle, bottomHandle;
    Bitmap bitmap;


    /**
     * While true, every touch listener consumes events without changing anything, and delete and
     * the flips do nothing.
     */
    boolean frozen = false;
    private OnDeleteListener deleteListener;
    private OnCopyListener copyListener;

    @SuppressLint({"WrongConstant", "ClickableViewAccessibility"})
    public StickerView(Context context, Bitmap bitmap, final RelativeLayout parent) {
        super(context);


        Log.e("Hello1", "emoji_ImageStrData_RQ");

        this.context = context;
        root = this;
        downX = 0;
        downY = 0;
        centerX = 0;
        centerY = 0;


        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.autobg_image_sticker_rq, this, true);

        deleteButton = findViewById(R.id.del);
        rotateButton = findViewById(R.id.rotate);

        scaleButton = findViewById(R.id.sacle);
        border = findViewById(R.id.image);
        copyButton = findViewById(R.id.copy);
        rightHandle = findViewById(R.id.h_scale);
        bottomHandle = findViewById(R.id.v_scale);
        leftHandle = findViewById(R.id.h_scale2);
        topHandle = findViewById(R.id.v_scale2);


        // Fits the bitmap into a box of screen height minus 250dp by screen width minus 20dp:
        // first scale to the box height, then, if that result is too wide, scale to the box width
        // instead. Example: screen 1080x2000 at density 2 gives a box of 1040x1500; a 1000x500
        // bitmap gets ratio 300, i.e. 3000x1500, which is too wide, so the ratio becomes 104,
        // giving 1040x520.
        float originalImageWidth = bitmap.getWidth();
        float originalImageHeight = bitmap.getHeight();
        int boxHeight = (int) (autobgAppUtils_RQ.getScreenHeight() - (250 * getResources().getDisplayMetrics().density));
        int boxWidth = (int) (autobgAppUtils_RQ.getScreenWidth() - (20 * getResources().getDisplayMetrics().density));
        float shrinkRatio = (boxHeight * 100) / originalImageHeight;
        float newImageHeight = (shrinkRatio * originalImageHeight) / 100;
        float newImageWidth = (shrinkRatio * originalImageWidth) / 100;
        if (!(newImageHeight > boxHeight)) {
            if (newImageWidth > boxWidth) {
                shrinkRatio = (boxWidth * 100) / originalImageWidth;
                newImageHeight = (shrinkRatio * originalImageHeight) / 100;
                newImageWidth = (shrinkRatio * originalImageWidth) / 100;
            }
        }
        Log.e("Hello1", parent.getMeasuredWidth() + " h " + parent.getMeasuredHeight());
        Log.e("Hello1", (newImageWidth) + " h- " + newImageHeight);


        // The sticker starts at half the fitted size; the example above gives 520x260.
        layoutParams = new LayoutParams((int) newImageWidth / 2, (int) newImageHeight / 2);
        root.setLayoutParams(layoutParams);

        picture = findViewById(R.id.clipart);
        this.bitmap = bitmap;
        picture.setImageBitmap(this.bitmap);
        // The tag starts at 0; setColor later stores the applied colour here.
        picture.setTag(0);

        this.setOnTouchListener(new DragListener());
        scaleButton.setOnTouchListener(new CornerResizeListener());
        rotateButton.setOnTouchListener(new RotateListener());
        // Does the same steps as delete(): ignored while frozen, otherwise the parent is clicked,
        // this view removed, then the delete listener told.
        deleteButton.setOnClickListener(v -> {
            if (!frozen) {
                this.parent = (RelativeLayout) getParent();
                this.parent.performClick();
                this.parent.removeView(root);
                if (deleteListener != null) {
                    deleteListener.onDelete();
                }
            }
        });
        rightHandle.setOnTouchListener(new RightResizeListener());
        bottomHandle.setOnTouchListener(new BottomResizeListener());
        leftHandle.setOnTouchListener(new LeftResizeListener());
        topHandle.setOnTouchListener(new TopResizeListener());
        copyButton.setOnClickListener(v -> {
            if (copyListener != null) {
                copyListener.onCopy();
            }
        });
    }

    /**
     * Replaces the bitmap with a mirrored copy made through a -1 x-scale matrix, so repeated calls
     * alternate between the two orientations. The parent is clicked first, as in delete.
     */
    public void flipHorizontal() {
        if (!frozen) {
            this.parent = (RelativeLayout) getParent();
            this.parent.performClick();
            Matrix horizontal = new Matrix();
            horizontal.preScale(-1, 1);
            this.bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), horizontal, true);
            picture.setImageBitmap(this.bitmap);
            invalidate();
        }
    }

    /**
     * Same as flipHorizontal but with a -1 y-scale, mirroring top to bottom.
     */
    public void flipVertical() {
        if (!frozen) {
            this.parent = (RelativeLayout) getParent();
            this.parent.performClick();
            Matrix vertical = new Matrix();
            vertical.preScale(1, -1);
            this.bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), vertical, true);
            picture.setImageBitmap(this.bitmap);
            invalidate();
        }
    }

    /**
     * Each call builds a new id from the view's current id plus the counter, which then advances;
     * with view id 10 successive calls give 10, 11, 12.
     */
    public void updateImageId() {
        this.imageId = root.getId() + this.idCounter;
        this.picture.setId(this.imageId);
        this.idCounter++;
    }

    public void showHandles() {
        this.deleteButton.setVisibility(VISIBLE);
        this.rotateButton.setVisibility(VISIBLE);
        this.scaleButton.setVisibility(VISIBLE);
        this.border.setVisibility(VISIBLE);
        this.copyButton.setVisibility(VISIBLE);
        this.rightHandle.setVisibility(VISIBLE);
        this.leftHandle.setVisibility(VISIBLE);
        this.topHandle.setVisibility(VISIBLE);
        this.bottomHandle.setVisibility(VISIBLE);
    }

    /**
     * Not a plain getter: every call advances the id through updateImageId and reassigns it to the
     * picture view.
     */
    public int getImageID() {
        updateImageId();
        return this.imageId;
    }

    /**
     * Returns the current bitmap, which after a flip is the flipped copy rather than the one
     * passed in.
     */
    public Bitmap getImageView() {
        return bitmap;
    }

    public float getOpacity() {
        return picture.getAlpha();
    }

    /**
     * Greys the image and tints it: each output channel is the mean of the input R, G and B
     * (weights .33) plus the colour's own channel as an offset, with alpha unchanged. Example:
     * pixel (120,120,120) with red (255,0,0) gives about 373 clamped to 255, then 119 and 119. The
     * colour is then kept in the tag and a long click is performed on the sticker.
     */
    public void setColor(int color) {
        picture.getDrawable().setColorFilter(null);
        picture.getDrawable().setColorFilter(new ColorMatrixColorFilter(new float[]{
                .33f, .33f, .33f, 0, Color.red(color),
                .33f, .33f, .33f, 0, Color.green(color),
                .33f, .33f, .33f, 0, Color.blue(color),
                0, 0, 0, 1, 0
        }));
        picture.setTag(color);
        root.performLongClick();
    }

    public void setFreeze(boolean n) {
        this.frozen = n;
    }

    public void setImageView(Bitmap bitmap) {
        this.bitmap = bitmap;
        picture.setImageBitmap(this.bitmap);
    }

    public void setOpacity(float n) {
        picture.setAlpha(n);
    }

    /**
     * Overloaded on listener type; each overload sets only its own listener, so a delete and a
     * copy listener can both be registered.
     */
    public void setOperationListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setOperationListener(OnCopyListener copyListener) {
        this.copyListener = copyListener;
    }

    public void hideHandles() {
        deleteButton.setVisibility(INVISIBLE);
        rotateButton.setVisibility(INVISIBLE);
        scaleButton.setVisibility(INVISIBLE);
        border.setVisibility(INVISIBLE);
        copyButton.setVisibility(INVISIBLE);
        rightHandle.setVisibility(INVISIBLE);
        bottomHandle.setVisibility(INVISIBLE);
        leftHandle.setVisibility(INVISIBLE);
        topHandle.setVisibility(INVISIBLE);
    }

    /**
     * Ignored while frozen. Otherwise the parent is clicked, this view is detached, and then the
     * delete listener is told. The view must be attached to a RelativeLayout, since getParent is
     * cast to one.
     */
    public void delete() {
        if (!frozen) {
            this.parent = (RelativeLayout) getParent();
            this.parent.performClick();
            this.parent.removeView(root);
            if (deleteListener != null) {
                deleteListener.onDelete();
            }
        }
    }

    public interface OnCopyListener {
        void onCopy();
    }

    public interface OnDeleteListener {
        void onDelete();
    }

    /**
     * Moves the sticker by margins: on down it records how far the finger is from the top-left
     * margin, and on move it sets the margin to the finger position minus that offset.
     */
    class DragListener implements OnTouchListener {
        final GestureDetector gestureDetector = new GestureDetector(context, new GestureListener());

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Handles appear on any touch, even when frozen, because this runs before the frozen
            // check consumes the event.
            showHandles();
            if (frozen) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    root.invalidate();
                    gestureDetector.onTouchEvent(event);
                    root.bringToFront();
                    root.performClick();
                    // Both down and move use raw screen coordinates, so the parent's own screen
                    // position cancels out of the margin.
                    downX = (int) (event.getRawX() - layoutParams.leftMargin);
                    downY = (int) (event.getRawY() - layoutParams.topMargin);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    parent = (RelativeLayout) getParent();

                    // A margin is accepted only inside an allowed range, letting up to two thirds
                    // of the sticker leave on the left or top and keeping part of it inside on the
                    // right or bottom. Example: width 300 in a 1000-wide parent allows left
                    // margins strictly between -200 and 900. A move outside the range leaves that
                    // axis where it was.
                    if (x - downX > -(root.getWidth() * 2 / 3) && x - downX < parent.getWidth() - (root.getWidth() / 3)) {
                        layoutParams.leftMargin = x - downX;

                    }
                    if (y - downY > -(root.getHeight() * 2 / 3) && y - downY < parent.getHeight() - (root.getHeight() / 3)) {
                        layoutParams.topMargin = y - downY;
                    }
                    // Large negative right and bottom margins keep the parent's right and bottom
                    // edges from constraining the view's size as it is moved toward them.
                    layoutParams.rightMargin = -9999999;
                    layoutParams.bottomMargin = -9999999;
                    root.setLayoutParams(layoutParams);
                    break;
            }
            return true;
        }

        /**
         * Only down events are fed to the detector, and a double tap is reported as not handled.
         */
        class GestureListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onDoubleTap(MotionEvent e) {


                return false;
            }
        }
    }

    /**
     * Resizes both dimensions from the corner handle while keeping the sticker's centre in place.
     */
    class CornerResizeListener implements OnTouchListener {
        @SuppressLint("NewApi")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (frozen) {
                return frozen;
            }
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            // Params are re-read from the view on each event, since the other listeners also
            // reassign this shared field.
            layoutParams = (LayoutParams) root.getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    root.invalidate();
                    downX = x;
                    downY = y;
                    savedWidth = root.getWidth();
                    savedHeight = root.getHeight();
                    final int[] position = new int[2];
                    root.getLocationOnScreen(position);
                    savedLeftMargin = layoutParams.leftMargin;
                    savedTopMargin = layoutParams.topMargin;
                    savedRightMargin = layoutParams.rightMargin;
                    savedBottomMargin = layoutParams.bottomMargin;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The drag vector is projected onto the sticker's own axes: its length times
                    // the cosine and sine of its angle minus the view rotation. Example: rotation
                    // 0 and a drag of (30,40) give length 50 at about 53.13 degrees, so the
                    // offsets are 30 and 40.
                    float angle = (float) toDegrees(atan2(y - downY, x - downX));
                    if (angle < 0) {
                        angle = 360 + angle;
                    }
                    int dx = x - downX;
                    int dy = y - downY;
                    int xOffsetInDp = (int) (sqrt(dx * dx + dy * dy) * cos(toRadians(angle - root.getRotation())));
                    int yOffsetInDp = (int) (sqrt(dx * dx + dy * dy) * sin(toRadians(angle - root.getRotation())));
                    // Size grows by twice the offset while the left or top margin moves back by
                    // one offset, keeping the centre fixed; width 200 dragged by 30 becomes 260,
                    // with the left margin 30 smaller.
                    int newWidth = savedWidth + xOffsetInDp * 2;
                    int newHeight = savedHeight + yOffsetInDp * 2;
                    // Each axis changes only while its new size stays above 150 px; otherwise that
                    // axis keeps its previous width or height and margin.
                    if (newWidth > 150) {
                        layoutParams.width = newWidth;
                        layoutParams.leftMargin = savedLeftMargin - xOffsetInDp;
                    }
                    if (newHeight > 150) {
                        layoutParams.height = newHeight;
                        layoutParams.topMargin = savedTopMargin - yOffsetInDp;
                    }
                    root.setLayoutParams(layoutParams);
                    root.performLongClick();
                    break;
            }
            return true;
        }
    }

    /**
     * Rotates the sticker about its centre by the angle the finger sweeps relative to where it
     * went down, added to the rotation it had then.
     */
    class RotateListener implements OnTouchListener {
        @SuppressLint("NewApi")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (frozen) {
                return frozen;
            }
            layoutParams = (LayoutParams) root.getLayoutParams();
            parent = (RelativeLayout) getParent();
            int[] l = new int[2];
            parent.getLocationOnScreen(l);
            // Touch point in parent coordinates, so it can be compared with a centre computed from
            // the margins.
            int x1 = (int) event.getRawX() - l[0];
            int y1 = (int) event.getRawY() - l[1];
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    root.invalidate();
                    startRotation = root.getRotation();
                    // The centre comes from the margins plus half the current size. The y
                    // difference is taken as centre minus touch, so angles grow counter-clockwise
                    // as in ordinary maths.
                    centerX = layoutParams.leftMargin + getWidth() / 2;
                    centerY = layoutParams.topMargin + getHeight() / 2;
                    downX = x1 - centerX;
                    downY = centerY - y1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    double startAngle = toDegrees(atan2(downY, downX));
                    double currentAngle = toDegrees(atan2(centerY - y1, x1 - centerX));
                    // Start angle minus current angle, so a clockwise drag on screen raises the
                    // view rotation, which is clockwise-positive. Example: down straight above the
                    // centre (90) and then to its right (0) gives 90, turning the sticker a
                    // quarter turn clockwise. The int cast truncates to whole degrees.
                    int angle = (int) (startAngle - currentAngle);
                    // Negative sweeps wrap into 0 to 359, and the sum is taken modulo 360, so the
                    // rotation set here stays below 360.
                    if (angle < 0) {
                        angle += 360;
                    }
                    root.setRotation((startRotation + angle) % 360);
                    break;
            }
            return true;
        }
    }

    /**
     * Drags the left edge: the width grows by the signed horizontal offset and the left margin
     * moves back by the same amount, so the right edge stays put.
     */
    class LeftResizeListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (frozen) {
                return frozen;
            }
            // Coordinates are negated so that dragging to the left grows the sticker
            int x = -(int) event.getRawX();
            int y = -(int) event.getRawY();
            layoutParams = (LayoutParams) root.getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    root.invalidate();
                    downX = x;
                    downY = y;
                    savedWidth = root.getWidth();
                    savedHeight = root.getHeight();
                    final int[] position = new int[2];
                    root.getLocationOnScreen(position);
                    savedLeftMargin = layoutParams.leftMargin;
                    savedTopMargin = layoutParams.topMargin;
                    savedRightMargin = layoutParams.rightMargin;
                    savedBottomMargin = layoutParams.bottomMargin;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float angle = (float) toDegrees(atan2(y - downY, x - downX));
                    if (angle < 0) {
                        angle = 360 + angle;
                    }
                    int dx = x - downX;
                    // sqrt(dx * dx) is |dx|; times the cosine of the drag angle relative to the
                    // rotation, it gives the signed offset along the width. Example: rotation 0
                    // and the finger moved 40 left give dx 40 after negation, angle 0, offset 40.
                    int xOffsetInDp = (int) (sqrt(dx * dx) * cos(toRadians(angle - root.getRotation())));
                    int yOffsetInDp = (int) (sqrt(xOffsetInDp * xOffsetInDp + dx * dx) * sin(toRadians(angle - root.getRotation())));
                    // The 150 px guard tests savedWidth plus twice the offset, while the width
                    // applied is savedWidth plus one offset; saved 200 with offset -30 tests 140,
                    // so nothing changes.
                    int newWidth = savedWidth + xOffsetInDp * 2;
                    if (newWidth > 150) {
                        layoutParams.width = newWidth - xOffsetInDp;
                        layoutParams.leftMargin = savedLeftMargin - xOffsetInDp;
                        layoutParams.rightMargin = savedRightMargin;
                    }
                    root.setLayoutParams(layoutParams);
                    root.performLongClick();
                    break;
            }
            return true;
        }
    }

    /**
     * Drags the right edge: only the width changes, and since the margins are left alone the left
     * edge stays fixed. Example: width 200 and the finger moved 40 right at rotation 0 give width
     * 240.
     */
    class RightResizeListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (frozen) {
                return frozen;
            }
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            layoutParams = (LayoutParams) root.getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    root.invalidate();
                    downX = x;
                    downY = y;
                    savedWidth = root.getWidth();
                    savedHeight = root.getHeight();
                    final int[] position = new int[2];
                    root.getLocationOnScreen(position);
                    savedLeftMargin = layoutParams.leftMargin;
                    savedTopMargin = layoutParams.topMargin;
                    savedRightMargin = layoutParams.rightMargin;
                    savedBottomMargin = layoutParams.bottomMargin;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float angle = (float) toDegrees(atan2(y - downY, x - downX));
                    if (angle < 0) {
                        angle = 360 + angle;
                    }
                    int dx = x - downX;
                    int xOffsetInDp = (int) (sqrt(dx * dx) * cos(toRadians(angle - root.getRotation())));
                    int yOffsetInDp = (int) (sqrt(xOffsetInDp * xOffsetInDp + dx * dx) * sin(toRadians(angle - root.getRotation())));
                    int newWidth = savedWidth + xOffsetInDp * 2;
                    if (newWidth > 150) {
                        layoutParams.width = newWidth - xOffsetInDp;
                    }
                    root.setLayoutParams(layoutParams);
                    root.performLongClick();
                    break;
            }
            return true;
        }
    }

    /**
     * Drags the bottom edge: only the height changes, so the top edge stays fixed.
     */
    class BottomResizeListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (frozen) {
                return frozen;
            }
            Log.e("Tag", "onTouch strY1 ");
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            layoutParams = (LayoutParams) root.getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    root.invalidate();
                    downX = x;
                    downY = y;
                    savedWidth = root.getWidth();
                    savedHeight = root.getHeight();
                    final int[] position = new int[2];
                    root.getLocationOnScreen(position);
                    savedLeftMargin = layoutParams.leftMargin;
                    savedTopMargin = layoutParams.topMargin;
                    savedRightMargin = layoutParams.rightMargin;
                    savedBottomMargin = layoutParams.bottomMargin;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float angle = (float) toDegrees(atan2(y - downY, x - downX));
                    if (angle < 0) {
                        angle = 360 + angle;
                    }
                    int dy = y - downY;
                    // |dy| times the sine of the drag angle relative to the rotation gives the
                    // signed offset. Example: rotation 0 and a straight drag 30 down give angle 90
                    // and offset 30, so the guard tests saved plus 60 and the height becomes saved
                    // plus 30.
                    int yOffsetInDp = (int) (sqrt(dy * dy) * sin(toRadians(angle - root.getRotation())));
                    int newHeight = savedHeight + yOffsetInDp * 2;
                    if (newHeight > 150) {
                        layoutParams.height = newHeight - yOffsetInDp;
                    }
                    root.setLayoutParams(layoutParams);
                    root.performLongClick();
                    break;
            }
            return true;
        }
    }

    /**
     * Drags the top edge: the height and the top margin change by the same offset, so the bottom
     * edge stays fixed.
     */
    class TopResizeListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (frozen) {
                return frozen;
            }
            Log.e("Tag", "onTouch strY2 ");

            // Coordinates are negated so that dragging upwards grows the sticker
            int x = -(int) event.getRawX();
            int y = -(int) event.getRawY();

            layoutParams = (LayoutParams) root.getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    root.invalidate();
                    downX = x;
                    downY = y;
                    savedWidth = root.getWidth();
                    savedHeight = root.getHeight();
                    final int[] position = new int[2];
                    root.getLocationOnScreen(position);
                    savedLeftMargin = layoutParams.leftMargin;
                    savedTopMargin = layoutParams.topMargin;
                    savedRightMargin = layoutParams.rightMargin;
                    savedBottomMargin = layoutParams.bottomMargin;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float angle = (float) toDegrees(atan2(y - downY, x - downX));
                    if (angle < 0) {
                        angle = 360 + angle;
                    }
                    int dy = y - downY;
                    int xOffsetInDp = (int) (sqrt(dy * dy) * cos(toRadians(angle - root.getRotation())));
                    // Only the y offset is applied. Example: rotation 0 and the finger moved 30
                    // straight up give dy 30 after negation, angle 90, x offset 0 and y offset 30,
                    // so the height grows by 30 and the top margin drops by 30.
                    int yOffsetInDp = (int) (sqrt(xOffsetInDp * xOffsetInDp + dy * dy) * sin(toRadians(angle - root.getRotation())));
                    int newHeight = savedHeight + yOffsetInDp * 2;
                    if (newHeight > 150) {
                        layoutParams.height = newHeight - yOffsetInDp;
                        layoutParams.topMargin = savedTopMargin - yOffsetInDp;
                        layoutParams.bottomMargin = savedBottomMargin;
                    }
                    root.setLayoutParams(layoutParams);
                    root.performLongClick();
                    break;
            }
            return true;
        }
    }
}
