// Stand-in for Google Mobile Ads' AdLoader: delivers a native ad without assets on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    private AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Every load succeeds, posted to the main looper, with an ad whose text, icon and rating
        // are null.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onUnifiedNativeAdLoaded(new EmptyNativeAd());
        });
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {}

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        /**
         * Dropped, so no AdListener callback ever runs.
         */
        public Builder withAdListener(AdListener adListener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(listener);
        }
    }

    // A native ad with no assets and no video.
    private static final class EmptyNativeAd extends UnifiedNativeAd {
        private final VideoController videoController = new VideoController();

        @Override public void destroy() {}
        @Override public String getAdvertiser() { return null; }
        @Override public String getBody() { return null; }
        @Override public String getCallToAction() { return null; }
        @Override public String getHeadline() { return null; }
        @Override public NativeAd.Image getIcon() { return null; }
        @Override public Double getStarRating() { return null; }
        @Override public VideoController getVideoController() { return videoController; }
    }
}
