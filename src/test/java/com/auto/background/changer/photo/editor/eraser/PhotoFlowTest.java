/*
 * Walks the photo path from the start screen: gallery pick, crop with ratio buttons, hand-off to
 * the editor, and the saved-images list with its viewer. Screens are chained by taking each
 * started intent from the previous activity's shadow. Each intent is then either built into the
 * next activity or delivered back as a result. Two tests set counters in the "sessionData"
 * preferences so the next action falls on an interstitial turn, and check that the flow waits for
 * the ad before going on. Pictures come from makePicture and, for the saved list, are copied into
 * the app's folder in external storage.
 */
package com.auto.background.changer.photo.editor.eraser;

import static com.auto.background.changer.photo.editor.eraser.AppTestSupport.makePicture;
import static com.auto.background.changer.photo.editor.eraser.AppTestSupport.next;
import static com.auto.background.changer.photo.editor.eraser.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.auto.background.changer.photo.editor.eraser.library.autobgAppUtils_RQ;
import com.isseiaoki.simplecropview.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class PhotoFlowTest {

    /**
     * Every photo test starts here: the camera button on the start screen opens the photo start
     * screen, and next hands back that screen of the given class.
     */
    private static autobg_HomepageActivity_RQ openPhotoStart() {
        autobg_start_activity start = Robolectric.buildActivity(autobg_start_activity.class).setup().get();
        start.findViewById(R.id.homeCameraButton).performClick();
        return next(start, autobg_HomepageActivity_RQ.class);
    }

    /**
     * Width over height as a float, so 400 by 300 gives about 1.333 and a 4:3 crop compares equal
     * to 4f / 3.
     */
    private static float ratio(Bitmap bitmap) {
        return (float) bitmap.getWidth() / bitmap.getHeight();
    }

    @Test
    public void pickedPhotoIsCroppedToTheChosenRatioAndOpensTheEditor() throws Exception {
        String picture = makePicture(400, 300);
        // The provider is registered with the picture's path, and the crop request is later
        // expected to carry exactly that path for the picked uri.
        AppTestSupport.registerMediaProvider(picture);
        autobg_HomepageActivity_RQ home = openPhotoStart();

        home.findViewById(R.id.btnGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(autobgAppUtils_RQ.requestCode, pick.requestCode);
        // The result carries a media-store content uri; the home screen is expected to turn it
        // into a file path for the crop screen.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/5")));
        assertEquals(".png", autobgAppUtils_RQ.imageExtension);

        ShadowActivity.IntentForResult cropRequest = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(picture, cropRequest.intent.getStringExtra("picture"));
        autobgNextCropFragment_RQ crop = Robolectric.buildActivity(autobgNextCropFragment_RQ.class, cropRequest.intent).setup().get();
        CropImageView cropImageView = crop.findViewById(R.id.cropImageView);
        // Before any button is pressed, the crop view holds the whole 400 by 300 picture, ratio
        // 4:3 within 0.02.
        assertEquals(4f / 3, ratio(((BitmapDrawable) cropImageView.getDrawable()).getBitmap()), 0.02);

        int[] buttons = {R.id.btn_fit_img, R.id.btn_free, R.id.btn_1_1, R.id.btn_3_4, R.id.btn_4_3, R.id.btn_9_16, R.id.btn_16_9};
        // Expected ratios in button order. Fit and free are expected to keep the picture's own
        // 4:3, while each fixed button forces its own ratio; for example, 3:4 gives 0.75.
        float[] ratios = {4f / 3, 4f / 3, 1, 3f / 4, 4f / 3, 9f / 16, 16f / 9};
        // The selected button is expected to carry an accent SRC_IN colour filter.
        // PorterDuffColorFilter.equals compares colour and mode, so a freshly made filter matches
        // the one the screen set.
        PorterDuffColorFilter accent = new PorterDuffColorFilter(crop.getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        for (int i = 0; i < buttons.length; i++) {
            crop.findViewById(buttons[i]).performClick();
            assertEquals(ratios[i], ratio(cropImageView.getCroppedBitmap()), 0.02);
            // For each click, exactly the clicked button must carry the accent filter and every
            // other button must not.
            for (int button : buttons) {
                assertEquals(button == buttons[i], accent.equals(((ImageView) crop.findViewById(button)).getColorFilter()));
            }
        }

        crop.findViewById(R.id.crop_apply).performClick();
        // Apply does not finish the screen at once, so the test waits for isFinishing before
        // reading the result intent.
        waitFor(crop::isFinishing);
        Intent result = shadowOf(crop).getResultIntent();
        assertEquals(autobg_EditActivity_RQ.class.getName(), result.getComponent().getClassName());
        File cropped = new File(result.getStringExtra("picture_crop"));
        // The crop is saved in the app's private Images directory. Its ratio is 16:9 because
        // btn_16_9 was the last button clicked, and the tolerance is widened to 0.05 for the saved
        // and decoded file.
        assertEquals(crop.getDir("Images", Context.MODE_PRIVATE), cropped.getParentFile());
        assertEquals(16f / 9, ratio(BitmapFactory.decodeFile(cropped.getPath())), 0.05);

        // The crop's result goes back to home against the original request, and home is expected
        // to open the editor holding one photo sticker.
        shadowOf(home).receiveResult(cropRequest.intent, Activity.RESULT_OK, result);
        autobg_EditActivity_RQ editor = next(home, autobg_EditActivity_RQ.class);
        assertEquals(1, editor.stickers.size());
    }

    @Test
    public void cropOnTheCountedTurnWaitsForTheInterstitial() throws Exception {
        autobgNextCropFragment_RQ crop = Robolectric.buildActivity(autobgNextCropFragment_RQ.class,
                new Intent().putExtra("picture", makePicture(400, 300))).setup().get();
        // Storing 2 under ratioAdCount before applying puts this crop on the turn that waits for
        // an interstitial.
        crop.getSharedPreferences("sessionData", 0).edit().putInt("ratioAdCount", 2).commit();
        crop.findViewById(R.id.crop_apply).performClick();
        // once the crop is saved, the ad's wait dialog shows and the screen stays until the ad has loaded and closed
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null && !crop.isFinishing(); i++) {
            // Each pass runs one main-looper task and then sleeps 25 ms so background work can
            // post back. There are at most 200 passes, about 5 seconds, and the loop stops once a
            // dialog exists or the screen is finishing.
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(25);
        }
        // The screen must still be open after the dialog appeared; it finishes only after the ad.
        // By then the dialog is dismissed, and the result still points at a saved file.
        assertFalse(crop.isFinishing());
        waitFor(crop::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(new File(shadowOf(crop).getResultIntent().getStringExtra("picture_crop")).isFile());
    }

    @Test
    public void pickWithoutAPathFromItsProviderOpensNoCrop() {
        autobg_HomepageActivity_RQ home = openPhotoStart();
        home.findViewById(R.id.btnGallery).performClick();
        Intent pick = shadowOf(home).peekNextStartedActivity();
        // This provider yields no file path. peekNextStartedActivity leaves the pick queued, so
        // assertSame proves no crop request was started after it.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.photos/1")));
        // the pick stays the last screen started
        assertSame(pick, shadowOf(home).getNextStartedActivity());
    }

    /**
     * The same folder the editor saves into. mkdirs makes sure it exists before the copies, and
     * its return value is ignored because the folder may already be there.
     */
    private static File savedFolder() {
        File folder = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
        folder.mkdirs();
        return folder;
    }

    private static autobgSavedActivity openSavedList() {
        autobg_HomepageActivity_RQ home = openPhotoStart();
        home.findViewById(R.id.btnSaved).performClick();
        return next(home, autobgSavedActivity.class);
    }

    @Test
    public void savedListShowsNewestFirstAndOpensTheViewer() throws Exception {
        File older = new File(savedFolder(), "older.png");
        File newer = new File(savedFolder(), "newer.png");
        Files.copy(Paths.get(makePicture(40, 30)), older.toPath());
        Files.copy(Paths.get(makePicture(40, 30)), newer.toPath());
        // Backdating the older file by a minute gives the two copies distinct times, which they
        // might otherwise share.
        older.setLastModified(newer.lastModified() - 60000);

        autobgSavedActivity saved = openSavedList();
        ViewGroup list = saved.findViewById(R.id.recycler_view_popular);
        // Two files give two rows. The newest is expected first, with the placeholder image
        // hidden.
        assertEquals(2, list.getChildCount());
        assertEquals(newer.getPath(), saved.adapter.paths.get(0));
        assertEquals(View.INVISIBLE, saved.findViewById(R.id.noImage).getVisibility());

        list.getChildAt(0).performClick();
        autobg_SaveActivity_RQ viewer = next(saved, autobg_SaveActivity_RQ.class);
        assertEquals(newer.getPath(), viewer.getIntent().getStringExtra("path"));
        Bitmap shown = ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.savedImage)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        // Opening the viewer also shows a dialog; the test only checks that it is showing.
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());

        // the counted turn goes through the interstitial, then opens the viewer
        saved.getSharedPreferences("sessionData", 0).edit().putInt("savedAdCount", 6).commit();
        // Row 1 is the older file, since rows run newest first. Because its viewer opens only
        // after the ad, the test waits for any started activity before checking the path.
        list.getChildAt(1).performClick();
        waitFor(() -> shadowOf(saved).peekNextStartedActivity() != null);
        assertEquals(older.getPath(), shadowOf(saved).getNextStartedActivity().getStringExtra("path"));
    }

    @Test
    public void savedListShowsTheEmptyImageWithoutPhotos() {
        autobgSavedActivity saved = openSavedList();
        // With no saved pictures, the placeholder image shows and the list is hidden.
        assertEquals(View.VISIBLE, saved.findViewById(R.id.noImage).getVisibility());
        assertEquals(View.INVISIBLE, saved.findViewById(R.id.recycler_view_popular).getVisibility());
    }
}
