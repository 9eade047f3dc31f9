/*
 * Provides the Robolectric tests' shared helpers. startServer starts a ContentServer on the folder
 * and port given by the "content.folder" and "content.server" system properties. waitFor idles the
 * main looper until a condition holds. makePicture writes a two-colour PNG, and next opens the
 * screen another screen started. registerMediaProvider installs a media provider so that resolving
 * a gallery URI yields a chosen file.
 */
package com.auto.background.changer.photo.editor.eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/** What the tests share: the content server, a picture, a media provider, and the way from one screen to the next. */
final class AppTestSupport {
    private AppTestSupport() {
    }

    static ContentServer startServer() throws IOException {
        // The port comes from the same "content.server" address the app is built against, so app
        // requests reach this server.
        return ContentServer.start(new File(System.getProperty("content.folder")),
                URI.create(System.getProperty("content.server")).getPort());
    }

    /** Idles the main looper until the condition holds, as background work (Volley, AsyncTask, image loading) posts there. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of an idle and a 25 ms sleep allow about five seconds before failing. The
        // condition is checked after each idle, so work posted to the main looper runs first.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /** A PNG picture, red on its left half and blue on its right. */
    static String makePicture(int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Columns below width/2 are red; for width 10, columns 0 to 4 are red and 5 to 9 blue.
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, x < width / 2 ? Color.RED : Color.BLUE);
            }
        }
        // The file goes in the app's cache folder under a unique name, so pictures from several
        // calls never collide.
        File file = File.createTempFile("picture", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Opens the screen that the activity started last, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // The started intent is checked against the expected class and then used to build the
        // screen, so its extras reach it as they would on a device.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The media provider a device has: the gallery's photo at one path, and a store for inserted images. */
    static void registerMediaProvider(String picturePath) {
        // The path goes into a static field before registration because Robolectric creates the
        // provider instance itself, and query reads the path from there.
        MediaProvider.picturePath = picturePath;
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * Stands in for the media store in tests.
     */
    public static class MediaProvider extends ContentProvider {
        static String picturePath;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query, whatever its URI, projection or selection, returns one row whose
            // "_data" column holds the registered path.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{picturePath});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert returns the given URI with "1" appended.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Every URI opens the same cache file, "media_1", created if absent, so all inserted
            // images share one file.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "media_1");
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 1;
        }
    }
}
