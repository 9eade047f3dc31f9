// Stand-in for Google Mobile Ads' AdSize: the banner size asked for; the banner stand-in shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerSize(Context context, int width) {
        return new AdSize();
    }
}
