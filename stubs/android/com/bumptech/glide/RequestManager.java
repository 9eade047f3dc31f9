// Stand-in for Glide's RequestManager: starts a load of a drawable id, Uri or file path.
package com.bumptech.glide;

import android.app.Activity;
import android.net.Uri;

public class RequestManager {
    private final Activity activity;

    RequestManager(Activity activity) {
        this.activity = activity;
    }

    public RequestBuilder load(Integer resourceId) {
        return new RequestBuilder(activity, resourceId);
    }

    public RequestBuilder load(Uri uri) {
        return new RequestBuilder(activity, uri);
    }

    public RequestBuilder load(String path) {
        return new RequestBuilder(activity, path);
    }
}
