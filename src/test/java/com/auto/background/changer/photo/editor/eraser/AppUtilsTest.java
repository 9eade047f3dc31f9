/*
 * Robolectric tests of autobgAppUtils_RQ: the ad and rating counters' turns, the extension rule,
 * the server addresses, and BitmapScaler keeping the aspect ratio while fitting the screen.
 */
package com.auto.background.changer.photo.editor.eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.auto.background.changer.photo.editor.eraser.library.autobgAppUtils_RQ;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    /** The turns (1-based) on which a counter says yes, in the first ten calls. */
    private static String yesTurns(Supplier<Boolean> counter) {
        // Joins the turns with spaces and trims the end; for example, yes on turns 4 and 8 gives
        // "4 8", and no yes at all gives "".
        StringBuilder turns = new StringBuilder();
        for (int turn = 1; turn <= 10; turn++) {
            if (counter.get()) {
                turns.append(turn).append(' ');
            }
        }
        return turns.toString().trim();
    }

    @Test
    public void adAndRatingCountersSayYesOnTheirCountedTurns() {
        Context context = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Each counter is called ten times in a row on this test's fresh application, so its turns
        // count from its first call.
        assertEquals("4 8", yesTurns(() -> autobgAppUtils_RQ.shouldShowBgAd(context)));
        assertEquals("3 6 9", yesTurns(() -> autobgAppUtils_RQ.shouldShowRatioAd(context)));
        assertEquals("7", yesTurns(() -> autobgAppUtils_RQ.shouldShowSavedAd(activity)));
        assertEquals("1 6", yesTurns(() -> autobgAppUtils_RQ.shouldShowRatingDialog(context)));
    }

    @Test
    public void imageExtensionIsPngOrElseJpg() {
        // Only ".png" is kept; every other ending, ".jpeg" and none included, gives ".jpg".
        autobgAppUtils_RQ.setImageExtension("/photos/a.png");
        assertEquals(".png", autobgAppUtils_RQ.imageExtension);
        autobgAppUtils_RQ.setImageExtension("/photos/a.jpeg");
        assertEquals(".jpg", autobgAppUtils_RQ.imageExtension);
        autobgAppUtils_RQ.setImageExtension("/photos/a");
        assertEquals(".jpg", autobgAppUtils_RQ.imageExtension);
    }

    @Test
    public void keysLibraryGivesTheContentServersAddresses() {
        // Each expected address is the "content.server" property with the path appended directly,
        // with no separator added.
        String server = System.getProperty("content.server");
        assertEquals(server + "categories.json", autobgAppUtils_RQ.appAddText);
        assertEquals(server + "backgrounds/", autobgAppUtils_RQ.pngText);
        assertEquals(server + "apps.json", autobgAppUtils_RQ.adConfigUrl);
    }

    @Test
    public void bitmapScalerFitsTheScreenKeepingTheRatio() throws Exception {
        // 4000×1000 has ratio 4. The result must fit the screen width and keep that ratio within
        // 0.05.
        BitmapScaler scaler = BitmapScaler.getInstance(RuntimeEnvironment.getApplication());
        Bitmap wide = scaler.scaleToFit(Bitmap.createBitmap(4000, 1000, Bitmap.Config.ARGB_8888));
        assertTrue(wide.getWidth() <= autobgAppUtils_RQ.getScreenWidth());
        assertEquals(4f, (float) wide.getWidth() / wide.getHeight(), 0.05);

        // A 1200×2400 file has ratio 0.5. Loading it must fit the screen height and keep the ratio
        // within 0.02.
        Bitmap tall = scaler.loadFittedBitmap(AppTestSupport.makePicture(1200, 2400));
        assertTrue(tall.getHeight() <= autobgAppUtils_RQ.getScreenHeight());
        assertEquals(0.5f, (float) tall.getWidth() / tall.getHeight(), 0.02);
    }
}
