/*
 * Drives the editor screen through Robolectric. The editor is opened with a cropped-picture extra,
 * and the tests check what each toolbar button does to the photo sticker and to the canvas behind
 * it. Each test starts from setUp, which opens a fresh editor and keeps its first sticker as the
 * photo. Most tests then click a button and read the effect back from views, shadows or the
 * sticker's fields. The erase and save tests also check effects that outlast the click: the frozen
 * flag on stickers, and the saved file as listed by another screen.
 */
package com.auto.background.changer.photo.editor.eraser;

import static com.auto.background.changer.photo.editor.eraser.AppTestSupport.makePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.auto.background.changer.photo.editor.eraser.library.autobgAppUtils_RQ;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private autobg_EditActivity_RQ editor;
    private StickerView photo;

    /** Opens the editor with the intent the crop screen returns. */
    static autobg_EditActivity_RQ openEditor() throws Exception {
        // The 400 by 300 size is what later checks rely on: the photo's bitmap is expected to be
        // 400 wide, and its centre is pixel (200, 150).
        Intent cropped = new Intent(RuntimeEnvironment.getApplication(), autobg_EditActivity_RQ.class)
                .putExtra("picture_crop", makePicture(400, 300));
        return Robolectric.buildActivity(autobg_EditActivity_RQ.class, cropped).setup().get();
    }

    @Before
    public void setUp() throws Exception {
        editor = openEditor();
        // Index 0 is the photo because the editor is expected to start with it as its only
        // sticker; copies and text stickers are added after it.
        photo = editor.stickers.get(0);
    }

    @Test
    public void photoIsAStickerOnTheCanvas() {
        ViewGroup stickerLayout = editor.findViewById(R.id.stickerLayout);
        assertEquals(photo, stickerLayout.getChildAt(0));
        // getImageView returns a Bitmap, as the erase test shows, so this is the picture's width
        // in pixels rather than a view width.
        assertEquals(400, photo.getImageView().getWidth());
    }

    @Test
    public void backgroundFromThePickerGoesBehindThePhoto() throws Exception {
        editor.findViewById(R.id.btnBackground).performClick();
        // getNextStartedActivityForResult removes the request from the shadow's queue, and the
        // result is then delivered against that same intent.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(autobg_BgActivity_RQ.class.getName(), request.intent.getComponent().getClassName());
        // The 64 by 96 background is taller than it is wide, so a height of 96 tells it apart from
        // the 400 by 300 photo.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("bg_path", makePicture(64, 96)));
        ImageView background = editor.findViewById(R.id.bgImage);
        assertEquals(96, ((BitmapDrawable) background.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void borderListSetsAndClearsTheBorder() {
        editor.findViewById(R.id.btnBorder).performClick();
        ViewGroup borders = editor.findViewById(R.id.borderList);
        assertEquals(View.VISIBLE, borders.getVisibility());
        // Four entries are expected. The later click on child 0 shows that the first entry clears
        // the border, and child 2 is expected to set a 48-pixel-wide border bitmap.
        assertEquals(4, borders.getChildCount());

        ImageView border = editor.findViewById(R.id.borderImage);
        borders.getChildAt(2).performClick();
        assertEquals(48, ((BitmapDrawable) border.getDrawable()).getBitmap().getWidth());
        borders.getChildAt(0).performClick();
        assertNull(border.getDrawable());
    }

    @Test
    public void toolsChangeTheSelectedSticker() {
        // the host draws no pixels through a Matrix: the flip is read off the matrix the bitmap was made with
        float[] flip = new float[9];
        // getCreatedFromMatrix reports only the matrix of the latest bitmap creation. Each flip is
        // therefore checked by its own single-axis scale: -1 on x after the horizontal flip, and
        // -1 on y after the vertical one.
        editor.findViewById(R.id.btnFlipH).performClick();
        shadowOf(photo.getImageView()).getCreatedFromMatrix().getValues(flip);
        assertEquals(-1f, flip[Matrix.MSCALE_X], 0);
        assertEquals(1f, flip[Matrix.MSCALE_Y], 0);
        editor.findViewById(R.id.btnFlipV).performClick();
        shadowOf(photo.getImageView()).getCreatedFromMatrix().getValues(flip);
        assertEquals(1f, flip[Matrix.MSCALE_X], 0);
        assertEquals(-1f, flip[Matrix.MSCALE_Y], 0);

        editor.findViewById(R.id.btnOpacity).performClick();
        SeekBar opacity = editor.findViewById(R.id.opacitySeek);
        assertEquals(View.VISIBLE, opacity.getVisibility());
        // Opacity is expected to be the progress over 100, so 40 gives 0.4.
        opacity.setProgress(40);
        assertEquals(0.4f, photo.getOpacity(), 0.001);

        editor.findViewById(R.id.btnColor).performClick();
        // Item 2 of the colour list is expected to be #FF4081, and the chosen colour is read back
        // from the picture view's tag.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        assertEquals(Color.parseColor("#FF4081"), photo.picture.getTag());

        // copy and del live inside each sticker's own layout, so looking them up on a sticker
        // reaches that sticker's controls.
        photo.findViewById(R.id.copy).performClick();
        assertEquals(2, editor.stickers.size());
        StickerView copy = editor.stickers.get(1);
        copy.findViewById(R.id.del).performClick();
        assertEquals(1, editor.stickers.size());
        // Checking the layout's child count as well as the list shows that delete removes the
        // sticker's view, not only its list entry.
        assertEquals(1, ((ViewGroup) editor.findViewById(R.id.stickerLayout)).getChildCount());
    }

    @Test
    public void eraseClearsThePhotoUnderTheBrushAndFreezesTheStickers() {
        editor.findViewById(R.id.btnErase).performClick();
        View brush = editor.findViewById(R.id.brushView);
        assertEquals(View.VISIBLE, brush.getVisibility());
        assertTrue(photo.frozen);

        ImageView picture = photo.picture;
        // The point is in the canvas's coordinates: the sticker's offset, plus the picture's
        // offset inside it, plus half the picture's size, which is the photo's centre.
        float x = photo.getLeft() + picture.getLeft() + picture.getWidth() / 2f;
        float y = photo.getTop() + picture.getTop() + picture.getHeight() / 2f;
        // The finger goes down previewOffset below the centre. The checks that follow expect
        // centerX to equal x, pixel (200, 150) of the 400 by 300 bitmap to be cleared, and the
        // corner to keep its red.
        brush.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y + editor.brushView.previewOffset, 0));

        Bitmap bitmap = photo.getImageView();
        assertEquals(x, editor.brushView.centerX, 0.01);
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(200, 150));
        assertEquals(Color.RED, bitmap.getPixel(0, 0));

        // A second click on the same button turns erasing off: the brush is hidden and the
        // stickers are no longer frozen.
        editor.findViewById(R.id.btnErase).performClick();
        assertEquals(View.GONE, brush.getVisibility());
        assertTrue(!photo.frozen);
    }

    @Test
    public void saveWritesTheCanvasIntoTheSavedListAndOpensTheViewer() {
        editor.findViewById(R.id.btnSave).performClick();
        // INVISIBLE rather than GONE, so the delete control still takes its place in the sticker's
        // layout.
        assertEquals(View.INVISIBLE, photo.findViewById(R.id.del).getVisibility());

        Intent viewer = shadowOf(editor).getNextStartedActivity();
        assertEquals(autobg_SaveActivity_RQ.class.getName(), viewer.getComponent().getClassName());
        File saved = new File(viewer.getStringExtra("path"));
        assertTrue(saved.getName().endsWith(autobgAppUtils_RQ.imageExtension));
        // The file is expected in a folder named after the app in external storage, the same
        // folder PhotoFlowTest's savedFolder fills by hand.
        assertEquals(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)), saved.getParentFile());
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());

        // A fresh saved-list screen shows the file was written where that list looks; its adapter
        // is expected to put the new file first.
        autobgSavedActivity list = Robolectric.buildActivity(autobgSavedActivity.class).setup().get();
        assertEquals(saved.getPath(), list.adapter.paths.get(0));
    }
}
