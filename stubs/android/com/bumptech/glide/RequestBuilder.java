// Stand-in for Glide's RequestBuilder: decodes its model synchronously into an ImageView.
package com.bumptech.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;
import com.bumptech.glide.request.RequestOptions;
import java.io.IOException;
import java.io.InputStream;

public class RequestBuilder {
    private static final String ASSET_PREFIX = "/android_asset/";

    private final Activity activity;
    private final Object model;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(Activity activity, Object model) {
        this.activity = activity;
        this.model = model;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    /**
     * Loads synchronously on the calling thread with no cache; Glide loads in the background.
     */
    public void into(ImageView view) {
        if (options.isCenterCrop()) view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (options.getPlaceholderId() != 0) view.setImageResource(options.getPlaceholderId());
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        Bitmap bitmap = decode();
        if (bitmap == null) {
            if (options.getErrorId() != 0) view.setImageResource(options.getErrorId());
            return;
        }
        int w = options.getOverrideWidth();
        int h = options.getOverrideHeight();
        // Stretches to exactly w by h; Glide keeps the aspect ratio.
        if (w > 0 && h > 0) bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
        view.setImageBitmap(bitmap);
    }

    private Bitmap decode() {
        String path;
        if (model instanceof Uri) {
            Uri uri = (Uri) model;
            path = uri.getPath();
            if ("file".equals(uri.getScheme()) && path != null && path.startsWith(ASSET_PREFIX)) {
                try (InputStream in = activity.getAssets().open(path.substring(ASSET_PREFIX.length()))) {
                    return BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    return null;
                }
            }
        } else {
            path = (String) model;
        }
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
