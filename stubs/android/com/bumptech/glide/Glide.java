// Stand-in for Glide's entry point: with(activity) gives a RequestManager that loads synchronously.
package com.bumptech.glide;

import android.app.Activity;

public class Glide {
    private Glide() {}

    public static RequestManager with(Activity activity) {
        return new RequestManager(activity);
    }
}
