/*
 * Robolectric tests of the background-picking screen against a content server. They cover the
 * category list and its selection marker, a thumbnail tap that downloads the full image and
 * returns its path as "bg_path", reuse of an already stored file on a counted turn, a download
 * dropped part-way, and a server that is down. Every test reaches the screen through the editor's
 * background button, so the screen gets the intent the editor sends.
 */
package com.auto.background.changer.photo.editor.eraser;

import static com.auto.background.changer.photo.editor.eraser.AppTestSupport.makePicture;
import static com.auto.background.changer.photo.editor.eraser.AppTestSupport.startServer;
import static com.auto.background.changer.photo.editor.eraser.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    /** Opens the background screen from the editor, as its background button does. */
    private static autobg_BgActivity_RQ openFromEditor() throws Exception {
        autobg_EditActivity_RQ editor = EditorTest.openEditor();
        editor.findViewById(R.id.btnBackground).performClick();
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(autobg_BgActivity_RQ.class, intent).setup().get();
    }

    private static ViewGroup categories(autobg_BgActivity_RQ screen) {
        return screen.findViewById(R.id.stickercategoryrecycleview_RQ);
    }

    private static ViewGroup thumbnails(autobg_BgActivity_RQ screen) {
        return screen.findViewById(R.id.stickerrecycleview_RQ);
    }

    /**
     * The served content has two categories, so two category rows mean the list has loaded.
     */
    private static autobg_BgActivity_RQ openLoaded() throws Exception {
        autobg_BgActivity_RQ screen = openFromEditor();
        waitFor(() -> categories(screen).getChildCount() == 2);
        return screen;
    }

    @Test
    public void showsTheServersCategoriesWithTheFirstSelected() throws Exception {
        // The server is stopped in finally so a failed assertion does not leave the port taken for
        // the next test.
        ContentServer server = startServer();
        try {
            autobg_BgActivity_RQ screen = openLoaded();
            ViewGroup categories = categories(screen);
            assertEquals("City", ((TextView) categories.getChildAt(0).findViewById(R.id.cat_name)).getText().toString());
            assertEquals("Nature", ((TextView) categories.getChildAt(1).findViewById(R.id.cat_name)).getText().toString());
            // The marker image is visible only on the selected category; the first category is
            // selected on load.
            assertEquals(View.VISIBLE, categories.getChildAt(0).findViewById(R.id.categoryimg).getVisibility());
            assertEquals(View.INVISIBLE, categories.getChildAt(1).findViewById(R.id.categoryimg).getVisibility());
            assertEquals(2, thumbnails(screen).getChildCount());
            // The test waits until the second thumbnail's progress view is gone before changing
            // category.
            waitFor(() -> thumbnails(screen).getChildAt(1).findViewById(R.id.progress).getVisibility() == View.GONE);

            // Choosing the second category replaces the two thumbnails with its three and moves
            // the marker to it.
            categories.getChildAt(1).performClick();
            assertEquals(3, thumbnails(screen).getChildCount());
            assertEquals(View.INVISIBLE, categories(screen).getChildAt(0).findViewById(R.id.categoryimg).getVisibility());
            assertEquals(View.VISIBLE, categories(screen).getChildAt(1).findViewById(R.id.categoryimg).getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void thumbnailDownloadsTheFullImageOnceAndReturnsItsPath() throws Exception {
        ContentServer server = startServer();
        try {
            autobg_BgActivity_RQ screen = openLoaded();
            // Tapping the first thumbnail's image starts the full download, and the screen
            // finishes with the result.
            thumbnails(screen).getChildAt(0).findViewById(R.id.logo).performClick();
            waitFor(screen::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            File stored = new File(shadowOf(screen).getResultIntent().getStringExtra("bg_path"));
            // stored under the number of the image it shows: the first of city's two is city_1
            assertEquals(new File(screen.getFilesDir(), "AutoBackgroundChangerPhotoEditor/city_city_1.png"), stored);
            // The stored file decodes to the served full image, 96 pixels high.
            assertEquals(96, BitmapFactory.decodeFile(stored.getPath()).getHeight());

            // again, on the counted turn: the stored file comes back through the interstitial, not downloaded anew
            Files.copy(Paths.get(makePicture(10, 10)), stored.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // Sets the stored ad count so that the next tap falls on a counted turn.
            screen.getSharedPreferences("sessionData", 0).edit().putInt("bgAdCount", 3).commit();
            autobg_BgActivity_RQ again = openLoaded();
            thumbnails(again).getChildAt(0).findViewById(R.id.logo).performClick();
            waitFor(again::isFinishing);
            assertEquals(stored.getPath(), shadowOf(again).getResultIntent().getStringExtra("bg_path"));
            assertEquals(10, BitmapFactory.decodeFile(stored.getPath()).getHeight());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aLostNetworkKeepsTheScreenAndNoPartOfTheImage() throws Exception {
        // a server that lists one category, has no thumbnail for its image and drops the image after its first bytes
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                URI.create(System.getProperty("content.server")).getPort()), 0);
        // For the categories file the handler sends one-category JSON, for thumbnails a 404, and
        // 2000 zero bytes otherwise. On full-image paths it throws after flushing, so the client
        // gets headers and some bytes and then a broken connection.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // A length of 0 makes HttpServer send the body chunked, so the client cannot tell from
            // a length that the body will be cut short.
            exchange.sendResponseHeaders(path.contains("/thumb/") ? 404 : 200, 0);
            exchange.getResponseBody().write(path.endsWith("categories.json")
                    ? "{\"ResultData\":{\"name\":[\"sea\"],\"data\":[1]},\"clear\":\"0\"}".getBytes() : new byte[2000]);
            exchange.getResponseBody().flush();
            if (path.contains("/full/")) {
                throw new IOException("dropped");
            }
            exchange.close();
        });
        server.start();
        try {
            autobg_BgActivity_RQ screen = openFromEditor();
            // One listed category yields one thumbnail row, even though its image fails to load.
            waitFor(() -> thumbnails(screen).getChildCount() == 1);
            thumbnails(screen).getChildAt(0).findViewById(R.id.logo).performClick();
            waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("There is some issue"));
            // After the toast the looper is idled for about half a second more, so any late work
            // on the dropped download has run before the checks.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            // Neither a partial file under the name the download would use nor a finished screen
            // may remain.
            assertFalse(new File(screen.getFilesDir(), "AutoBackgroundChangerPhotoEditor/sea_sea_0.png").exists());
            assertFalse(screen.isFinishing());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void withTheServerDownItSaysToTryAgainAndCloses() throws Exception {
        // No server is started here, so the category request fails and the screen should toast and
        // finish.
        autobg_BgActivity_RQ screen = openFromEditor();
        waitFor(screen::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Try again!"));
    }
}
