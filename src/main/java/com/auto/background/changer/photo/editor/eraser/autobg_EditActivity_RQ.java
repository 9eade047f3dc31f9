/*
 * Runs the editor screen, which stacks the cropped photo as a movable sticker over a background
 * image and an optional border, all inside one frame layout. That layout is later drawn into the
 * saved picture. onCreate wires the buttons. The background and text buttons open other screens
 * for a result, and onActivityResult turns the file paths they return into the new background or a
 * new sticker. Every sticker goes through addSticker, which keeps the stickers list and
 * selectedSticker current; flip, opacity and colour act only on selectedSticker. Erase mode shows
 * the brush view, freezes the stickers and sends each brush touch to erase on the photo sticker.
 */
package com.auto.background.changer.photo.editor.eraser;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.auto.background.changer.photo.editor.eraser.library.autobgAppUtils_RQ;
import com.auto.background.changer.photo.editor.eraser.library.autobgBrushView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class autobg_EditActivity_RQ extends AppCompatActivity {
    /**
     * Request codes that let onActivityResult tell the background screen's result from the text
     * screen's.
     */
    private static final int bgRequestCode = 131;
    private static final int textRequestCode = 132;

    FrameLayout canvasLayout;
    RelativeLayout stickerLayout;
    ImageView bgImage;
    ImageView borderImage;
    autobgBrushView brushView;
    RecyclerView borderList;
    SeekBar opacitySeek;
    /**
     * Holds every sticker added through addSticker, in the order added. Hiding handles, switching
     * erase mode and saving all walk this list, and the delete listener removes entries from it.
     */
    ArrayList<StickerView> stickers = new ArrayList<>();
    /**
     * The sticker built from the cropped picture at start. erase only ever changes this sticker's
     * bitmap, so text stickers are never erased.
     */
    StickerView photoSticker;
    /**
     * The target of flip, opacity and colour actions. It is set to each newly added or clicked
     * sticker and cleared when that sticker is deleted; while it is null those buttons do nothing.
     */
    StickerView selectedSticker;
    /**
     * Kept in a field so that stickers added while erasing (copies, text) start frozen like the
     * rest.
     */
    boolean eraseMode = false;
    InterstitialAd interstitialAd;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.autobg_edit_activity_rq);

        canvasLayout = findViewById(R.id.canvasLayout);
        stickerLayout = findViewById(R.id.stickerLayout);
        bgImage = findViewById(R.id.bgImage);
        borderImage = findViewById(R.id.borderImage);
        brushView = findViewById(R.id.brushView);
        borderList = findViewById(R.id.borderList);
        opacitySeek = findViewById(R.id.opacitySeek);

        // With adMode 0 the test unit id is used, and with any other value the app's own id. The
        // ad starts loading here so it may be ready by the time save is pressed.
        interstitialAd = new InterstitialAd(this);
        if (autobgAppUtils_RQ.adMode == 0) {
            interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_test));
        } else {
            interstitialAd.setAdUnitId(getResources().getString(R.string.AppIN));
        }
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // The crop screen passes the file path in the "picture_crop" extra. Because addSticker
        // selects what it adds, the photo starts out selected.
        photoSticker = addSticker(BitmapFactory.decodeFile(getIntent().getStringExtra("picture_crop")));
        // A tap on the empty layout behind the stickers hides the handles of all of them.
        stickerLayout.setOnClickListener(view -> {
            for (StickerView sticker : stickers) {
                sticker.hideHandles();
            }
        });

        // Border thumbnails are the files in the "Border" asset folder. If listing fails, the
        // error is printed and the list gets no adapter.
        try {
            borderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            borderList.setAdapter(new BorderAdapter(this, getAssets().list("Border")));
        } catch (IOException e) {
            e.printStackTrace();
        }

        opacitySeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (selectedSticker != null) {
                    // Progress 0 to 100 maps to opacity 0.0 to 1.0; for example, 40 gives 0.4.
                    selectedSticker.setOpacity(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // On down and move events the brush preview follows the finger. erase gets the touch y
        // minus previewOffset, so the cleared spot lies that many pixels above the raw touch
        // point.
        brushView.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                brushView.centerX = event.getX();
                brushView.centerY = event.getY();
                brushView.invalidate();
                erase(event.getX(), event.getY() - brushView.previewOffset);
            }
            // Consuming every event, including the down event, is what makes the view go on
            // receiving the gesture's move events.
            return true;
        });

        findViewById(R.id.btnBackground).setOnClickListener(view ->
                startActivityForResult(new Intent(this, autobg_BgActivity_RQ.class), bgRequestCode));
        findViewById(R.id.btnBorder).setOnClickListener(view -> toggle(borderList));
        findViewById(R.id.btnText).setOnClickListener(view ->
                startActivityForResult(new Intent(this, autobg_TextActivity.class), textRequestCode));
        findViewById(R.id.btnFlipH).setOnClickListener(view -> {
            if (selectedSticker != null) {
                selectedSticker.flipHorizontal();
            }
        });
        findViewById(R.id.btnFlipV).setOnClickListener(view -> {
            if (selectedSticker != null) {
                selectedSticker.flipVertical();
            }
        });
        // The bar is set from the sticker's current opacity before it is shown, so it starts where
        // the sticker is; for example, 0.75 becomes 75.
        findViewById(R.id.btnOpacity).setOnClickListener(view -> {
            if (selectedSticker != null) {
                opacitySeek.setProgress((int) (selectedSticker.getOpacity() * 100));
            }
            toggle(opacitySeek);
        });
        findViewById(R.id.btnColor).setOnClickListener(view -> showColorDialog());
        findViewById(R.id.btnErase).setOnClickListener(view -> setEraseMode(!eraseMode));
        findViewById(R.id.btnSave).setOnClickListener(view -> saveImage());
    }

    /**
     * Switches between VISIBLE and GONE; a view that is INVISIBLE counts as not visible and
     * becomes VISIBLE.
     */
    private void toggle(View view) {
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds a sticker on stickerLayout, hooks up its listeners, matches it to the current erase
     * mode, records it, adds it to the layout and selects it. It returns the sticker so onCreate
     * can keep the photo one.
     */
    private StickerView addSticker(Bitmap bitmap) {
        StickerView sticker = new StickerView(this, bitmap, stickerLayout);
        sticker.setOnClickListener(view -> selectedSticker = sticker);
        // On delete the sticker leaves the list and, if it was selected, the selection is cleared
        // so later actions don't reach a removed sticker.
        sticker.setOperationListener((StickerView.OnDeleteListener) () -> {
            stickers.remove(sticker);
            if (selectedSticker == sticker) {
                selectedSticker = null;
            }
        });
        // A copy takes a mutable ARGB_8888 duplicate of the sticker's bitmap and goes back through
        // addSticker, so the copy is tracked, frozen and selected like any other sticker.
        sticker.setOperationListener((StickerView.OnCopyListener) () ->
                addSticker(sticker.getImageView().copy(Bitmap.Config.ARGB_8888, true)));
        sticker.setFreeze(eraseMode);
        stickers.add(sticker);
        stickerLayout.addView(sticker);
        selectedSticker = sticker;
        return sticker;
    }

    /**
     * Does nothing without a selection.
     */
    private void showColorDialog() {
        if (selectedSticker == null) {
            return;
        }
        // The item chosen from color_names is looked up at the same index in color_values and
        // parsed with Color.parseColor. The two arrays must therefore stay equal in length and
        // order, and every value must be a form parseColor accepts.
        final String[] colors = getResources().getStringArray(R.array.color_values);
        new AlertDialog.Builder(this)
                .setItems(R.array.color_names, (dialog, which) -> selectedSticker.setColor(Color.parseColor(colors[which])))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Showing the brush view and freezing the stickers go together: in erase mode touches reach
     * the brush, and stickers stay put.
     */
    private void setEraseMode(boolean erase) {
        eraseMode = erase;
        brushView.setVisibility(erase ? View.VISIBLE : View.GONE);
        for (StickerView sticker : stickers) {
            sticker.setFreeze(erase);
        }
    }

    // Clears the photo's pixels under the brush circle; (x, y) is the circle's centre on the canvas
    private void erase(float x, float y) {
        ImageView picture = photoSticker.picture;
        // A picture view that has not been laid out yet has zero size; returning here avoids
        // dividing by zero in the scales below.
        if (picture.getWidth() == 0 || picture.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = photoSticker.getImageView();
        // setPixel needs a mutable bitmap. The first stroke on a decoded, immutable bitmap works
        // on a mutable copy, and that copy is stored back below so later strokes reuse it.
        if (!bitmap.isMutable()) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        // The scales turn view pixels into bitmap pixels. For example, a bitmap 1000 wide shown
        // 500 wide gives scaleX 2. A touch at x 300 with the sticker's left at 50 and the
        // picture's left at 10 then gives centerX (300-50-10)*2 = 480, and a brush radius of 20
        // becomes 40.
        float scaleX = (float) bitmap.getWidth() / picture.getWidth();
        float scaleY = (float) bitmap.getHeight() / picture.getHeight();
        float centerX = (x - photoSticker.getLeft() - picture.getLeft()) * scaleX;
        float centerY = (y - photoSticker.getTop() - picture.getTop()) * scaleY;
        float radiusX = brushView.circleRadius * scaleX;
        float radiusY = brushView.circleRadius * scaleY;
        // The loop bounds are clipped to the bitmap, so a brush partly outside the picture clears
        // only the part inside.
        for (int py = Math.max(0, (int) (centerY - radiusY)); py < Math.min(bitmap.getHeight(), centerY + radiusY); py++) {
            for (int px = Math.max(0, (int) (centerX - radiusX)); px < Math.min(bitmap.getWidth(), centerX + radiusX); px++) {
                float dx = (px - centerX) / radiusX;
                float dy = (py - centerY) / radiusY;
                // This is an ellipse test rather than a circle test, because unequal x and y
                // scales turn the on-screen circle into an ellipse in bitmap pixels. A pixel
                // counts when its normalised offsets satisfy dx²+dy² ≤ 1.
                if (dx * dx + dy * dy <= 1) {
                    bitmap.setPixel(px, py, Color.TRANSPARENT);
                }
            }
        }
        // Storing the bitmap back makes the sticker show the cleared pixels, and keeps the mutable
        // copy for the next stroke.
        photoSticker.setImageView(bitmap);
    }

    /**
     * Loads the border from an asset path; if the asset cannot be read, the error is printed and
     * the current border stays.
     */
    public void setBorderImage(String path) {
        try (InputStream border = getAssets().open(path)) {
            borderImage.setImageBitmap(BitmapFactory.decodeStream(border));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the border so it is no longer drawn over the canvas.
     */
    public void clearBorderImage() {
        borderImage.setImageDrawable(null);
    }

    /**
     * Handles are hidden first so they are not drawn into the saved picture.
     */
    private void saveImage() {
        for (StickerView sticker : stickers) {
            sticker.hideHandles();
        }
        // The output has the frame layout's current on-screen size and holds exactly what that
        // layout draws: background, stickers and border.
        Bitmap bitmap = Bitmap.createBitmap(canvasLayout.getWidth(), canvasLayout.getHeight(), Bitmap.Config.ARGB_8888);
        canvasLayout.draw(new Canvas(bitmap));

        // The folder sits under the external storage root and is named after the app. The file
        // name carries a timestamp and the extension recorded when the photo was picked.
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name));
        folder.mkdirs();
        File file = new File(folder, "autobg_" + System.currentTimeMillis() + autobgAppUtils_RQ.imageExtension);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is used only when the extension is ".png"; every other extension gets JPEG, both
            // at quality 100.
            bitmap.compress(autobgAppUtils_RQ.imageExtension.equals(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // On a write failure the message is shown and nothing further happens: no ad and no
            // save listener.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }

        // Both branches end in the listener's onAdClosed, either after the interstitial closes or
        // at once when no ad is loaded.
        SaveAdListener saveAdListener = new SaveAdListener(this, file);
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(saveAdListener);
            interstitialAd.show();
        } else {
            saveAdListener.onAdClosed();
        }
    }

    /**
     * A cancelled result or one without data is ignored. A background result replaces the
     * background image, and a text result becomes a new, selected sticker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == bgRequestCode) {
            bgImage.setImageBitmap(BitmapFactory.decodeFile(data.getStringExtra("bg_path")));
        } else if (requestCode == textRequestCode) {
            addSticker(BitmapFactory.decodeFile(data.getStringExtra("text_path")));
        }
    }
}
