// Stand-in for Glide's RequestOptions: placeholder/error ids, override size and centre-crop for a load.
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class RequestOptions {
    private boolean centerCrop;
    private int overrideWidth;
    private int overrideHeight;
    private int placeholderId;
    private int errorId;

    public RequestOptions() {}

    /**
     * The strategy is ignored.
     */
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    /**
     * Only sets the view's CENTER_CROP scale type; Glide crops the bitmap itself.
     */
    public RequestOptions centerCrop() {
        centerCrop = true;
        return this;
    }

    public RequestOptions override(int w, int h) {
        overrideWidth = w;
        overrideHeight = h;
        return this;
    }

    public RequestOptions dontAnimate() {
        return this;
    }

    public RequestOptions placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    // Read by RequestBuilder in another package; the get* names match real Glide's.
    public boolean isCenterCrop() {
        return centerCrop;
    }

    public int getOverrideWidth() {
        return overrideWidth;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public int getErrorId() {
        return errorId;
    }
}
